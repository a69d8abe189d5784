/*
 * Shows one online consultation appointment and lets the patient act on it. onCreate builds the
 * views and the Retrofit service and reads the patient and appointment IDs from
 * App.sharePrefrences. onResume, and a successful return from the upload screen, fetch the
 * appointment and fill the screen, storing the model and several fields that later clicks read.
 * The returned status decides whether the prescription button, the incomplete-reason block or the
 * upload link appears. Logging out from the menu, or any response whose m is not "1", clears the
 * stored IDs and moves to ActOnlineConsultation.
 */
package com.ralmebex;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.api.APIService;
import com.api.Model.ConsultationPDFMainModel;
import com.api.Model.OnlineConsultationDetailModel;
import com.api.Model.PatientInfoModel;
import com.api.response.AppointmentResponse;
import com.api.response.CommonResponse;
import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.exceptions.CometChatException;
import com.common.App;
import com.common.CustomTypefaceSpan;
import com.common.ProgressBarHandler;
import com.jaychang.st.OnTextClickListener;
import com.jaychang.st.Range;
import com.jaychang.st.SimpleText;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.service.MyFirebaseMessagingService;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Overrides BaseActivity's setRetrofit, and acts as the single click listener for the back icon,
 * menu icon, prescription button and chat icon, telling them apart by view identity.
 */
