/*
 * One medicine reminder record that Gson fills from snake_case keys. It carries dosage, schedule,
 * reminder settings, instructions, nested friend and alarm lists, and three earlier times.
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MedicineModel implements Serializable {

    @SerializedName("mid")
    public String mid;

    @SerializedName("broadcast_id")
    public String broadcast_id;


    @SerializedName("dosage")
    public String dosage;


    /**
     * Both nested lists stay null when their keys are absent, so check them before iterating.
     */
    @SerializedName("friend_detail")
    public ArrayList<AddFrdModel> friend_detail;

    /**
     * The field is spelled alaramid, but the JSON key is alarmid.
     */
    @SerializedName("alarmid")
    public String alaramid;

    @SerializedName("alarm_detail")
    public ArrayList<AlarmModel> alarm_detail;

    @SerializedName("medicine_name")
    public String medicine_name;

    @SerializedName("color")
    public String color;

    @SerializedName("shape")
    public String shape;

    @SerializedName("m_enddate")
    public String m_enddate;

    @SerializedName("m_online")
    public String m_online;

    @SerializedName("reminder_time")
    public String reminder_time;

    @SerializedName("reminder_type")
    public String reminder_type;

    @SerializedName("reminder_status")
    public String reminder_status;

    @SerializedName("schedule")
    public String schedule;

    @SerializedName("instruction")
    public String instruction;

    @SerializedName("food_instruction")
    public String food_instruction;

    /**
     * The field named oldtimeoldtime maps the single key oldtime; oldtimesecond and oldtimethird
     * follow the same pattern.
     */
    @SerializedName("oldtime")
    public String oldtimeoldtime;

    @SerializedName("oldtimesecond")
    public String oldtimesecond;

    @SerializedName("oldtimethird")
    public String oldtimethird;

    /**
     * Unannotated, so Gson uses the field name as the key; oldtimeall below behaves the same.
     */
    public String status;

    @SerializedName("midfromserver")
    public String midfromserver;
    public String oldtimeall;


}
