/*
 * News reply: NewsUpdate entries under "r", with status text and a total under "ttl".
 */
package com.api.response;

import com.api.Model.NewsUpdate;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsUpdateResponse {

    @SerializedName("r")
    public ArrayList<NewsUpdate> healthTipsModelArrayList;


    @SerializedName("m")
    public String m;


    @SerializedName("ttl")
    public String ttl;


}
