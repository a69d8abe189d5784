/*
 * Notification setting reply: status text and the setting value under "stng".
 */
package com.api.response;

import com.google.gson.annotations.SerializedName;

public class NotificationSettingResponse {

    @SerializedName("m")
    public String message;

    @SerializedName("stng")
    public String notification;
}
