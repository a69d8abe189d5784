/*
 * Reply that lists centres of excellence as Services objects, with status text and a total count
 * string.
 */
package com.api.response;

import com.api.Model.Services;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CentersOfExcellenceResponse {
    @SerializedName("m")
    public String m;

    @SerializedName("ttl")
    public String ttl;

    @SerializedName("r")
    public ArrayList<Services> centersOfExcellenceList;
}
