/*
 * Response holding a single message string read from the message key.
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

public class MessageResponseModel {

    @SerializedName("message")
    public String message;
}
