/*
 * Holds a technology's detail text, URL and photo from capitalised JSON keys; getID and getValue
 * both return null.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TechnologyModel extends Model {

    @Expose
    @SerializedName("Detail")
    public String detail;
    @Expose
    @SerializedName("Url")
    public String url;
    @Expose
    @SerializedName("Photo")
    public String photo;


    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

}
