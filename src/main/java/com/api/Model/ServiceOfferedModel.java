/*
 * Gson model of one service from the "r" list of SubDepartmentServiceResponse: an id, a title, an
 * image URL and a list of options, each option just an nm string.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ServiceOfferedModel {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("imgurl")
    public String imgurl;

    @Expose
    @SerializedName("options")
    public ArrayList<Options> options;

    public class Options {
        @Expose
        @SerializedName("nm")
        public String nm;
    }
}
