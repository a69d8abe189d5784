/*
 * Holds one service offer's title, detail, photo and URL, read from the short JSON keys nm, dtil,
 * pic and url.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceOfferDetailModel extends Model {

    @SerializedName("nm")
    @Expose
    public String title;
    @SerializedName("dtil")
    @Expose
    public String detail;
    @SerializedName("pic")
    @Expose
    public String photo;
    @SerializedName("url")
    @Expose
    public String Url;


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
