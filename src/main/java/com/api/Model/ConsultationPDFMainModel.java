/*
 * Top-level response wrapper: a string m plus a nested object r that is decoded into
 * ConsultationPDFModel.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultationPDFMainModel {

    @SerializedName("m")
    @Expose
    public String m;

    @SerializedName("r")
    @Expose
    public ConsultationPDFModel consultationPDFModel;
}
