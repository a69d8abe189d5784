/*
 * Full consultation detail decoded by Gson. It holds appointment fields, a reason and message, a
 * list of report strings, nested prescription and patient objects, and integer flags for uploads,
 * chat and unread count. Strings stay unparsed, so dates and times reach callers exactly as sent.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnlineConsultationDetailModel {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("doctor_name")
    @Expose
    public String doctorName;

    @SerializedName("doctor_image")
    @Expose
    public String doctorImage;

    @SerializedName("doctor_designation")
    @Expose
    public String doctorDesignation;

    @SerializedName("appointment_date")
    @Expose
    public String appointmentDate;

    @SerializedName("appointment_id")
    @Expose
    public String appointmentId;

    @SerializedName("order_id")
    @Expose
    public String orderId;

    @SerializedName("appointment_time")
    @Expose
    public String appointmentTime;

    @SerializedName("appointment_status")
    @Expose
    public String appointmentStatus;

    @SerializedName("reason")
    @Expose
    public String reason;

    @SerializedName("message")
    @Expose
    public String message;

    /**
     * Explicitly null by default; Gson replaces it when reports is present.
     */
    @SerializedName("reports")
    @Expose
    public List<String> reports = null;

    @SerializedName("prescription")
    @Expose
    public PrescriptionModel prescription;

    @SerializedName("patient")
    @Expose
    public PatientInfoModel patient;

    @SerializedName("report_link")
    @Expose
    public String reportLink;

    /**
     * These Integer flags stay null when missing, so unboxing them needs a null check.
     */
    @SerializedName("allow_upload_reports")
    @Expose
    public Integer allow_upload_reports;

    @SerializedName("is_chat_open")
    @Expose
    public Integer is_chat_open;

    /**
     * Boxed count, so it is null rather than 0 when the key is absent.
     */
    @SerializedName("unread_message_count")
    @Expose
    public Integer unread_message_count;

    @SerializedName("chat_message")
    @Expose
    public String chat_message;

    @SerializedName("is_chat_enable")
    @Expose
    public Integer is_chat_enable;
}
