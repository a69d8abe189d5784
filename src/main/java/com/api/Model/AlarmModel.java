/*
 * Gson target for one alarm entry, holding alarmtime, alarmactive and old_time as strings; both
 * Model accessors return null.
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

public class AlarmModel extends Model {

    @SerializedName("alarmtime")
    public String alarmtime;

    @SerializedName("alarmactive")
    public String alarmactive;

    @SerializedName("old_time")
    public String old_time;

    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
