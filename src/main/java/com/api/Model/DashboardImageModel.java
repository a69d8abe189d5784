/*
 * Dashboard image entry: Gson maps Image1 into image and Title1 into title, and getID and getValue
 * both return null.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardImageModel extends Model {

    @Expose
    @SerializedName("Image1")
    public String image;

    @Expose
    @SerializedName("Title1")
    public String title;


    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
