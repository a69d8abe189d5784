/*
 * Reply for an appointment chat: status text under "m", a free-text "message", and the chat data
 * parsed into OnlineConsultationChatModel.
 */
package com.api.response;

import com.api.Model.OnlineConsultationChatModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentChatResponse {

    @Expose
    @SerializedName("m")
    public String m;



    @Expose
    @SerializedName("r")
    public OnlineConsultationChatModel consultationChatModel;

    @Expose
    @SerializedName("message")
    public String message;

}
