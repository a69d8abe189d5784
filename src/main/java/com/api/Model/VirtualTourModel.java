/*
 * Describes one virtual tour with its picture, title, name and id, plus its sub-items. The lnk key
 * holds an array that Gson parses into SubVirtualTourModel objects.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VirtualTourModel extends Model {


    @Expose
    @SerializedName("pic")
    public String photo;


    @Expose
    @SerializedName("ttl")
    public String ttl;


    @Expose
    @SerializedName("nm")
    public String name;


    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("lnk")
    public ArrayList<SubVirtualTourModel> virtuallist;

    /**
     * Returns null, as getValue does.
     */
    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
