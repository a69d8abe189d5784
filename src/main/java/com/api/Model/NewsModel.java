/*
 * News entry decoded from abbreviated keys: id, titl, sdt, edt, dtl, url, and a pic array of image
 * objects.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsModel extends Model {


    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("titl")
    public String title;

    @Expose
    @SerializedName("sdt")
    public String start_date;

    @Expose
    @SerializedName("edt")
    public String end_date;

    @Expose
    @SerializedName("dtl")
    public String detail;

    @Expose
    @SerializedName("url")
    public String url;

    /**
     * Null when pic is absent; an empty JSON array gives an empty list.
     */
    @Expose
    @SerializedName("pic")
    public ArrayList<Image> photo;


    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

    /**
     * Each element of the pic array is an object whose img key Gson reads into img.
     */
    public class Image {
        @Expose
        @SerializedName("img")
        public String img;
    }
}
