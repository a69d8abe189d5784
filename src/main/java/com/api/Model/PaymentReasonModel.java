/*
 * Adds id and title keys to PaymentDataResponse; Gson also fills the inherited fields.
 */
package com.api.Model;

import com.api.response.PaymentDataResponse;
import com.google.gson.annotations.SerializedName;

public class PaymentReasonModel  extends PaymentDataResponse{

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;
}
