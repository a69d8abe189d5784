/*
 * Holds three lists of AboutModel entries that Gson fills from the JSON keys whykdah, phlsphy and
 * cmsg.
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AboutArrayModel {

    @SerializedName("whykdah")
    public ArrayList<AboutModel> whykdah;

    @SerializedName("phlsphy")
    public ArrayList<AboutModel> phlsphy;

    @SerializedName("cmsg")
    public ArrayList<AboutModel> cmsg;
    
}
