/*
 * Error-log reply: status under "m" and a nested CommonResponse under "r".
 */
package com.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorLogResponse {

    @Expose
    @SerializedName("m")
    public String m;


    @Expose
    @SerializedName("r")
    public CommonResponse data;


}
