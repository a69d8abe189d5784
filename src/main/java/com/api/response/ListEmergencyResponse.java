/*
 * Emergency list reply holding status text, a total and the EmergencyModel entries.
 */
package com.api.response;

import com.api.Model.EmergencyModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListEmergencyResponse {


    @SerializedName("m")
    public String message;

    /**
     * Keeps "0" if the reply has no ttl key.
     */
    @SerializedName("ttl")
    public String ttl ="0";

    @SerializedName("r")
    public ArrayList<EmergencyModel> response;
}
