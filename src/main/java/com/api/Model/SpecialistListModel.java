/*
 * One entry of a department or specialist list, read from the JSON keys nm, alas and id; both
 * Model overrides return null.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialistListModel extends Model {

    @SerializedName("nm")
    @Expose
    public String nm;

    @SerializedName("alas")
    @Expose
    public String alas;

    @SerializedName("id")
    @Expose
    public String id;


    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

}
