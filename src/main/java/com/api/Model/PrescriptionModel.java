/*
 * Holds a prescription's note text and its list of image strings, read from the JSON keys "note"
 * and "images".
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrescriptionModel {

    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("images")
    @Expose
    public  ArrayList<String> images = null;



}
