/*
 * Maps the hospital information reply: a message under "m" and, under "r", a Subdata object
 * holding three lists of AboutModel. The nested Cmsg, Phlsphy, Phlsphyval and Rlncgrp types
 * describe title, detail and picture entries, three of them with a URL as well; Subdata itself
 * takes AboutModel lists rather than these types.
 */
package com.api.response;

import com.api.Model.AboutModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AboutHospitalResponse {

    @SerializedName("m")
    public String message;

    @SerializedName("r")
    public Subdata subdata;


    /**
     * Each list stays null when its key is missing from the "r" object.
     */
    public class Subdata {

        @Expose
        @SerializedName("cmsg")
        public ArrayList<AboutModel> cmsg;

        @Expose
        @SerializedName("phlsphy")
        public ArrayList<AboutModel> phlsphy;
        @Expose
        @SerializedName("whykdah")
        public ArrayList<AboutModel> whykdah;



    }

    public class Cmsg {

        @Expose
        @SerializedName("titl")
        public String titl;

        @Expose
        @SerializedName("dtl")
        public String dtl;

        @Expose
        @SerializedName("pic")
        public String pic;


    }

      public class Phlsphy {

        @Expose
        @SerializedName("titl")
        public String titl;

        @Expose
        @SerializedName("dtl")
        public String dtl;

        @Expose
        @SerializedName("pic")
        public String pic;

        @Expose
        @SerializedName("url")
        public String url;


    }


    /**
     * Uses the same keys as Phlsphy but with private fields; Gson still fills them by reflection,
     * while code outside AboutHospitalResponse cannot read them directly.
     */
    public class Phlsphyval {

        @Expose
        @SerializedName("titl")
        private String titl;

        @Expose
        @SerializedName("dtl")
        private String dtl;

        @Expose
        @SerializedName("pic")
        private String pic;

        @Expose
        @SerializedName("url")
        private String url;


    }

    public class Rlncgrp {

        @Expose
        @SerializedName("titl")
        private String titl;

        @Expose
        @SerializedName("dtl")
        private String dtl;

        @Expose
        @SerializedName("pic")
        private String pic;

        @Expose
        @SerializedName("url")
        private String url;


    }

}
