/*
 * Login reply carrying status text and the user's profile at the top level of the JSON: id,
 * country, state, city, address, zip, email, age, first and last name, gender, picture, fav, ph
 * and lph, all as strings. Any key the reply leaves out stays null.
 */
package com.api.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("m")
    public String m;

    @SerializedName("id")
    public String id;

    @SerializedName("cntry")
    public String cntry;

    @SerializedName("status")
    public String status;

    @SerializedName("email")
    public String email;

    @SerializedName("age")
    public String age;

    @SerializedName("fnm")
    public String fnm;

    @SerializedName("lnm")
    public String lnm;

    @SerializedName("gen")
    public String gen;

    @SerializedName("pic")
    public String pic;

    @SerializedName("fav")
    public String fav;

    @SerializedName("state")
    public String state;

    @SerializedName("city")
    public String city;

    @SerializedName("ph")
    public String ph;

    @SerializedName("lph")
    public String lph;

    @SerializedName("adrs")
    public String adrs;

    @SerializedName("zip")
    public String zip;


}
