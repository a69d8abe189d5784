/*
 * Reply after sending a chat message: status text, a message string, and the list of chat entries
 * under "r".
 */
package com.api.response;

import com.api.Model.OnlineConsultationChatResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppointmentSendChatResponse {

    @Expose
    @SerializedName("m")
    public String m;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("r")
    public List<OnlineConsultationChatResponse> chatArray;

}
