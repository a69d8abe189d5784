/*
 * Carries one service's photo, specialty, technology, services, detail text and URL, which Gson
 * fills from capitalised JSON keys.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceDetailModel extends Model {

    @SerializedName("Photo")
    @Expose
    public String imgurl;


    /**
     * Both Model overrides return null, so code that reads this type through Model gets no ID or
     * value.
     */
    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

    @SerializedName("Speciality")
    @Expose
    public String speciality;
    @SerializedName("Technology")
    @Expose
    public String technology;
    @SerializedName("Services")
    @Expose
    public String services;
    @SerializedName("Detail")
    @Expose
    public String detail;
    @SerializedName("Url")
    @Expose
    public String Url;
}
