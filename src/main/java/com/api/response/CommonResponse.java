/*
 * Minimal reply holding only the status message under the key "m".
 */
package com.api.response;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {

    @SerializedName("m")
    public String message;
}
