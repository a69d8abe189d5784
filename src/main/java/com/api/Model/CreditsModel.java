/*
 * Credits entry with a picture string from pic and text from dtl.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditsModel {

    @SerializedName("pic")
    @Expose
    public String pic;

    @SerializedName("dtl")
    @Expose
    public String dtl;

}
