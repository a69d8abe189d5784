/*
 * Runs the settings screen, with a push-notification switch that is kept in step with the server
 * and a share-info switch that is stored only in local preferences. onCreate places the settings
 * layout inside the frame, widens the drawer, then calls initialize to look up views and restore
 * share-info, and then clickEvent to attach the listeners. The shared status field (1 or 0) is
 * what changedNotificationSettings sends in its SaveSettings request. onResume runs a GetSettings
 * request and sets the push switch from the reply. When that changes the switch, the
 * checked-change listener fires and sends SaveSettings in turn.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.response.CommonResponse;
import com.api.response.NotificationSettingResponse;
import com.common.App;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Setting extends BaseActivity {


    LinearLayout linear_profile, ll_emegency, ll_setting, ll_health_center;
    ImageView lprofile, healthimage, imgsetting, imgemergency, slidemenu, img_back;

    ToggleButton pushnotification, shareinfo;
    RelativeLayout rl_pushnotification, rl_shareinfo;
    LinearLayout bottom_bar;

    /**
     * Notification value sent as the sid parameter: 1 for on and 0 for off. The toggle listener,
     * the row click and onResume write it, and changedNotificationSettings reads it when it builds
     * the request.
     */
    int status = 0;
    /**
     * Both start false (isOn by Java's default). A row tap sets each one to the state it just gave
     * its switch.
     */
    boolean isOn, isOn1 = false;
    App app;
    SharedPreferences sharedPreferences;
    APIService service;
    /**
     * Created on the first request and then reused by both the SaveSettings and GetSettings
     * requests. Each callback hides it when the reply or the failure arrives.
     */
    ProgressBarHandler mProgressBarHandler;
    String TAG = Setting.class.getSimpleName(), UserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame is looked up right after super.onCreate, so the layout that holds R.id.fm must
        // be in place by then.
        FrameLayout frame = findViewById(R.id.fm);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the view
        View myView = inflater.inflate(R.layout.setting, null, false);

        // The settings layout goes inside the frame rather than replacing the whole content, so
        // the views around the frame, the drawer among them, stay on screen.
        frame.addView(myView);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        // the side drawer takes the full screen width
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        App.appTrackScreen(Setting.this, App.GAI_AboutKDAH);

        // initialize must run before clickEvent, because the listeners are attached to views that
        // initialize looks up. Setting shareinfo's state before its listener exists also keeps
        // startup from writing IsSendMessage back.
        initialize();
        clickEvent();


        String path = App.sharePrefrences.getStringPref("pic");

        // The profile picture is fetched only when a "pic" path is stored, from the profile image
        // base URL plus that path. Picasso shows the placeholder while it loads.
        if (path.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + path).placeholder(R.drawable.user_ph1).into(imageview);
        }

    }

    /**
     * Looks up the switches, rows, toolbar and bottom-bar views and applies the fonts. It also
     * restores the share-info switch from preferences and reads the stored user id.
     */
    public void initialize() {
        pushnotification = findViewById(R.id.pushnotification);
        shareinfo = findViewById(R.id.shareinfo);
        rl_pushnotification = findViewById(R.id.rl_pushnotification);
        rl_shareinfo = findViewById(R.id.rl_shareinfo);

        app = (App) getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        Toolbar toolbar = findViewById(R.id.linear_toolbar);
        setSupportActionBar(toolbar);

        TextView txt_title = toolbar.findViewById(R.id.txt_title);
        TextView txt_share_info = findViewById(R.id.txt_share_info);
        TextView txt_push_notification = findViewById(R.id.txt_push_notification);

        bottom_bar = findViewById(R.id.btm_bar);

        linear_profile = bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = bottom_bar.findViewById(R.id.ll_emegency);

        lprofile = bottom_bar.findViewById(R.id.lprofile);
        healthimage = bottom_bar.findViewById(R.id.healthimage);
        imgsetting = bottom_bar.findViewById(R.id.imgsetting);
        // The settings icon in the bottom bar starts in its active form on this screen.
        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
        imgemergency = bottom_bar.findViewById(R.id.imgemergency);

        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
        App.fonts.setTextRegular(getApplicationContext(), txt_share_info);
        App.fonts.setTextRegular(getApplicationContext(), txt_push_notification);

        // Only the exact stored value "yes" turns the share switch on. Any other value, an empty
        // one included, leaves it off.
        if (App.sharePrefrences.getStringPref("IsSendMessage").equals("yes")) {
            shareinfo.setChecked(true);
        } else {
            shareinfo.setChecked(false);
        }
        if (getIntent().hasExtra("From")) {
            txt_title.setText("Settings");
        } else {
            txt_title.setText("Settings");
        }
        UserID = App.sharePrefrences.getStringPref("user_id");


        slidemenu = toolbar.findViewById(R.id.img_menu);
        img_back = toolbar.findViewById(R.id.img_back);

    }

    /**
     * Attaches every listener inside a single try block. If one step throws, the exception is
     * printed and no listener after that step gets registered.
     */
    public void clickEvent() {

        try {

            // The menu icon toggles the drawer, closing it when it is open and opening it
            // otherwise.
            slidemenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        drawer.openDrawer(left_drawer);
                    }
                }
            });

            // The back icon closes an open drawer first and only finishes the activity when the
            // drawer is already closed.
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        finish();
                    }

                }
            });


            // Fires on user taps and also on setChecked from code, which includes row taps and
            // onResume. status is set before the call because the request sends status, not the
            // boolean it is given.
            pushnotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {// Toggle is enabled
                        status = 1;
                        changedNotificationSettings(b);


                    } else {// Toggle is disabled
                        status = 0;
                        changedNotificationSettings(b);


                    }
                }
            });
            // Writes only the local preference; no request is made for this switch.
            shareinfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {

                        App.sharePrefrences.setPref("IsSendMessage", "yes");

                    } else {
                        App.sharePrefrences.setPref("IsSendMessage", "no");

                    }
                }
            });

            rl_pushnotification.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (App.sharePrefrences.getBooleanPref("isLogin")) {
                        // Each tap flips the switch's current state and sets isOn and status to
                        // match. Without a login the switch is only disabled and nothing is sent.
                        if (pushnotification.isChecked()) {
                            isOn = false;
                            // setChecked fires the checked-change listener above whenever the
                            // state changes, and that listener already sets status and calls
                            // changedNotificationSettings. The call below then sends one more
                            // request with the same status.
                            pushnotification.setChecked(false);
                            status = 0;
                            changedNotificationSettings(isOn);
                        } else {
                            isOn = true;
                            pushnotification.setChecked(true);
                            status = 1;
                            changedNotificationSettings(isOn);
                        }
                    } else {
                        // Nothing in this class enables the switch again, so it stays disabled for
                        // the rest of this activity's life.
                        pushnotification.setEnabled(false);
                    }


                }
            });
            rl_shareinfo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap flips shareinfo's current state. The value is stored only
                    // locally, as "yes" or "no".
                    if (shareinfo.isChecked()) {
                        isOn1 = false;
                        // setChecked also fires the shareinfo listener, which writes the same
                        // value to IsSendMessage before this line does.
                        shareinfo.setChecked(false);
                        App.sharePrefrences.setPref("IsSendMessage", "no");

                    } else {
                        isOn1 = true;
                        shareinfo.setChecked(true);
                        App.sharePrefrences.setPref("IsSendMessage", "yes");

                    }
                }
            });


            // Shows the active profile icon while pressed and restores it on release. Returning
            // false lets the click listener below still receive the tap.
            linear_profile.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                    }

                    return false;
                }
            });


            linear_profile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Opens the profile screen when the isLogin flag is set, and the login screen
                    // otherwise.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {
                        Intent it_profile = new Intent(Setting.this, MyProfile.class);
                        startActivity(it_profile);

                    } else {
                        Intent it_profile = new Intent(Setting.this, LoginActivity.class);
                        startActivity(it_profile);

                    }
                }
            });

            ll_health_center.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));

                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));

                    }

                    return false;
                }
            });


            ll_health_center.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Setting.this, HealthTrackerListActivity.class);
                    startActivity(intent);
                    // This activity finishes after starting the health tracker list, so back from
                    // there does not return here.
                    finish();


                }
            });


            // Tapping the settings tab while on this screen does nothing.
            ll_setting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });

            ll_emegency.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));

                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));

                    }

                    return false;
                }
            });

            ll_emegency.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The emergency screen is gated on a non-empty stored user id rather than on
                    // the isLogin flag, and it is told it was opened with From set to "Emergency".
                    if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
                        Intent intent = new Intent(getApplicationContext(), Emergency.class);
                        intent.putExtra("From", "Emergency");
                        startActivity(intent);
                    } else {
                        Toast.makeText(Setting.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current status to the server with the SaveSettings operation, but only when a user
     * id is stored and the network is available; otherwise it shows the matching toast. The
     * isChecked argument plays no part in the request, so callers must set status first.
     */
    private void changedNotificationSettings(final boolean isChecked) {
        if (App.sharePrefrences.getStringPref("user_id").length() != 0) {
            if (App.isInternetAvail(getApplicationContext())) {
                // When a progress bar is already showing, the same one is hidden and shown again.
                // Otherwise a new handler replaces the field, so only the latest one is
                // referenced.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(Setting.this);
                    mProgressBarHandler.show();
                }

                // A new Retrofit client is built for every request, using App.BASE_URL and Gson to
                // turn the JSON reply into CommonResponse.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                service = retrofit.create(APIService.class);

                Call<CommonResponse> call = null;
                // The user id is sent when isLogin is set, and otherwise the deviceId from the
                // default preferences, with "" if that is absent. The outer check means this else
                // branch runs only when a user id is stored but isLogin is false.
                if (App.sharePrefrences.getBooleanPref("isLogin")) {
                    call = service.SaveSettings("SaveSettings", App.sharePrefrences.getStringPref("user_id"), status + "");
                    App.showLog(TAG, "---------SaveSettings API-----------" + "op=" + "SaveSettings" + "&uid=" + App.sharePrefrences.getStringPref("user_id") + "&sid=" + status);
                } else {
                    call = service.SaveSettings("SaveSettings", sharedPreferences.getString("deviceId", ""), status + "");
                    App.showLog(TAG, "---------SaveSettings API-----------" + "op=" + "SaveSettings" + "&uid=" + sharedPreferences.getString("deviceId", "") + "&sid=" + status);
                }
                App.showLog(TAG, "---------SaveSettings API-----------" + "op=" + "SaveSettings" + "&uid=" + App.sharePrefrences.getStringPref("user_id") + "&sid=" + status);

                // The request runs asynchronously, and Retrofit on Android delivers the callbacks
                // on the main thread, so the views can be touched there.
                call.enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        try {
                            // The progress bar is hidden first so that it goes away whatever the
                            // reply holds. A null message makes equals throw below, and the catch
                            // prints it.
                            mProgressBarHandler.hide();
                            CommonResponse data = response.body();
                            if (data == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        App.showLog(TAG + " error: ", errorBody.string() + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLogApiRespose(TAG + "==Notification_settings==", response);
                                String responses = data.message;
                                App.showLog(TAG, "response: " + responses);
                                // A message of "1" updates the switch's selected state, "2" and
                                // "0" show a retry toast, and any other value does nothing.
                                if (responses.equals("1")) {
                                    // The selected state is set to the opposite of the checked
                                    // state, so a checked switch ends up not selected.
                                    if (pushnotification.isChecked()) {
                                        pushnotification.setSelected(false);
                                    } else {
                                        pushnotification.setSelected(true);
                                    }

                                } else if (responses.equals("2")) {
                                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                                } else if (responses.equals("0")) {
                                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        // A network or conversion failure only prints the throwable and hides the
                        // progress bar. No toast is shown, and the switch keeps whatever state it
                        // was given.
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (App.sharePrefrences.getStringPref("user_id").length() != 0) {
            if (App.isInternetAvail(getApplicationContext())) {
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(Setting.this);
                    mProgressBarHandler.show();
                }

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                service = retrofit.create(APIService.class);
                // GetSettings always sends the stored user id, even when isLogin is false.
                Call<NotificationSettingResponse> call = service.GetSettings("GetSettings", App.sharePrefrences.getStringPref("user_id"));
                App.showLog(TAG, "---------GetSettings API-----------" + "op=" + "GetSettings" + "&uid=" + App.sharePrefrences.getStringPref("user_id"));

                call.enqueue(new Callback<NotificationSettingResponse>() {
                    @Override
                    public void onResponse(Call<NotificationSettingResponse> call, Response<NotificationSettingResponse> response) {
                        try {
                            mProgressBarHandler.hide();
                            NotificationSettingResponse data = response.body();
                            if (data == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody != null) {
                                    try {
                                        App.showLog(TAG + " error: ", errorBody.string() + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLogApiRespose(TAG + "==Get_Notification_settings==", response);
                                String responses = data.message;
                                if (responses.equals("1")) {
                                    // The switch changes only when the reply's notification field
                                    // is non-empty. A missing or empty value leaves both status
                                    // and the switch as they were.
                                    if (response.body().notification!=null&& response.body().notification.length()>0){

                                        Log.e("notification",  response.body().notification);
                                        // For "1", status becomes 1 and the switch is checked. For
                                        // "0", status becomes 0 and it is unchecked. If the state
                                        // changes, the checked-change listener sends SaveSettings
                                        // with that value. A non-numeric value makes
                                        // Integer.valueOf throw, and the catch below prints it
                                        // before the switch is touched.
                                        if (response.body().notification.equals("1")) {
                                            status = Integer.valueOf(response.body().notification);
                                            Log.e("status", status + "");
                                            pushnotification.setChecked(true);

                                        } else {
                                            status = Integer.valueOf(response.body().notification);
                                            pushnotification.setChecked(false);

                                        }
                                    }

                                } else if (responses.equals("2")) {
                                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                                } else if (responses.equals("0")) {
                                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationSettingResponse> call, Throwable t) {
                        t.printStackTrace();
                        // As with SaveSettings, a failure leaves status and the switch unchanged.
                        mProgressBarHandler.hide();
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Back closes an open drawer. Otherwise it starts the main activity instead of the default
     * back behaviour, and this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            startActivity(new Intent(getApplicationContext(), KDAH_MainActivity.class));
        }
    }

}
