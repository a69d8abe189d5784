/*
 * Gathers the static nested Gson types that RegisterIDResponse uses for its department and doctor
 * parts; being static, each can be built without an outer instance. A MainDeparment branches three
 * ways: subdept into OverviewModelSync rows, serv_subdept down through servic1edata and Cdetails
 * to titled Services, and tech_subdept through servicedata to TdetailModal entries.
 */
package com.api.response;

import com.api.Model.OverviewModelSync;
import com.api.Model.SpecialistModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Nested shapes of the department and doctor parts of the SyncData reply.
 */
public class SyncDepartmentResponse {

    /**
     * A department as sent in subdepartmentdata; every id is a string, not a number.
     */
    public static class MainDeparment {
        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("dnm")
        public String dnm;

        @Expose
        @SerializedName("img")
        public String img;

        @Expose
        @SerializedName("als")
        public String als;

        @Expose
        @SerializedName("ttl")
        public String ttl;

        @Expose
        @SerializedName("subdept")
        public ArrayList<OverviewModelSync> subdept;

        /**
         * Service groups: each servic1edata holds Cdetails entries, and each of those holds a list
         * of titled Services texts.
         */
        @Expose
        @SerializedName("serv_subdept")
        public ArrayList<servic1edata> serv_subdept;

        /**
         * Technology groups: each servicedata wraps a list of TdetailModal entries.
         */
        @Expose
        @SerializedName("tech_subdept")
        public ArrayList<servicedata> tech_subdept;

        /**
         * Comma-separated sub-department ids to delete.
         */
        @Expose
        @SerializedName("subdept_dlt")
        public String subdept_dlt;
    }

    public static class servic1edata {
        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("MId")
        public String MId;

        @Expose
        @SerializedName("Cdetail")
        public ArrayList<Cdetails> Cdetail;
    }

    public static class Cdetails {
        @Expose
        @SerializedName("Id")
        public String Id;

        @Expose
        @SerializedName("MId")
        public String MId;

        @Expose
        @SerializedName("Name")
        public String Name;

        @Expose
        @SerializedName("Photo")
        public String Photo;

        @Expose
        @SerializedName("arrayListServices")
        public ArrayList<Services> arrayListServices;
    }

    /**
     * This is not the com.api.Model.Services used by DepartmentAutoAdapter. This one has titl and
     * dtl instead of title, so imports must name the right one.
     */
    public static class Services {
        @Expose
        @SerializedName("titl")
        public String titl;

        @Expose
        @SerializedName("dtl")
        public String dtl;
    }

    public static class servicedata {
        @Expose
        @SerializedName("Tdetail")
        public ArrayList<TdetailModal> Tdetail;
    }

    public static class TdetailModal {
        @Expose
        @SerializedName("CId")
        public String CId;

        @Expose
        @SerializedName("MId")
        public String MId;

        @Expose
        @SerializedName("dtl")
        public String dtl;

        @Expose
        @SerializedName("Photo")
        public String Photo;
    }

    /**
     * A doctor in the sync feed, with the same keys as SpecialistModel.
     */
    public static class DocDepartmentData extends SpecialistModel {
    }
}
