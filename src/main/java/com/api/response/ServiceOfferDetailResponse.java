/*
 * Gson reply holding the status "m" and the list "r" of ServiceOfferDetailModel entries.
 */
package com.api.response;

import com.api.Model.ServiceOfferDetailModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceOfferDetailResponse {

    @Expose
    @SerializedName("m")
    public String m;

    @Expose
    @SerializedName("r")
    public ArrayList<ServiceOfferDetailModel> r;
}
