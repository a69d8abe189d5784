/*
 * Nested payload holding a file string and a message string, both mapped by Gson.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultationPDFModel {

    @SerializedName("file")
    @Expose
    public String file;

    @SerializedName("message")
    @Expose
    public String message;
}
