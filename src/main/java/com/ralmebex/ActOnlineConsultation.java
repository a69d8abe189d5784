/*
 * Takes a UHID and an appointment id, checks that both fields are non-blank, and sends them with
 * device details to the server through a Retrofit call built on each submit. onCreate sets up the
 * frame, drawer width, preferences and views before attaching any listener, because the submit
 * path reads sharedPreferences and the two EditTexts. The call runs asynchronously. Its callback
 * hides the progress dialog, then either stores the pair and replaces this screen with the
 * appointment details, or tells the user why not. A network failure only hides the dialog and
 * leaves the form as it was.
 */
package com.ralmebex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.response.AppointmentResponse;
import com.common.App;
import com.common.ProgressBarHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry to the online consultation. The UHID and appointment id are checked with the server (op
 * OnlineConsultation); a known pair is stored in the preferences UHID and appointmentId, which
 * ActAppointmentDetails and ActChat read, and the appointment opens.
 */
public class ActOnlineConsultation extends BaseActivity {
    EditText edt_uhid, edt_appointment_id;
    TextView txt_submt, txttile;
    LinearLayout bottom_bar;
    ImageView img_back, slidemenu;
    Toolbar toolbar;
    ProgressBarHandler mProgressBarHandler;
    private APIService service;
    SharedPreferences sharedPreferences;
    String TAG = ActOnlineConsultation.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.act_online_consultation, null, false);
        // screen content goes into the base layout's frame
        ((FrameLayout) findViewById(R.id.fm)).addView(contentView);
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        layoutParams.width = displayWidth;
        left_drawer.setLayoutParams(layoutParams);
        // Must be set before any submit, because getAppointmentDetail reads deviceId from these
        // default preferences.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // initialization must come before the listeners below, which are attached to the views it
        // looks up.
        initialization();

        slidemenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(left_drawer);
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_submt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are trimmed both when checked and when sent, so a UHID typed as " 123 "
                // is checked and sent as "123".
                if (validation()) {
                    getAppointmentDetail(edt_uhid.getText().toString().trim(), edt_appointment_id.getText().toString().trim());
                }
            }
        });
    }

    public void initialization() {
        toolbar = (Toolbar) findViewById(R.id.consultation_toolbar);
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        edt_uhid = (EditText) findViewById(R.id.edt_uhid);
        edt_appointment_id = (EditText) findViewById(R.id.edt_appointment_id);
        txt_submt = (TextView) findViewById(R.id.txt_submt);
        txttile.setText(R.string.online_consultation);
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        App.fonts.setEdittextMedium(getApplicationContext(), edt_uhid);
        App.fonts.setEdittextMedium(getApplicationContext(), edt_appointment_id);
        setSupportActionBar(toolbar);
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
    }

    /**
     * Checks the UHID first and stops at the first blank field, so at most one toast shows per
     * tap; a field of only spaces counts as blank after trim.
     */
    private boolean validation() {
        if (edt_uhid.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter your UHID", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (edt_appointment_id.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter your appointment ID", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Asks for the appointment the way ActAppointmentDetails does. Only "1" stores the pair and
     * opens it; any other reply shows the server's message and stores nothing.
     */
    private void getAppointmentDetail(final String uhid, final String appointmentId) {
        // Offline, the method returns before building a call or showing the progress dialog, so
        // nothing is left to hide.
        if (!App.isInternetAvail(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh Retrofit client and APIService are built on every submit, and the service field
        // is overwritten each time.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(APIService.class);
        // An absent deviceId preference is sent as an empty string.
        String deviceId = sharedPreferences.getString("deviceId", "");
        // Joins the device name and the os.version system property, which on Android is the kernel
        // version; a device named x on kernel 4.9 gives "x, 4.9".
        String deviceInfo = Build.DEVICE + ", " + System.getProperty("os.version");
        // Kept in a field so both callbacks can hide the dialog shown here.
        mProgressBarHandler = new ProgressBarHandler(ActOnlineConsultation.this);
        mProgressBarHandler.show();
        App.showLog(TAG, "---------OnlineConsultation API-----------op=OnlineConsultation&uhid=" + uhid + "&appointment_id=" + appointmentId);
        // The op name, both ids, the device id, a fixed string, the platform and deviceInfo are
        // passed in that order. enqueue returns at once, and on Android Retrofit runs the callback
        // on the main thread, so it may change views.
        service.GetAppointmentDetail("OnlineConsultation", uhid, appointmentId, deviceId, "5.9.6", App.App_platform, deviceInfo).enqueue(new Callback<AppointmentResponse>() {
            @Override
            public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                try {
                    // The dialog is hidden before the body is read, so it closes whatever the
                    // reply holds, even if a later step throws.
                    mProgressBarHandler.hide();
                    AppointmentResponse mainResponse = response.body();
                    // A null body comes with a non-success HTTP status or an empty reply. The
                    // error body, when present, is only logged, and the user gets no message.
                    if (mainResponse == null) {
                        App.showLog(TAG, "==Something wrong in service responce==");
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            try {
                                App.showLog(TAG + " error: ", "" + errorBody.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        App.showLogApiRespose(TAG + "==OnlineConsultation==", response);
                        // Only the code "1" counts as a known appointment. The pair is saved
                        // before startActivity, so the details screen finds it when it starts.
                        if (mainResponse.m.equals("1")) {
                            App.sharePrefrences.setPref("UHID", uhid);
                            App.sharePrefrences.setPref("appointmentId", appointmentId);
                            // "0": the appointment screen shows its information alert once, on
                            // this first entry.
                            Intent intent = new Intent(ActOnlineConsultation.this, ActAppointmentDetails.class);
                            intent.putExtra("isShowInfoAlert", "0");
                            startActivity(intent);
                            // finish removes this form from the back stack, so Back from the
                            // details screen does not return here.
                            finish();
                        } else if (mainResponse.consultationDetailModel != null && mainResponse.consultationDetailModel.message != null) {
                            Toast.makeText(ActOnlineConsultation.this, mainResponse.consultationDetailModel.message, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ActOnlineConsultation.this, "Please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    // An exception while reading the reply, such as a missing field, is printed,
                    // and the form stays open for another try.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                // On a transport failure the stack trace is printed and the dialog hidden. No
                // toast tells the user, and the form stays open.
                t.printStackTrace();
                mProgressBarHandler.hide();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and finishes the screen only when the drawer is shut.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
