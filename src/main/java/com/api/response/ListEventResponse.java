/*
 * Event list reply; the list under "r" is parsed into NewsModel entries, next to status text and a
 * total.
 */
package com.api.response;

import com.api.Model.NewsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListEventResponse {

    @SerializedName("r")
    public ArrayList<NewsModel> healthTipsModelArrayList;


    @SerializedName("m")
    public String m;


    @SerializedName("ttl")
    public String ttl;


}
