/*
 * Gson target for one center: a picture, an id, a title and three text sections.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CentersOfExcellenceModel {

    @SerializedName("pic")
    @Expose
    public String pic;

    @SerializedName("Id")
    @Expose
    public String Id;

    @SerializedName("Title")
    @Expose
    public String Title;

    @SerializedName("Speciality")
    @Expose
    public String speciality;

    @SerializedName("Technology")
    @Expose
    public String technology;

    @SerializedName("Services")
    @Expose
    public String services;

    public int iVisibleTotal = 1;

}
