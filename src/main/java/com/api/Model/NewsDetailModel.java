/*
 * News detail entry decoded by Gson from capitalized keys, including Start Date and End Date,
 * whose names contain spaces.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsDetailModel extends Model {

    @Expose
    @SerializedName("Id")
    public String id;

    @Expose
    @SerializedName("Title")
    public String title;

    @Expose
    @SerializedName("Start Date")
    public String start_date;

    @Expose
    @SerializedName("End Date")
    public String end_date;

    @Expose
    @SerializedName("Detail")
    public String detail;

    @Expose
    @SerializedName("Url")
    public String url;

    /**
     * Photo arrives as a JSON array and decodes into a String array, which is null when the key is
     * absent.
     */
    @Expose
    @SerializedName("Photo")
    public String[] photos;


    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
