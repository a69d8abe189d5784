/*
 * Main department reply: a MainDeparment list under "r", status text, and a total under "ttl".
 * Each department holds its name, image, id, als, its own ttl and a list of sub-departments as
 * Services.
 */
package com.api.response;

import com.api.Model.Services;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MainDepartmentResponse implements Serializable {

    @SerializedName("r")
    public ArrayList<MainDeparment> departments;
    @SerializedName("m")
    public String message;
    @SerializedName("ttl")
    public String ttl="0";


    public class MainDeparment implements Serializable{

        @SerializedName("dnm")
        public String dnm;

        @SerializedName("img")
        public String img;

        @SerializedName("Id")
        public String id;


        @SerializedName("als")
        public String als;


        @SerializedName("ttl")
        public String ttl;

        @SerializedName("subdept")
        public ArrayList<Services> subdept;


    }

}
