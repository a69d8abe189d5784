/*
 * Gson maps the sync reply onto these nested types. SyncData carries one optional part for each
 * kind of content, and a part absent from the JSON stays null, so readers must check each one
 * before use. Removal parts pair a deleteids string with the new or changed rows. The phone
 * directory, credits, about and virtual tour parts arrive as plain arrays.
 */
package com.api.response;

import com.api.Model.AboutArrayModel;
import com.api.Model.CreditsModel;
import com.api.Model.EmergencyModel;
import com.api.Model.HealthTipsModel;
import com.api.Model.MedicineModel;
import com.api.Model.NewsModel;
import com.api.Model.NewsUpdate;
import com.api.Model.PhoneDirectoryModel;
import com.api.Model.VirtualTourModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of SyncData: "m" is the status and "r" an object with every changed part since sync_time.
 */
public class RegisterIDResponse {

    @Expose
    @SerializedName("m")
    public String message;

    @Expose
    @SerializedName("r")
    public SyncData r;

    public class SyncData {
        /**
         * Read as a string, exactly as the server sends it.
         */
        @Expose
        @SerializedName("sync_time")
        public String sync_time;

        @Expose
        @SerializedName("tipsData")
        public TipsData tipsData;

        @Expose
        @SerializedName("nwsData")
        public NwsData nwsData;

        @Expose
        @SerializedName("eventdata")
        public EventData eventdata;

        @Expose
        @SerializedName("subdepartmentdata")
        public SubDepartmentData subdepartmentdata;

        @Expose
        @SerializedName("docdata")
        public DocData docdata;

        /**
         * These lists come with no deleteids of their own.
         */
        @Expose
        @SerializedName("phoneDirectoryData")
        public ArrayList<PhoneDirectoryModel> phoneDirectoryData;

        @Expose
        @SerializedName("creditsData")
        public ArrayList<CreditsModel> creditsData;

        @Expose
        @SerializedName("aboutData")
        public ArrayList<AboutArrayModel> aboutData;

        @Expose
        @SerializedName("VirtualTour")
        public ArrayList<VirtualTourModel> VirtualTour;

        @Expose
        @SerializedName("medicineData")
        public MedicineData medicineData;

        @Expose
        @SerializedName("emergency_contacts")
        public EmergencyData emergency_contacts;
    }

    /**
     * Pairs the ids to remove with the tips to add or update.
     */
    public class TipsData {
        /**
         * Comma-separated ids.
         */
        @Expose
        @SerializedName("deleteids")
        public String deleteids;

        @Expose
        @SerializedName("data")
        public ArrayList<HealthTipsModel> data;
    }

    /**
     * Same pairing as TipsData: deleteids plus the news rows in data.
     */
    public class NwsData {
        @Expose
        @SerializedName("deleteids")
        public String deleteids;

        @Expose
        @SerializedName("data")
        public ArrayList<NewsUpdate> data;
    }

    public class EventData {
        @Expose
        @SerializedName("deleteids")
        public String deleteids;

        /**
         * The event rows use the key eventlist, not data like the other parts.
         */
        @Expose
        @SerializedName("eventlist")
        public ArrayList<NewsModel> eventlist;
    }

    public class SubDepartmentData {
        @Expose
        @SerializedName("ttl")
        public String ttl;

        /**
         * Departments reuse SyncDepartmentResponse.MainDeparment, and each carries its own
         * subdept_dlt for removing sub-departments.
         */
        @Expose
        @SerializedName("data")
        public ArrayList<SyncDepartmentResponse.MainDeparment> data;
    }

    public class DocData {
        /**
         * Alongside the ttl and the doctor rows, this part is the only one that also carries the
         * favourites in fav.
         */
        @Expose
        @SerializedName("ttl")
        public String ttl;

        /**
         * Comma-separated ids of the user's favourite doctors.
         */
        @Expose
        @SerializedName("fav")
        public String fav;

        @Expose
        @SerializedName("deleteids")
        public String deleteids;

        /**
         * Doctors are DocDepartmentData, which adds nothing to SpecialistModel, so they parse with
         * the same keys.
         */
        @Expose
        @SerializedName("data")
        public ArrayList<SyncDepartmentResponse.DocDepartmentData> data;
    }

    /**
     * The medicine and emergency parts carry a ttl and a list of additions but no deleteids.
     */
    public class MedicineData {
        @Expose
        @SerializedName("ttl")
        public String ttl;

        @Expose
        @SerializedName("addMedicine")
        public ArrayList<MedicineModel> addMedicine;
    }

    public class EmergencyData {
        @Expose
        @SerializedName("ttl")
        public String ttl;

        @Expose
        @SerializedName("addEmergency")
        public ArrayList<EmergencyModel> addEmergency;
    }
}
