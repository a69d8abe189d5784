/*
 * Doctor detail reply: a SpecialistModel list under "r", plus every inherited SpecialistModel
 * field read from the top level.
 */
package com.api.response;

import com.api.Model.SpecialistModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DoctorDetailResponse  extends SpecialistModel{

    @SerializedName("r")
    public ArrayList<SpecialistModel> result;

    @SerializedName("m")
    public String message;
}
