/*
 * Pulls incremental content from one remote SyncData endpoint and mirrors it into the local
 * database and shared preferences so the app can work offline. onPerformSync hands control to
 * saveDataForOfflineUse, which builds a Retrofit service, chooses request arguments from the
 * stored user id and sync_time, runs the call synchronously on the sync thread and then passes the
 * result straight into a Callback object instead of enqueuing it. The callback walks the response
 * section by section (tips, news, events, departments, doctors, directory, credits, about, tours,
 * medicine, emergency contacts), storing reported totals in preferences. Its last step saves the
 * server's new sync_time, which the next run sends back. Department and About sections are handed
 * to subDepartmentDataMethod and aboutMethod.
 */
package com.ralmebex.contactsync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.api.APIService;
import com.api.Model.AboutArrayModel;
import com.api.Model.AboutModel;
import com.api.Model.CreditsModel;
import com.api.Model.EmergencyModel;
import com.api.Model.HealthTipsModel;
import com.api.Model.NewsModel;
import com.api.Model.NewsUpdate;
import com.api.Model.OverviewModelSync;
import com.api.Model.PhoneDirectoryModel;
import com.api.response.RegisterIDResponse;
import com.api.response.SyncDepartmentResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.ralmebex.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sync adapter run by the Android sync framework on its own worker thread, so the blocking network
 * call and all database writes below happen off the main thread.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    String TAG = "SyncAdapter";
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * context given to the constructor here.
     */
    DatabaseHelper dbHelper = new DatabaseHelper(getContext());
    /**
     * Closed when non-null after doctor deletions, at the end of a successful pass and on failure.
     */
    private Cursor cursor;
/**
 * Default shared preferences, read only for "deviceId"; user id and sync_time come from
 * App.sharePrefrences instead, a separate store.
 */
