/*
 * Appointment detail reply: status text under "m" and an OnlineConsultationDetailModel under "r".
 */
package com.api.response;

import com.api.Model.OnlineConsultationDetailModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentResponse {

    @Expose
    @SerializedName("m")
    public  String m;

    @Expose
    @SerializedName("r")
    public OnlineConsultationDetailModel consultationDetailModel;

}
