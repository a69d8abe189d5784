/*
 * Doctor list entry that Gson fills from abbreviated keys and that Java serialization can copy as
 * a whole, since every field is a String.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DoctorListModel implements Serializable {


    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("nm")
    public String nm;

    @Expose
    @SerializedName("qlfctn")
    public String qlfctn;

    @Expose
    @SerializedName("dsgntn")
    public String dsgntn;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("pic")
    public String pic;

    @Expose
    @SerializedName("office_mob")
    public String office_mob;

    @Expose
    @SerializedName("main_mob")
    public String main_mob;

    @Expose
    @SerializedName("address")
    public String address;

    /**
     * Kept as the raw string from fvrt, with no boolean conversion here.
     */
    @Expose
    @SerializedName("fvrt")
    public String fvrt;

}
