/*
 * One health tip decoded by Gson: the date from dt, the id from tid, an image, a title, details,
 * share text from dtl1, and isactive.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthTipsModel extends Model {

    @Expose
    @SerializedName("dt")
    public String date;

    @Expose
    @SerializedName("tid")
    public String TipsId;

    @Expose
    @SerializedName("pic")
    public String image;

    @Expose
    @SerializedName("titl")
    public String title;

    @Expose
    @SerializedName("dtl")
    public String details;

    @Expose
    @SerializedName("dtl1")
    public String sharetxt;

    /**
     * Kept as the raw JSON string, not parsed to a boolean.
     */
    @Expose
    @SerializedName("isactive")
    public String isactive;



    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
