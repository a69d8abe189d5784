/*
 * Runs the chat screen for one appointment's consultation. onCreate reads the UHID and appointment
 * id from shared preferences, and loadDetailAPI fetches the header data and the full message
 * history. If the server sets can_chat to "1", it starts a 10-second poll that calls
 * checkNewMessagesForChat with the last message id it has seen. Typed text goes out through
 * sendTextMessage. Images and PDFs chosen from the gallery, camera or document picker are resolved
 * to a file path by PickiT and uploaded by sendPhotoMessage. Each successful response passes its
 * chat array to setChatAdapter, which uses the shared id list to skip messages already shown,
 * appends the rest to lstMessage and rebuilds the list.
 */
package com.ralmebex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.MessageAdapter;
import com.api.Model.Message;
import com.api.Model.OnlineConsultationChatModel;
import com.api.Model.OnlineConsultationChatResponse;
import com.api.response.AppointmentChatResponse;
import com.api.response.AppointmentSendChatResponse;
import com.bumptech.glide.Glide;
import com.common.App;
import com.common.ProgressBarHandler;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the back, attach and send buttons, and as the PickiT callback
 * target that receives resolved file paths.
 */
public class ActChat extends BaseActivity implements View.OnClickListener, PickiTCallbacks {
    TextView txttile;
    ImageView img_back;
    RecyclerView listChat;
    ImageView ivAddImg, ivSendMessage;
    EditText edtMessage;
    /**
     * Request code for the PDF picker, matched in onActivityResult.
     */
    public static final int REQUEST_PDF = 101;
    /**
     * Holds the most recent successful response from either the detail load or a poll.
     */
    AppointmentChatResponse chatDataModel;
    ImageView ivImgDoctorCircle;
    LinearLayout llMain;
    TextView tvAppointmentDetail;
    /**
     * Content URI that the camera app writes into. It is kept in a field because onActivityResult
     * reads the photo from here rather than from the result intent.
     */
    Uri mImageCaptureUri;
    NestedScrollView nestedScrollView;
    /**
     * Id read from preferences and sent with the detail and poll requests. Both sends instead use
     * appointmentID, which the server fills in below.
     */
    String appointmentId = "";
    /**
     * Request code for the gallery image picker.
     */
    public static final int REQUEST_PICK = 9162;
    private static final String TAG = "ActChat";
    /**
     * Messages bound to the adapter. It is created in loadDetailAPI, so setChatAdapter can only
     * append after a detail load has succeeded.
     */
    ArrayList<Message> lstMessage;
    MessageAdapter adapater;
    ProgressBarHandler mProgressBarHandler;
    String UHID = "";
    SharedPreferences sharedPreferences;
    String strFileName = "";
    /**
     * Request code for the camera capture intent.
     */
    int CAMERA_REQESTCODE = 104;
    String imageFileName = "";
    private PickiT pickiT;
    /**
     * Ids of every chat entry already processed by setChatAdapter, used to drop duplicates when
     * the same message comes back from a send and later from a poll.
     */
    ArrayList<String> mainDataArray;
    private String doctorName = "";
    private String doctorImage = "";
    /**
     * Appointment id returned by the server. Text and image sends use this value, so it stays
     * empty until loadDetailAPI has succeeded.
     */
    private String appointmentID = "";
    private String appointmentDate = "";
    /**
     * Id of the newest entry added by setChatAdapter, sent with each poll. It stays empty until at
     * least one message has been processed.
     */
    private String last_chat_id = "";
    /**
     * A single background thread runs each poll. Because of that, checkNewMessagesForChat starts
     * off the main thread.
     */
    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    RelativeLayout rlChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.act_chat);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ActChat.this);
        // Lets the splash go on to home again; a chat push (type 9) had set it to stay.
        App.showKDAHMainActivity = true;
        // Views are bound before any request starts, because every callback writes to them.
        initViews();
        // Prepares the service used by every request below, so it must come before loadDetailAPI.
        setRetrofit();
        UHID = App.sharePrefrences.getStringPref("UHID");
        appointmentId = App.sharePrefrences.getStringPref("appointmentId");
        // Only null is filtered out here. Empty preference values still reach loadDetailAPI and go
        // to the server as they are.
        if (UHID != null && appointmentId != null) {
            loadDetailAPI();
        }
    }

    private void loadDetailAPI() {
        // When offline it shows a toast and returns. Nothing is loaded, and the timer never
        // starts.
        if (!App.isInternetAvail(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        String str_deviceId = sharedPreferences.getString("deviceId", "");
        String appPlatform = App.App_platform;
        String deviceInfo = Build.DEVICE + ", " + System.getProperty("os.version");
        App.showLog(TAG, "appPlatform " + appPlatform);
        App.showLog(TAG, "appVersion " + "");
        App.showLog(TAG, "deviceInfo " + deviceInfo);
        // The main content stays hidden until a successful response carries a consultation model.
        // On any error path it remains hidden.
        llMain.setVisibility(View.GONE);
        showProgress();
        // "ChatView" is the action key for the full detail request. It returns the appointment
        // header together with its complete chat array.
        service.GetAppointmentChat("ChatView", UHID, appointmentId).enqueue(new Callback<AppointmentChatResponse>() {
            @Override
            public void onResponse(Call<AppointmentChatResponse> call, Response<AppointmentChatResponse> response) {
                // This outer catch also absorbs null fields and date parse errors. If one of those
                // happens partway, the rest of the UI setup and the timer start are skipped.
                try {
                    Log.d(TAG, "onResponse: ");
                    AppointmentChatResponse responseModel = response.body();
                    hideProgress();
                    // Retrofit gives a null body for non-success HTTP codes. Here the error body
                    // is only logged, and the user sees nothing.
                    if (responseModel == null) {
                        App.showLog(TAG, "==Something wrong in service responce==");
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            try {
                                App.showLog(TAG + " error: ", "" + errorBody.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    String str = responseModel.m;
                    Log.d(TAG, "onResponse: str: " + str);
                    // The server signals success with m equal to "1". Any other value shows the
                    // server's message, or the generic text when that message is empty.
                    if (!str.equals("1")) {
                        String message = responseModel.message;
                        if (!message.isEmpty()) {
                            App.showSnackBar(llMain, message);
                        } else {
                            App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@hospital.example");
                        }
                    } else {
                        if (responseModel.consultationChatModel != null) {
                            chatDataModel = responseModel;
                            llMain.setVisibility(View.VISIBLE);
                            OnlineConsultationChatModel onlineConsultationChatModel = responseModel.consultationChatModel;
                            appointmentID = onlineConsultationChatModel.appointment_id;
                            appointmentDate = onlineConsultationChatModel.appointment_date;
                            String appointment_time = onlineConsultationChatModel.appointment_time;
                            doctorName = onlineConsultationChatModel.doctor_name.trim();
                            doctorImage = onlineConsultationChatModel.doctor_image;
                            Log.d(TAG, "appointmentID: " + appointmentID);
                            Log.d(TAG, "appointmentDate: " + appointmentDate);
                            Log.d(TAG, "doctorName: " + doctorName);
                            Log.d(TAG, "doctorImage: " + doctorImage);

                            // appointment_date must be in yyyy-MM-dd form. It is reformatted as
                            // full weekday name, two-digit day, short month name and four-digit
                            // year, using the device locale.
                            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(appointmentDate);
                            String dayName = new SimpleDateFormat("EEEE, dd MMM yyyy").format(date1);
                            Log.d(TAG, "initViews: dayName: " + dayName);

                            String dateTimeInfo = "You are currently chatting with " + doctorName + " regarding Appointment ID: " + appointmentID + " on " + dayName;
                            tvAppointmentDetail.setText(dateTimeInfo);
                            txttile.setText(doctorName);
                            Glide.with(ActChat.this).load(doctorImage).placeholder(R.drawable.user_ph1).error(R.drawable.user_ph1).into(ivImgDoctorCircle);
                            // Both the id list and the message list are reset on every detail
                            // load, so a reload rebuilds the history from scratch instead of
                            // appending to it.
                            mainDataArray = new ArrayList<>();
                            lstMessage = new ArrayList<Message>();
                            setChatAdapter(onlineConsultationChatModel.chatArray, false);
                            // The scroll happens only when the response had entries. An empty
                            // history leaves the view where it is.
                            if (onlineConsultationChatModel.chatArray.size() > 0) {
                                scrollToBottom();
                            }
                            // When can_chat is anything other than "1", the input bar is hidden
                            // and no polling starts, so the chat is read-only.
                            if (responseModel.consultationChatModel.can_chat.equalsIgnoreCase("1")) {
                                rlChat.setVisibility(View.VISIBLE);
                                // The poll is scheduled only here, after the first successful
                                // load, so last_chat_id is set from the history before the first
                                // poll runs.
                                startTimer();
                            } else {
                                rlChat.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AppointmentChatResponse> call, Throwable t) {
                hideProgress();
                Log.d(TAG, "onFailure: " + t.getMessage());
                App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@hospital.example");
            }
        });

    }

    /**
     * Called by the scheduler thread every 10 seconds. It asks the server only for messages newer
     * than last_chat_id.
     */
    private void checkNewMessagesForChat() {
        if (!App.isInternetAvail(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        String str_deviceId = sharedPreferences.getString("deviceId", "");
        String appPlatform = App.App_platform;
        String deviceInfo = Build.DEVICE + ", " + System.getProperty("os.version");
        App.showLog(TAG, "checkNewMessagesForChat");
        App.showLog(TAG, "appPlatform " + appPlatform);
        App.showLog(TAG, "appVersion " + "");
        App.showLog(TAG, "deviceInfo " + deviceInfo);
        App.showLog(TAG, "last_chat_id " + last_chat_id);
        // "ChatCheck" is the polling action. Overlapping results are harmless because
        // setChatAdapter drops ids it has already seen.
        service.GetNewChatMessages("ChatCheck", UHID, appointmentId, last_chat_id).enqueue(new Callback<AppointmentChatResponse>() {
            @Override
            public void onResponse(Call<AppointmentChatResponse> call, Response<AppointmentChatResponse> response) {
                try {
                    Log.d(TAG, "onResponse: ");
                    AppointmentChatResponse responseModel = response.body();
                    if (responseModel == null) {
                        App.showLog(TAG, "==Something wrong in service responce==");
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            try {
                                App.showLog(TAG + " error: ", "" + errorBody.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return;
                    }
                    String str = responseModel.m;
                    Log.d(TAG, "onResponse: str: " + str);
                    if (!str.equals("1")) {
                        String message = responseModel.message;
                        if (!message.isEmpty()) {
                            App.showSnackBar(llMain, message);
                        } else {
                            App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@hospital.example");
                        }
                    } else {
                        // Unlike loadDetailAPI, this path keeps the existing id and message lists,
                        // so new entries are appended to what is shown.
                        if (responseModel.consultationChatModel != null) {
                            chatDataModel = responseModel;
                            OnlineConsultationChatModel onlineConsultationChatModel = responseModel.consultationChatModel;
                            appointmentID = onlineConsultationChatModel.appointment_id;
                            appointmentDate = onlineConsultationChatModel.appointment_date;
                            String appointment_time = onlineConsultationChatModel.appointment_time;
                            doctorName = onlineConsultationChatModel.doctor_name.trim();
                            doctorImage = onlineConsultationChatModel.doctor_image;
                            Log.d(TAG, "appointmentID: " + appointmentID);
                            Log.d(TAG, "appointmentDate: " + appointmentDate);
                            Log.d(TAG, "doctorName: " + doctorName);
                            Log.d(TAG, "doctorImage: " + doctorImage);

                            Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(appointmentDate);
                            String dayName = new SimpleDateFormat("EEEE, dd MMM yyyy").format(date1);
                            Log.d(TAG, "initViews: dayName: " + dayName);

                            String dateTimeInfo = "You are currently chatting with " + doctorName + " regarding Appointment ID: " + appointmentID + " on " + dayName;
                            // The header and avatar are refreshed on every poll from whatever the
                            // server currently returns.
                            tvAppointmentDetail.setText(dateTimeInfo);
                            txttile.setText(doctorName);
                            Glide.with(ActChat.this).load(doctorImage).placeholder(R.drawable.user_ph1).error(R.drawable.user_ph1).into(ivImgDoctorCircle);
                            setChatAdapter(onlineConsultationChatModel.chatArray, false);
                            if (onlineConsultationChatModel.chatArray.size() > 0) {
                                scrollToBottom();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AppointmentChatResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@hospital.example");
            }
        });

    }

    /**
     * Receives a local path from PickiT, uploads that one file as a multipart request, and shows
     * whatever chat entries the server sends back.
     */
    private void sendPhotoMessage(String filePath) {
        if (!App.isInternetAvail(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress indicator is hidden again in both callbacks.
        showProgress();

        List<MultipartBody.Part> parts = new ArrayList<>();

        File file = new File(filePath);
        Log.d(TAG, "callUploadPost: file: " + file);
        // getUriForFile turns the file into a content URI under this provider authority. It throws
        // IllegalArgumentException if the path lies outside the provider's configured paths.
        Uri photoURI = FileProvider.getUriForFile(ActChat.this, "com.ralmebex.fileprovider", file);
        ContentResolver cR = getApplicationContext().getContentResolver();
        // The MIME type is looked up from the content URI, and that type becomes the media type of
        // the uploaded part.
        String mime = cR.getType(photoURI);
        RequestBody filee = RequestBody.create(MediaType.parse(mime), file);
        // The part name uses an indexed form field, so the server reads it as the first element of
        // a message array. Only one part is ever added.
        String imageName = "message" + "[" + 0 + "]";
        parts.add(MultipartBody.Part.createFormData(imageName, file.getName(), filee));

        // Plain form fields go with the file: the action key, the UHID, the server appointment id,
        // and the message type.
        RequestBody key = App.createPartFromString("ChatSend");
        RequestBody uhid = App.createPartFromString(UHID);
        RequestBody appointmentID_ = App.createPartFromString(appointmentID);
        RequestBody imgtype = App.createPartFromString("Image");

        service.SendPhotoMessage(key, uhid, appointmentID_, imgtype, parts).enqueue(new Callback<AppointmentSendChatResponse>() {
            @Override
            public void onResponse(Call<AppointmentSendChatResponse> call, Response<AppointmentSendChatResponse> response) {
                hideProgress();
                Log.d(TAG, "onResponse: ");
                AppointmentSendChatResponse responseModel = response.body();
                if (responseModel == null) {
                    App.showLog(TAG, "==Something wrong in service responce==");
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            App.showLog(TAG + " error: ", "" + errorBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                String str = responseModel.m;
                Log.d(TAG, "onResponse: str: " + str);
                if (!str.equals("1")) {
                    String message = responseModel.message;
                    if (!message.isEmpty()) {
                        App.showSnackBar(llMain, message);
                    } else {
                        App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@hospital.example");
                    }
                } else {
                    // true marks this as the sender's own upload. The returned entries pass
                    // through the same id filter as polled ones.
                    setChatAdapter(responseModel.chatArray, true);
                    if (responseModel.chatArray.size() > 0) {
                        scrollToBottom();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentSendChatResponse> call, Throwable t) {
                hideProgress();
                // When the failure has a message, it is both shown to the user and sent to the
                // backend error log with the UHID, appointment id and method name.
                if (t.getLocalizedMessage() != null) {
                    App.showSnackBar(llMain, t.getLocalizedMessage());
                    App.submitErrorLogOnBackend("UHID: " + UHID + "\n\nAppointment ID: " + appointmentID + "\n\nMethod: ChatSend : Image\n\n" + t.getMessage());
                } else {
                    App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@hospital.example");
                }
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Sends one trimmed, non-empty text message. It depends on appointmentID having been filled by
     * a successful detail load.
     */
    private void sendTextMessage(String textMessage) {
        if (!App.isInternetAvail(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // The server answers with chat entries, which are merged through setChatAdapter like the
        // results of a poll.
        service.SendMessage("ChatSend", UHID, appointmentID, "Text", textMessage).enqueue(new Callback<AppointmentSendChatResponse>() {
            @Override
            public void onResponse(Call<AppointmentSendChatResponse> call, Response<AppointmentSendChatResponse> response) {
                hideProgress();
                Log.d(TAG, "onResponse: ");
                AppointmentSendChatResponse responseModel = response.body();
                if (responseModel == null) {
                    App.showLog(TAG, "==Something wrong in service responce==");
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        try {
                            App.showLog(TAG + " error: ", "" + errorBody.string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                String str = responseModel.m;
                Log.d(TAG, "onResponse: str: " + str);
                if (!str.equals("1")) {
                    String message = responseModel.message;
                    if (!message.isEmpty()) {
                        App.showSnackBar(llMain, message);
                    } else {
                        App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@hospital.example");
                    }
                } else {
                    // The sent message appears once the server echoes it back, not when the button
                    // is tapped.
                    setChatAdapter(responseModel.chatArray, true);
                    if (responseModel.chatArray.size() > 0) {
                        scrollToBottom();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppointmentSendChatResponse> call, Throwable t) {
                hideProgress();
                if (t.getLocalizedMessage() != null) {
                    App.showSnackBar(llMain, t.getLocalizedMessage());
                    App.submitErrorLogOnBackend("UHID: " + UHID + "\n\nAppointment ID: " + appointmentID + "\n\nMethod: ChatSend : Text\n\n" + t.getMessage());
                } else {
                    App.showSnackBar(llMain, "Oops! There seems to be a glitch! Please email us a screenshot at helpdesk@hospital.example");
                }
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }

    // Polls the server for new chat messages every 10 seconds
    public void startTimer() {
        // The first run comes after 10 seconds, and later runs follow at a fixed 10-second rate.
        // With scheduleAtFixedRate, an exception escaping one run cancels all later runs, which is
        // why the body catches everything.
        scheduler.scheduleAtFixedRate
                (new Runnable() {
                     @Override
                     public void run() {
                         try {
                             checkNewMessagesForChat();
                         } catch (Exception e) {
                         }
                     }
                }, 10, 10, TimeUnit.SECONDS);
    }

    public void stopTimer() {
        // Shutdown stops future runs and can safely be called more than once. It is reached from
        // both onBackPressed and onDestroy. Once shut down, this executor rejects new tasks, so
        // startTimer cannot schedule polling again on the same instance.
        scheduler.shutdown();
    }

    @Override
    public void onBackPressed() {
        // The timer is stopped before finishing so no poll fires against a closing activity.
        stopTimer();
        super.onBackPressed();
    }

    private void showProgress() {
        // The null guard covers calls made before initViews has created the handler.
        if (mProgressBarHandler != null)
            mProgressBarHandler.show();

    }

    private void hideProgress() {
        if (mProgressBarHandler != null)
            mProgressBarHandler.hide();
    }

    private void initViews() {
        // The progress handler is created first, so showProgress works as soon as a request
        // starts.
        mProgressBarHandler = new ProgressBarHandler(this);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        rlChat = (RelativeLayout) findViewById(R.id.rlChat);
        // PickiT takes the context, the callback target and the activity. Resolved paths come back
        // through PickiTonCompleteListener.
        pickiT = new PickiT(this, this, this);
        txttile = (TextView) findViewById(R.id.txt_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        listChat = (RecyclerView) findViewById(R.id.listChat);
        ivAddImg = (ImageView) findViewById(R.id.ivAddImg);
        edtMessage = (EditText) findViewById(R.id.edtMessage);
        ivSendMessage = (ImageView) findViewById(R.id.ivSendMessage);
        ivImgDoctorCircle = (ImageView) findViewById(R.id.ivImgDoctorCircle);
        // The doctor avatar starts hidden, although Glide still loads into it once details arrive.
        ivImgDoctorCircle.setVisibility(View.GONE);
        tvAppointmentDetail = (TextView) findViewById(R.id.tvAppointmentDetail);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

        // All three buttons send their clicks to onClick, which tells them apart by view identity.
        img_back.setOnClickListener(this);
        ivAddImg.setOnClickListener(this);
        ivSendMessage.setOnClickListener(this);

        App.fonts.setDamaTextBold(getApplicationContext(), txttile);
        App.fonts.setEdittextMedium(getApplicationContext(), edtMessage);
        App.fonts.setDamaTextRegular(getApplicationContext(), tvAppointmentDetail);

    }

    @Override
    public void onClick(View v) {
        if (v == img_back) {
            onBackPressed();
        } else if (v == ivAddImg) {
            askPermissionCamera();
        } else if (v == ivSendMessage) {
            // Whitespace-only input trims to empty and is ignored. Otherwise the field is cleared
            // right away, before the server replies.
            String textMessage = edtMessage.getText().toString().trim();
            if (!TextUtils.isEmpty(textMessage)) {
                edtMessage.setText("");
                sendTextMessage(textMessage);
            }
        }

    }

    private void askPermissionCamera() {
        // Camera and both storage permissions are requested together. The photo sheet opens only
        // when all three are granted.
        Dexter.withActivity(this).withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // The app folder is created before the sheet appears, so the camera
                            // target directory already exists.
                            App.createAppFolder();
                            openBottomSheetPhoto();
                        } else if (report.areAllPermissionsGranted() == false) {
                            // Denied permissions are silently ignored
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing here skips any custom rationale and lets the system
                        // permission dialog appear again.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Shows a dialog whose positive button opens this app's system settings page, where
     * permissions can be changed by hand.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActChat.this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.camera_permission);
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI carrying this app's package name selects this app's details
                // page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });
        // The cancel button has an empty handler. The dialog simply closes on its own.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        builder.show();
    }

    /**
     * Shows a bottom sheet with gallery, camera and PDF options. Each option closes the sheet
     * before launching its picker, and the result comes back to onActivityResult under that
     * option's request code.
     */
    private void openBottomSheetPhoto() {
        // The view is inflated with no parent, because the bottom sheet dialog becomes its host
        // through setContentView.
        final View sheetView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_get_report, null, false);
        TextView header = (TextView) sheetView.findViewById(R.id.header);
        header.setText("Choose from");
        TextView tvGallery = (TextView) sheetView.findViewById(R.id.tvGallery);
        TextView tvCamera = (TextView) sheetView.findViewById(R.id.tvCamera);
        TextView tvpdf = (TextView) sheetView.findViewById(R.id.tvPDF);
        tvGallery.setText("Gallery");
        tvCamera.setText("Camera");
        tvpdf.setText("PDF");

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(ActChat.this, R.style.BottomSheetDialog);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        // The window is set to full width and content height, and gravity pins it to the bottom
        // edge.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // The picked image returns under REQUEST_PICK, and its URI is then resolved to a
                // path by PickiT.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK);
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                getImageFromCamera();
            }
        });
        tvpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/pdf");
                intent.setFlags(4194304);
                // The PDF returns under REQUEST_PDF and goes through the same PickiT path, so it
                // is uploaded by sendPhotoMessage as well.
                startActivityForResult(intent, REQUEST_PDF);
            }
        });
    }

    /**
     * Launches the camera with an output URI pointing at a new, uniquely named file.
     */
    private void getImageFromCamera() {
        try {
            File folder = new File(App.strDicFullPath);
            // The directory is created when missing, so the camera app has somewhere to write the
            // file.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The current time in milliseconds goes into the file name, so each capture gets its
            // own file and never overwrites an earlier one.
            File file = new File(App.APP_SD_CARD_PATH, "/.kdah/tmp_meet_airport_profile" + String.valueOf(System.currentTimeMillis()) + ".jpg");
            strFileName = String.valueOf(file);
            // The camera app is given a content URI rather than a raw file path. That URI is kept
            // so onActivityResult can find the photo afterwards.
            mImageCaptureUri = FileProvider.getUriForFile(ActChat.this, "com.ralmebex.fileprovider", file);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent1.putExtra("return-data", true);
            startActivityForResult(intent1, CAMERA_REQESTCODE);
        } catch (ActivityNotFoundException notFoundException) {
            notFoundException.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode: " + requestCode);
        Log.d(TAG, "onActivityResult: resultCode: " + resultCode);
        // Only RESULT_OK is handled. A cancelled pick or capture falls through every branch, so
        // nothing is sent.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
            Log.d(TAG, "onActivityResult: data.getData(): " + data.getData());
            pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
        } else if (requestCode == CAMERA_REQESTCODE && resultCode == RESULT_OK) {
            Log.d(TAG, "onActivityResult: mImageCaptureUri: " + mImageCaptureUri);
            // The camera result relies on the stored output URI, because a capture that used
            // EXTRA_OUTPUT may return no data URI.
            pickiT.getPath(mImageCaptureUri, Build.VERSION.SDK_INT);
        } else if (requestCode == REQUEST_PDF && resultCode == RESULT_OK) {
            Log.d(TAG, "onActivityResult: PDF: ");
            Log.d(TAG, "onActivityResult: " + data.getData());
            pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
        }
    }

    public void scrollToBottom() {
        // The 200 ms delay gives a newly set adapter time to lay out, so fullScroll reaches the
        // new bottom of the content.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.fullScroll(View.FOCUS_DOWN);
                // Focus goes back to the input field after the scroll.
                edtMessage.requestFocus();
            }
        }, 200);

    }

    @Override
    public void PickiTonUriReturned() {

    }

    @Override
    public void PickiTonStartListener() {

    }

    @Override
    public void PickiTonProgressUpdate(int progress) {

    }

    @Override
    public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason) {
        // If resolution failed or the path is null, the method returns quietly: nothing is
        // uploaded and no message is shown.
        if (!wasSuccessful || path == null) {
            return;
        }
        File file = new File(path);
        Log.d(TAG, "PickiTonCompleteListener: " + file.getAbsolutePath());
        // Every resolved file, whether image or PDF, is uploaded through sendPhotoMessage.
        sendPhotoMessage(file.getAbsolutePath());
    }

    // Adds only messages whose id is not shown yet and rebuilds the list
    private void setChatAdapter(List<OnlineConsultationChatResponse> chatArray, boolean isMessageSent) {
        // Example: if the seen ids are "7" and "8" and chatArray holds "8", "9" and "10", then
        // newForwardList gets "9" and "10". The seen ids become "7" through "10", and last_chat_id
        // ends as "10".
        ArrayList<OnlineConsultationChatResponse> newForwardList = new ArrayList<>();
        if (chatArray.size() > 0) {
            for (int i = 0; i < chatArray.size(); i++) {
                OnlineConsultationChatResponse onlineConsultationChatResponse = chatArray.get(i);
                if (!mainDataArray.contains(onlineConsultationChatResponse.id)) {
                    newForwardList.add(onlineConsultationChatResponse);
                }
            }
            // Nothing is rebuilt when every entry was already seen, so the current adapter and its
            // scroll position stay as they are.
            if (newForwardList.size() > 0) {
                for (int i = 0; i < newForwardList.size(); i++) {
                    OnlineConsultationChatResponse onlineConsultationChatResponse = newForwardList.get(i);
                    mainDataArray.add(onlineConsultationChatResponse.id);

                    boolean isSender = false;
                    String senderImageURL = "";
                    // An empty doctor_id marks the patient's own message, shown as the sender with
                    // no avatar. Any other value gets the doctor's image.
                    if (onlineConsultationChatResponse.doctor_id.isEmpty()) {
                        isSender = true;
                    } else {
                        senderImageURL = doctorImage;
                    }
                    String timeStamp = onlineConsultationChatResponse.created_at;
                    try {
                        // created_at is expected as yyyy-MM-dd HH:mm:ss and shown as day, short
                        // month and year, dropping the time. If parsing fails, the raw string is
                        // shown instead.
                        Date dateObj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(onlineConsultationChatResponse.created_at);
                        timeStamp = new SimpleDateFormat("dd MMM yyyy").format(dateObj);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The id is recorded and last_chat_id moves forward for every new entry. That
                    // includes entries whose type is neither text nor image, which are not
                    // displayed.
                    last_chat_id = onlineConsultationChatResponse.id;
                    if (onlineConsultationChatResponse.message_type.equalsIgnoreCase(App.FILE_TYPE_TEXT)) {
                        lstMessage.add(new Message(onlineConsultationChatResponse.id, onlineConsultationChatResponse.message, isSender, "message desc", App.FILE_TYPE_TEXT, onlineConsultationChatResponse.message, senderImageURL, senderImageURL, timeStamp, "", ""));
                    } else if (onlineConsultationChatResponse.message_type.equalsIgnoreCase(App.FILE_TYPE_Image)) {
                        // For image entries the text is empty, and the message field carries the
                        // image reference passed to the adapter.
                        lstMessage.add(new Message(onlineConsultationChatResponse.id, "", isSender, "message desc", App.FILE_TYPE_Image, onlineConsultationChatResponse.message, senderImageURL, senderImageURL, timeStamp, "", ""));
                    }
                }
                // A fresh adapter, layout manager and animator are attached over the whole list
                // every time new entries arrive.
                adapater = new MessageAdapter(lstMessage, this);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                listChat.setLayoutManager(manager);
                listChat.setItemAnimator(new DefaultItemAnimator());
                // Nested scrolling is turned off so the outer NestedScrollView scrolls the list,
                // which scrollToBottom depends on.
                listChat.setNestedScrollingEnabled(false);
                listChat.setAdapter(adapater);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The poll is stopped here as well, so it also ends when the activity closes without a
        // back press.
        stopTimer();
        // Asks PickiT to delete any temporary copy it made while resolving a picked file.
        pickiT.deleteTemporaryFile(this);
    }
}
