/*
 * Copies server lists into the local database through DatabaseHelper and reads parts of it back.
 * Doctors, favourites, countries, departments with their services, virtual tours and medicines are
 * each written by a static method that creates a helper, opens it, works through the received data
 * and closes it. The department total is shared through App.sharePrefrences:
 * saveOrUpdateMainDeprtInDatabase stores the total sent by the server, and both check methods
 * return stored rows only when the department row count equals that total and the service table is
 * non-empty. Medicine import also turns each reminder into one to three Alarm objects carrying
 * times, weekdays and broadcast ids before storing them.
 */
package com.ralmebex;

import android.content.Context;
import android.text.TextUtils;

import com.lorvirio.Alarm;
import com.api.Model.CountryModel;
import com.api.Model.MedicineModel;
import com.api.Model.Services;
import com.api.Model.SpecialistModel;
import com.api.Model.SubVirtualTourModel;
import com.api.Model.VirtualTourModel;
import com.api.response.MainDepartmentResponse;
import com.common.App;
import com.common.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Holds only static helpers; each database method creates its own DatabaseHelper within the call,
 * so no helper instance is kept between calls.
 */
public class Utilities {

    /**
     * Log tag passed to every App.showLog call in this class; it resolves to "Utilities".
     */
    public static String TAG=Utilities.class.getSimpleName();

    /**
     * Writes each doctor row, then rebuilds that doctor's department, clinic and
     * head-of-department links from the lists carried on the model. A null or empty list returns
     * without creating a helper. The wildcard type lets callers pass lists of any SpecialistModel
     * subclass.
     */
    public static void saveOrUpdateDoctorDataInDatabase(ArrayList<? extends SpecialistModel>
                                                                                  specialistArrayList, Context context) {
        if (specialistArrayList != null && specialistArrayList.size() > 0) {

            // One helper serves the whole batch; it is opened before the loop and closed after it,
            // so every call below runs against the same open helper.
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            databaseHelper.open();

            for (int i = 0; i < specialistArrayList.size(); i++) {
                SpecialistModel doctorModel = specialistArrayList.get(i);
                // The doctor row is written first; every link call below receives the same model
                // object.
                databaseHelper.insertDoctorsByID(doctorModel);

                //Type: 1=Department, 2=Clinics
                //Department
                databaseHelper.deleteDepartmentSpecialists(doctorModel, "1");
                // Old type "1" rows for this doctor were deleted just above, so a doctor whose
                // dept list is now null or empty ends with no department links rather than stale
                // ones. Each entry contributes its dnm value, and two entries with the same dnm
                // produce two insert calls.
                if (doctorModel.dept != null && doctorModel.dept.size() > 0) {
                    for (int j = 0; j < doctorModel.dept.size(); j++) {
                        databaseHelper.insertDepartmentSpecialists(doctorModel, doctorModel.dept.get(j).dnm, "1");
                    }
                }

                //Clinics
                databaseHelper.deleteDepartmentSpecialists(doctorModel, "2");
                // Same delete-then-insert pattern with type "2" for clinics, again using each
                // entry's dnm; a doctor with three clinics gets one delete and three inserts.
                if (doctorModel.clinics != null && doctorModel.clinics.size() > 0) {
                    for (int j = 0; j < doctorModel.clinics.size(); j++) {
                        databaseHelper.insertDepartmentSpecialists(doctorModel, doctorModel.clinics.get(j).dnm, "2");
                    }
                }

                //HOD
                databaseHelper.deleteHODRow(doctorModel);
                // Head-of-department rows are cleared and rebuilt the same way, but each insert
                // passes the entry's id and dept_name instead of a dnm with a type code.
                if (doctorModel.arrlistHod != null && doctorModel.arrlistHod.size() > 0) {
                    for (int j = 0; j < doctorModel.arrlistHod.size(); j++) {
                        databaseHelper.insertDepartmentHOD(doctorModel, doctorModel.arrlistHod.get(j).id, doctorModel.arrlistHod.get(j).dept_name);
                    }
                }
            }
            // Reached only when the list was non-empty, matching the open above.
            databaseHelper.close();
        }
    }


    /**
     * Normalises a doctor-name search term: lowercases it, strips "dr" forms and a set of
     * punctuation characters, collapses runs of spaces and trims. A null argument throws
     * NullPointerException at toLowerCase, which sits before the try block. Example: "Dr. John
     * Smith?" becomes "dr. john  smith?", then "john  smith?" after the "dr. " removal, "john
     * smith" after the character strip and "john smith" after collapsing.
     */
    public static String getDoctorNameAdvancedSearchKeyword(String str) {
        String commonSearchKeyword;
        commonSearchKeyword = str.toLowerCase();

        try {
            // Lowercasing first lets these literal patterns catch "Dr", "DR" and "dr" alike. The
            // three removals run in order: "dr " first, then "dr. ", then a bare "dr." as in
            // "dr.john".
            commonSearchKeyword = commonSearchKeyword.replaceAll("dr ", "");
            // String.replace treats its argument literally, so the dot is a plain period;
            // replaceAll on the previous line also acts literally because "dr " holds no regex
            // metacharacters.
            commonSearchKeyword = commonSearchKeyword.replace("dr. ", "");
            commonSearchKeyword = commonSearchKeyword.replace("dr.", "");
            // The regex is a character class removing |, ?, *, <, double quote, :, >, +, [, ], /
            // and single quote; the square brackets are escaped so they count as members of the
            // class.
            commonSearchKeyword = commonSearchKeyword.replaceAll("[|?*<\":>+\\[\\]/']", "");
            if (commonSearchKeyword.contains("  ")) {
                // Each replaceAll pass turns every pair of spaces into one, so a run roughly
                // halves per pass; repeating once per character of the current string is more than
                // enough to leave single spaces. Example: four spaces become two after one pass
                // and one after the next.
                for (int i = 0; i < commonSearchKeyword.length(); i++) {
                    commonSearchKeyword = commonSearchKeyword.replaceAll("  ", " ");
                }
            }
            // Trimming last removes a space left at an edge by the removals, for example "? john"
            // becomes " john" before this trim.
            commonSearchKeyword = commonSearchKeyword.trim();
        } catch (Exception e) {
            // On any failure the trace is printed and the partly cleaned string built so far is
            // returned.
            e.printStackTrace();
        }
        return commonSearchKeyword;
    }

