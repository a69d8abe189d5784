/*
 * Credits reply: a list of CreditsModel under "r" and status text under "m".
 */
package com.api.response;

import com.api.Model.CreditsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreditsResponse {

    @SerializedName("r")
    public ArrayList<CreditsModel> data;

    @SerializedName("m")
    public String message;
}
