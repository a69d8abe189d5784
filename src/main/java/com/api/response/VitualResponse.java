/*
 * Gson reply holding the status "m" and the list "r" of virtual tour entries, kept in data.
 */
package com.api.response;

import com.api.Model.VirtualTourModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VitualResponse {

    @Expose
    @SerializedName("m")
    public String message;

    @Expose
    @SerializedName("r")
    public ArrayList<VirtualTourModel> data;
}
