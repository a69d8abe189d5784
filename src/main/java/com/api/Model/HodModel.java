/*
 * Extends SpecialistModel with two extra keys: dnm, mapped to dept_name, and doc_id.
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

public class HodModel extends SpecialistModel {

    @SerializedName("dnm")
    public String dept_name;

    @SerializedName("doc_id")
    public String doc_id;
}
