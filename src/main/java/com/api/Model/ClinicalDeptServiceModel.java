/*
 * Gson target for one clinical department service, read from the capitalized keys Url, Title,
 * Photo, Detail, Speciality, Technology and Services into lowercase fields.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClinicalDeptServiceModel extends Model {

    @Expose
    @SerializedName("Url")
    public String url;

    @Expose
    @SerializedName("Title")
    public String title;

    @Expose
    @SerializedName("Photo")
    public String photo;

    @Expose
    @SerializedName("Detail")
    public String detail;

    @Expose
    @SerializedName("Speciality")
    public String speciality;

    @Expose
    @SerializedName("Technology")
    public String technology;

    @Expose
    @SerializedName("Services")
    public String services;

    /**
     * Returns null, as getValue does, so this type gives Model callers no id or value.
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
