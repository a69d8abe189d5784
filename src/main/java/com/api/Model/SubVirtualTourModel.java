/*
 * One item inside a virtual tour, holding video, picture, title and link strings; titl maps to nm,
 * and both Model overrides return null.
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

public class SubVirtualTourModel extends Model {

    @SerializedName("vid")
    public String vid;


    @SerializedName("pic")
    public String photo;


    @SerializedName("titl")
    public String nm;


    @SerializedName("lnk")
    public String lnk;

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
