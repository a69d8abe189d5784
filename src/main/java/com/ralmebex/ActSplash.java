/*
 * Shows a splash screen, starts push-token registration and sets the app's pictures directory,
 * then after two seconds syncs locally stored medicine reminders with the server. Rows selected by
 * "0" are read from the database. If there are none, the main screen opens directly. If there are
 * some and the device is online, one save-or-update request per row is sent without waiting for
 * the others. Each answer updates or deletes that row locally and can open the main screen.
 * Offline, the main screen opens at once with a toast, and the rows are left as they were. Back is
 * ignored throughout.
 */
package com.ralmebex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.api.APIService;
import com.api.Model.CreditsModel;
import com.api.Model.MedicineModel;
import com.api.response.MedicineResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.gcm.RegistrationIntentService;
import com.common.ProgressBarHandler;
import com.common.TouchyWebView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActSplash extends Activity {
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 2000;
    private static final String TAG = "ActSplash";
    /**
     * Delay in milliseconds before the sync check runs.
     */
    private final int SPLASH_DISPLAY_LENGHT = 2000;
    TouchyWebView webview;
    ProgressBarHandler mProgressBarHandler;
    App app;
    DatabaseHelper dbHelper;
    View view;
    int width, height;
    SharedPreferences sharedPreferences;
    String android_id;
    String deviceToken = "0";
    APIService service;
    ArrayList<CreditsModel> data;
    ArrayList<MedicineModel> medicinedetail;
    /**
     * FrdName, FrdNumber and oldtime are shared by every loop pass and rebuilt for each row before
     * its request is created.
     */
    String FrdName = "";
    String FrdNumber = "";
    String oldtime = "";

    String medicinename = "";
    String shape = "";
    String color = "";
    String food_instruction = "";
    String instruction = "";
    String mid = "";
    Handler handler;
    Runnable runnable;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        dbHelper = new DatabaseHelper(this);
        app = (App) getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The push token becomes the default preference "deviceId" that the screens send as did.
        startService(new Intent(this, RegistrationIntentService.class));
        // The app-specific pictures directory. Android returns null here when external storage is
        // unavailable.
        App.path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        handler = new Handler();

        // Runs on the main thread after the delay. When App.showKDAHMainActivity is false and
        // nothing needs syncing, the splash stays open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                App.showLog("===ActSplash===", "===Start Syn in Splash Screen===");
                medicinedetail = dbHelper.GetDetailmedicine("0");
                if (medicinedetail != null && medicinedetail.size() > 0) {
                    CheckmedicineData();
                } else {
                    if (App.showKDAHMainActivity) {
                        Intent intent = new Intent(ActSplash.this, KDAH_MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, SPLASH_DISPLAY_LENGHT);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Sends every loaded medicine row to the server and applies each answer to the local database.
     * A row's request is queued asynchronously, so answers can come back in any order.
     */
    public void CheckmedicineData() {
        if (App.isInternetAvail(ActSplash.this)) {
            // Reuses a progress indicator that is already showing, or creates one. One handler is
            // shared by all requests in the batch.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(ActSplash.this);
                mProgressBarHandler.show();
            }
            // A Gson converter is needed here because the responses are parsed into
            // MedicineResponse objects.
            service = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(APIService.class);

            if (medicinedetail != null && medicinedetail.size() > 0) {
                for (MedicineModel data : medicinedetail) {
                    // Captured as final so each callback updates the local row that its own
                    // request came from. Inside the callback, the name data refers to the response
                    // instead.
                    final MedicineModel row = data;
                    // Reset per row, because the fields still hold the previous row's joined
                    // values.
                    FrdName = "";
                    FrdNumber = "";

                    medicinename = data.medicine_name;
                    shape = data.shape;
                    color = data.color;
                    food_instruction = data.food_instruction;
                    instruction = data.instruction;
                    mid = data.mid;
                    App.showLog("mid", mid);

                    if (data.friend_detail != null) {
                        // Joins the friends' names and numbers with commas in matching order. For
                        // two friends A and B, FrdName becomes "A,B" and FrdNumber lists their
                        // numbers in the same order.
                        for (int j = 0; j < data.friend_detail.size(); j++) {
                            if (FrdName.length() == 0) {
                                FrdName = data.friend_detail.get(j).getName();
                            } else {
                                FrdName += "," + data.friend_detail.get(j).getName();
                            }
                            if (FrdNumber.length() == 0) {
                                FrdNumber = data.friend_detail.get(j).getNumber();
                            } else {
                                FrdNumber += "," + data.friend_detail.get(j).getNumber();
                            }
                        }
                    }

                    // With a second time present, oldtime becomes "t1,t2". Otherwise it is the
                    // first time alone.
                    if (data.oldtimesecond != null) {
                        oldtime = data.oldtimeoldtime + "," + data.oldtimesecond;
                        System.out.println("-----" + oldtime);
                    } else {
                        oldtime = data.oldtimeoldtime;
                        System.out.println("-----" + oldtime);
                    }

                    Call<MedicineResponse> messageCall;
                    // Logged-in users are identified by their stored user_id. Otherwise the
                    // default preference "deviceId" is sent in the same position.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {

                        // The argument values are read when the call is built, so later loop
                        // passes that overwrite the shared fields do not change this request.
                        messageCall = service.SaveOrUpdatesMedicine("SaveOrUpdatesMedicine", App.sharePrefrences.getStringPref("user_id"), data.medicine_name,
                                data.reminder_type, data.reminder_time, data.schedule, data.shape,
                                data.color, data.food_instruction, data.instruction, data.reminder_status,
                                data.dosage, FrdName, FrdNumber, data.reminder_time, oldtime, data.midfromserver
                                , data.status, data.m_enddate, data.broadcast_id);
                    } else {

                        messageCall = service.SaveOrUpdatesMedicine("SaveOrUpdatesMedicine", sharedPreferences.getString("deviceId", ""), data.medicine_name,
                                data.reminder_type, data.reminder_time, data.schedule, data.shape,
                                data.color, data.food_instruction, data.instruction, data.reminder_status,
                                data.dosage, FrdName, FrdNumber, data.reminder_time, oldtime, data.midfromserver
                                , data.status, data.m_enddate, data.broadcast_id);
                    }
                    messageCall.enqueue(new Callback<MedicineResponse>() {
                        @Override
                        public void onResponse(Call<MedicineResponse> call, Response<MedicineResponse> response) {
                            try {
                                // Any answer hides the shared indicator, even while other requests
                                // are still pending.
                                mProgressBarHandler.hide();

                                MedicineResponse data = response.body();
                                // Retrofit leaves body() null for non-2xx replies. The error body
                                // is logged and the method returns, leaving the database unchanged
                                // and the splash showing.
                                if (data == null) {
                                    App.showLog(TAG, "==Something wrong in service responce==");
                                    ResponseBody mApiError = response.errorBody();
                                    if (mApiError != null) {
                                        try {
                                            App.showLog(TAG + " error: ", "" + mApiError.string());

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return;
                                }
                                App.showLogApiRespose(TAG + "==AddMedicine_tracker==", response);
                                // A null m throws on the equals below and ends in the outer catch,
                                // which changes nothing.
                                String responce = data.m;
                                App.showLog(TAG, "responce: " + responce);
                                // For "1", the flags "add" and "update" mark the row as synced
                                // ("1") with the server mid, and any other flag deletes the row by
                                // server id; then the main screen opens. "2" only navigates. Any
                                // other value leaves the splash showing. Only the first answer
                                // opens the main screen; the splash is finishing after it.
                                if (responce.equals("1")) {
                                    try {
                                        if (data.flag.equals("add")) {
                                            System.out.println("-----" + data.mid);
                                            dbHelper.updateMedicine(row.medicine_name, row.shape, row.color,
                                                    row.food_instruction, row.instruction, "1", row.mid,
                                                    data.mid, data.flag, data.m_enddate);
                                        } else if (data.flag.equals("update")) {
                                            System.out.println("-----" + data.mid);
                                            dbHelper.updateMedicine(row.medicine_name, row.shape, row.color,
                                                    row.food_instruction, row.instruction, "1", row.mid,
                                                    data.mid, data.flag, data.m_enddate);
                                        } else {
                                            dbHelper.deleteMedicineusingServeriD(data.mid);
                                        }
                                        if (App.showKDAHMainActivity && !isFinishing()) {
                                            Intent intent = new Intent(ActSplash.this, KDAH_MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (App.showKDAHMainActivity && !isFinishing()) {
                                            Intent intent = new Intent(ActSplash.this, KDAH_MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                } else if (data.m.equals("2")) {
                                    if (App.showKDAHMainActivity && !isFinishing()) {
                                        Intent intent = new Intent(ActSplash.this, KDAH_MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<MedicineResponse> call, Throwable t) {
                            // A network failure closes the splash without opening the main screen,
                            // and the row stays unsynced.
                            finish();
                            t.printStackTrace();
                            mProgressBarHandler.hide();
                        }
                    });
                }
            }
        } else {
            // Offline, no request is sent, so the loaded rows keep their state for a later launch.
            if (App.showKDAHMainActivity) {
                startActivity(new Intent(ActSplash.this, KDAH_MainActivity.class));
                finish();
                Toast.makeText(ActSplash.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Returning false for Back means the key is not tracked, and together with the empty
     * onBackPressed, Back does nothing on the splash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return false;

        } else
            return super.onKeyDown(keyCode, event);

    }
}
