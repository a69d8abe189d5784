/*
 * One chat record decoded by Gson. It carries the message text, date and time, sender and receiver
 * fields, call status and duration, doctor and consultant names, mobiles and images, and center
 * and department ids. Fields are plain public strings or boxed integers with no logic, so any
 * formatting or parsing happens wherever they are read.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllChatModel {

    /**
     * Boxed Integer: it stays null when the key is absent, so unboxing it needs a null check
     * first.
     */
    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("time")
    @Expose
    public String time;

    @SerializedName("m_from")
    @Expose
    public String m_from;

    @SerializedName("m_to")
    @Expose
    public String m_to;

    /**
     * The Java name drops the underscore style of the other m_ fields, but the JSON key is still
     * m_conversion.
     */
    @SerializedName("m_conversion")
    @Expose
    public String mConversion;

    @SerializedName("io")
    @Expose
    public Integer io;

    @SerializedName("filetype")
    @Expose
    public String filetype;

    @SerializedName("consultants_mobile")
    @Expose
    public String consultantsMobile;

    @SerializedName("consultants_name")
    @Expose
    public String consultantsName;

    @SerializedName("doctor_mobile")
    @Expose
    public String doctorMobile;

    @SerializedName("doctor_name")
    @Expose
    public String doctorName;

    /**
     * Doctor ids come as two separate integers, one external and one internal, and either may be
     * null.
     */
    @SerializedName("external_doctor_id")
    @Expose
    public Integer externalDoctorId;

    @SerializedName("internal_doctor_id")
    @Expose
    public Integer internalDoctorId;

    @SerializedName("consultants_image")
    @Expose
    public String consultantsImage;

    @SerializedName("doctor_image")
    @Expose
    public String doctorImage;

    @SerializedName("message_image")
    @Expose
    public String messageImage;

    @SerializedName("call_status")
    @Expose
    public String call_status;

    @SerializedName("call_duration")
    @Expose
    public String call_duration;


    @SerializedName("sub_title")
    @Expose
    public String subTitle;

    @SerializedName("center_name")
    @Expose
    public String center_name;

    @SerializedName("center_id")
    @Expose
    public String center_id;

    @SerializedName("department_name")
    @Expose
    public String department_name;

    @SerializedName("department_id")
    @Expose
    public String department_id;

    @SerializedName("m_from_image")
    @Expose
    public String m_from_image;

    @SerializedName("m_to_image")
    @Expose
    public String m_to_image;


}
