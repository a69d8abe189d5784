/*
 * One doctor decoded by Gson from the capitalized keys Id, Name, Qualifications, Designation and
 * Photo into lowercase fields.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoctorModel extends Model {


    @Expose
    @SerializedName("Id")
    public String id;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Qualifications")
    public String qualifications;

    @Expose
    @SerializedName("Designation")
    public String designation;

    @Expose
    @SerializedName("Photo")
    public String photo;
    /**
     * Returns null rather than the id field, and getValue does the same.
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
