/*
 * Holds only the country list, parsed from "r" into CountryModel entries.
 */
package com.api.response;

import com.api.Model.CountryModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCountryResponse {

    @SerializedName("r")
    public ArrayList<CountryModel> countryList;
}
