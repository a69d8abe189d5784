/*
 * A name and mobile number pair that Gson maps from the keys name and mobile, and that Java
 * serialization can carry whole.
 */
package com.api.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddFrdModel implements Serializable {

    @SerializedName("name")
    public String Name;

    public String getName() {
        return this.Name;
    }

    public void setName(String name) {
        this.Name = name;
    }


    @SerializedName("mobile")
    public String Number;

    public String getNumber() {
        return this.Number;
    }

    public void setNumber(String num) {
        this.Number = num;
    }

    public String FId;

}
