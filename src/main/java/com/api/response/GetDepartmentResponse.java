/*
 * Holds only the department list under "r", reusing SpecialistListModel for each entry.
 */
package com.api.response;

import com.api.Model.SpecialistListModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetDepartmentResponse {

    @SerializedName("r")
    public ArrayList<SpecialistListModel> departmentlist;
}
