/*
 * Gson reply holding the status "m" and the list "r" of ServiceOfferedModel services, each with
 * its options.
 */
package com.api.response;

import com.api.Model.ServiceOfferedModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubDepartmentServiceResponse {

    @Expose
    @SerializedName("m")
    public String message;

    @Expose
    @SerializedName("r")
    public ArrayList<ServiceOfferedModel> result;
}
