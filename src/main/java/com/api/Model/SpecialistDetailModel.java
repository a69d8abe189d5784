/*
 * Holds a specialist's profile: photo, name, designation, qualifications, interests, fellowships,
 * breakthrough, experience, achievements, testimonial, id and URL, each as a string.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpecialistDetailModel extends Model {

    @SerializedName("Photo")
    @Expose
    public String photo;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("Designation")
    @Expose
    public String designation;
    @SerializedName("Qualifications")
    @Expose
    public String qualification;
    @SerializedName("Specialty Interest")
    @Expose
    public String specialty_interest;
    @SerializedName("Fellowships")
    @Expose
    public String fellowships;
    @SerializedName("Area Interest")
    @Expose
    public String area_interest;
    @SerializedName("Breakthrough")
    @Expose
    public String breakthrough;
    @SerializedName("Experience")
    @Expose
    public String experience;
    /**
     * The key text "Achivements" must match the JSON key exactly, or the field stays null.
     */
    @SerializedName("Achivements")
    @Expose
    public String achivements;
    @SerializedName("Testimonial")
    @Expose
    public String testimonial;
    @SerializedName("Id")
    @Expose
    public String id;
    @SerializedName("Url")
    @Expose
    public String Url;


    /**
     * Both Model overrides return null.
     */
    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