    /**
     * Resets favourite flags from a comma-separated list of doctor ids: every doctor is first
     * unmarked, then each listed id for which CheckDoctorDataFavLog returns a non-empty string is
     * marked again. A null or empty list leaves all doctors unmarked. Example: "12,45" clears all
     * flags, then updates "12" and "45" if each lookup returns text.
     */
    public static void deleteUpdateDocFav(String str_docdat, Context context) {
        try {

            App.showLog(TAG, "------ deleteUpdateDocFav ------");

            DatabaseHelper helper = new DatabaseHelper(context);
            helper.open();

            // Clearing before re-marking means a doctor missing from the new list loses its
            // favourite state.
            helper.unFavAllDoctor();

            if (str_docdat != null && str_docdat.length() > 0) {
                // split does not trim, so "12, 45" yields "12" and " 45", and the second id is
                // looked up with its leading space. A trailing comma adds no empty entry, because
                // split drops trailing empty strings.
                String[] doctorFavArr = str_docdat.split(",");
                App.showLog(TAG, "doctorFavArr Size: " + doctorFavArr.length);

                for (int i = 0; i < doctorFavArr.length; i++) {
                    App.showLog(TAG, "doctorFavArr: " + doctorFavArr[i]);
                    // An id for which the lookup returns null or an empty string is skipped and
                    // stays unmarked.
                    String str_doc_fav = helper.CheckDoctorDataFavLog(doctorFavArr[i]);
                    if (str_doc_fav != null && str_doc_fav.length() > 0) {
                        helper.UpdateDoctorDataFavLog(doctorFavArr[i]);
                    }
                }
            }
            helper.close();
        } catch (Exception e) {
            // Exceptions from the helper are printed and not rethrown; the void return gives
            // callers no other signal.
            e.printStackTrace();
        }
    }


    /**
     * Inserts each country through InsertCountry; a null or empty list does nothing and creates no
     * helper. Nothing is deleted here before the inserts.
     */
    public static void saveOrUpdateCountry(ArrayList<CountryModel> arryspiner, Context context) {
        if (arryspiner != null && arryspiner.size() > 0) {
            DatabaseHelper helper = new DatabaseHelper(context);
            helper.open();

            App.showLog(TAG, "Country -- API -- Call");
            for (int i = 0; i < arryspiner.size(); i++) {
                helper.InsertCountry(arryspiner.get(i));
            }
            helper.close();
        }
    }

    /**
     * Returns a new list with the entry named "India" first, followed by the other countries in
     * their original order; the argument itself is not modified. Example: [Nepal, India, Bhutan]
     * becomes [India, Nepal, Bhutan]. At least one "India" entry is required, otherwise
     * indiaList.get(0) throws IndexOutOfBoundsException; if several match, only the first is kept.
     */
    public static ArrayList<CountryModel> editCountryList(ArrayList<CountryModel> arryspiner) {
        App.showLog(TAG, "editCountryList");
        ArrayList<CountryModel> COUNTRY_LIST = new ArrayList<>();
        if (COUNTRY_LIST.size() == 0) {
            COUNTRY_LIST.addAll(arryspiner);
            ArrayList<CountryModel> indiaList = new ArrayList<>();
            ArrayList<CountryModel> countryList = new ArrayList<>();
            for (CountryModel cmm : arryspiner) {
                // equals is case-sensitive and called on the name, so "india" lands in the other
                // group and a null name throws NullPointerException.
                if (cmm.name.equals("India")) {
                    indiaList.add(cmm);
                } else {
                    countryList.add(cmm);
                }
            }
            // Rebuilt from scratch so the copy made by addAll above does not leave India listed
            // twice.
            COUNTRY_LIST = new ArrayList<>();
            COUNTRY_LIST.add(indiaList.get(0));

            COUNTRY_LIST.addAll(countryList);
        }
        return COUNTRY_LIST;
    }


