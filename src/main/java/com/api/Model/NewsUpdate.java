/*
 * News update entry: Gson reads id, titl, dt, dtl1, isactive and pic into id, title, date, detail,
 * isactive and photo.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsUpdate extends Model {


    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("titl")
    public String title;

    @Expose
    @SerializedName("dt")
    public String date;

    /**
     * The detail comes from the dtl1 key, not from dtl.
     */
    @Expose
    @SerializedName("dtl1")
    public String detail;

    @Expose
    @SerializedName("isactive")
    public String isactive;

    @Expose
    @SerializedName("pic")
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