SharedPreferences sharedPreferences;
    Context mcontext;
    /**
     * Keeps the context and opens the default preferences once, so every sync reuses the same
     * preference object.
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mcontext  = context;
        sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        try {
            App.showLog(TAG, "=====SyncAdapter_Starts=====");
            saveDataForOfflineUse(provider);
        } catch (final RemoteException | IOException e) {
            syncResult.stats.numIoExceptions++;
        }
    }

    public static String BASE_URL = "http://www.clinic-app.example/";

    /**
     * Rebuilt at the start of every sync pass in saveDataForOfflineUse.
     */
    APIService service;

    /**
     * Builds a fresh client on every call with two-minute connect and read timeouts, well above
     * OkHttp's ten-second default, so a large sync payload has time to arrive.
     */
    public static OkHttpClient getClient() {

        return new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();
    }

    /**
     * Declared to throw so that a failed network call propagates to onPerformSync; failures while
     * processing the reply are caught inside the callback and do not.
     */
    private void saveDataForOfflineUse(final ContentProviderClient provider) throws RemoteException, IOException {

        try {
            // Uses App.BASE_URL as the endpoint root, and the Gson converter maps the JSON reply
            // into RegisterIDResponse.
            service = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        App.showLog(TAG, "uid: " + App.sharePrefrences.getStringPref("user_id"));
        App.showLog(TAG, "sync_time: " + App.sharePrefrences.getStringPref("sync_time"));
        // Three request shapes follow, chosen from what is stored: user id plus sync_time,
        // sync_time alone, or neither.
        Call<RegisterIDResponse> call = null;
        // Both a user id and a non-empty sync_time are stored, so both are sent together with the
        // device id, platform and mode.
        if (App.sharePrefrences.getStringPref("user_id") != null && App.sharePrefrences.getStringPref("sync_time") != null && App.sharePrefrences.getStringPref("sync_time").length() > 0) {
            call = service.SyncData(
                    "SyncData",
                    App.sharePrefrences.getStringPref("user_id"),
                    sharedPreferences.getString("deviceId", ""),
                    App.App_platform,
                    App.App_mode,
                    App.sharePrefrences.getStringPref("sync_time")
            );
        } else if (App.sharePrefrences.getStringPref("sync_time") != null && App.sharePrefrences.getStringPref("sync_time").length() > 0) {
            // A sync_time exists but no user id, so the uid argument is sent as an empty string.
            call = service.SyncData(
                    "SyncData",
                    "",
                    sharedPreferences.getString("deviceId", ""),
                    App.App_platform,
                    App.App_mode,
                    App.sharePrefrences.getStringPref("sync_time")
            );
        } else {
            // No usable sync_time, which holds until a successful reply first stores one; uid is
            // sent empty here even when a user id is stored, e.g. user_id "42" with sync_time ""
            // lands in this branch and sends uid "".
            call = service.SyncData(
                    "SyncData",
                    "",
                    sharedPreferences.getString("deviceId", ""),
                    App.App_platform,
                    App.App_mode,
                    ""
            );
        }

        // Logs the request in query-string form for debugging only; it does not change what is
        // sent.
        App.showLog(TAG, "---------SyncData API-----------" + "op=" + "SyncData" + "&uid=" + App.sharePrefrences.getStringPref("user_id")
                + "&did=" + sharedPreferences.getString("deviceId", "")
                + "&platform=" + "2"
                + "&app_mode=" + App.App_mode
                + "&sync_time=" + App.sharePrefrences.getStringPref("sync_time")
        );

        Callback<RegisterIDResponse> callback = new Callback<RegisterIDResponse>() {
            @Override
            public void onResponse(Call<RegisterIDResponse> call, Response<RegisterIDResponse> response) {
                try {
                    RegisterIDResponse model = response.body();
                    // Retrofit leaves the body null for non-2xx replies, so the error body is
                    // logged instead and nothing is written.
                    if (model == null) {
                        App.showLog(TAG, "==Something wrong in service responce==");
                        ResponseBody s = response.errorBody();
                        if (s != null) {
                            try {
                                // The error body can be read only once; reading it here consumes
                                // it.
                                App.showLog(TAG + " error: ", "" + s.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        App.showLogApiRespose(TAG + "==Register_Id==", response);
                        App.showLog("=======onResponse=========");
                        // Only a message equal to "1" (case ignored) is processed; any other value
                        // is just logged.
                        if (model.message.equalsIgnoreCase("1")) {
                            //==Health Tips=
                            { //delete records from database
                                // deleteids is a comma-separated string; "3,7" deletes tips "3"
                                // and "7". Items are not trimmed, so "3, 7" passes " 7".
                                if (model.r.tipsData != null && model.r.tipsData.deleteids != null && model.r.tipsData.deleteids.length() > 0) {
                                    String sbtip[] = model.r.tipsData.deleteids.split(",");
                                    for (String t : sbtip) {
                                        dbHelper.DeleteHealthTipsData(t);
                                    }
                                }
                            }
                            ArrayList<HealthTipsModel> tipsArr = null;
                            // New or changed tips are inserted after the deletions, so an id both
                            // deleted and sent ends up stored.
                            if (model.r.tipsData != null && model.r.tipsData.data != null && model.r.tipsData.data.size() > 0) {
                                tipsArr = model.r.tipsData.data;
                                if (tipsArr != null && tipsArr.size() > 0) {
                                    for (int i = 0; i < tipsArr.size(); i++) {
                                        dbHelper.InsertHealthTips(tipsArr.get(i));
                                    }
                                }
                            }
                            //==News===
                            { //delete records from database
                                // Same delete-then-insert order as the tips section, applied to
                                // news.
                                if (model.r.nwsData != null && model.r.nwsData.deleteids != null && model.r.nwsData.deleteids.length() > 0) {
                                    String sbtip[] = model.r.nwsData.deleteids.split(",");
                                    for (String t : sbtip) {
                                        dbHelper.DeleteNewsData(t);
                                    }
                                }
                            }
                            ArrayList<NewsUpdate> newsArr = null;
                            if (model.r.nwsData != null && model.r.nwsData.data != null && model.r.nwsData.data.size() > 0) {
                                newsArr = model.r.nwsData.data;
                                if (newsArr != null && newsArr.size() > 0) {
                                    for (int i = 0; i < newsArr.size(); i++) {
                                        dbHelper.InsertNews(newsArr.get(i));
                                    }
                                }
                            }


                            //==Event===
                            { //delete records from database
                                // Events follow the same pattern, but their rows come from
                                // eventlist rather than data.
                                if (model.r.eventdata != null && model.r.eventdata.deleteids != null && model.r.eventdata.deleteids.length() > 0) {
                                    String sbtip[] = model.r.eventdata.deleteids.split(",");
                                    for (String t : sbtip) {
                                        dbHelper.DeleteEventData(t);
                                    }
                                }
                            }
                            ArrayList<NewsModel> eventArr = null;
                            if (model.r.eventdata != null && model.r.eventdata.eventlist != null && model.r.eventdata.eventlist.size() > 0) {
                                eventArr = model.r.eventdata.eventlist;
                                if (eventArr != null && eventArr.size() > 0) {
                                    for (int i = 0; i < eventArr.size(); i++) {
                                        dbHelper.InsertEvents(eventArr.get(i));
                                    }
                                }
                            }
                            //==Department===
                            int Sync_TotalMainDerpt = 0;
                            // Departments are written only when the list is non-empty; their
                            // deletions live inside each department entry, so an empty list also
                            // skips them.
                            if (model.r.subdepartmentdata != null && model.r.subdepartmentdata.data != null && model.r.subdepartmentdata.data.size() > 0) {
                                ArrayList<SyncDepartmentResponse.MainDeparment> departments = model.r.subdepartmentdata.data;
                                App.showLog(TAG, "departments.size: " + departments.size());
                                if (departments != null && departments.size() > 0) {
                                    subDepartmentDataMethod(departments);
                                }
                                //SharedPrefrence save total of main department===
                                int totaldepartments = 0;
                                // ttl is parsed only when App.isNumeric accepts it; "12" stores
                                // 12, while a missing or non-numeric ttl stores 0.
                                if (model.r.subdepartmentdata.ttl != null && model.r.subdepartmentdata.ttl.length() > 0) {
                                    App.showLog(TAG, "model.r.subdepartmentdata.ttl-----saving " + App.sharedPre_totalDepartments);
                                    if (App.isNumeric(model.r.subdepartmentdata.ttl)) {
                                        totaldepartments = Integer.parseInt(model.r.subdepartmentdata.ttl);
                                    }
                                }
                                // Written whenever the department list is present, so a bad ttl
                                // resets a previous total to 0.
                                App.sharePrefrences.setPref(App.sharedPre_totalDepartments, totaldepartments);
                                Sync_TotalMainDerpt = 0;
                                // Reads the stored total back; the value is used only for the log
                                // line.
                                if (App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments) > 0) {
                                    Sync_TotalMainDerpt = App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments);
                                }
                                App.showLog(TAG, "Sync_TotalMainDerpt: " + Sync_TotalMainDerpt);
                            }
                            int totalDoctorget = 0;
                            // The doctor total follows the same rule as departments: a numeric ttl
                            // is parsed, anything else counts as 0.
                            if (model.r.docdata != null && model.r.docdata.ttl != null && model.r.docdata.ttl.length() >= 0) {
                                if (App.isNumeric(model.r.docdata.ttl)) {
                                    totalDoctorget = Integer.parseInt(model.r.docdata.ttl);
                                }
                            }
                            // Written only when the doctor section exists, so a reply without it
                            // keeps the previously stored total.
                            if (model.r.docdata != null) {
                                App.sharePrefrences.setPref(App.sharedPre_totaldoctors, totalDoctorget);
                            }
                            // Reset and reread from preferences purely for the log line below.
                            totalDoctorget = 0;
                            if (App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors) > 0) {
                                totalDoctorget = App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors);
                            }
                            App.showLog(TAG, "totalDoctorget: " + totalDoctorget);

                            //==Doctor===
                            String doctorFavList = model.r.docdata != null ? model.r.docdata.fav : null;
                            App.showLog(TAG, "doctorFavList: " + doctorFavList);
                            // Runs whenever the doctor section exists, even when fav is null, and
                            // before doctor rows are saved or deleted.
                            if (model.r.docdata != null) {
                                Utilities.deleteUpdateDocFav(doctorFavList, getContext());
                            }
                            if (model.r.docdata != null && model.r.docdata.data != null && model.r.docdata.data.size() > 0) {
                                // Saves or updates each doctor, with the logic kept in Utilities.
                                Utilities.saveOrUpdateDoctorDataInDatabase(model.r.docdata.data, getContext());
                            }
                            //delete doctors together with their department specialist entries
                            if (model.r.docdata != null && model.r.docdata.deleteids != null && model.r.docdata.deleteids.length() > 0) {
                                // For each id, specialist links are removed before the doctor
                                // record itself.
                                String newsIds[] = model.r.docdata.deleteids.split(",");
                                for (String t : newsIds) {
                                    dbHelper.DeleteDepartmentSpecialistDoctorData(t);
                                    dbHelper.DeleteDoctorRecord(t);
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }

                            //==PhoneDirectory===
                            ArrayList<PhoneDirectoryModel> phoneDirectoryArr = null;
                            // Directory entries are only inserted; this section carries no delete
                            // list.
                            if (model.r.phoneDirectoryData != null && model.r.phoneDirectoryData.size() > 0) {
                                phoneDirectoryArr = model.r.phoneDirectoryData;
                                if (phoneDirectoryArr != null && phoneDirectoryArr.size() > 0) {
                                    for (int i = 0; i < phoneDirectoryArr.size(); i++) {
                                        dbHelper.insertPhoneDirectory(phoneDirectoryArr.get(i));
                                    }
                                }
                            }

                            //==Credits===
                            ArrayList<CreditsModel> creditsArr = null;
                            // Credits are likewise only inserted, one row per entry.
                            if (model.r.creditsData != null && model.r.creditsData.size() > 0) {
                                creditsArr = model.r.creditsData;
                                if (creditsArr != null && creditsArr.size() > 0) {
                                    for (int i = 0; i < creditsArr.size(); i++) {
                                        dbHelper.insertCredits(creditsArr.get(i));
                                    }
                                }
                            }

                            //==About===
                            ArrayList<AboutArrayModel> about = null;
                            // About content is passed to aboutMethod, which updates existing rows.
                            if (model.r.aboutData  != null && model.r.aboutData.size() > 0) {
                                about = model.r.aboutData;
                                if (about != null && about.size() > 0) {
                                    aboutMethod(about);
                                }
                            }

                            //==Virtual Tour===
                            ArrayList virtualArr = null;
                            // The raw list goes to Utilities.deleteInsertVirtualTour, which
                            // handles the tour replacement.
                            if (model.r.VirtualTour != null && model.r.VirtualTour.size() > 0) {
                                virtualArr = model.r.VirtualTour;
                                App.showLog(TAG, "virtualArr.size: " + virtualArr.size());
                                Utilities.deleteInsertVirtualTour(virtualArr, getContext());
                            }

                            //==Medicine===
                            //for sharedPreferences
                            if (model.r.medicineData != null && model.r.medicineData != null && model.r.medicineData.ttl != null && model.r.medicineData.ttl.length() >= 0) {
                                // Same numeric-ttl rule as above; the parsed total goes into
                                // preferences.
                                int totalMedicine = 0;
                                if (App.isNumeric(model.r.medicineData.ttl)) {
                                    totalMedicine = Integer.parseInt(model.r.medicineData.ttl);
                                }
                                App.sharePrefrences.setPref(App.sharedPre_totalMedicine, totalMedicine);
                                // The local medicine count is only logged and plays no part in any
                                // decision.
                                int getTotalfromDB = dbHelper.getTotalMedicineFrindAlram();

                                App.showLog(TAG, "getTotalFromDB: " + getTotalfromDB);
                                App.showLog(TAG, "totalMedicine: " + totalMedicine);

                                // A non-null but empty addMedicine list still reaches
                                // deleteInsertMedicine.
                                ArrayList medicineArr = model.r.medicineData.addMedicine;
                                if (medicineArr != null) {
                                    App.showLog(TAG, "medicineArr.size: " + medicineArr.size());
                                    Utilities.deleteInsertMedicine(medicineArr, getContext());
                                }
                            }

                            //==Emergency Contact===
                            //for sharedPreferences
                            if (model.r.emergency_contacts != null && model.r.emergency_contacts.ttl != null && model.r.emergency_contacts.ttl.length() >= 0) {
                                // Emergency totals use the same numeric-ttl parsing.
                                int totalEmergency = 0;
                                if (App.isNumeric(model.r.emergency_contacts.ttl)) {
                                    totalEmergency = Integer.parseInt(model.r.emergency_contacts.ttl);
                                }
                                App.sharePrefrences.setPref(App.sharedPre_totalEmergency, totalEmergency);
                                int getTotalfromDB = dbHelper.getTotalEmergencyData();

                                App.showLog(TAG, "getTotalFromDB: " + getTotalfromDB);
                                App.showLog(TAG, "totalEmergency: " + totalEmergency);
                                // When a user id is stored and the server reports zero contacts,
                                // every local emergency record is cleared; with ttl "5" nothing is
                                // cleared and the entries below are upserted.
                                if ((App.sharePrefrences.getStringPref("user_id").length() != 0) && totalEmergency == 0) {
                                    dbHelper.clearRecordOfEmeergancy();
                                }
                                ArrayList<EmergencyModel> emergencyArr = model.r.emergency_contacts.addEmergency;
                                App.showLog(TAG, "emergencyArr.size: " + (emergencyArr != null ? emergencyArr.size() : 0));
                                // One instance is reused: each pass overwrites its four trimmed
                                // fields before the upsert. A null in any of those fields throws,
                                // and the outer catch then ends processing before sync_time is
                                // saved.
                                EmergencyModel emergencyModel = new EmergencyModel();
                                for (int i = 0; emergencyArr != null && i < emergencyArr.size(); i++) {
                                    emergencyModel.nm = emergencyArr.get(i).nm.trim();
                                    emergencyModel.num = emergencyArr.get(i).num.trim();
                                    emergencyModel.clr = emergencyArr.get(i).clr.trim();
                                    emergencyModel.eid = emergencyArr.get(i).eid.trim();

                                    //===UPDATE OR INSERT EMERGENCY CONTACT NUMBERS====
                                    if (dbHelper.CheckEmergencyNumberExits(emergencyModel.num).equalsIgnoreCase(App.EmergencyIsContactsExits)) {
                                        App.showLog(TAG, "UpdateEmergency " + i + " : " + emergencyArr.get(i).nm + " : " + emergencyArr.get(i).num + " : " + emergencyArr.get(i).clr + " : " + emergencyArr.get(i).eid);
                                        dbHelper.UpdateEmergecyDataByMobile(emergencyModel);
                                    } else {
                                        App.showLog(TAG, "InsertEmergency " + i + " : " + emergencyArr.get(i).nm + " : " + emergencyArr.get(i).num + " : " + emergencyArr.get(i).clr + " : " + emergencyArr.get(i).eid);
                                        App.showLog(TAG, "---------Sync Insert-----------");
                                        App.showLog(TAG, "id: " + emergencyArr.get(i).id);
                                        App.showLog(TAG, "nm: " + emergencyArr.get(i).nm);
                                        App.showLog(TAG, "num: " + emergencyArr.get(i).num);
                                        App.showLog(TAG, "clr: " + emergencyArr.get(i).clr);
                                        App.showLog(TAG, "eid: " + emergencyArr.get(i).eid);

                                        dbHelper.InsertEmergency(emergencyModel);
                                    }
                                }
                            }

                            //==Sync_time==
                            if (model.r.sync_time != null && model.r.sync_time.length() > 0) {
                                // Saved only when non-empty and only after every section above has
                                // succeeded, so a partial failure keeps the old value.
                                App.sharePrefrences.setPref("sync_time", model.r.sync_time);
                            }

                            if (cursor != null) {
                                cursor.close();
                            }
                        } else {
                            // A non-success message leaves the database, totals and sync_time
                            // untouched.
                            App.showLog(TAG, "Error onResponse responce: " + model.message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RegisterIDResponse> call, Throwable t) {
                // Called directly below when execute() throws, not by Retrofit's async dispatcher.
                App.showLog("=======onFailure=========");
                if (cursor != null) {
                    cursor.close();
                }

                t.printStackTrace();
            }
        };
        Response<RegisterIDResponse> syncResponse;
        try {
            // Blocks the sync thread until the reply arrives or a two-minute timeout fires.
            syncResponse = call.execute();
        } catch (IOException | RuntimeException e) {
            // Both I/O and runtime failures run onFailure, then are rethrown wrapped in
            // IOException so onPerformSync records the error.
            callback.onFailure(call, e);
            throw new IOException(e);
        }
        // Processing runs on this thread; exceptions inside onResponse are caught there and do not
        // mark the sync as failed.
        callback.onResponse(call, syncResponse);


    }

    // Stores each department with its sub-departments, services and technologies, then removes deleted sub-departments

    public void subDepartmentDataMethod(ArrayList<SyncDepartmentResponse.MainDeparment> departments) {
        // One try block covers every department, so an exception in one department skips all the
        // departments after it.
        try {
            for (int i = 0; i < departments.size(); i++) {
                //==Department==
                dbHelper.insertDepartments(departments.get(i));
                // Each sub-department is written twice: as a service row keyed with the
                // department's als, and as an overview row keyed with its dnm, both carrying the
                // sub-department's mainID.
                ArrayList<OverviewModelSync> suboptions = departments.get(i).subdept;
                App.showLog(TAG, "subdepartments.size: " + (suboptions != null ? suboptions.size() : 0));
                if (suboptions != null && suboptions.size() > 0) {

                    for (int j = 0; j < suboptions.size(); j++) {
                        App.showLog(TAG, "InsertDepartmentServicesSync: " + suboptions.get(j) + " : " + departments.get(i).als + " : " + suboptions.get(j).mainID);
                        dbHelper.InsertDepartmentServicesSync(suboptions.get(j), departments.get(i).als, suboptions.get(j).mainID);
                        App.showLog(TAG, "InsertDepartmentServicesOverviewSync: " + departments.get(i).dnm);
                        dbHelper.InsertDepartmentServicesOverviewSync(suboptions.get(j), suboptions.get(j).id, departments.get(i).dnm, suboptions.get(j).mainID);

                    }
                }


                // Service sub-departments hold Cdetail entries, each with its own list of
                // services.
                ArrayList<SyncDepartmentResponse.servic1edata> servicedata = departments.get(i).serv_subdept;
                App.showLog(TAG, "servicedata.size: " + (servicedata != null ? servicedata.size() : 0));
                if (servicedata != null && servicedata.size() > 0) {
                    for (int j = 0; j < servicedata.size(); j++) {
                        //servicedata start
                        ArrayList<SyncDepartmentResponse.Cdetails> CdetailList = servicedata.get(j).Cdetail;
                        if (CdetailList != null && CdetailList.size() > 0) {
                            for (int k = 0; k < CdetailList.size(); k++) {
                                App.showLog(TAG, "InsertDepartmentServicesServices: ");
                                // Passes an empty string as the third argument, unlike the other
                                // inserts, which pass a department name.
                                dbHelper.InsertDepartmentServicesServices(CdetailList.get(k), servicedata.get(j).id, "", servicedata.get(j).MId);
                                ArrayList<SyncDepartmentResponse.Services> services = CdetailList.get(k).arrayListServices;
                                // Clears the stored services for this Cdetail Id and MId before
                                // reinserting, so the list is replaced rather than appended; a
                                // null or empty services list leaves it empty.
                                dbHelper.deleteAllDetailServices(CdetailList.get(k).Id, CdetailList.get(k).MId);
                                if (services != null && services.size() > 0) {
                                    for (int l = 0; l < services.size(); l++) {

                                        App.showLog(TAG, "InsertDepartmentServiceDetail: ");
                                        dbHelper.InsertDepartmentServiceDetail(services.get(l), CdetailList.get(k).Id, CdetailList.get(k).MId);
                                    }
                                }
                            }
                        }
                    }
                }
                //servicedata end


                ArrayList<SyncDepartmentResponse.servicedata> technologydata = departments.get(i).tech_subdept;
                // Technology entries are inserted with their CId, the department's dnm and their
                // MId.
                App.showLog(TAG, "technologydata.size: " + (technologydata != null ? technologydata.size() : 0));
                if (technologydata != null && technologydata.size() > 0) {
                    for (int j = 0; j < technologydata.size(); j++) {
                        //===========TECHNOLOGY================
                        ArrayList<SyncDepartmentResponse.TdetailModal> TdetailList = technologydata.get(j).Tdetail;
                        if (TdetailList != null && TdetailList.size() > 0) {
                            for (int k = 0; k < TdetailList.size(); k++) {
                                App.showLog(TAG, "InsertDepartmentServicesTechnology: " + TdetailList.get(k) + " : " + TdetailList.get(k).CId + " : " + departments.get(i).dnm + " : " + TdetailList.get(k).MId);
                                dbHelper.InsertDepartmentServicesTechnology(TdetailList.get(k), TdetailList.get(k).CId, departments.get(i).dnm, TdetailList.get(k).MId);
                            }
                        }
                    }
                }
                //for delete
                String depsubIDs[] = departments.get(i).subdept_dlt != null ? departments.get(i).subdept_dlt.split(",") : new String[0];
                // subdept_dlt is comma-separated; "4,9" calls DeleteDepartmentService for "4" and
                // "9". A null value gives an empty array. These deletions run after the inserts,
                // so an id both sent and listed ends up deleted.
                for (String t : depsubIDs) {
                    dbHelper.DeleteDepartmentService(departments.get(i).id, t);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //==About===

    public void aboutMethod(ArrayList<AboutArrayModel> about) {
        // Holds only the current section's single header model and is replaced for each section.
        ArrayList<AboutModel> aboutModals = null;
        try {
            // Each entry may carry any of the three sections cmsg, phlsphy and whykdah; each is
            // handled independently.
            for (AboutArrayModel aboutAr : about) {
                // Only the first cmsg element is used; it updates an existing row when
                // CheckAboutData returns a non-empty value, and no insert happens when the row is
                // absent.
                if (aboutAr.cmsg != null && aboutAr.cmsg.size() > 0) {
                    aboutModals = new ArrayList<AboutModel>();
                    AboutModel aboutModel = new AboutModel();
                    aboutModel.staticname = "cmsg";
                    aboutModel.titl = aboutAr.cmsg.get(0).titl;
                    aboutModel.pic = aboutAr.cmsg.get(0).pic;
                    aboutModel.dtl = aboutAr.cmsg.get(0).dtl;
                    aboutModel.url = aboutAr.cmsg.get(0).url;
                    aboutModals.add(aboutModel);
                    if (aboutModals != null && aboutModals.size() > 0) {
                        for (int i = 0; i < aboutModals.size(); i++) {
                            {
                                String chaireManCheck = dbHelper.CheckAboutData(aboutModals.get(i), aboutModals.get(i).staticname);
                                if(chaireManCheck!=null && chaireManCheck.length() > 0){
                                    dbHelper.UpdateAboutData(aboutModals.get(i), aboutModals.get(i).staticname);
                                }
                            }
                        }
                    }
                }
                // The phlsphy header comes from its first element and follows the same update-only
                // rule as cmsg.
                if (aboutAr.phlsphy != null && aboutAr.phlsphy.size() > 0) {
                    aboutModals = new ArrayList<AboutModel>();
                    AboutModel aboutModel = new AboutModel();
                    aboutModel.staticname = "phlsphy";
                    aboutModel.titl = aboutAr.phlsphy.get(0).titl;
                    aboutModel.pic = aboutAr.phlsphy.get(0).pic;
                    aboutModel.dtl = aboutAr.phlsphy.get(0).dtl;
                    aboutModel.url = aboutAr.phlsphy.get(0).url;
                    aboutModals.add(aboutModel);
                    if (aboutAr.phlsphy != null && aboutAr.phlsphy.size() > 0) {
                        // Every pass re-updates the header, deletes all phlsphy sub rows, and
                        // reinserts the whole list if the check finds the current element absent;
                        // with three elements the delete-and-reinsert runs up to three times and
                        // ends with those three rows.
                        for (int i = 0; i < aboutAr.phlsphy.size(); i++) {
                            {
                                String chaireManCheck = dbHelper.CheckAboutData(aboutModals.get(0), aboutModals.get(0).staticname);
                                if(chaireManCheck!=null && chaireManCheck.length() > 0){
                                    dbHelper.UpdateAboutData(aboutModals.get(0), aboutModals.get(0).staticname);
                                }
                                //==SubAboutModels delete and then insert===
                                dbHelper.deleteAllSUbAboutData("phlsphy");
                                String subAboutCheck = dbHelper.CheckSUbAboutData(aboutAr.phlsphy.get(i), "phlsphy");
                                if(subAboutCheck==null || subAboutCheck.length()<= 0){
                                    if (aboutAr.phlsphy != null && aboutAr.phlsphy.size() > 0) {
                                        for (int inSub = 0; inSub < aboutAr.phlsphy.size(); inSub++) {
                                            dbHelper.insertSubAbout(aboutAr.phlsphy.get(inSub), "phlsphy");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // whykdah follows exactly the phlsphy pattern under its own key.
                if (aboutAr.whykdah != null && aboutAr.whykdah.size() > 0) {
                    aboutModals = new ArrayList<AboutModel>();
                    AboutModel aboutModel = new AboutModel();
                    aboutModel.staticname = "whykdah";
                    aboutModel.titl = aboutAr.whykdah.get(0).titl;
                    aboutModel.pic = aboutAr.whykdah.get(0).pic;
                    aboutModel.dtl = aboutAr.whykdah.get(0).dtl;
                    aboutModel.url = aboutAr.whykdah.get(0).url;
                    aboutModals.add(aboutModel);
                    if (aboutAr.whykdah != null && aboutAr.whykdah.size() > 0) {
                        for (int i = 0; i < aboutAr.whykdah.size(); i++) {
                            {
                                String chaireManCheck = dbHelper.CheckAboutData(aboutModals.get(0), aboutModals.get(0).staticname);
                                if(chaireManCheck!=null && chaireManCheck.length() > 0){
                                    dbHelper.UpdateAboutData(aboutModals.get(0), aboutModals.get(0).staticname);
                                }
                                //==SubAboutModels delete and then insert===
                                dbHelper.deleteAllSUbAboutData("whykdah");
                                String subAboutCheck = dbHelper.CheckSUbAboutData(aboutAr.whykdah.get(i), "whykdah");
                                if(subAboutCheck==null || subAboutCheck.length()<= 0){
                                    if (aboutAr.whykdah != null && aboutAr.whykdah.size() > 0) {
                                        for (int inSub = 0; inSub < aboutAr.whykdah.size(); inSub++) {
                                            dbHelper.insertSubAbout(aboutAr.whykdah.get(inSub), "whykdah");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining entries and sections; rows already written stay in
            // place.
            e.printStackTrace();
        }

    }

}