    /**
     * Stores the server's department total, then each main department and its sub-department
     * services. Each department's subdept list must be non-null, since its size is read without a
     * check.
     */
    public static void saveOrUpdateMainDeprtInDatabase(ArrayList<MainDepartmentResponse.MainDeparment> arryDept, int total_ap_DepartmentMain, Context context) {
        // Written before the list is checked, so the total is updated even when no department is
        // stored; the check methods below compare against it.
        App.sharePrefrences.setPref(App.sharedPre_totalDepartments, total_ap_DepartmentMain);
        // Reads the value back and clamps it so a non-positive total logs as 0; it is used only
        // for the log line.
        int total_ttl_MainDeprt = (App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments) > 0) ? App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments) : 0;
        App.showLog(TAG, "TotalMainDerpt: " + total_ttl_MainDeprt);

        if (arryDept != null && arryDept.size() > 0) {
            DatabaseHelper helper = new DatabaseHelper(context);
            helper.open();
            for (int i = 0; i < arryDept.size(); i++) {
                helper.insertDepartments(arryDept.get(i));

                // Each service row is stored with the parent department's als value, the service's
                // own Mid and the fixed tag "DeprtActivity".
                ArrayList<Services> arrlistServices = arryDept.get(i).subdept;
                for (int j = 0; j < arrlistServices.size(); j++) {
                    helper.InsertDepartmentServices(arrlistServices.get(j), arryDept.get(i).als,
                            arrlistServices.get(j).Mid, "DeprtActivity");
                }
            }
            helper.close();
        }
    }

    /**
     * Returns all stored departments only when the department table looks complete, and an empty
     * list otherwise. Example: saved total 12, 12 department rows and 40 service rows return all
     * 12 departments; 10 department rows, or 0 service rows, return an empty list.
     */
    public static ArrayList<MainDepartmentResponse.MainDeparment> check_Deprt_BaseAct_DeprService(Context context) {
        ArrayList<MainDepartmentResponse.MainDeparment> returnDepartmentData = new ArrayList<>();
        int totalMainDeprt = 0;
        try {
            // Non-positive stored values become 0; with a total of 0 the check below would need
            // getTotalRowDept to be both 0 and non-zero, so it always yields an empty list.
            totalMainDeprt = (App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments) > 0) ? App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments) : 0;
            DatabaseHelper helper = new DatabaseHelper(context);
            helper.open();
            int getTotalRowDept = helper.getTotalRowDept();
            int getTotalRowDeptService = helper.getTotalRowDeptService();
            ArrayList<MainDepartmentResponse.MainDeparment> arryDepartment = helper.getAllDepartments();
            // The helper is closed before the check, so the rows are already loaded into
            // arryDepartment; the check only decides whether to copy them.
            helper.close();

            App.showLog(TAG, "-------------checkDepartments-------------");
            App.showLog(TAG, "total_ttl_MainDeprt: " + totalMainDeprt);
            App.showLog(TAG, "getAllDepartments: " + arryDepartment.size());
            App.showLog(TAG, "getTotalRowDept: " + getTotalRowDept);
            App.showLog(TAG, "getTotalRowDeptService: " + getTotalRowDeptService);
            if (totalMainDeprt >= 0 && getTotalRowDept != 0 && getTotalRowDept == totalMainDeprt && getTotalRowDeptService != 0) {//checking the department tables are fully stored

                App.showLog(TAG, "SetAdapter -- Departments");
                returnDepartmentData.addAll(arryDepartment);
                App.showLog(TAG, "returnDepartmentData Size inLoop: " + returnDepartmentData.size());

            }
            App.showLog(TAG, "returnDepartmentData Size outLoop: " + returnDepartmentData.size());
        } catch (Exception e) {
            // On any exception the trace is printed and the list is returned as it stands, so
            // callers never receive null.
            e.printStackTrace();
        }
        return returnDepartmentData;
    }


    /**
     * Returns stored services of type "1" followed by those of type "2", each group sorted by
     * title, but only when the stored department count equals the saved total and the service
     * table is non-empty; otherwise an empty list. There is no try block here, so a failure from
     * the helper or from sorting reaches the caller. Example: type 1 [Eye, Cardio] and type 2
     * [Ortho] give [Cardio, Eye, Ortho].
     */
    public static ArrayList<Services> check_SubDprt_MakeApp_SelectSpinner(Context context) {

        ArrayList<Services> returnDepartmentData = new ArrayList<>();
        ArrayList<Services> arryDepartment = new ArrayList<>();
        ArrayList<Services> arryDepartment2 = new ArrayList<>();
        int total_ttl_MainDeprt = 0;

        total_ttl_MainDeprt = (App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments) > 0) ? App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments) : 0;

        DatabaseHelper helper = new DatabaseHelper(context);
        helper.open();

        arryDepartment = helper.getAllDepartmentServices("1");
        // Sorting each group separately before joining them keeps all type "1" services ahead of
        // type "2", whatever their titles.
        Collections.sort(arryDepartment, new deptSorting());

        arryDepartment2 = helper.getAllDepartmentServices("2");
        Collections.sort(arryDepartment2, new deptSorting());

        arryDepartment.addAll(arryDepartment2);
        int getTotalRowDept = helper.getTotalRowDept();
        int getTotalRowDeptService = helper.getTotalRowDeptService();
        helper.close();

        App.showLog(TAG, "total_ttl_MainDeprt: " + total_ttl_MainDeprt);
        App.showLog(TAG, "getAllDepartments: " + arryDepartment.size());
        App.showLog(TAG, "getTotalRowDept: " + getTotalRowDept);
        App.showLog(TAG, "getTotalRowDeptService: " + getTotalRowDeptService);
        // Example: saved total 8, 8 department rows and 25 service rows return the combined list.
        // A saved total of 0 with an empty department table also passes the equality, so then the
        // service count alone decides.
        if (getTotalRowDept == total_ttl_MainDeprt && getTotalRowDeptService != 0) {//checking the department tables are fully stored
            App.showLog(TAG, "SetAdapter -- Departments");
            returnDepartmentData.addAll(arryDepartment);
            App.showLog(TAG, "returnDepartmentData Size inLoop: " + returnDepartmentData.size());
        }
        App.showLog(TAG, "returnDepartmentData Size outLoop: " + returnDepartmentData.size());

        return returnDepartmentData;
    }

    /*Comparator for sorting the services by title*/
    static class deptSorting implements Comparator<Services> {
        @Override
        public int compare(Services o1, Services o2) {
            // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "Zeta"
            // sorts before "alpha" because uppercase letters come first. A null title on either
            // side throws NullPointerException and aborts the sort.
            return o1.title.compareTo(o2.title);
        }
    }

    /**
     * Replaces the stored virtual tours: all tour rows are deleted, then each received tour is
     * inserted along with its sub-tours. A null list throws inside the try after the delete has
     * already run; the catch prints it and closes the helper.
     */
    public static void deleteInsertVirtualTour(ArrayList<VirtualTourModel> virtualArr, Context context) {
        DatabaseHelper helper = null;
        try {

            App.showLog(TAG, "------ deleteInsertVirtualTour ------");

            helper = new DatabaseHelper(context);
            helper.open();
            // Every tour row is removed first, so tours missing from the received list do not
            // survive this call.
            helper.deleteAllVirtualTour();

          App.showLog(TAG, "virtualArr.size: " + virtualArr.size());
            for (int i = 0; i < virtualArr.size(); i++) {
                // The sub-tour calls below use this tour's id field as their key.
                helper.onlyInsertVirtualTour(virtualArr.get(i));

               ArrayList<SubVirtualTourModel> subVirtualTourModels = virtualArr.get(i).virtuallist;

                App.showLog(TAG, "subVirtualTourModels.size: " + (subVirtualTourModels != null ? subVirtualTourModels.size() : 0));

                // Sub-tours for a tour id are cleared and rewritten only when the received sub
                // list is non-empty; a null or empty virtuallist skips both the delete and the
                // inserts for that id. Example: a tour with three sub-tours gets one delete and
                // three inserts keyed by its id.
                if (subVirtualTourModels != null && subVirtualTourModels.size() > 0) {
                    helper.deleteAllSubVirtualTour(virtualArr.get(i).id);
                    for (int j = 0; j < subVirtualTourModels.size(); j++) {
                        helper.insertSubVirtualTour(subVirtualTourModels.get(j), virtualArr.get(i).id);
                    }
                }
            }
            helper.close();
        } catch (Exception e) {
            e.printStackTrace();
            // The null check covers an exception from the constructor, thrown before helper was
            // assigned.
            if (helper != null) {
                helper.close();
            }
        }
    }

    /**
     * Imports medicines: clears stored medicine records, inserts each medicine, links its friend
     * details to its local id and stores one to three alarms built from its reminder times,
     * schedule and broadcast ids. Each medicine runs in its own try, so one unreadable entry is
     * printed and skipped while the rest continue. A null or empty list logs and leaves the
     * existing records untouched.
     */
    public static void deleteInsertMedicine(ArrayList<MedicineModel> medicineArr, Context context) {
        DatabaseHelper helper = null;
        try {
            App.showLog(TAG, "------- deleteInsertMedicine -------");

            helper = new DatabaseHelper(context);
            helper.open();


            if (medicineArr != null && medicineArr.size() > 0) {
                App.showLog(TAG, "------- clearRecordOfMedicine -------");
                // Runs only for a non-empty list, so an empty response does not wipe what is
                // stored.
                helper.clearRecordOfMedicine();

                Alarm alarm = null;
                Alarm alarm2 = null;
                Alarm alarm3 = null;

                MedicineModel m;
                for (Iterator<MedicineModel> iter = medicineArr.iterator(); iter.hasNext(); ) {
                    // Fresh Alarm objects per medicine keep times and days from one medicine out
                    // of the next. The first alarm carries the days and the first time; alarm2 and
                    // alarm3 receive only later times and broadcast ids.
                    alarm = new Alarm();
                    alarm2 = new Alarm();
                    alarm3 = new Alarm();
                    m = iter.next();
                    try {

                    App.showLog(TAG, "------- Adding Medicine -------");
                    App.showLog(TAG, "mid: "+ m.mid);
                    App.showLog(TAG, "medicine_name: "+ m.medicine_name);
                    App.showLog(TAG, "reminder_type: "+ m.reminder_type);
                    App.showLog(TAG, "reminder_time: "+ m.reminder_time);
                    App.showLog(TAG, "schedule: "+ m.schedule);
                    App.showLog(TAG, "dosage: "+ m.dosage);
                    App.showLog(TAG, "shape: "+ m.shape);
                    App.showLog(TAG, "color: "+ m.color);
                    App.showLog(TAG, "food_instruction: "+ m.food_instruction);
                    App.showLog(TAG, "instruction: "+ m.instruction);
                    App.showLog(TAG, "reminder_status: "+ m.reminder_status);
                    App.showLog(TAG, "m_enddate: "+ m.m_enddate);
                    App.showLog(TAG, "mOnline: "+ 1);
                    App.showLog(TAG, "status: "+ "add");

                    // Every medicine is stored with the flag "1" and the status "add"; color is
                    // concatenated with "" so it is passed as text. The returned long is the
                    // fallback key when no local mid is found below.
                    long medicine_id = helper.addmedicine(m.medicine_name, m.shape, "" + m.color,
                            m.food_instruction, m.instruction, "1", m.mid, "add", m.m_enddate);

                    ArrayList<MedicineModel> medicineArr1 = new ArrayList<>();
                    medicineArr1 = helper.GetDatamedicine();
                    String gettingMID = "";
                    // All stored medicines are read back after each insert to find the local mid
                    // whose midfromserver equals this server mid, ignoring case. If several rows
                    // match, the last one wins; if none match, gettingMID stays "" and medicine_id
                    // is used instead. A null m.mid throws here after the row was added, so that
                    // entry gets no friends or alarms.
                    for (int sad = 0; sad < medicineArr1.size(); sad++) {
                        if (m.mid.equalsIgnoreCase(medicineArr1.get(sad).midfromserver)) {
                            gettingMID = medicineArr1.get(sad).mid;
                        }
                    }
                    App.showLog(TAG, "gettingMID: "+ gettingMID);
                    App.showLog(TAG, "medicine_id: "+ medicine_id);

                    // Each friend detail is linked to the looked-up local mid when one was found,
                    // or else to medicine_id turned into a string.
                    if (m.friend_detail != null) {
                        for (int i = 0; i < m.friend_detail.size(); i++) {
                            if (gettingMID!=null && gettingMID.length()>0){
                                helper.addNewFrdInsertOnly(m.friend_detail.get(i), gettingMID);
                            }else {
                                helper.addNewFrdInsertOnly(m.friend_detail.get(i), "" + medicine_id);
                            }
                        }
                    }

                    // The outer test splits medicines by reminder_status. Inside each half,
                    // reminder_type "1" stores one time, "3" stores three, and any other value
                    // falls to the two-time branch. A null reminder_status or reminder_type
                    // throws, and that medicine is left without its alarm.
                    if (m.reminder_status.equals("1")) {
                        if (m.reminder_type.equals("1")) {
                            App.showLog(TAG, "----------------reminder_type = 1  437-line-----------------");

                            // Within this half reminder_status is "1", so this takes the else path
                            // and the alarm is marked active.
                            if (m.reminder_status.equals("0")) {
                                alarm.setAlarmActive(false);//alarm to 0
                            } else {
                                alarm.setAlarmActive(true);
                            }
                            // Only the first comma-separated time is used here, trimmed; extra
                            // times are ignored. Example: "08:00, 20:00" sets "08:00".
                            String[] reminderArr = m.reminder_time.split(",");
                            alarm.setAlarmTime(reminderArr[0].trim());
                            App.showLog(TAG, "reminder_time: "+ m.reminder_time);
                            App.showLog(TAG, "reminder_time 1st: "+ reminderArr[0]);
                            String broadcast_id1 = "";

                            // The broadcast id is optional: with none, broadcast_id1 stays "" and
                            // the alarm gets no broadcast id. Only the first comma-separated id is
                            // used.
                            if (!TextUtils.isEmpty(m.broadcast_id)) {
                                try {
                                    String[] split_boradcast = m.broadcast_id.split(",");
                                    alarm.setBroadCastID(split_boradcast[0].trim());
                                    broadcast_id1 = split_boradcast[0].trim();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Schedule "8" means every day; any other value is read as a comma
                            // list of day codes, "1" for Monday through "7" for Sunday. Example:
                            // "1,3,5" adds Monday, Wednesday and Friday; codes such as "9" or " 2"
                            // with a space add nothing.
                            if (m.schedule.equals("8")) {
                                alarm.addDay(Alarm.Day.MONDAY);
                                alarm.addDay(Alarm.Day.TUESDAY);
                                alarm.addDay(Alarm.Day.WEDNESDAY);
                                alarm.addDay(Alarm.Day.THURSDAY);
                                alarm.addDay(Alarm.Day.FRIDAY);
                                alarm.addDay(Alarm.Day.SATURDAY);
                                alarm.addDay(Alarm.Day.SUNDAY);
                            } else {
                                String[] daysArr = m.schedule.split(",");
                                // Clears whatever days the new Alarm starts with, so only the
                                // listed codes remain.
                                alarm.setDays(new Alarm.Day[0]);
                                for (int i = 0; i < daysArr.length; i++) {
                                    if (daysArr[i].equals("1")) {
                                        alarm.addDay(Alarm.Day.MONDAY);
                                    }
                                    if (daysArr[i].equals("2")) {
                                        alarm.addDay(Alarm.Day.TUESDAY);
                                    }
                                    if (daysArr[i].equals("3")) {
                                        alarm.addDay(Alarm.Day.WEDNESDAY);
                                    }
                                    if (daysArr[i].equals("4")) {
                                        alarm.addDay(Alarm.Day.THURSDAY);
                                    }
                                    if (daysArr[i].equals("5")) {
                                        alarm.addDay(Alarm.Day.FRIDAY);
                                    }
                                    if (daysArr[i].equals("6")) {
                                        alarm.addDay(Alarm.Day.SATURDAY);
                                    }
                                    if (daysArr[i].equals("7")) {
                                        alarm.addDay(Alarm.Day.SUNDAY);
                                    }
                                }
                            }

                            // When a local mid was found, deleteAlarm is called for it before
                            // create, so the alarm is written under that mid; otherwise create
                            // uses medicine_id and nothing is deleted first. The second and third
                            // alarm slots are null for a single time.
                            if (gettingMID!=null && gettingMID.length()>0){
                                helper.deleteAlarm(gettingMID);
                                App.showLog(TAG, "dbHelper.create------if condition--- alarm: " + alarm + " dosage:" + m.dosage + " gettingMID: " + gettingMID);
                                helper.create(alarm,null,null,m.dosage,gettingMID, broadcast_id1,"","");
                            }else {
                                App.showLog(TAG, "dbHelper.create------else condition--- alarm: " + alarm + " dosage:" + m.dosage + " medicine_id : " + medicine_id);
                                helper.create(alarm,null,null,m.dosage,""+ medicine_id, String.valueOf(broadcast_id1),"","");
                            }


                        }
                    else if (m.reminder_type.equals("3"))
                    {
                        App.showLog(TAG, "----------------reminder_type = 3 517-line-----------------");
                        if (m.reminder_status.equals("0")) {
                            alarm.setAlarmActive(false);//alarm to 0
                        } else {
                            alarm.setAlarmActive(true);
                        }
                        // Needs at least three comma-separated times. With "08:00,14:00" the read
                        // of reminderArr[2] throws, and this medicine is left without its alarm.
                        // These values are not trimmed, unlike the single-time branch above.
                        String[] reminderArr = m.reminder_time.split(",");
                        // Each time goes to its own Alarm through a different setter: the first
                        // via setAlarmTime, the second via setAlarmTimeDataAnother on alarm2, the
                        // third via setAlarmTimeDataThird on alarm3.
                        alarm.setAlarmTime(reminderArr[0]);
                        alarm2.setAlarmTimeDataAnother(reminderArr[1]);
                        alarm3.setAlarmTimeDataThird(reminderArr[2]);

                        App.showLog(TAG, "reminder_time: "+ m.reminder_time);
                        App.showLog(TAG, "reminder_time 1st: "+ reminderArr[0]);
                        App.showLog(TAG, "reminder_time 2st: "+ reminderArr[1]);
                        App.showLog(TAG, "reminder_time 3st: "+ reminderArr[2]);

                        String broadcast_id1 = "";
                        String broadcast_id2 = "";
                        String broadcast_id3 = "";
                        // The three setBroadCastID calls run before any string is assigned, all in
                        // one try. Example: with "b1,b2" alarm gets b1 and alarm2 gets b2, then
                        // reading index 2 throws, so broadcast_id1, broadcast_id2 and
                        // broadcast_id3 all stay "" and alarm3 gets no id.
                        if (!TextUtils.isEmpty(m.broadcast_id)) {
                            try {
                                String[] split_boradcast = m.broadcast_id.split(",");
                                alarm.setBroadCastID(split_boradcast[0].trim());
                                alarm2.setBroadCastID(split_boradcast[1].trim());
                                alarm3.setBroadCastID(split_boradcast[2].trim());
                                broadcast_id1 = split_boradcast[0].trim();
                                broadcast_id2 = split_boradcast[1].trim();
                                broadcast_id3 = split_boradcast[2].trim();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Days are added only to the first alarm; alarm2 and alarm3 receive none.
                        if (m.schedule.equals("8")) {
                            alarm.addDay(Alarm.Day.MONDAY);
                            alarm.addDay(Alarm.Day.TUESDAY);
                            alarm.addDay(Alarm.Day.WEDNESDAY);
                            alarm.addDay(Alarm.Day.THURSDAY);
                            alarm.addDay(Alarm.Day.FRIDAY);
                            alarm.addDay(Alarm.Day.SATURDAY);
                            alarm.addDay(Alarm.Day.SUNDAY);
                        } else {
                            String[] daysArr = m.schedule.split(",");
                            alarm.setDays(new Alarm.Day[0]);
                            for (int i = 0; i < daysArr.length; i++) {
                                if (daysArr[i].equals("1")) {
                                    alarm.addDay(Alarm.Day.MONDAY);
                                }
                                if (daysArr[i].equals("2")) {
                                    alarm.addDay(Alarm.Day.TUESDAY);
                                }
                                if (daysArr[i].equals("3")) {
                                    alarm.addDay(Alarm.Day.WEDNESDAY);
                                }
                                if (daysArr[i].equals("4")) {
                                    alarm.addDay(Alarm.Day.THURSDAY);
                                }
                                if (daysArr[i].equals("5")) {
                                    alarm.addDay(Alarm.Day.FRIDAY);
                                }
                                if (daysArr[i].equals("6")) {
                                    alarm.addDay(Alarm.Day.SATURDAY);
                                }
                                if (daysArr[i].equals("7")) {
                                    alarm.addDay(Alarm.Day.SUNDAY);
                                }
                            }
                        }

                            // Same keying as the single-time case, with all three alarms and their
                            // three broadcast ids passed to create.
                            if (gettingMID!=null && gettingMID.length()>0){
                                helper.deleteAlarm(gettingMID);
                                helper.create(alarm,alarm2,alarm3,m.dosage,gettingMID,broadcast_id1,broadcast_id2,broadcast_id3);
                          }else {
                                helper.create(alarm,alarm2,alarm3,m.dosage,""+medicine_id, broadcast_id1,broadcast_id2,broadcast_id3);
                              }

                        } else {
                            App.showLog(TAG, "----------------reminder_type = 2 619-line-----------------");
                            if (m.reminder_status.equals("0")) {
                                alarm.setAlarmActive(false);
                            } else {
                                alarm.setAlarmActive(true);
                            }
                            // Needs at least two comma-separated times; one value throws as above.
                            String[] reminderArr = m.reminder_time.split(",");
                            // The second time is set on alarm3, and alarm3 is the alarm create
                            // receives as its second argument below.
                            alarm.setAlarmTime(reminderArr[0]);
                            alarm3.setAlarmTimeDataAnother(reminderArr[1]);

                            App.showLog(TAG, "reminder_time: "+ m.reminder_time);
                            App.showLog(TAG, "reminder_time 1st: "+ reminderArr[0]);
                            App.showLog(TAG, "reminder_time 2nd: "+ reminderArr[1]);

                            String broadcast_id1 = "";
                            String broadcast_id2 = "";
                            // Both ids must be present for either string to be filled: with only
                            // "b1", alarm gets b1, then reading index 1 throws and broadcast_id1
                            // and broadcast_id2 both stay "".
                            if (!TextUtils.isEmpty(m.broadcast_id)) {
                                try {
                                    String[] split_boradcast = m.broadcast_id.split(",");
                                    alarm.setBroadCastID(split_boradcast[0].trim());
                                    alarm2.setBroadCastID(split_boradcast[1].trim());
                                    broadcast_id1 = split_boradcast[0].trim();
                                    broadcast_id2 = split_boradcast[1].trim();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            if (m.schedule.equals("8")) {
                                alarm.addDay(Alarm.Day.MONDAY);
                                alarm.addDay(Alarm.Day.TUESDAY);
                                alarm.addDay(Alarm.Day.WEDNESDAY);
                                alarm.addDay(Alarm.Day.THURSDAY);
                                alarm.addDay(Alarm.Day.FRIDAY);
                                alarm.addDay(Alarm.Day.SATURDAY);
                                alarm.addDay(Alarm.Day.SUNDAY);
                            } else {
                                String[] daysArr = m.schedule.split(",");
                                alarm.setDays(new Alarm.Day[0]);
                                for (int i = 0; i < daysArr.length; i++) {
                                    if (daysArr[i].equals("1")) {
                                        alarm.addDay(Alarm.Day.MONDAY);
                                    }
                                    if (daysArr[i].equals("2")) {
                                        alarm.addDay(Alarm.Day.TUESDAY);
                                    }
                                    if (daysArr[i].equals("3")) {
                                        alarm.addDay(Alarm.Day.WEDNESDAY);
                                    }
                                    if (daysArr[i].equals("4")) {
                                        alarm.addDay(Alarm.Day.THURSDAY);
                                    }
                                    if (daysArr[i].equals("5")) {
                                        alarm.addDay(Alarm.Day.FRIDAY);
                                    }
                                    if (daysArr[i].equals("6")) {
                                        alarm.addDay(Alarm.Day.SATURDAY);
                                    }
                                    if (daysArr[i].equals("7")) {
                                        alarm.addDay(Alarm.Day.SUNDAY);
                                    }
                                }
                            }

                            // Two alarms and two broadcast ids are stored; the third slot is null
                            // with an empty id.
                            if (gettingMID!=null && gettingMID.length()>0){
                                helper.deleteAlarm(gettingMID);
                                helper.create(alarm,alarm3,null,m.dosage,gettingMID,broadcast_id1,broadcast_id2,"");
                            }else {
                                helper.create(alarm,alarm3,null,m.dosage,""+medicine_id, broadcast_id1,broadcast_id2,"");
                            }

                        }
                        } else if (m.reminder_type.equals("1")) {
                                        // This half handles every reminder_status other than "1",
                                        // such as "0" or "2"; the type branches follow those
                                        // above, but the active flag now depends on the status.
                                        App.showLog(TAG, "----------------reminder_type = 1  721-line-----------------");
                                        // Only "0" disables the alarm; any other status that
                                        // reaches here leaves it active.
                                        if (m.reminder_status.equals("0")) {
                                            alarm.setAlarmActive(false);
                                        } else {
                                            alarm.setAlarmActive(true);
                                        }
                                        String[] reminderArr = m.reminder_time.split(",");
                                        // Unlike the single-time case for status "1", the time is
                                        // not trimmed, so " 08:00" keeps its leading space.
                                        alarm.setAlarmTime(reminderArr[0]);

                                        App.showLog(TAG, "reminder_time: "+ m.reminder_time);
                                        App.showLog(TAG, "reminder_time 1st: "+ reminderArr[0]);
                                        String broadcast_id1 = "";

                                        if (!TextUtils.isEmpty(m.broadcast_id)) {
                                            try {
                                                String[] split_boradcast = m.broadcast_id.split(",");
                                                alarm.setBroadCastID(split_boradcast[0].trim());
                                                broadcast_id1 = split_boradcast[0].trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (m.schedule.equals("8")) {
                                            alarm.addDay(Alarm.Day.MONDAY);
                                            alarm.addDay(Alarm.Day.TUESDAY);
                                            alarm.addDay(Alarm.Day.WEDNESDAY);
                                            alarm.addDay(Alarm.Day.THURSDAY);
                                            alarm.addDay(Alarm.Day.FRIDAY);
                                            alarm.addDay(Alarm.Day.SATURDAY);
                                            alarm.addDay(Alarm.Day.SUNDAY);
                                        } else {
                                            String[] daysArr = m.schedule.split(",");
                                            alarm.setDays(new Alarm.Day[0]);
                                            for (int i = 0; i < daysArr.length; i++) {
                                                if (daysArr[i].equals("1")) {
                                                    alarm.addDay(Alarm.Day.MONDAY);
                                                }
                                                if (daysArr[i].equals("2")) {
                                                    alarm.addDay(Alarm.Day.TUESDAY);
                                                }
                                                if (daysArr[i].equals("3")) {
                                                    alarm.addDay(Alarm.Day.WEDNESDAY);
                                                }
                                                if (daysArr[i].equals("4")) {
                                                    alarm.addDay(Alarm.Day.THURSDAY);
                                                }
                                                if (daysArr[i].equals("5")) {
                                                    alarm.addDay(Alarm.Day.FRIDAY);
                                                }
                                                if (daysArr[i].equals("6")) {
                                                    alarm.addDay(Alarm.Day.SATURDAY);
                                                }
                                                if (daysArr[i].equals("7")) {
                                                    alarm.addDay(Alarm.Day.SUNDAY);
                                                }
                                            }
                                        }
                                        // Same keying rule: deleteAlarm then create under the
                                        // local mid when found, otherwise create under
                                        // medicine_id.
                                        if (gettingMID!=null && gettingMID.length()>0){
                                            helper.deleteAlarm(gettingMID);
                                            helper.create(alarm,null,null,m.dosage,gettingMID, broadcast_id1,"","");
                                        }else {
                                            helper.create(alarm,null,null,m.dosage,""+medicine_id, broadcast_id1,"","");
                                        }

                                    } else if (m.reminder_type.equals("3")) {
                                        App.showLog(TAG, "----------------reminder_type = 3  797-line-----------------");
                                        if (m.reminder_status.equals("0")) {
                                            alarm.setAlarmActive(false);//alarm to 0
                                        } else {
                                            alarm.setAlarmActive(true);
                                        }
                                        // Needs at least three comma-separated times; a shorter
                                        // string throws and this medicine gets no alarm, though
                                        // its medicine row and friend links are already stored.
                                        String[] reminderArr = m.reminder_time.split(",");
                                        alarm.setAlarmTime(reminderArr[0]);
                                        alarm2.setAlarmTimeDataAnother(reminderArr[1]);
                                        alarm3.setAlarmTimeDataThird(reminderArr[2]);

                                        App.showLog(TAG, "reminder_time: "+ m.reminder_time);
                                        App.showLog(TAG, "reminder_time 1st: "+ reminderArr[0]);
                                        App.showLog(TAG, "reminder_time 2st: "+ reminderArr[1]);
                                        App.showLog(TAG, "reminder_time 3st: "+ reminderArr[2]);
                                        String broadcast_id1 = "";
                                        String broadcast_id2 = "";
                                        String broadcast_id3 = "";
                                        // Fewer than three ids leaves all three broadcast strings
                                        // empty, because the failing index read comes before any
                                        // of them is assigned.
                                        if (!TextUtils.isEmpty(m.broadcast_id)) {
                                            try {
                                                String[] split_boradcast = m.broadcast_id.split(",");
                                                alarm.setBroadCastID(split_boradcast[0].trim());
                                                alarm2.setBroadCastID(split_boradcast[1].trim());
                                                alarm3.setBroadCastID(split_boradcast[2].trim());
                                                broadcast_id1 = split_boradcast[0].trim();
                                                broadcast_id2 = split_boradcast[1].trim();
                                                broadcast_id3 = split_boradcast[2].trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // Same day mapping: "8" for every day, otherwise codes "1"
                                        // to "7" for Monday to Sunday, on the first alarm only.
                                        if (m.schedule.equals("8")) {
                                            alarm.addDay(Alarm.Day.MONDAY);
                                            alarm.addDay(Alarm.Day.TUESDAY);
                                            alarm.addDay(Alarm.Day.WEDNESDAY);
                                            alarm.addDay(Alarm.Day.THURSDAY);
                                            alarm.addDay(Alarm.Day.FRIDAY);
                                            alarm.addDay(Alarm.Day.SATURDAY);
                                            alarm.addDay(Alarm.Day.SUNDAY);
                                        } else {
                                            String[] daysArr = m.schedule.split(",");
                                            alarm.setDays(new Alarm.Day[0]);
                                            for (int i = 0; i < daysArr.length; i++) {
                                                if (daysArr[i].equals("1")) {
                                                    alarm.addDay(Alarm.Day.MONDAY);
                                                }
                                                if (daysArr[i].equals("2")) {
                                                    alarm.addDay(Alarm.Day.TUESDAY);
                                                }
                                                if (daysArr[i].equals("3")) {
                                                    alarm.addDay(Alarm.Day.WEDNESDAY);
                                                }
                                                if (daysArr[i].equals("4")) {
                                                    alarm.addDay(Alarm.Day.THURSDAY);
                                                }
                                                if (daysArr[i].equals("5")) {
                                                    alarm.addDay(Alarm.Day.FRIDAY);
                                                }
                                                if (daysArr[i].equals("6")) {
                                                    alarm.addDay(Alarm.Day.SATURDAY);
                                                }
                                                if (daysArr[i].equals("7")) {
                                                    alarm.addDay(Alarm.Day.SUNDAY);
                                                }
                                            }
                                        }


                                        // Three alarms are stored under the local mid or under
                                        // medicine_id, as in the status "1" three-time case.
                                        if (gettingMID!=null && gettingMID.length()>0){
                                            helper.deleteAlarm(gettingMID);
                                            helper.create(alarm,alarm2,alarm3,m.dosage,gettingMID,broadcast_id1,broadcast_id2,broadcast_id3);
                }else {
                                            helper.create(alarm,alarm2,alarm3,m.dosage,""+medicine_id, broadcast_id1,broadcast_id2,broadcast_id3);
                                        }

                                    } else {
                                        App.showLog(TAG, "----------------reminder_type = 2  900-line-----------------");
                                        if (m.reminder_status.equals("0")) {
                                            alarm.setAlarmActive(false);
                                        } else {
                                            alarm.setAlarmActive(true);
                                        }
                                        // Needs at least two times; here the second time is set on
                                        // alarm2, which is the alarm passed as create's second
                                        // argument.
                                        String[] reminderArr = m.reminder_time.split(",");
                                        alarm.setAlarmTime(reminderArr[0]);
                                        alarm2.setAlarmTimeDataAnother(reminderArr[1]);

                                        App.showLog(TAG, "reminder_time: "+ m.reminder_time);
                                        App.showLog(TAG, "reminder_time 1st: "+ reminderArr[0]);
                                        App.showLog(TAG, "reminder_time 2nd: "+ reminderArr[1]);
                                        String broadcast_id1 = "";
                                        String broadcast_id2 = "";
                                        // With a single id, alarm still receives it, but the throw
                                        // at index 1 leaves both broadcast strings empty.
                                        if (!TextUtils.isEmpty(m.broadcast_id)) {
                                            try {
                                                String[] split_boradcast = m.broadcast_id.split(",");
                                                alarm.setBroadCastID(split_boradcast[0].trim());
                                                alarm2.setBroadCastID(split_boradcast[1].trim());

                                                broadcast_id1 = split_boradcast[0].trim();
                                                broadcast_id2 = split_boradcast[1].trim();


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // Weekday handling matches every other branch.
                                        if (m.schedule.equals("8")) {
                                            alarm.addDay(Alarm.Day.MONDAY);
                                            alarm.addDay(Alarm.Day.TUESDAY);
                                            alarm.addDay(Alarm.Day.WEDNESDAY);
                                            alarm.addDay(Alarm.Day.THURSDAY);
                                            alarm.addDay(Alarm.Day.FRIDAY);
                                            alarm.addDay(Alarm.Day.SATURDAY);
                                            alarm.addDay(Alarm.Day.SUNDAY);
                                        } else {
                                            String[] daysArr = m.schedule.split(",");
                                            alarm.setDays(new Alarm.Day[0]);
                                            for (int i = 0; i < daysArr.length; i++) {
                                                if (daysArr[i].equals("1")) {
                                                    alarm.addDay(Alarm.Day.MONDAY);
                                                }
                                                if (daysArr[i].equals("2")) {
                                                    alarm.addDay(Alarm.Day.TUESDAY);
                                                }
                                                if (daysArr[i].equals("3")) {
                                                    alarm.addDay(Alarm.Day.WEDNESDAY);
                                                }
                                                if (daysArr[i].equals("4")) {
                                                    alarm.addDay(Alarm.Day.THURSDAY);
                                                }
                                                if (daysArr[i].equals("5")) {
                                                    alarm.addDay(Alarm.Day.FRIDAY);
                                                }
                                                if (daysArr[i].equals("6")) {
                                                    alarm.addDay(Alarm.Day.SATURDAY);
                                                }
                                                if (daysArr[i].equals("7")) {
                                                    alarm.addDay(Alarm.Day.SUNDAY);
                                                }
                                            }
                                        }

                                        // Two alarms with their ids; the third slot is null with
                                        // an empty id.
                                        if (gettingMID!=null && gettingMID.length()>0){
                                            helper.deleteAlarm(gettingMID);
                                            helper.create(alarm,alarm2,null,m.dosage,gettingMID,broadcast_id1,broadcast_id2,"");
                                        }else {
                                            helper.create(alarm,alarm2,null,m.dosage,""+medicine_id, broadcast_id1,broadcast_id2,"");
                                        }

                                    }

                    } catch (Exception e) {
                        // a medicine that can't be read is skipped; the rest are still imported
                        e.printStackTrace();
                    }
                    }
                    }else {
                // Reached for a null or empty list; the stored medicine records are kept.
                App.showLog(TAG, "------- medicineArr is null -------" );
            }

            // Closes the helper after all medicines, including those whose inner try failed.
            helper.close();

        } catch (Exception e) {
            e.printStackTrace();
            // A failure outside the per-medicine try, such as opening the database or clearing
            // records, is printed, and the helper is closed if it had been created.
            if (helper != null) {
                helper.close();
            }
        }


    }


}
