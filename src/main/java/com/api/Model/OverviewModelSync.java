/*
 * Overview entry that Gson fills from mixed-case keys: Id and Title are capitalized, but dtl, url,
 * als and pic are lowercase. It also reads MId, Location, seg and three section texts.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverviewModelSync extends Model {

    @Expose
    @SerializedName("Id")
    public String id;

    @Expose
    @SerializedName("Title")
    public String title;

    @Expose
    @SerializedName("dtl")
    public String dtl;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("als")
    public String als;

    @Expose
    @SerializedName("pic")
    public String picture;

    /**
     * The MId key is read into mainID, and key matching is case-sensitive.
     */
    @Expose
    @SerializedName("MId")
    public String mainID;

    @Expose
    @SerializedName("Location")
    public String location;

    /**
     * Primitive int, so it reads 0 when seg is absent, and a non-numeric value makes Gson fail.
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

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }


}
