/*
 * Holds only the specialist list under "r"; each entry is a SpecialistListModel.
 */
package com.api.response;

import com.api.Model.SpecialistListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetSpecialistResponse {

    @SerializedName("r")
    public ArrayList<SpecialistListModel> specialistListArrayList;
}
