/*
 * Doctor search reply: status text, a SpecialistModel list under "r", and the total under "ttl".
 */
package com.api.response;

import com.api.Model.SpecialistModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FindDoctorResponse {


    @SerializedName("m")
    public String m;

    @SerializedName("r")
    public ArrayList<SpecialistModel> Doctorlist;
    @SerializedName("ttl")
    public String ttl;

}
