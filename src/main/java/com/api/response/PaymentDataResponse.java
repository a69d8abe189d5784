/*
 * Payment setup reply with two status strings, "msg" and "m", and a PaymentData object under "r"
 * that bundles the terms URL and the payment type and reason lists.
 */
package com.api.response;

import com.api.Model.PaymentReasonModel;
import com.api.Model.PaymentTypeModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentDataResponse {

    @SerializedName("msg")
    public String msg;

    @SerializedName("r")
    public PaymentData r;

    @SerializedName("m")
    public String m;


    /**
     * Wraps the URL in an object, so "terms_condition" must arrive as a JSON object, not a bare
     * string.
     */
    public class TermCondition{
        @SerializedName("url")
        public String url;
    }

    public class PaymentData{
        @SerializedName("terms_condition")
        public TermCondition terms_condition;

        @SerializedName("payment_type")
        public ArrayList<PaymentTypeModel> data_payment_type;

        @SerializedName("payment_reason")
        public ArrayList<PaymentReasonModel> data_payment_reason;

    }

}
