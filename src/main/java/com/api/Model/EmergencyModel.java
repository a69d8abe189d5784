/*
 * Emergency contact entry: Gson maps name to nm, mobile to num and color to clr.
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

public class EmergencyModel {

    @SerializedName("id")
    public String id;

    @SerializedName("eid")
    public String eid;


    @SerializedName("name")
    public String nm;

    @SerializedName("mobile")
    public String num;

    @SerializedName("color")
    public String clr;

    /**
     * No annotation, so Gson uses the key isedited.
     */
    public String isedited;


}
