/*
 * Patient profile decoded by Gson from snake_case keys into camelCase fields. It covers name
 * parts, three address lines, city, district, state, country and postal code, contact details,
 * nationality, gender, id and age.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientInfoModel {

    /**
     * The address comes as three separate lines that Gson does not join.
     */
    @SerializedName("address_line_1")
    @Expose
    public String addressLine1;

    @SerializedName("address_line_2")
    @Expose
    public String addressLine2;

    @SerializedName("address_line_3")
    @Expose
    public String addressLine3;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("district")
    @Expose
    public String district;

    @SerializedName("facility_id")
    @Expose
    public String facilityId;

    /**
     * The name is split over prefix, first_name, second_name and surname, besides the single
     * patient_name key.
     */
    @SerializedName("first_name")
    @Expose
    public String firstName;

    @SerializedName("mobile_no")
    @Expose
    public String mobileNo;

    /**
     * Nationality arrives as a code and a separate description.
     */
    @SerializedName("nationality_code")
    @Expose
    public String nationalityCode;

    @SerializedName("nationality_desc")
    @Expose
    public String nationalityDesc;


    @SerializedName("patient_email")
    @Expose
    public String patientEmail;


    @SerializedName("patient_gender")
    @Expose
    public String patientGender;

    @SerializedName("patient_id")
    @Expose
    public String patientId;

    @SerializedName("patient_name")
    @Expose
    public String patientName;

    @SerializedName("patient_prefix")
    @Expose
    public String patientPrefix;

    @SerializedName("postal_code")
    @Expose
    public String postalCode;

    @SerializedName("second_name")
    @Expose
    public String secondName;

    @SerializedName("state")
    @Expose
    public String state;

    @SerializedName("surname")
    @Expose
    public String surname;

    /**
     * Age is a string here, so arithmetic needs parsing first.
     */
    @SerializedName("patient_age")
    @Expose
    public String patientAge;
}