public class ActAppointmentDetails extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ActAppointmentDetails.class.getSimpleName();
    ImageView img_back, img_menu;
    Retrofit client;
    APIService service;
    TextView txttile, txtAppointmentDetail, tvDate, tvDateData, tvTime, tvTimeData, tvAppointment, tvAppointmentId, tvStatus, tvStatusData;
    TextView txtDoctorDetail, txtDoctorName, txtDoctorDesignation;
    ImageView ivAppointmentStatus;
    CircleImageView ivDoctorProfile, ivOpenChat;
    LinearLayout llMain, llAppointmentStatus, llInCompleted;
    Button btnViewPrescription;
    TextView tvInCompleted, tvInCompletedData, tvName, tvNameData, tvUHID, tvUHIDData, tvUploadNow, tvWarningWait;
    LinearLayout lltvUploadNow;

    /**
     * Replaced on every successful load, and null until the first one. The chat icon click and
     * showChatAlert read is_chat_open and chat_message from it.
     */
    OnlineConsultationDetailModel appointmentDetailResponse;
    ProgressBarHandler mProgressBarHandler;
    /**
     * Read from App.sharePrefrences in initViews and sent with the detail and chat requests and to
     * the upload screen. A load never overwrites it, because onResponse declares a local of the
     * same name.
     */
    String appointmentId = "";
    String appointmentDate = "";
    /**
     * Starts as the stored value, but each load whose response has a patient replaces it with
     * patient.patientId. Later chat and upload calls then use the server's value.
     */
    String UHID = "";
    /**
     * Only the value "0" triggers the information alert, once, after the next successful load; it
     * is then set to "1". A null from a missing intent extra also skips the alert.
     */
    String isShowInfoAlert = "1";
    /**
     * Prescription files that passed the extension filter in the last load. The prescription
     * screen is launched only when this list is non-empty.
     */
    ArrayList<String> photosList = new ArrayList<>();
    private String strPrescriptionNotes = "";
    /**
     * Taken from the last load. The receipt dialog passes it to getOnlineConsultationPDF, and an
     * empty value means no request is made.
     */
    private String orderId = "";
    private String doctorName = "";
    private String doctorImage = "";
    private String uploadReportLink = "";
    /**
     * Tags the upload screen request so that onActivityResult reloads only for that result.
     */
    private int REQUEST_CODE = 101;
    /**
     * The default preferences, used here only to read deviceId. The patient and appointment IDs
     * live in App.sharePrefrences instead.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appointment_details);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Must follow setContentView, because every findViewById in initViews needs the inflated
        // layout.
        initViews();

        App.appTrackScreen(ActAppointmentDetails.this, App.GAI_AppointmentDetail);

    }


    private void initViews() {
        mProgressBarHandler = new ProgressBarHandler(this);

        Toolbar mToolbar = findViewById(R.id.toolbar_appointment);
        setSupportActionBar(mToolbar);
        // The toolbar becomes the action bar, so the items from onCreateOptionsMenu appear behind
        // this three-dot overflow icon.
        mToolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.menu_3dot));

        img_back = (ImageView) findViewById(R.id.img_back);
        img_menu = (ImageView) findViewById(R.id.img_menu);
        txttile = (TextView) findViewById(R.id.txt_title);
        txtAppointmentDetail = findViewById(R.id.txtAppointmentDetail);

        tvDate = findViewById(R.id.tvDate);
        tvDateData = findViewById(R.id.tvDateData);
        tvTime = findViewById(R.id.tvTime);
        tvTimeData = findViewById(R.id.tvTimeData);
        tvAppointment = findViewById(R.id.tvAppointment);
        tvAppointmentId = findViewById(R.id.tvAppointmentId);
        tvStatus = findViewById(R.id.tvStatus);
        tvStatusData = findViewById(R.id.tvStatusData);

        txtDoctorDetail = findViewById(R.id.txtDoctorDetail);
        txtDoctorName = findViewById(R.id.txtDoctorName);
        txtDoctorDesignation = findViewById(R.id.txtDoctorDesignation);
        tvWarningWait = findViewById(R.id.tvWarningWait);

        ivDoctorProfile = (CircleImageView) findViewById(R.id.ivDoctorProfile);
        ivAppointmentStatus = findViewById(R.id.ivAppointmentStatus);

        llMain = (LinearLayout) findViewById(R.id.llMain);
        llAppointmentStatus = (LinearLayout) findViewById(R.id.llAppointmentStatus);
        llInCompleted = (LinearLayout) findViewById(R.id.llInCompleted);

        btnViewPrescription = (Button) findViewById(R.id.btnViewPrescription);

        tvInCompleted = (TextView) findViewById(R.id.tvInCompleted);
        tvInCompletedData = (TextView) findViewById(R.id.tvInCompletedData);
        tvName = (TextView) findViewById(R.id.tvName);
        tvNameData = (TextView) findViewById(R.id.tvNameData);
        tvUHID = (TextView) findViewById(R.id.tvUHID);
        tvUHIDData = (TextView) findViewById(R.id.tvUHIDData);
        tvUploadNow = (TextView) findViewById(R.id.tvUploadNow);
        lltvUploadNow = (LinearLayout) findViewById(R.id.lltvUploadNow);
        ivOpenChat = (CircleImageView) findViewById(R.id.ivOpenChat);


        // Labels get the bold face and their value fields the regular face.
        App.fonts.setDamaTextBold(getApplicationContext(), txttile);
        App.fonts.setDamaTextBold(getApplicationContext(), txtAppointmentDetail);
        App.fonts.setDamaTextBold(getApplicationContext(), tvName);
        App.fonts.setDamaTextBold(getApplicationContext(), tvUHID);
        App.fonts.setDamaTextBold(getApplicationContext(), tvDate);
        App.fonts.setDamaTextBold(getApplicationContext(), tvTime);
        App.fonts.setDamaTextBold(getApplicationContext(), tvAppointment);
        App.fonts.setDamaTextBold(getApplicationContext(), tvStatus);
        App.fonts.setDamaTextBold(getApplicationContext(), tvInCompleted);
        App.fonts.setDamaTextBold(getApplicationContext(), txtDoctorDetail);
        App.fonts.setDamaTextBold(getApplicationContext(), txtDoctorName);
        App.fonts.setDamaTextRegular(getApplicationContext(), txtDoctorDesignation);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvNameData);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvUHIDData);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvDateData);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvTimeData);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvAppointmentId);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvStatusData);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvInCompletedData);

        App.fonts.setButtonBold(getApplicationContext(), btnViewPrescription);
        App.fonts.setTextMedium(getApplicationContext(), tvWarningWait);
        App.fonts.setTextMedium(getApplicationContext(), tvUploadNow);

        // Only the phrase "Upload Now" inside the sentence is coloured and clickable. The check on
        // the clicked text makes sure only that range opens ActUploadReport. It is started for a
        // result with REQUEST_CODE so that a successful upload triggers a reload.
        SimpleText simpleText = SimpleText.from("Have reports for the doctor to review? Upload Now")
                .first("Upload Now").textColor(R.color.button_back_color)
                .pressedTextColor(R.color.button_back_color)
                .onClick(tvUploadNow, new OnTextClickListener() {
                    @Override
                    public void onClicked(CharSequence text, Range range, Object data) {
                        if (text.toString().equalsIgnoreCase("Upload Now")){
                            startActivityForResult(new Intent(ActAppointmentDetails.this, ActUploadReport.class)
                                    .putExtra("appointmentId", appointmentId).putExtra("UHID", UHID)
                                    , REQUEST_CODE);

                        }
                    }
                });
        tvUploadNow.setText(simpleText);

        img_back.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        btnViewPrescription.setOnClickListener(this);
        ivOpenChat.setOnClickListener(this);

        // Has to run before onResume calls getAppointmentDetail, which uses service.
        setRetrofit();

        // These keys are reset to empty strings by cometChatLogout, so after a logout they hold no
        // IDs.
        UHID = App.sharePrefrences.getStringPref("UHID");
        appointmentId = App.sharePrefrences.getStringPref("appointmentId");

        // getString returns null when the extra is absent; the later check treats null like "1".
        if (getIntent() != null && getIntent().getExtras() != null) {
            isShowInfoAlert = getIntent().getExtras().getString("isShowInfoAlert");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, such as from chat or the prescription viewer, so
        // the status and visibility always follow the server.
        getAppointmentDetail();
    }

    @Override
    public void onClick(View v) {

        if (v == img_back) {
            onBackPressed();
        } else if (v == img_menu) {
            // the menu icon has no action of its own
        } else if (v == btnViewPrescription) {

            // Asks for both storage permissions. The prescription screen opens only when every one
            // is granted, and a denial does nothing.
            Dexter.withActivity(this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted()) {

                        // Passes the filtered file list and the prescription note on to
                        // ActPrescription.
                        if (photosList != null && photosList.size() > 0) {
                            Intent iPretiption = new Intent(ActAppointmentDetails.this, ActPrescription.class);
                            iPretiption.putStringArrayListExtra("photosList", photosList);
                            iPretiption.putExtra("strPrescriptionNotes", strPrescriptionNotes);
                            startActivity(iPretiption);
                        }
                    }

                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    // Continues straight to the system permission prompt without showing a
                    // rationale of its own.
                    token.continuePermissionRequest();

                }
            }).check();
        }else if (v == ivOpenChat) {

            // When is_chat_open is 0 the alert is shown first, and its Continue button marks the
            // chat open and then opens it. Any other value opens ActChat directly.
            if (appointmentDetailResponse.is_chat_open==0) {
                showChatAlert();
            }else {
                openChatScreen();
            }
        }
    }

    public void openChatScreen(){
        startActivity(new Intent(this,ActChat.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE) {
                    Log.d(TAG, "onActivityResult: ");
                    getAppointmentDetail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the appointment and populates the screen. When offline it only shows a toast and
     * leaves the layout as it was. Otherwise it hides llMain while the request runs, and only a
     * response with m "1" and a non-null model makes it visible again. On failure llMain stays
     * hidden.
     */
    private void getAppointmentDetail() {

        if (!App.isInternetAvail(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // Falls back to an empty deviceId if none was ever stored.
        String deviceId = sharedPreferences.getString("deviceId","");
        String appPlatform = App.App_platform;
        String appVersion = "5.9.6";
        // Joins Build.DEVICE and the kernel's os.version property with a comma.
        String deviceInfo = Build.DEVICE + ", " + System.getProperty("os.version");

        App.showLog(TAG,"appPlatform " + appPlatform);
        App.showLog(TAG,"appVersion " + appVersion);
        App.showLog(TAG,"deviceInfo " + deviceInfo);

        llMain.setVisibility(View.GONE);
        showProgress();
        // Sends the fixed action string together with the patient, appointment and device details.
        // Retrofit delivers the callbacks on the main thread, so they can touch views directly.
        service.GetAppointmentDetail("OnlineConsultation", UHID, appointmentId,deviceId,appVersion,appPlatform,deviceInfo).enqueue(new Callback<AppointmentResponse>() {
            @Override
            public void onResponse(Call<AppointmentResponse> call, Response<AppointmentResponse> response) {
                try {
                    Log.d(TAG, "onResponse: ");
                    AppointmentResponse mainResponse = response.body();

                    // Hidden before any branch, so the spinner goes away on every response path,
                    // including errors.
                    hideProgress();
                    // Retrofit gives a null body for non-success HTTP codes. The error body is
                    // only logged, and the screen stays hidden.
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
                        String str = mainResponse.m;
                        Log.d(TAG, "onResponse: str: " + str);
                        // Any value other than "1" shows the server message, if there is one, and
                        // then logs out.
                        if (str.equals("1")) {
                            if (mainResponse.consultationDetailModel != null) {
                                llMain.setVisibility(View.VISIBLE);
                                tvWarningWait.setVisibility(View.VISIBLE);

                                OnlineConsultationDetailModel consultationDetailModel = mainResponse.consultationDetailModel;
                                appointmentDetailResponse = mainResponse.consultationDetailModel;

                                // These locals shadow the fields of the same names, so only
                                // appointmentDate is written back, through the explicit
                                // ActAppointmentDetails.this reference.
                                String appointmentId = consultationDetailModel.appointmentId;
                                String appointmentDate = consultationDetailModel.appointmentDate;
                                String appointmentTime = consultationDetailModel.appointmentTime;
                                String appointmentStatus = consultationDetailModel.appointmentStatus;
                                doctorName = consultationDetailModel.doctorName.trim();
                                String doctorDesignation = consultationDetailModel.doctorDesignation.trim();
                                doctorImage = consultationDetailModel.doctorImage;
                                String reason = consultationDetailModel.reason;
                                orderId = consultationDetailModel.orderId;
                                uploadReportLink = consultationDetailModel.reportLink;

                                // Drops the seconds, so "14:30:00" is shown as "14:30". A string
                                // in another format throws a ParseException. The outer catch
                                // swallows it, leaving the remaining fields unfilled even though
                                // llMain is already visible.
                                SimpleDateFormat spf = new SimpleDateFormat("HH:mm:ss");
                                Date newDate = spf.parse(appointmentTime);

                                String time_convert = new SimpleDateFormat("HH:mm").format(newDate);

                                // Turns a year-month-day string into day, abbreviated month name
                                // in the default locale, and four-digit year. The result is kept
                                // in the field as well as displayed.
                                SimpleDateFormat spf1 = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat spf2 = new SimpleDateFormat("dd MMM yyyy");

                                Date newDate1 = spf1.parse(appointmentDate);
                                ActAppointmentDetails.this.appointmentDate = spf2.format(newDate1);
                                tvDateData.setText(ActAppointmentDetails.this.appointmentDate);
                                tvTimeData.setText(time_convert);

                                tvAppointmentId.setText(appointmentId);
                                txtDoctorName.setText(doctorName);
                                txtDoctorDesignation.setText(doctorDesignation);
                                tvStatusData.setText(appointmentStatus);

                                // Patient data is optional. When present it also replaces UHID, as
                                // described for the field.
                                if (consultationDetailModel.patient != null) {
                                    PatientInfoModel patientInfoModel = consultationDetailModel.patient;

                                    String patientName = patientInfoModel.patientName.trim();
                                    UHID = patientInfoModel.patientId;
                                    tvNameData.setText(patientName);
                                    tvUHIDData.setText(UHID);
                                }


                                // The server returns a relative path, which is appended to
                                // BASE_URL_EVENTS. The placeholder is shown while the image loads
                                // or if it fails.
                                Picasso.get().load(App.BASE_URL_EVENTS + doctorImage)
                                        .placeholder(R.drawable.user_ph1)
                                        .into(ivDoctorProfile);

                                // The status is compared case-insensitively against "Complete" and
                                // "Incomplete". Any other value, null included, falls through to
                                // the waiting layout.
                                if (appointmentStatus != null && appointmentStatus.equalsIgnoreCase("Complete")) {
                                    llInCompleted.setVisibility(View.GONE);
                                    tvWarningWait.setVisibility(View.GONE);
                                    lltvUploadNow.setVisibility(View.GONE);
                                    llAppointmentStatus.setVisibility(View.VISIBLE);
                                    ivAppointmentStatus.setVisibility(View.VISIBLE);

                                    // The prescription counts only when its image list is
                                    // non-empty. Otherwise the view button is hidden.
                                    if (consultationDetailModel.prescription != null && consultationDetailModel.prescription.images != null && consultationDetailModel.prescription.images.size() > 0) {
                                        strPrescriptionNotes = consultationDetailModel.prescription.note;
                                        List<String> imagesList = consultationDetailModel.prescription.images;
                                        ArrayList<String> temp = new ArrayList<>();

                                        for (int i = 0; i < imagesList.size(); i++) {

                                            // files without an extension are skipped
                                            int dotIndex = imagesList.get(i).lastIndexOf(".");
                                            // Takes everything from the last dot. "scan.final.PDF"
                                            // gives ".PDF" and is kept, because the comparison
                                            // ignores case. "archive.zip" gives ".zip" and is
                                            // dropped.
                                            String fileExtension = dotIndex >= 0 ? imagesList.get(i).substring(dotIndex) : "";
                                            Log.d(TAG, "onResponse: fileExtension: " + fileExtension);
                                            if (fileExtension != null && fileExtension.length() > 0 && (fileExtension.equalsIgnoreCase(".png")
                                                    || fileExtension.equalsIgnoreCase(".jpg") || fileExtension.equalsIgnoreCase(".jpeg")
                                                    || fileExtension.equalsIgnoreCase(".bmp") || fileExtension.equalsIgnoreCase(".gif")
                                                    || fileExtension.equalsIgnoreCase(".pdf"))) {
                                                temp.add(imagesList.get(i));
                                            }
                                        }
                                        // Replaces the previous list on each load, so files from
                                        // an earlier response never linger.
                                        photosList = temp;

                                        if (photosList != null && photosList.size() > 0) {
                                            btnViewPrescription.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        btnViewPrescription.setVisibility(View.GONE);
                                    }
                                } else if (appointmentStatus != null && appointmentStatus.equalsIgnoreCase("Incomplete")) {
                                    btnViewPrescription.setVisibility(View.GONE);
                                    ivAppointmentStatus.setVisibility(View.GONE);
                                    tvWarningWait.setVisibility(View.GONE);
                                    lltvUploadNow.setVisibility(View.GONE);
                                    llAppointmentStatus.setVisibility(View.VISIBLE);
                                    llInCompleted.setVisibility(View.VISIBLE);
                                    tvInCompletedData.setText(reason);

                                } else {
                                    // This is the waiting state. The warning stays, and the upload
                                    // link appears only when allow_upload_reports is exactly 1.
                                    ivAppointmentStatus.setVisibility(View.GONE);
                                    llAppointmentStatus.setVisibility(View.GONE);
                                    btnViewPrescription.setVisibility(View.GONE);
                                    llInCompleted.setVisibility(View.GONE);
                                    tvWarningWait.setVisibility(View.VISIBLE);

                                    if (mainResponse.consultationDetailModel.allow_upload_reports==1) {
                                        lltvUploadNow.setVisibility(View.VISIBLE);
                                    }else {
                                        lltvUploadNow.setVisibility(View.GONE);
                                    }
                                }

                                // Decided independently of the status, so chat can appear in any
                                // of the three layouts.
                                if (mainResponse.consultationDetailModel.is_chat_enable==1) {
                                    ivOpenChat.setVisibility(View.VISIBLE);
                                }else {
                                    ivOpenChat.setVisibility(View.GONE);
                                }

                                Log.d(TAG, "onResponse: isShowInfoAlert: "+isShowInfoAlert);
                                // Reset to "1" before showing, so later reloads in this activity
                                // do not show the alert again.
                                if (isShowInfoAlert != null && isShowInfoAlert.equals("0")) {
                                    isShowInfoAlert = "1";
                                    showInfoAlert();
                                }


                            }
                        } else {
                            if (mainResponse.consultationDetailModel != null) {
                                if (mainResponse.consultationDetailModel.message != null) {
                                    Toast.makeText(ActAppointmentDetails.this, mainResponse.consultationDetailModel.message, Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Runs even when the server sent no message, so a non-"1" response
                            // always leaves this screen.
                            cometChatLogout();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<AppointmentResponse> call, Throwable t) {
                // The snackbar is anchored to llMain, which was hidden before the request.
                hideProgress();
                Log.d(TAG, "onFailure: " + t.getMessage());
                App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@clinic.example");
            }
        });
    }

    /**
     * Tells the server the chat was opened. The response is only logged, and showChatAlert opens
     * the chat screen without waiting for it.
     */
    private void updateChatSettings() {
        service.ChatOpen("ChatOpen", UHID,appointmentId).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                try {
                    Log.d(TAG, "onResponse: ");
                    CommonResponse mainResponse = response.body();

                    hideProgress();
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
                        String str = mainResponse.message;
                        Log.d(TAG, "onResponse: str: " + str);
                        str.equals("1");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * The receipt dialog calls this with orderId. On success the returned file URL is handed to
     * the system with ACTION_VIEW.
     */
    private void getOnlineConsultationPDF(String appointmentId) {

        if (!App.isInternetAvail(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }


        showProgress();

        service.GetOnlineConsultationPDF("OnlineConsultationPDF", appointmentId).enqueue(new Callback<ConsultationPDFMainModel>() {
            @Override
            public void onResponse(Call<ConsultationPDFMainModel> call, Response<ConsultationPDFMainModel> response) {
                try {
                    Log.d(TAG, "onResponse: ");
                    ConsultationPDFMainModel mainResponse = response.body();

                    hideProgress();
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
                        String str = mainResponse.m;
                        Log.d(TAG, "onResponse: str: " + str);
                        if (str.equals("1")) {
                            if (mainResponse.consultationPDFModel != null) {
                                String file = mainResponse.consultationPDFModel.file;
                                Log.d(TAG, "onResponse: file: " + file);

                                if (file != null && file.length() > 0) {
                                    // If no app can handle the URL, startActivity throws
                                    // ActivityNotFoundException, and the catch below swallows it.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file));
                                    startActivity(intent);
                                }
                            }

                        } else {
                            // Shows the server's message, when present, in a snackbar instead of
                            // opening anything.
                            if (mainResponse.consultationPDFModel != null) {
                                if (mainResponse.consultationPDFModel.message != null) {
                                    App.showSnackBar(llMain, mainResponse.consultationPDFModel.message);
                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ConsultationPDFMainModel> call, Throwable t) {
                hideProgress();
                App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@clinic.example");
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    @Override
    public void setRetrofit() {
        try {
            client = new Retrofit.Builder().baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            service = client.create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_appointment, menu);

        // The font is loaded from assets again each time the menu is created.
        Typeface font = Typeface.createFromAsset(getAssets(), "Raleway_Medium.ttf");
        // Styles every top-level item and, when it has a submenu, each of its items too.
        for (int i = 0, count = menu.size(); i < count; i++) {
            MenuItem item = menu.getItem(i);
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0, countj = subMenu.size(); j < countj; j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem, font);
                }
            }
            applyFontToMenuItem(item, font);
        }

        return super.onCreateOptionsMenu(menu);
    }


    private void applyFontToMenuItem(MenuItem mi, Typeface font) {
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span covers the whole title, from 0 to its length.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The dialog background is made transparent so that only its layout's own shape shows.
        // Because it is not cancelable, the back key and outside taps do not close it; only the
        // close icon or the download card do.
        if (id == R.id.menu_download_receipt) {

            ShowReceiptDownloadDialog showReceiptDownloadDialog = new ShowReceiptDownloadDialog(this);
            showReceiptDownloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            showReceiptDownloadDialog.setCancelable(false);
            showReceiptDownloadDialog.show();

        } else if (id == R.id.menu_logout) {

            // The same path taken when the detail request returns a value other than "1".
            cometChatLogout();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A non-static inner class, so its click handler can read orderId and call
     * getOnlineConsultationPDF on the activity.
     */
    public class ShowReceiptDownloadDialog extends Dialog {
        public ShowReceiptDownloadDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_download_prescription_receipt);

            TextView tvDownloadReceipt = findViewById(R.id.tvDownloadReceipt);
            App.fonts.setGothamTextMedium(getApplicationContext(), tvDownloadReceipt);

            RelativeLayout cardDownload = findViewById(R.id.cardDownload);
            cardDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the activity's progress indicator shows while the PDF
                    // request runs.
                    dismiss();
                    if (orderId != null && orderId.length() > 0) {
                        getOnlineConsultationPDF(orderId);
                    }
                }
            });

            ImageView ivClose = findViewById(R.id.ivClose);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    /**
     * With a logged-in chat user, it first unsubscribes that uid from push messages, then logs
     * out. Only a successful logout clears the IDs and leaves the screen; on error a snackbar
     * appears and nothing is cleared. With no chat user, it clears and navigates at once.
     */
    private void cometChatLogout() {

        if (CometChat.getLoggedInUser()!=null) {
            //unsubscribeUser from FCM
            MyFirebaseMessagingService.unsubscribeUser(CometChat.getLoggedInUser().getUid());
            CometChat.logout(new CometChat.CallbackListener<String>() {
                @Override
                public void onSuccess(String successMessage) {
                    App.sharePrefrences.setPref("UHID", "");
                    App.sharePrefrences.setPref("appointmentId", "");
                    startActivity(new Intent(ActAppointmentDetails.this, ActOnlineConsultation.class));
                    // Finishes so that back from ActOnlineConsultation does not return to a
                    // cleared appointment.
                    finish();

                }

                @Override
                public void onError(CometChatException e) {
                    App.showSnackBar(llMain, e.getMessage());
                }
            });
        } else {
            App.sharePrefrences.setPref("UHID", "");
            App.sharePrefrences.setPref("appointmentId", "");
            startActivity(new Intent(ActAppointmentDetails.this, ActOnlineConsultation.class));
            finish();
        }

    }

    /**
     * Shows the fixed appointment notice with a single Continue button that only closes it.
     */
    private void showInfoAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActAppointmentDetails.this);
        builder.setTitle(R.string.important_information);
        builder.setMessage(R.string.appointment_alert_message);
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shows the server's chat_message. Continue records the open with updateChatSettings and goes
     * to ActChat. The dialog keeps the default cancelable behaviour, so pressing back closes it
     * without opening chat.
     */
    private void showChatAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActAppointmentDetails.this);
        builder.setTitle(R.string.str_CHAT);
        builder.setMessage(appointmentDetailResponse.chat_message);
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateChatSettings();
                openChatScreen();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * Both helpers do nothing if the handler was never created.
     */
    private void showProgress() {
        if (mProgressBarHandler != null) {
            mProgressBarHandler.show();
        }
    }

    private void hideProgress() {
        if (mProgressBarHandler != null) {
            mProgressBarHandler.hide();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes any CometChat message listener registered under TAG while the screen is not in
        // front.
        CometChat.removeMessageListener(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CometChat.removeMessageListener(TAG);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
