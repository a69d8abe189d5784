/*
 * Wraps an upload reply: status text under "m" and a MessageResponseModel under "r".
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

public class ReportUploadModel {

    @SerializedName("m")
    public String m;

    @SerializedName("r")
    public MessageResponseModel messageResponseModel;
}
