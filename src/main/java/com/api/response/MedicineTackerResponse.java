/*
 * Medicine tracker reply holding the MedicineModel list under "r" and status text.
 */
package com.api.response;

import com.api.Model.MedicineModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicineTackerResponse {
    @SerializedName("r")
    public ArrayList<MedicineModel> medicine;


    @SerializedName("m")
    public String m;

}
