/*
 * Lists a department's doctors as SpecialistModel entries, together with a status message.
 */
package com.api.response;

import com.api.Model.SpecialistModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepartmentSpecialistResponse {
    @SerializedName("m")
    public String message;

    @SerializedName("r")
    public ArrayList<SpecialistModel> data;

    /**
     * Stays "0" when the reply omits ttl.
     */
    @SerializedName("ttl")
    public String totaldoctors="0";

}
