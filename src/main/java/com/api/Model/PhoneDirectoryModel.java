/*
 * Directory entry decoded from titl, dtl, Url and pic; getID and getValue return null.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneDirectoryModel extends Model {


    @Expose
    @SerializedName("titl")
    public String title;

    @Expose
    @SerializedName("dtl")
    public String detail;

    /**
     * The key is capitalized Url, unlike its lowercase siblings, and Gson key matching is
     * case-sensitive.
     */
    @Expose
    @SerializedName("Url")
    public String url;


    @Expose
    @SerializedName("pic")
    public String img;


    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
