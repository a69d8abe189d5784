/*
 * Describes one service or sub-department entry with its picture, segment number, specialty,
 * technology, services, location, ids and title, as parsed from JSON.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Services extends Model {

    @Expose
    @SerializedName("pic")
    public String picture;

    /**
     * A primitive int, so it reads as 0 when the key is absent.
     */
    @Expose
    @SerializedName("seg")
    public int seg;

    @Expose
    @SerializedName("Speciality")
    public String Speciality;
    @Expose
    @SerializedName("Technology")
    public String Technology;
    @Expose
    @SerializedName("Services")
    public String Services;
    @Expose
    @SerializedName("Location")
    public String location;
    @Expose
    @SerializedName("Mid")
    public String Mid;

    @Expose
    @SerializedName("Id")
    public String id;


    @Expose
    @SerializedName("Title")
    public String title;


    public String mainDepartName;

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

}
