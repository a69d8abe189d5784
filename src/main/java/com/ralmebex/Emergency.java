/*
 * Shows the user's emergency contacts from the local database and lets them send an alert with
 * their location to all of them. onCreate inflates the screen into the base layout, builds the
 * Retrofit service, binds the views and wires the listeners. onResume first renders the local
 * rows, then, when online, syncs with the server if the stored total or the edited flags differ
 * from the database. The send path runs from the send button through the location permission check
 * and a confirmation dialog to a GPS read and the SendEmergencyMessage call. The shared `data`
 * list is reassigned by each of these steps, so it holds whatever was loaded most recently.
 */
package com.ralmebex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.APIService;
import com.api.Model.EmergencyModel;
import com.api.response.CommonResponse;
import com.api.response.ListEmergencyResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 * Use to display All the Emergency Contact
 * */
public class Emergency extends BaseActivity {
    // VIEW
    Toolbar toolbar;
    ImageView slidemenu;
    /**
     * txt_send_message and sendbutton are shown or hidden together by setAdapter: visible only
     * when the database holds at least one contact.
     */
    TextView txttile, txt_send_message;
    RecyclerView mRecyclerView;
    ImageView fab_add_medicin, sendbutton;
    /**
     * The bottom bar tabs; the profile, health and setting icons on the next line swap to an
     * active drawable while pressed.
     */
    LinearLayout bottom_bar, linear_profile, ll_health_center, ll_emegency, ll_setting;
    ImageView lprofile, healthimage, imgsetting, imgemergency, img_back;
    // DATABASE LOCAL SPF
    DatabaseHelper dbHelper;
    /**
     * Created on the first send in sendMessage, so it can still be null; the permission alert's
     * Cancel button checks for null before dismissing it.
     */
    ProgressBarHandler mProgressBarHandler;
    App app;
    // Declarations
    ArrayList<EmergencyModel> data = new ArrayList<EmergencyModel>();
    String TAG = "Emergency";
    // RETROFIT
    APIService service;
    /**
     * Built in setRetrofit; if building fails, service stays null and the API calls below use it
     * as is.
     */
    Retrofit client;
    GPSTracker gpsTracker;
    /**
     * Start at 0.0 and keep their last values between sends. If GPS gives no fix, the previous
     * coordinates are reused, or 0.0 on the first send, which sendMessage turns into empty
     * strings.
     */
    Double latitude = 0.0, longitude = 0.0;
    String[] loc;
    protected LocationManager locationManager;
// EVENTS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame with id fm must already exist in the layout set up by super.onCreate; this
        // screen's layout is added into it instead of being set with setContentView.
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myLayout = inflater.inflate(R.layout.act_emregency, null, false);
        fm.addView(myLayout);
        // DATABASE
        dbHelper = new DatabaseHelper(this);
        // PROFILE SLIDEBAR
        // Setting the width of the drawer to match the screen width:
        int width = getResources().getDisplayMetrics().widthPixels;
        // Creating a new DrawerLayout.LayoutParams object:
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        // Replacing the width from the XML file with the one that we've determined:
        params.width = width;
        // Apply new width:
        left_drawer.setLayoutParams(params);
        // Records a screen view under the emergency listing key defined in App.
        App.appTrackScreen(this, App.GAI_EmergencyListing);
        // RETROFIT
        setRetrofit();
        // initialization must run before clickEvent, because the listeners are attached to the
        // view fields bound there.
        initialization();
        clickEvent();
        // SET IMAGE FROM SPF
        String pic = App.sharePrefrences.getStringPref("pic");
        // The profile picture name comes from shared preferences. It is appended to the profile
        // image base URL, and nothing is loaded when the name is empty.
        if (pic.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }
    }

    /**
     * Asks for both coarse and fine location through Dexter. If both are granted, the confirmation
     * dialog opens with the given list; if either is denied, the settings alert opens. Location is
     * requested here even though the dialog does not read it until YES is pressed.
     */
    public void askPermissionMap(final ArrayList<EmergencyModel> data) {
        Dexter.withActivity(this).withPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    showDialogFormessage(Emergency.this, data);
                } else if (!report.areAllPermissionsGranted()) {
                    alert();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continues the request without showing a custom rationale, so the system prompt
                // appears again.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Explains why location is needed. "Open Settings" opens this app's details page, built from a
     * package URI of getPackageName(). "Cancel" only dismisses a progress bar if one is visible.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.map_permission);
        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.dismiss();
                }
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void setRetrofit() {
        try {
            // Responses are parsed from JSON with Gson against the base URL from App. Any
            // exception is only printed.
            client = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            service = client.create(APIService.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the toolbar, the list and the bottom bar views, and sets the title and fonts. The list
     * uses a vertical LinearLayoutManager. setHasFixedSize tells RecyclerView that item changes
     * don't alter its own size.
     */
    public void initialization() {
        app = (App) getApplicationContext();// APPLICATION
        toolbar = findViewById(R.id.medicitoolbar);
        setSupportActionBar(toolbar);
        sendbutton = findViewById(R.id.sendbutton);
        mRecyclerView = findViewById(R.id.recycler);
        txttile = toolbar.findViewById(R.id.txt_title);
        txt_send_message = findViewById(R.id.txt_send_message);
        slidemenu = toolbar.findViewById(R.id.img_menu);
        img_back = toolbar.findViewById(R.id.img_back);
        fab_add_medicin = findViewById(R.id.fab_add_medicin);
        txttile.setText("Emergency");
        bottom_bar = findViewById(R.id.btm_bar);
        linear_profile = bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = bottom_bar.findViewById(R.id.ll_emegency);
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        lprofile = bottom_bar.findViewById(R.id.lprofile);
        healthimage = bottom_bar.findViewById(R.id.healthimage);
        imgsetting = bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = bottom_bar.findViewById(R.id.imgemergency);
        // The emergency tab's icon is set once here and, unlike the other three tabs, has no touch
        // listener that swaps it.
        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

    }

    // CLICK EVENT
    public void clickEvent() {
        try {
            slidemenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu icon toggles the drawer: it closes the drawer when open, otherwise
                    // it opens it.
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
                    // Same behaviour as onBackPressed: it closes an open drawer first; otherwise
                    // it starts the main screen without finishing this one.
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                        startActivity(intent);
                    }

                }
            });

            linear_profile.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN and ACTION_UP swap the icon. Returning false leaves the
                    // event unconsumed, so the click listener below still fires.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                    }
                    return false;
                }
            });
            linear_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The isLogin preference picks the destination: the profile when logged in,
                    // the login screen otherwise. This tab leaves the current screen on the back
                    // stack.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {
                        Intent i = new Intent(Emergency.this, MyProfile.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(Emergency.this, LoginActivity.class);
                        startActivity(i);
                    }


                }
            });

            ll_health_center.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
                    }
                    return false;
                }
            });
            ll_health_center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Emergency.this, HealthTrackerListActivity.class);
                    startActivity(i);
                    // Finishing removes this screen, so back from the health tracker does not
                    // return here.
                    finish();

                }
            });
            ll_setting.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                    }
                    return false;
                }
            });
            ll_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Emergency.this, Setting.class);
                    // The "From" extra tells the Setting screen which tab opened it.
                    i.putExtra("From", "Settings");
                    startActivity(i);
                    finish();

                }
            });
            // Tapping the tab of the screen already shown has no action.
            ll_emegency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            fab_add_medicin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row count in the database is compared with App.EmergencyMaximumContacts.
                    // When the table already holds as many rows as the limit, a toast showing the
                    // limit appears and the add form is not opened.
                    if (dbHelper.getTotalEmergencyData() < App.EmergencyMaximumContacts) {
                        Intent intent = new Intent(getApplicationContext(), AddNewEmergence.class);
                        startActivity(intent);

                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.emergency_max_contact, App.EmergencyMaximumContacts), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            sendbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sending needs connectivity. An empty list does nothing here, and setAdapter
                    // hides this button in that case anyway.
                    if (App.isInternetAvail(Emergency.this)) {
                        if (data != null && data.size() > 0) {
                            askPermissionMap(data);
                        }

                    } else {
                        Toast.makeText(Emergency.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Renders the local rows at once, before any network check, so the list appears even
        // offline.
        setAdapter();

        //call api for manage emergency contact


        if (App.isInternetAvail(this)) {

            int getTotalEmergency = 0;
            boolean ContactListEdit = false;
            // The server total stored after the last sync is used only when it is positive;
            // otherwise it stays 0.
            if (App.sharePrefrences.getIntPref(App.sharedPre_totalEmergency) > 0) {
                getTotalEmergency = App.sharePrefrences.getIntPref(App.sharedPre_totalEmergency);
            }
            int getTotalFromDB = dbHelper.getTotalEmergencyData();
            App.showLog(TAG, "getTotalFromDB: " + getTotalFromDB);
            App.showLog(TAG, "getTotalEmergency: " + getTotalEmergency);

            ContactListEdit = false;
            // Every local row is scanned for an isedited value of "1"; any such row forces a sync
            // even when the counts match. If an exception occurs, the flag keeps what was found
            // before it.
            data = dbHelper.getAllEmergency();
            try {
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).isedited.equalsIgnoreCase("1")) {
                        ContactListEdit = true;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: stored total 3, database count 3, no edited rows → only a re-render.
            // Database count 4 after a local add, or any edited row → sync with the server.
            if (getTotalFromDB == getTotalEmergency && !ContactListEdit) {
                setAdapter();
            } else {
                callManageEmergencyNumber();
            }

        }
    }

    // Emergency contact manage api call go here
    public void callManageEmergencyNumber() {
        // Sends every local contact as a JSON array of name, mobile, color and eid with the user
        // id. Only a message of "1" with a non-empty contact list replaces the local table and the
        // stored total. Any other non-null body leaves the table as it is. A null body or a
        // network failure is only logged.
        try {
            JSONArray Jemergencycontact = new JSONArray();
            data = dbHelper.getAllEmergency();
            try {
                for (int i = 0; i < data.size(); i++) {
                    JSONObject jobj = new JSONObject();
                    jobj.put("name", data.get(i).nm);
                    jobj.put("mobile", data.get(i).num);
                    jobj.put("color", data.get(i).clr);
                    jobj.put("eid", data.get(i).eid);

                    Jemergencycontact.put(jobj);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            App.showLog(TAG, "Emergency contactlist Json-Object: " + Jemergencycontact);
            // ManageEmergencyNumbers API
            final Call<ListEmergencyResponse> call = service.ManageEmergencyNumbers("ManageEmergencyNumbers", App.sharePrefrences.getStringPref("user_id").toString(), String.valueOf(Jemergencycontact));
            App.showLog(TAG, "---------ManageEmergencyNumbers API-----------op=ManageEmergencyNumbers&uid=" + App.sharePrefrences.getStringPref("user_id") + "&contactlist=" + Jemergencycontact);
            call.enqueue(new Callback<ListEmergencyResponse>() {
                @Override
                public void onResponse(Call<ListEmergencyResponse> call, Response<ListEmergencyResponse> response) {
                    try {
                        ListEmergencyResponse body = (ListEmergencyResponse) response.body();
                        if (null == body) {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            final ResponseBody responseError = response.errorBody();
                            if (null != responseError) {
                                try {
                                    App.showLog(TAG + " error: ", "" + responseError.string());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else {
                            App.showLogApiRespose(TAG + "==manage_emergency_number==", response);
                            String msg = body.message;
                            int totalEmergency = 0;
                            App.showLog(TAG, "response: " + msg);
                            if (msg.equals("1")) {
                                if (response.body().response != null && response.body().response.size() > 0) {
                                    // The table is cleared before the inserts, so afterwards it
                                    // mirrors the server list exactly.
                                    dbHelper.clearRecordOfEmeergancy();
                                    data = response.body().response;
                                    // ttl is used only when it is non-empty and numeric, for
                                    // example "3" → 3. Otherwise 0 is stored, so the next onResume
                                    // sees a mismatch and syncs again whenever the database has
                                    // rows.
                                    if (body.ttl != null && response.body().ttl.length() >= 1 && App.isNumeric(response.body().ttl)) {
                                        totalEmergency = Integer.parseInt(response.body().ttl);
                                    }
                                    App.sharePrefrences.setPref(App.sharedPre_totalEmergency, totalEmergency);
                                    App.showLog(TAG, "data: " + data);
                                    App.showLog(TAG, "data size: " + data.size());
                                    App.showLog(TAG, "totalEmergency: " + totalEmergency);
                                    // One model object is reused for every insert: each pass
                                    // overwrites its four fields with trimmed server values. A
                                    // null field throws, which ends the loop with only the rows
                                    // inserted so far.
                                    EmergencyModel emergencyModel = new EmergencyModel();
                                    for (int total = 0; total < data.size(); total++) {
                                        App.showLog(TAG, "InsertEmergency " + total + " : " + data.get(total).nm + " : " + data.get(total).num + " : " + data.get(total).clr + " : " + data.get(total).eid);
                                        //Insert contact
                                        emergencyModel.nm = data.get(total).nm.trim();
                                        emergencyModel.num = data.get(total).num.trim();
                                        emergencyModel.clr = data.get(total).clr.trim();
                                        emergencyModel.eid = data.get(total).eid.trim();
                                        dbHelper.InsertEmergency(emergencyModel);
                                    }
                                }
                            }
                            // Runs for any non-null body, so the list is re-read from the database
                            // even when the server reports failure.
                            setAdapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ListEmergencyResponse> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads `data` from the database and attaches a new adapter each time. With no rows, it
     * hides the send text and button and sets no adapter.
     */
    public void setAdapter() {
        try {

            data = dbHelper.getAllEmergency();

            if (data != null && data.size() > 0) {
                txt_send_message.setVisibility(View.VISIBLE);
                sendbutton.setVisibility(View.VISIBLE);
                RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, data);
                mRecyclerView.setAdapter(adapter);
            } else {
                txt_send_message.setVisibility(View.GONE);
                sendbutton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // EVENT
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this screen directly: it
        // closes an open drawer or starts the main screen.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            Intent intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Confirms before alerting. YES reads the location once, builds a JSON array of only name and
     * mobile for each contact, and calls sendMessage. NO just closes the dialog.
     */
    public void showDialogFormessage(Activity act, final ArrayList<EmergencyModel> data) {
        // custom dialog
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(act);
        // set title
        alertDialogBuilder.setTitle("KDAH");
        // set dialog message
        alertDialogBuilder.setMessage("Are you sure you want to send the ALERT ?");
        alertDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                gpsTracker = new GPSTracker(Emergency.this);
                // Coordinates are updated only when the tracker reports that it can get a
                // location; otherwise the previous field values are sent.
                if (gpsTracker.canGetLocation()) {

                    latitude = gpsTracker.getLatitude();
                    longitude = gpsTracker.getLongitude();
                }
                JSONArray JcntctContact = new JSONArray();
                try {
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject jobj = new JSONObject();
                        jobj.put("name", data.get(i).nm);
                        jobj.put("mobile", data.get(i).num);
                        JcntctContact.put(jobj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                App.showLog(TAG, "Emergency Json Object: " + JcntctContact);
                App.showLog(TAG, "latitude: " + latitude + " longitude: " + longitude);

                sendMessage(String.valueOf(latitude), String.valueOf(longitude), String.valueOf(JcntctContact));
                dialog.dismiss();
            }

        })

                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // create alert dialog
        androidx.appcompat.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Shows the progress bar, blanks missing coordinates and posts the alert. A message of "1"
     * shows a success toast and "0" an error toast; any other value shows nothing. The progress
     * bar is hidden on both response and failure.
     */
    public void sendMessage(String lat, String longitude, String contactlist) {
        if (App.isInternetAvail(getApplicationContext())) {
            // A bar that is already visible is hidden and shown again rather than duplicated;
            // otherwise a new handler is created for this activity.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();

            } else {
                mProgressBarHandler = new ProgressBarHandler(Emergency.this);
                mProgressBarHandler.show();
            }
            // Both an empty string and "0.0" become "", so a send with no GPS fix passes blank
            // latitude and longitude. A real reading of exactly 0.0 is blanked the same way.
            if (lat.length() == 0 || lat.equalsIgnoreCase("0.0")) {
                lat = "";
            }
            if (longitude.length() == 0 || longitude.equalsIgnoreCase("0.0")) {
                longitude = "";
            }
            App.showLog(TAG, "user_id: " + App.sharePrefrences.getStringPref("user_id").toString() + " : " + lat + " : " + longitude + " : " + contactlist);
            // SendEmergencyMessage API
            final Call<CommonResponse> call = service.SendEmergencyMessage("SendEmergencyMessage", App.sharePrefrences.getStringPref("user_id").toString(), lat, longitude, contactlist);
            App.showLog(TAG, "---------SendEmergencyMessage API-----------op=SendEmergencyMessage&uid=" + App.sharePrefrences.getStringPref("user_id").toString() + "&latitude=" + lat + "&longitude=" + longitude + "&contactlist=" + contactlist);
            call.enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    try {
                        mProgressBarHandler.hide();

                        CommonResponse body = (CommonResponse) response.body();
                        if (null == body) {
                            App.showLog(TAG, "==Something wrong in service responce==");
                            final ResponseBody responseError = response.errorBody();
                            if (null != responseError) {
                                try {
                                    App.showLog(TAG + " error: ", "" + responseError.string());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else {
                            App.showLogApiRespose(TAG + "==Send_message==", response);
                            String msg = body.message;
                            App.showLog(TAG, "response: " + msg);
                            if (msg.equals("1")) {
                                Toast.makeText(getApplicationContext(), "Message sent to your friends successfully.", Toast.LENGTH_LONG).show();
                            } else if (msg.equals("0")) {
                                Toast.makeText(getApplicationContext(), "Error in sending message, Please try later.", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    t.printStackTrace();
                    mProgressBarHandler.hide();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner adapter that shows each contact's name on a background colored from its clr value.
     * Only the edit area reacts to taps; it opens the edit form for that row.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ListItemViewHolder> {
        Runnable Update;
        int[][] row;
        private Context context;
        private ArrayList<EmergencyModel> items;

        RecyclerViewAdapter(Context context, ArrayList<EmergencyModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_emergency, parent, false);
            return new ListItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ListItemViewHolder holder, final int position) {

            holder.emergency_name.setText(items.get(position).nm);

            try {
                // clr is stored without a '#', so it is prefixed here; for example "FF0000"
                // becomes "#FF0000". Color.parseColor accepts #RRGGBB or #AARRGGBB. Any other
                // value throws, which is caught, and the row keeps its previous background.
                String color = "#" + items.get(position).clr;
                System.out.println("Color-----------------" + color);
                holder.mainarea.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.editarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens AddNewEmergence in edit mode, passing the row's id, name, number,
                    // color and eid as extras.
                    Intent intent = new Intent(Emergency.this, AddNewEmergence.class);
                    intent.putExtra("From", "Edit");
                    intent.putExtra("Name", items.get(position).nm);
                    intent.putExtra("Id", items.get(position).id);
                    intent.putExtra("Number", items.get(position).num);
                    intent.putExtra("Color", items.get(position).clr);
                    intent.putExtra("Eid", items.get(position).eid);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {


            // The count is the size of the list given to the constructor; setAdapter builds a new
            // adapter rather than updating this list.
            return items.size();
        }

        //VIEWHOLDER
        public class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView emergency_name;
            RelativeLayout mainarea, editarea;

            public ListItemViewHolder(final View view) {
                super(view);
                emergency_name = view.findViewById(R.id.emregency_name);
                mainarea = view.findViewById(R.id.mainarea);
                editarea = view.findViewById(R.id.editarea);
                // Applies the regular font once, when the holder is created, so recycled rows keep
                // it.
                App.fonts.setTextRegular(getApplicationContext(), emergency_name);
                // The row's own click handler below has no action; only editarea responds to taps.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(final View view) {

            }
        }
    }
}
