/*
 * Combined feed reply: under "r", a CommonModel with lists of health tips, news and events plus
 * three strings under dlt_ keys; status and total sit beside it.
 */
package com.api.response;

import com.api.Model.HealthTipsModel;
import com.api.Model.NewsModel;
import com.api.Model.NewsUpdate;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsHealthTipsResponse {

    @SerializedName("r")
    public CommonModel centersOfExcellenceList;

    @SerializedName("m")
    public String m;

    @SerializedName("ttl")
    public String ttl;

    public class CommonModel{
        @SerializedName("tips")
        public ArrayList<HealthTipsModel> healthTipsModelArrayList;

        @SerializedName("nws")
        public ArrayList<NewsUpdate> NewsModelArrayList;

        @SerializedName("event")
        public ArrayList<NewsModel> eventlist;


        /**
         * Each dlt_ key is parsed as one string rather than an array, so a JSON array in its place
         * would fail to parse.
         */
        @SerializedName("dlt_tips")
        public String deleteids;

        @SerializedName("dlt_nws")
        public String dlt_nws;


        @SerializedName("dlt_event")
        public String dlt_event;
    }

}
