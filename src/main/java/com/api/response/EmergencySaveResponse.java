/*
 * Reply to saving an emergency entry: a status message and the returned id.
 */
package com.api.response;

import com.google.gson.annotations.SerializedName;

public class EmergencySaveResponse {


    @SerializedName("m")
    public String message;

    @SerializedName("id")
    public String id;
}
