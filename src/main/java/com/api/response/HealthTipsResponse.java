/*
 * Health tips reply: a HealthTipsModel list under "r", status text under "m" and a total under
 * "ttl".
 */
package com.api.response;

import com.api.Model.HealthTipsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HealthTipsResponse {

    @SerializedName("r")
    public ArrayList<HealthTipsModel> healthTipsModelArrayList;


    @SerializedName("m")
    public String m;


    @SerializedName("ttl")
    public String ttl;


}
