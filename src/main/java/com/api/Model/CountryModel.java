/*
 * One country entry: Gson reads id and maps the cnm key into name.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryModel {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("cnm")
    @Expose
    public String name;


}
