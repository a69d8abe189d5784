/*
 * Phone directory reply: PhoneDirectoryModel entries under "r" and status text under "m".
 */
package com.api.response;

import com.api.Model.PhoneDirectoryModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhoneDirectoryResponse {

    @SerializedName("r")
    public ArrayList<PhoneDirectoryModel> result;


    @SerializedName("m")
    public String message;
}
