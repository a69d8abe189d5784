/*
 * Timing entry that Gson fills from Id, Title, Photo, Detail and Url, while name and img are
 * filled by setData.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HospitalTimingsModel extends Model {

    @Expose
    @SerializedName("Id")
    public String id;

    @Expose
    @SerializedName("Title")
    public String title;

    @Expose
    @SerializedName("Photo")
    public String photo;

    @Expose
    @SerializedName("Detail")
    public String detail;

    @Expose
    @SerializedName("Url")
    public String url;

    public String name;
    public int img;

    public void setData(String name, int img) {
        this.name = name;
        this.img = img;
    }

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
