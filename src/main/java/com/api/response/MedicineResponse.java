/*
 * Reply to a medicine request: status text, a medicine id, a flag and an end date, all as strings.
 */
package com.api.response;

import com.google.gson.annotations.SerializedName;

public class MedicineResponse {
    @SerializedName("mid")
    public String mid;

    @SerializedName("m")
    public String m;

    @SerializedName("flag")
    public String flag;

    @SerializedName("m_enddate")
    public String m_enddate;

}
