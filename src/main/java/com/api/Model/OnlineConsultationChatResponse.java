package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chat entry. An empty doctor_id marks the patient's own message; for message_type "Image"
 * the message holds the file URL.
 */
public class OnlineConsultationChatResponse {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("doctor_id")
    @Expose
    public String doctor_id;

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("created_at")
    @Expose
    public String created_at;

    @SerializedName("message_type")
    @Expose
    public String message_type;

    @SerializedName("message")
    @Expose
    public String message;
}
