/*
 * Carries one doctor record as used by several list and detail replies: names, contact numbers,
 * designation, clinics, departments, heads of department and free-text profile sections. It is
 * Serializable so a whole record can be passed on, and its nested Clinics and Department types are
 * Serializable too. Some fields carry @Expose and some do not, which matters only when the Gson
 * instance is built to drop fields without @Expose.
 */
package com.api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecialistModel extends Model implements Serializable {

    @SerializedName("sint")
    public String Sint;

    @Expose
    @SerializedName("id")
    public String id;

    @SerializedName("isactive")
    public String isactive;

    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("practo_doctor_id")
    public String practo_doctor_id;

    @Expose
    @SerializedName("office_mob")
    public String office_mob;

    @Expose
    @SerializedName("main_mob")
    public String main_mob;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("practo_clinic")
    public String practo_clinic;

    @Expose
    @SerializedName("practo_widget_id")
    public String practo_widget_id;


    @Expose
    @SerializedName("nm")
    public String name;

    @Expose
    @SerializedName("dsn_code")
    public String designation_code;

    @Expose
    @SerializedName("srvoffer")
    public String srvoffer;

    @Expose
    @SerializedName("pic")
    public String photo;


    @Expose
    @SerializedName("fvrt")
    public String fvrt;


    @Expose
    @SerializedName("lang")
    public String lang;
    @Expose
    @SerializedName("lname")
    public String lname;
    @Expose
    @SerializedName("fname")
    public String fname;
    @Expose
    @SerializedName("dsgntn")
    public String designation;

    @SerializedName("exp")
    public String exp;

    @SerializedName("aint")
    public String aint;


    /**
     * Each clinic and department entry carries only a name, under the key dnm.
     */
    @SerializedName("clinic")
    public ArrayList<Clinics> clinics;

    @SerializedName("ph")
    public String ph;

    @SerializedName("qlfctn")
    public String qlfctn;

    @SerializedName("dept")
    public ArrayList<Department> dept;

    /**
     * HodModel must also be Serializable, or Java serialization of a record with this list filled
     * throws NotSerializableException.
     */
    @SerializedName("hod")
    public ArrayList<HodModel> arrlistHod;

    @SerializedName("achvmnt")
    public String achvmnt;

    @SerializedName("brkthru")
    public String brkthru;

    @SerializedName("testi")
    public String testi;

    @SerializedName("testinm")
    public String testinm;

    @SerializedName("flwshp")
    public String flwshp;

    @Expose
    @SerializedName("scrcard")
    public String scrcard;


    public int totalspecialist = 5;

    /**
     * Both Model overrides return null.
     */
    @Override
    public String getID() {
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }

    /**
     * A non-static inner class, so Java serialization of a Clinics instance also writes its
     * enclosing SpecialistModel.
     */
    public class Clinics implements Serializable {

        @SerializedName("dnm")
        public String dnm;
    }

    public class Department implements Serializable {

        @SerializedName("dnm")
        public String dnm;
    }

}
