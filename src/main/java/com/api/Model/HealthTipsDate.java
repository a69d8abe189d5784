/*
 * Groups health tips: Gson decodes the array under the Date1 key into a list of HealthTipsModel
 * entries.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthTipsDate extends Model {

    @Expose
    @SerializedName("Date1")
    public List<HealthTipsModel> health_date_list;

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
