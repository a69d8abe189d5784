/*
 * Consultation chat header decoded by Gson: appointment, doctor and patient fields as strings,
 * plus the chat array as a list of OnlineConsultationChatResponse objects.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineConsultationChatModel {

    /**
     * Kept as a raw string, with no boolean parsing here.
     */
    @SerializedName("can_chat")
    @Expose
    public String can_chat;

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("appointment_id")
    @Expose
    public String appointment_id;

    @SerializedName("doctor_name")
    @Expose
    public String doctor_name;

    @SerializedName("doctor_image")
    @Expose
    public String doctor_image;

    @SerializedName("appointment_date")
    @Expose
    public String appointment_date;

    @SerializedName("appointment_time")
    @Expose
    public String appointment_time;

    @SerializedName("package_name")
    @Expose
    public String package_name;

    @SerializedName("patient_name")
    @Expose
    public String patient_name;

    @SerializedName("uhid")
    @Expose
    public String uhid;


    /**
     * Null when the chat key is absent, and empty for an empty array.
     */
    @SerializedName("chat")
    @Expose
    public List<OnlineConsultationChatResponse> chatArray;


}
