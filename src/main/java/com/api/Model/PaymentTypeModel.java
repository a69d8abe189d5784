/*
 * Payment type entry extending PaymentDataResponse with exposed id and title strings read by Gson.
 */
package com.api.Model;

import com.api.response.PaymentDataResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentTypeModel extends PaymentDataResponse {

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("title")
    @Expose
    public String title;


}
