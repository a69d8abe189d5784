/*
 * Gson reply holding the status "m" and the list "r" of detail entries, each a title under "titl"
 * and a detail text under "dtl".
 */
package com.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceOfferedDetailResponse {

    @Expose
    @SerializedName("m")
    public String message;

    @Expose
    @SerializedName("r")
    public ArrayList<Detail> result;

    public class Detail {
        @Expose
        @SerializedName("titl")
        public String titl;

        @Expose
        @SerializedName("dtl")
        public String dtl;
    }
}
