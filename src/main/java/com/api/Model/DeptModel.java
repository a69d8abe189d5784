/*
 * One department decoded by Gson from the capitalized keys Id, Name, Detail, Photo and Alias.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeptModel extends Model {


    @Expose
    @SerializedName("Id")
    public String id;

    @Expose
    @SerializedName("Name")
    public String name;

    @Expose
    @SerializedName("Detail")
    public String detail;

    @Expose
    @SerializedName("Photo")
    public String photo;

    @Expose
    @SerializedName("Alias")
    public String alias;



    /**
     * Returns null and does not read the id field decoded above.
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
