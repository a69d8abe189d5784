/*
 * Runs the home screen: it shows two auto-advancing pagers, one of health tips and one of news,
 * read from a local database, and wires the tiles, bottom bar and drawer to the other screens. On
 * create and on each resume, apiSync posts a SyncData request. Its response deletes, inserts or
 * updates tips, news, events, departments, doctors, directories, about pages, medicines and
 * emergency contacts, then saves the returned sync_time and rebinds the pagers. When the database
 * lacks either tips or news, callHealthNewsEvents fetches both in full instead. The Retrofit
 * service must exist before either request, and the two Runnables made in clickEvent drive the
 * pagers on two Handlers, which onPause stops and the binding paths restart.
 */
package com.ralmebex;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.api.response.NewsHealthTipsResponse;
import com.api.response.RegisterIDResponse;
import com.api.response.SyncDepartmentResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.common.UninterceptableViewPager;
import com.eggheadgames.siren.ISirenListener;
import com.eggheadgames.siren.Siren;
import com.eggheadgames.siren.SirenAlertType;
import com.eggheadgames.siren.SirenVersionCheckType;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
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
 * drawer, left_drawer and imageview are not declared here, so they are inherited fields;
 * super.onCreate must already have set a content view that contains the fm container this class
 * fills.
 */
public class KDAH_MainActivity extends BaseActivity {

    App app;
    /**
     * emrgencyarea and ll_emegency are both looked up from R.id.ll_emegency, so they refer to the
     * same view; only ll_emegency gets listeners.
     */
    LinearLayout linear_profile, ll_health_center, ll_setting, ll_emegency, ll_appointment, ll_find_doctor, emrgencyarea, ll_online_consultation, linear_department, bottom_bar;
    /**
     * Milliseconds between automatic steps of the tips pager; the news pager uses News_DELAY (9000
     * ms), so the two pagers step on separate intervals.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 8000;
    /**
     * Position of the news pager, not the tips pager: the news indicator listener and update2 set
     * it, and onResume resets it to 0.
     */
    int page = 0;
    UninterceptableViewPager viewpger, news_viewpger;
    SlidingImageAdapter slideadapter;
    NewsAdapter newsadapter;
    CirclePageIndicator circlePageIndicator, news_indicator;
    Toolbar toolbar;
    ImageView slidemenu, lprofile, healthimage, imgsetting, imgemergency, img_back;
    TextView txttile, txt_finddoctor, txt_online_consultation, txt_make_apporment, txt_department, txt_heath_tips;
    TextView txt_newupdate, txt_viewallnews, txt_myprofile, txt_heath_tracker, txt_setting, txt_emg;
    Retrofit client;
    APIService service;
    private Cursor cursor;

    SharedPreferences sharedPreferences;
    Runnable update;
    Runnable update2;
    DatabaseHelper dbHelper;
    /**
     * Position of the tips pager, kept by the tips indicator listener and by update, and reset to
     * 0 in onResume.
     */
    int page_another = 0;
    /**
     * Health tips last read from the database; checkConditionForWebservice and
     * callHealthNewsEvents reassign it rather than mutate it, and at most its first five items
     * reach the pager.
     */
    private ArrayList<HealthTipsModel> data = new ArrayList<>();
    private ArrayList<NewsUpdate> data_news = new ArrayList<>();
    /**
     * Handler for restarting the ViewPager
     */
    Handler handler = new Handler();
    /**
     * Both handlers are replaced by new instances inside clickEvent, so later removeCallbacks
     * calls reach only runnables posted on those new instances.
     */
    Handler handler2 = new Handler();
    /**
     * Whether or not the User has moved the ViewPager
     */
    private boolean pagerMoved = false;
    /**
     * Delay for the news pager timer, posted on handler2 with update2.
     */
    private final int News_DELAY = 9000;
    String color = "", mid = "";

    String TAG = "KDAH_MainActivity";
    /**
     * Created on first use in callHealthNewsEvents; the permission callback guards against null,
     * while the response callbacks run only after a request that created it.
     */
    ProgressBarHandler mProgressBarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // super.onCreate has already set the base layout holding fm; the home layout is inflated
        // and added into it, so the findViewById calls below search the combined hierarchy.
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.kdah_mainactivty, null, false);
        fm.addView(v);
        dbHelper = new DatabaseHelper(this);

        // The drawer is widened to the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide display, so an open drawer covers the whole screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        //Setting the width of the drawer
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        App.appTrackScreen(this, App.GAI_HomeScreen);

        // Grant permission for storage and phone state
        askPermission();
        // API intialization
        setRetrofitMain();
        // initialization must follow setRetrofitMain because it ends with
        // checkConditionForWebservice, which can call callHealthNewsEvents and use service. It
        // runs before clickEvent, which is where update, update2 and the indicator listeners are
        // created.
        initialization();
        // Service Call APIService.
        apiSync();
        // Log notification data from the intent
        getActivityIntent();
        // Other Side of Click Event..
        clickEvent();
        appRater();

    }

    // Check app permission from user
    public void askPermission() {
        // Below API 28 the same set is requested except FOREGROUND_SERVICE, a permission that only
        // exists from API 28.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {

            // Dexter requests all listed permissions in one prompt and reports the outcome to the
            // listener; check() starts the request.
            Dexter.withActivity(KDAH_MainActivity.this)
                    .withPermissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS

                    )
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            Log.d(TAG, "onPermissionsChecked: ");
                            // Scans only the granted responses, so the app folder is created as
                            // soon as WRITE_EXTERNAL_STORAGE is granted, even if other permissions
                            // were refused.
                            for (int i = 0; i < report.getGrantedPermissionResponses().size(); ++i) {
                                PermissionGrantedResponse r = report.getGrantedPermissionResponses().get(i);
                                if (r.getPermissionName().equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    App.showLog(TAG, "Folder Create granted");
                                    App.createAppFolder();
                                }
                            }
                            // The device id is stored only when every permission was granted; the
                            // extra READ_PHONE_STATE check comes right before getDeviceId reads
                            // TelephonyManager.
                            if (report.areAllPermissionsGranted()) {
                                if (ActivityCompat.checkSelfPermission(KDAH_MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                // Stored under "DeviceID" in App.sharePrefrences; apiSync reads a
                                // separate "deviceId" entry from the default SharedPreferences
                                // instead.
                                App.sharePrefrences.setPref("DeviceID", getDeviceId(KDAH_MainActivity.this));
                            } else if (!report.areAllPermissionsGranted()) {
                                // With any refusal, a visible progress bar is dismissed; the field
                                // can still be null here because only callHealthNewsEvents creates
                                // it.
                                if (mProgressBarHandler != null && mProgressBarHandler.isShow())
                                    mProgressBarHandler.dismiss();

                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // The prompt continues without a rationale dialog, and DeviceID is
                            // reset to an empty string at that point.
                            token.continuePermissionRequest();
                            App.sharePrefrences.setPref("DeviceID", "");
                        }
                    }).check();
        } else {
            Dexter.withActivity(KDAH_MainActivity.this)
                    .withPermissions(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.FOREGROUND_SERVICE

                    )
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            Log.d(TAG, "onPermissionsChecked: ");
                            for (int i = 0; i < report.getGrantedPermissionResponses().size(); ++i) {
                                PermissionGrantedResponse r = report.getGrantedPermissionResponses().get(i);
                                if (r.getPermissionName().equalsIgnoreCase("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    App.showLog(TAG, "Folder Create granted");
                                    App.createAppFolder();
                                }
                            }
                            if (report.areAllPermissionsGranted()) {
                                if (ActivityCompat.checkSelfPermission(KDAH_MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                App.sharePrefrences.setPref("DeviceID", getDeviceId(KDAH_MainActivity.this));
                            } else if (!report.areAllPermissionsGranted()) {
                                if (mProgressBarHandler != null && mProgressBarHandler.isShow())
                                    mProgressBarHandler.dismiss();

                            }

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            token.continuePermissionRequest();
                            App.sharePrefrences.setPref("DeviceID", "");
                        }
                    }).check();
        }
    }

    // Check App version from play store
    private void checkCurrentAppVersion() {
        // Siren is a singleton built on the application context; the listener is attached before
        // checkVersion so its callbacks reach sirenListener.
        final Siren siren = Siren.getInstance(getApplicationContext());
        siren.setSirenListener(sirenListener);
        //Add configuration customizations before calling checkVersion()
        siren.setMajorUpdateAlertType(SirenAlertType.FORCE);
        siren.setMinorUpdateAlertType(SirenAlertType.OPTION);
        siren.setPatchUpdateAlertType(SirenAlertType.SKIP);
        siren.setRevisionUpdateAlertType(SirenAlertType.SKIP);
        siren.setVersionCodeUpdateAlertType(SirenAlertType.SKIP);
        // IMMEDIATELY compares against the JSON document at App.SIREN_JSON_DOCUMENT_URL on this
        // call, and onResume calls this method, so the comparison repeats on each return to the
        // screen.
        siren.checkVersion(this, SirenVersionCheckType.IMMEDIATELY, App.SIREN_JSON_DOCUMENT_URL);
    }

    // Get unique id of user device
    public String getDeviceId(Context mcontext) {
        // From Android 10 (Q) the settings ANDROID_ID is read directly. Below that,
        // TelephonyManager.getDeviceId is tried first, and ANDROID_ID is used when it returns
        // null.
        String deviceUniqueIdentifier = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                deviceUniqueIdentifier = Settings.Secure.getString(mcontext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.getDeviceId() != null) {
                    deviceUniqueIdentifier = tm.getDeviceId();
                } else {
                    deviceUniqueIdentifier = Settings.Secure.getString(mcontext.getContentResolver(), Settings.Secure.ANDROID_ID);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from either source, such as a SecurityException when READ_PHONE_STATE
            // is not granted, returns an empty string instead of propagating.
            deviceUniqueIdentifier = "";
        }
        return deviceUniqueIdentifier;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent's extras; getActivityIntent
        // runs only in onCreate, so extras that arrive this way are not logged.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // onResume follows onCreate, so a fresh launch runs apiSync twice, once from each method.
        super.onResume();
        // async API service
        apiSync();
        // Both indices restart at 0 before the pagers are rebound, so the timers step forward from
        // the first page again.
        page = 0;
        page_another = 0;
        // show stored tips and news, or fetch them when none are stored
        checkConditionForWebservice();
        // check APP updates
        checkCurrentAppVersion();
    }

    // Show stored tips and news, or fetch them when none are stored
    public void checkConditionForWebservice() {
        // Both lists are reread from the database on every call, which picks up whatever apiSync
        // or callHealthNewsEvents stored since the last call.
        data = dbHelper.getAllHealthTips();
        data_news = dbHelper.getAllNewsList();

        // Both lists must be non-empty to bind from the database. For example, 8 stored tips and 0
        // news items take the else branch and refetch everything through callHealthNewsEvents.
        if (data != null && data.size() > 0 && data_news != null && data_news.size() > 0) {
            //  ----------Tips data --------
            if(data.size()>5){
                ArrayList<HealthTipsModel> arrayListTips = new ArrayList<>();
                for (int i=0,count=0; i < data.size(); i++,count++)
                {
                    if(count<=4){
                        arrayListTips.add(data.get(i));
                    }
                }
                SetHealthTipsAdapter(arrayListTips);
            }else {
                SetHealthTipsAdapter(data);
            }
            //  ----------News data--------
            if(data_news.size()>5){
                ArrayList<NewsUpdate> arrayListNews = new ArrayList<>();
                for (int i=0,count=0; i< data_news.size(); i++,count++)
                {
                    if(count<=4){
                        arrayListNews.add(data_news.get(i));
                    }
                }
                SetnewsAdapter(arrayListNews);
            }else {
                SetnewsAdapter(data_news);
            }

            // Removing before posting leaves one pending run of each Runnable per handler, so
            // repeated calls from initialization, onResume and the sync response do not stack
            // extra timers.
            handler.removeCallbacks(update);
            handler2.removeCallbacks(update2);
            handler.postDelayed(update, ANIM_VIEWPAGER_DELAY);
            handler2.postDelayed(update2, News_DELAY);
        } else
        {
            // No timers are posted on this path; callHealthNewsEvents posts them after a
            // successful response has bound the adapters.
            callHealthNewsEvents();
            App.showLog(TAG,"callHealthNewsEvents");
        }
    }

    // Get Latest Tips and News
    public void callHealthNewsEvents() {
        try {
            App.showLog(TAG,"callHealthNewsEvents--2");
            // Without a connection only a toast is shown, and nothing is requested or changed.
            if (App.isInternetAvail(this)) {
                // An already visible progress bar is hidden and shown again rather than replaced;
                // otherwise a new ProgressBarHandler is created and kept in the field for the
                // callbacks to hide.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(this);
                    mProgressBarHandler.show();
                }
                Call<NewsHealthTipsResponse> call = service.ListHealthTipsNewsEvents("ListHealthTipsNewsEvents");
                App.showLog(TAG, "---------ListHealthTipsNewsEvents API-----------" + "op=ListHealthTipsNewsEvents");
                call.enqueue(new Callback<NewsHealthTipsResponse>() {
                    @Override
                    public void onResponse(Call<NewsHealthTipsResponse> call, Response<NewsHealthTipsResponse> response) {
                        try {
                            // Hiding first means every outcome below, including a null body or an
                            // exception, leaves the progress bar hidden.
                            mProgressBarHandler.hide();
                            final NewsHealthTipsResponse model = response.body();
                            // Retrofit leaves body() null for non-2xx responses; the error body is
                            // then only logged, and nothing is stored or rebound.
                            if (model == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    try {
                                        App.showLog(TAG + " error: ", "" + responseBody.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                App.showLogApiRespose(TAG + "==Helthtips_NewsEvent==", response);
                                String value = model.m;
                                // Only "1" stores and rebinds; "2" and "0" show a retry toast, and
                                // any other value just ends with the progress bar hidden. A null m
                                // makes equals throw, which the catch below absorbs.
                                if (value.equals("1")) {
                                    ArrayList<HealthTipsModel> tippsList = model.centersOfExcellenceList.healthTipsModelArrayList;

                                    // HealthTips Update in Database
                                    if (tippsList != null && tippsList.size() > 0) {
                                        for (int tcount = 0; tcount < tippsList.size(); tcount++) {
                                            dbHelper.InsertHealthTips(tippsList.get(tcount));
                                        }
                                    }

                                    // Get data from database and bind in ViewPager
                                    data = dbHelper.getAllHealthTips();
                                    // Same cap as in checkConditionForWebservice: only indices 0
                                    // to 4 reach the adapter.
                                    if(data.size()>5){
                                        ArrayList<HealthTipsModel> arrayListTips = new ArrayList<>();
                                        for (int i=0,count=0; i< data.size(); i++,count++)
                                        {
                                            if(count<=4){
                                                arrayListTips.add(data.get(i));
                                            }
                                        }
                                        SetHealthTipsAdapter(arrayListTips);
                                    }else {
                                        SetHealthTipsAdapter(data);
                                    }
                                    // News Update in Database
                                    ArrayList<NewsUpdate> news = model.centersOfExcellenceList.NewsModelArrayList;
                                    if (news != null && news.size() > 0) {
                                        // Home Update News Event ----------------------------------
                                        for (int cnt = 0; cnt < news.size(); cnt++) {
                                            // News items are inserted one by one, and the pager
                                            // below is again filled from the database.
                                            dbHelper.InsertNews(news.get(cnt));
                                        }
                                    }
                                    // Get data from database and bind in ViewPager
                                    data_news = dbHelper.getAllNewsList();
                                    if(data_news.size()>5){
                                        ArrayList<NewsUpdate> arrayListNews = new ArrayList<>();
                                        for (int i=0,count=0; i< data_news.size(); i++,count++)
                                        {
                                            if(count<=4){
                                                arrayListNews.add(data_news.get(i));
                                            }
                                        }
                                        SetnewsAdapter(arrayListNews);
                                    }else {
                                        SetnewsAdapter(data_news);
                                    }
                                    // EventModel in Database
                                    ArrayList<NewsModel> events = model.centersOfExcellenceList.eventlist;
                                    // Stored events are cleared and replaced only when the
                                    // response carries at least one event; a null or empty list
                                    // keeps the existing events.
                                    if (events != null && events.size() > 0) {
                                        dbHelper.clearRecordOfEvents();
                                        for (int ecount = 0; ecount < events.size(); ecount++) {
                                            dbHelper.InsertEvents(events.get(ecount));
                                        }
                                    }

                                    // Restart Timer
                                    handler.removeCallbacks(update);
                                    handler2.removeCallbacks(update2);
                                    handler.postDelayed(update, ANIM_VIEWPAGER_DELAY);
                                    // update2 is posted only when a news adapter exists, because
                                    // SetnewsAdapter skips empty lists and update2 reads
                                    // newsadapter.getCount() without a null check.
                                    if (newsadapter != null) {
                                        handler2.postDelayed(update2, News_DELAY);
                                    }

                                } else if (value.equals("2")) {
                                    mProgressBarHandler.hide();
                                    Toast.makeText(KDAH_MainActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                } else if (value.equals("0")) {
                                    mProgressBarHandler.hide();
                                    Toast.makeText(KDAH_MainActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsHealthTipsResponse> call, Throwable t) {
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                        Toast.makeText(KDAH_MainActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                    }
                });

            } else {
                Toast.makeText(KDAH_MainActivity.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* HealthTips Adapter Bind */
    private void SetHealthTipsAdapter(ArrayList<HealthTipsModel> data) {
        // A null or empty list leaves the previous adapter and indicator in place. Otherwise a new
        // adapter is built on every call, and the indicator is rebound so its dot count follows
        // the new page count.
        if (data != null && data.size() > 0) {
            slideadapter = new SlidingImageAdapter(KDAH_MainActivity.this, data);
            viewpger.setAdapter(slideadapter);
            circlePageIndicator.setViewPager(viewpger);
        }
    }

    /* News updates and events Adapter Bind */
    private void SetnewsAdapter(ArrayList<NewsUpdate> data) {
        // Same rule for news: a null or empty list keeps the existing adapter, so update2 still
        // has a newsadapter to count from.
        if (data != null && data.size() > 0) {
            newsadapter = new NewsAdapter(KDAH_MainActivity.this, data);
            news_viewpger.setAdapter(newsadapter);
            news_indicator.setViewPager(news_viewpger);
        }
    }

    // Initialization of all Variables
    public void initialization() {
        // Kept in a field because apiSync reads the "deviceId" value from these default
        // preferences on each sync.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String image = App.sharePrefrences.getStringPref("pic");
        // The profile picture loads only when the "pic" preference is non-empty; its URL is
        // App.BASE_URL_PROFILE_IMAGE followed by the stored value, with user_ph1 shown until it
        // arrives.
        if(image.length()!=0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + image).placeholder(R.drawable.user_ph1).into(imageview);
        }
        emrgencyarea = findViewById(R.id.ll_emegency);
        txt_finddoctor = findViewById(R.id.txt_finddoctor);
        txt_newupdate = findViewById(R.id.txt_newupdate);
        txt_viewallnews = findViewById(R.id.txt_viewallnews);
        txt_online_consultation = findViewById(R.id.txt_online_consultation);
        txt_make_apporment = findViewById(R.id.txt_make_apporment);
        txt_heath_tips = findViewById(R.id.txt_heath_tips);
        txt_department = findViewById(R.id.txt_department);
        ll_find_doctor = findViewById(R.id.ll_find_doctor);
        ll_online_consultation = findViewById(R.id.ll_online_consultation);
        linear_department = findViewById(R.id.linear_department);
        ll_appointment = findViewById(R.id.ll_appointment);


        txt_myprofile = findViewById(R.id.txt_myprofile);
        txt_heath_tracker = findViewById(R.id.txt_heath_tracker);
        txt_setting = findViewById(R.id.txt_setting);
        txt_emg = findViewById(R.id.txt_emg);

        // The title, menu and back views are looked up inside the toolbar view, so these ids only
        // have to be unique within the toolbar layout.
        toolbar = findViewById(R.id.kdah_toolbar);
        txttile = toolbar.findViewById(R.id.txt_title);
        slidemenu = toolbar.findViewById(R.id.img_menu);
        img_back = toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);
        // INVISIBLE hides the back arrow on the home screen but keeps its space, so the title does
        // not shift.
        img_back.setVisibility(View.INVISIBLE);
        txttile.setText("KDAH");
        bottom_bar = findViewById(R.id.btm_bar);

        // The four bottom-bar icons are looked up inside bottom_bar; the touch listeners in
        // clickEvent swap their drawables.
        lprofile = bottom_bar.findViewById(R.id.lprofile);
        healthimage = bottom_bar.findViewById(R.id.healthimage);
        imgsetting = bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = bottom_bar.findViewById(R.id.imgemergency);


        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        App.fonts.setTextMedium(getApplicationContext(), txt_finddoctor);
        App.fonts.setTextMedium(getApplicationContext(), txt_online_consultation);
        App.fonts.setTextMedium(getApplicationContext(), txt_make_apporment);
        App.fonts.setTextMedium(getApplicationContext(), txt_department);
        App.fonts.setTextMedium(getApplicationContext(), txt_heath_tips);
        App.fonts.setTextViewBold(getApplicationContext(), txt_myprofile);
        App.fonts.setTextViewBold(getApplicationContext(), txt_heath_tracker);
        App.fonts.setTextViewBold(getApplicationContext(), txt_setting);
        App.fonts.setTextViewBold(getApplicationContext(), txt_emg);
        App.fonts.setTextViewBold(getApplicationContext(), txt_newupdate);
        App.fonts.setTextMedium(getApplicationContext(), txt_viewallnews);

        viewpger = findViewById(R.id.pager_sub);
        // Both pagers share DepthPageTransformer with reversed drawing order, so pages change by
        // fading and shrinking instead of a plain slide.
        viewpger.setPageTransformer(true, new DepthPageTransformer());
        // List array and view page indicator
        news_viewpger = findViewById(R.id.news_viewpger);
        news_viewpger.setPageTransformer(true, new DepthPageTransformer());
        circlePageIndicator = findViewById(R.id.indicator);
        news_indicator = findViewById(R.id.news_indicator);



        // footer bottom bar id
        linear_profile = findViewById(R.id.linear_profile);
        ll_health_center = findViewById(R.id.ll_health_center);
        ll_setting = findViewById(R.id.ll_setting);
        ll_emegency = findViewById(R.id.ll_emegency);

        // check condition before web service call.
        checkConditionForWebservice();
    }

    // Notification data
    public void getActivityIntent() {
        // The notification extras are read and logged only; no screen is opened based on them.
        if (getIntent().getExtras() != null) {
            Intent intent = getIntent();
            String noticationType = intent.getStringExtra("noticationType");
            String type = intent.getStringExtra("type");
            String nid = intent.getStringExtra("nid");
            String message = intent.getStringExtra("title");
            String title = intent.getStringExtra("header");
            String img = intent.getStringExtra("imgurl");
            App.showLog(TAG, "Notification_Got_Intent: " + noticationType + " : " + type + " : " + nid + " : " + message + " : " + title + " : " + img);
        }
    }

    public void clickEvent() {
        // The indicator forwards the pager's page changes, so a manual swipe updates page_another
        // and the next automatic step continues from the page the user chose.
        circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page_another = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Same for the news pager: swipes update page, which update2 then advances.
        news_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A new Handler replaces the one made at field initialization; update is posted on this
        // instance from here on.
        handler = new Handler();
        // Advances the tips pager and re-posts itself every ANIM_VIEWPAGER_DELAY ms while
        // pagerMoved is false. page_another wraps after the last page. With 5 pages the shown
        // positions run 0 to 4, and after 4 it goes back to 0.
        update = new Runnable() {
            public void run() {
                try {
                    if (!pagerMoved) {
                        if (page_another >= slideadapter.getCount() - 1) {
                            page_another = 0;
                            viewpger.setCurrentItem(page_another, true);
                        } else {
                            viewpger.setCurrentItem(++page_another, true);
                        }

                        handler.postDelayed(update, ANIM_VIEWPAGER_DELAY);
                    }

                } catch (Exception e) {
                    // An exception here, for example a null slideadapter, skips the re-post, so
                    // the tips timer stops until checkConditionForWebservice or
                    // callHealthNewsEvents posts it again.
                    System.gc();
                }
            }
        };

        handler2 = new Handler();
        update2 = new Runnable() {
            public void run() {
                // Same wrap rule as update, on the news pager every News_DELAY ms: with 3 news
                // pages the positions run 0, 1, 2, then back to 0. There is no try block, so
                // callers post it only after a news adapter is set.
                if (!pagerMoved) {

                    if (page >= newsadapter.getCount() - 1) {
                        page = 0;
                        news_viewpger.setCurrentItem(page, true);
                    } else {
                        news_viewpger.setCurrentItem(++page, true);
                    }
                    handler2.postDelayed(update2, News_DELAY);
                }


            }
        };
        // The menu button toggles the drawer: it closes all drawers when left_drawer is open and
        // opens left_drawer otherwise.
        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    drawer.openDrawer(left_drawer);

                }

            }
        });

        txt_viewallnews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(KDAH_MainActivity.this, NewsEventActivity.class);
                startActivity(i);
            }
        });

        ll_find_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), FindDoctor.class);
                startActivity(i);
            }
        });

        ll_online_consultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both UHID and appointmentId must be non-empty to open the appointment details
                // screen, with isShowInfoAlert set to "1"; otherwise the online consultation
                // screen opens.
                String uhid = App.sharePrefrences.getStringPref("UHID");
                String appointmentId = App.sharePrefrences.getStringPref("appointmentId");
                if(uhid!=null && uhid.length()>0 && appointmentId!=null && appointmentId.length()>0 ){
                    Intent intent = new Intent(KDAH_MainActivity.this, ActAppointmentDetails.class);
                    intent.putExtra("isShowInfoAlert","1");
                    startActivity(intent);
                }else{
                    startActivity(new Intent(KDAH_MainActivity.this, ActOnlineConsultation.class));
                }

            }
        });

        ll_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), MAkeAppointment.class);
                startActivity(i);
            }
        });


        linear_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), DepartmentService.class);
                startActivity(i);
            }
        });
        linear_profile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the click listener below still
                // fires. Only DOWN and UP swap the icon, so a touch that ends as CANCEL keeps the
                // active image.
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
                // Logged-in users, per the isLogin flag, go to MyProfile, and everyone else goes
                // to LoginActivity.
                if (App.sharePrefrences.getBooleanPref("isLogin")) {
                    Intent i = new Intent(KDAH_MainActivity.this, MyProfile.class);
                    startActivity(i);
                } else {
                    Intent intent = new Intent(KDAH_MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        ll_health_center.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same pattern as the profile icon: the health tracker icon switches on DOWN and
                // back on UP, and false lets the click through.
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
                Intent intent = new Intent(KDAH_MainActivity.this, HealthTrackerListActivity.class);
                startActivity(intent);
            }
        });

        ll_setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same pattern for the settings icon, leaving the click to the listener below.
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
                Intent intent = new Intent(KDAH_MainActivity.this, Setting.class);
                // "From" set to "Settings" tells the Setting screen which entry point opened it.
                intent.putExtra("From", "Settings");
                startActivity(intent);
            }
        });

        ll_emegency.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // For the emergency icon, DOWN sets emergyncy and UP sets emergyncy_active;
                    // false again passes the click on.
                    imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
                }
                return false;
            }
        });

        ll_emegency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String emergencyId = App.sharePrefrences.getStringPref("user_id");
                // A non-empty user_id counts as logged in here; without one only the login_message
                // toast shows.
                if (emergencyId.length() > 0) {
                    Intent intent = new Intent(KDAH_MainActivity.this.getApplicationContext(), Emergency.class);
                    intent.putExtra("From", "Emergency");
                    startActivity(intent);
                } else {
                    Toast.makeText(KDAH_MainActivity.this, KDAH_MainActivity.this.getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /* Build a notification for a health tip, event or news item */
    private void sendNotificationPushWoosh(String message, String eventId, String date,
                                           String image, String type, String detail, String title) {

        new DatabaseHelper(getApplicationContext());

        NotificationCompat.BigPictureStyle bigpictureNotificationStyle = new NotificationCompat.BigPictureStyle();
        bigpictureNotificationStyle.setBigContentTitle(title);
        bigpictureNotificationStyle.setSummaryText(message);

        try {

            Bitmap bigPicture = null;
            // The image is downloaded with a plain URLConnection on the calling thread. Any
            // failure, including a malformed URL, is only printed, and the notification is still
            // built.
            URL url = new URL(image);
            URLConnection connection = url.openConnection();
            InputStream is = (InputStream) connection.getContent();
            bigPicture = BitmapFactory.decodeStream(is);
            bigpictureNotificationStyle.bigPicture(bigPicture);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each of the types "1", "2" and "3" has its own branch and target screen; any other type
        // posts no notification.
        if (type.equals("1")) {
            Intent intent = new Intent(this, HealthTipsDetailActivity.class);
            intent.putExtra("From", "Notification");
            intent.putExtra("hid", eventId);
            intent.putExtra("message", message);
            intent.putExtra("date", date);
            intent.putExtra("img", image);
            intent.putExtra("type", type);
            intent.putExtra("detail", detail);
            // FLAG_ONE_SHOT lets the PendingIntent be sent only once, so tapping opens the health
            // tip detail screen with these extras a single time.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, App.KDAH_CHANNEL)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the millisecond clock cut to an int, so notifications posted at different
            // moments get different ids and do not replace each other.
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());

        }
        if (type.equals("2")) {
            // Event notifications carry only "eid", "type" and the "Notification" source; the
            // detail screen has to load the rest itself.
            Intent intent = new Intent(this, EventDetailActivity.class);
            intent.putExtra("From", "Notification");
            intent.putExtra("eid", eventId);
            intent.putExtra("type", type);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, App.KDAH_CHANNEL)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }

        if (type.equals("3")) {
            // News notifications pass the id as "nid" together with the message, date and image,
            // like the health tip branch but without the detail text.
            Intent intent = new Intent(this, NewsDetailActivity.class);
            intent.putExtra("From", "Notification");
            intent.putExtra("nid", eventId);
            intent.putExtra("message", message);
            intent.putExtra("date", date);
            intent.putExtra("img", image);
            intent.putExtra("type", type);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, App.KDAH_CHANNEL)
                    .setSmallIcon(getNotificationIcon())
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager)

                            getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
        }
    }

    private int getNotificationIcon() {
        int drawable;
        // API 24 and above use the n_icon drawable as the small icon; older versions use the
        // launcher mipmap.
        if (Build.VERSION.SDK_INT >= 24) {
            drawable = R.drawable.n_icon;
        } else {
            drawable = R.mipmap.ic_launcher;
        }
        return drawable;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    public void closeAppDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("KDAH");
        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to exit ?")
                .setCancelable(false)
                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // On API 16 and above, finishAffinity finishes this activity and those
                        // below it in the task with the same affinity; older versions only finish
                        // this activity.
                        if (Build.VERSION.SDK_INT >= 16) {
                            ActivityCompat.finishAffinity(KDAH_MainActivity.this);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            finish();
                        }

                    }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Because the dialog is not cancelable, back presses and outside taps do
                        // nothing, and one of the two buttons must be chosen.
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the activity pauses, remove the auto-scroll runnables.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The runnables are posted again from checkConditionForWebservice in onResume, but only
        // when the database holds both tips and news.
        if (handler != null && handler2 != null) {
            handler.removeCallbacks(update);
            handler2.removeCallbacks(update2);
        }
    }

    public void setRetrofitMain() {
        // Gson maps the JSON responses into the response models, and App.BASE_URL is the root for
        // every APIService path; this must run before apiSync or callHealthNewsEvents use service.
        client = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        service = client.create(APIService.class);
    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {

        /**
         * Smallest scale a page shrinks to as it leaves toward the right, at position 1.
         */
        private float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset in page widths: 0 is centred, -1 is one page to the
            // left and 1 is one page to the right.
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE
                        + (1 - MIN_SCALE) * (1 - Math.abs(position));
                // Example at position 0.5: alpha 0.5, translation -0.5 × pageWidth, and scale 0.75
                // + 0.25 × 0.5 = 0.875.
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /* Get Latest TipsData From Service */
    private void apiSync() {
        // Three request forms: a stored user_id with a non-empty sync_time asks for changes for
        // that user; a non-empty sync_time alone asks with an empty uid; with no sync_time an
        // empty one is sent, asking for everything.
        Call<RegisterIDResponse> call = null;
        App.showLog(TAG, "uid: " + App.sharePrefrences.getStringPref("user_id"));
        App.showLog(TAG, "sync_time: " + App.sharePrefrences.getStringPref("sync_time"));
        // user_id is only checked for null, so an empty stored id still takes this branch and
        // sends an empty uid.
        if (App.sharePrefrences.getStringPref("user_id") != null && App.sharePrefrences.getStringPref("sync_time") != null && App.sharePrefrences.getStringPref("sync_time").length() > 0) {
            call = service.SyncData("SyncData", App.sharePrefrences.getStringPref("user_id"), sharedPreferences.getString("deviceId", ""), App.App_platform, App.App_mode, App.sharePrefrences.getStringPref("sync_time"));

        } else if (App.sharePrefrences.getStringPref("sync_time") != null && App.sharePrefrences.getStringPref("sync_time").length() > 0) {
            call = service.SyncData("SyncData", "", sharedPreferences.getString("deviceId", ""), App.App_platform, App.App_mode, App.sharePrefrences.getStringPref("sync_time"));

        } else {
            call = service.SyncData("SyncData", "", sharedPreferences.getString("deviceId", ""), App.App_platform, App.App_mode, "");
        }
        App.showLog(TAG, "---------SyncData API-----------" + "op=SyncData" + "&uid=" + App.sharePrefrences.getStringPref("user_id") + "&did=" + sharedPreferences.getString("deviceId", "") + "&platform=2" + "&app_mode=" + App.App_mode + "&sync_time=" + App.sharePrefrences.getStringPref("sync_time"));
        call.enqueue(new Callback<RegisterIDResponse>() {
            @Override
            public void onResponse(Call<RegisterIDResponse> call, Response<RegisterIDResponse> response) {
                try {
                    final RegisterIDResponse model = response.body();
                    // Logs the final request URL, including the query, which Retrofit built from
                    // the SyncData parameters.
                    App.showLog(TAG, "response.raw().request().url();" + response.raw().request().url());
                    if (model == null) {
                        App.showLog(TAG, "==Something wrong in service responce==");
                        ResponseBody responseBody = response.errorBody();
                        if (responseBody != null) {
                            try {
                                App.showLog(TAG + " error: ", "" + responseBody.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        App.showLogApiRespose(TAG + "==Register_Id==", response);
                        App.showLog("=======onResponse=========");

                        // Only "1" applies changes; any other message is logged, and nothing is
                        // stored or rebound.
                        if (model.message.equalsIgnoreCase("1")) {
                            // -------------HealthTips DELETE---------
                            if (model.r.tipsData != null && model.r.tipsData.deleteids != null && model.r.tipsData.deleteids.length() > 0) {
                                // deleteids is split on commas only, so "4,9" deletes ids 4 and 9,
                                // while "4, 9" passes " 9" with its leading space.
                                for (String deleteId : model.r.tipsData.deleteids.split(",")) {
                                    dbHelper.DeleteHealthTipsData(deleteId);
                                }
                            }

                            // -------------HealthTips ADD---------
                            if (model.r.tipsData != null && model.r.tipsData.data != null && model.r.tipsData.data.size() > 0) {
                                // response data add or update
                                ArrayList<HealthTipsModel> tipsArray = model.r.tipsData.data;
                                // Deletes run before inserts for tips, so an id that appears in
                                // both deleteids and data ends up stored.
                                if (tipsArray != null && tipsArray.size() > 0) {
                                    for (int count = 0; count < tipsArray.size(); count++) {
                                        dbHelper.InsertHealthTips(tipsArray.get(count));
                                    }
                                }

                            }

                            // -------------Health News Area DELETE---------
                            if (model.r.nwsData != null && model.r.nwsData.deleteids != null && model.r.nwsData.deleteids.length() > 0) {
                                // News follows the same order, deletes first and then inserts, so
                                // an id in both lists stays.
                                for (String deleteId : model.r.nwsData.deleteids.split(",")) {
                                    dbHelper.DeleteNewsData(deleteId);
                                }
                            }

                            // -------------Got Response Health News UPDATE---------
                            if (model.r.nwsData != null && model.r.nwsData.data != null && model.r.nwsData.data.size() > 0) {
                                // response data update or insert
                                ArrayList<NewsUpdate> newsArray = model.r.nwsData.data;
                                if (newsArray != null && newsArray.size() > 0) {
                                    for (int count = 0; count < newsArray.size(); count++) {
                                        dbHelper.InsertNews(newsArray.get(count));
                                    }
                                }
                            }

                            // -------DELETE Events Area EVENT DELETE--------- ---------
                            if (model.r.eventdata != null && model.r.eventdata.deleteids != null && model.r.eventdata.deleteids.length() > 0) {
                                // Events are deleted by id here, and the eventlist below then
                                // inserts or updates the rest.
                                for (String deleteId : model.r.eventdata.deleteids.split(",")) {
                                    dbHelper.DeleteEventData(deleteId);
                                }
                            }
                            // -------------News Event ADD or UPDATE---------
                            if (model.r.eventdata != null && model.r.eventdata.eventlist != null && model.r.eventdata.eventlist.size() > 0) {
                                // response data add or update
                                ArrayList<NewsModel> eventsArray = model.r.eventdata.eventlist;
                                if (eventsArray != null && eventsArray.size() > 0) {
                                    for (int count = 0; count < eventsArray.size(); count++) {
                                        dbHelper.InsertEvents(eventsArray.get(count));
                                    }
                                }

                            }

                            // -------------subdepartmentdata ADD or UPDATE---------
                            if (model.r.subdepartmentdata != null && model.r.subdepartmentdata.data != null && model.r.subdepartmentdata.data.size() > 0) {
                                int totalMainDerpt = 0;
                                ArrayList<SyncDepartmentResponse.MainDeparment> departments = model.r.subdepartmentdata.data;
                                App.showLog(TAG, "departments.size: " + departments.size());
                                if (departments != null && departments.size() > 0) {
                                    // Main, sub, service, technology and deleted sub-department
                                    // data are all written by subDepartmentDataMethod.
                                    subDepartmentDataMethod(departments);
                                }
                                // Set sub-department list
                                if (model.r.subdepartmentdata.ttl != null && model.r.subdepartmentdata.ttl.length() > 0) {
                                    App.showLog(TAG, "model.r.subdepartmentdata.ttl-----saving " + App.sharedPre_totalDepartments);
                                    if (App.isNumeric(model.r.subdepartmentdata.ttl)) {
                                        // A numeric ttl such as "12" gives 12; a missing, empty or
                                        // non-numeric ttl leaves 0, which is still written to the
                                        // preference.
                                        totalMainDerpt = Integer.parseInt(model.r.subdepartmentdata.ttl);
                                    }
                                }
                                App.sharePrefrences.setPref(App.sharedPre_totalDepartments, totalMainDerpt);
                                int Sync_TotalMainDerpt = 0;
                                //Check Total Department for More Option
                                if (App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments) > 0) {
                                    // The count read back is only logged; the main departments
                                    // screen reads sharedPre_totalDepartments itself.
                                    Sync_TotalMainDerpt = App.sharePrefrences.getIntPref(App.sharedPre_totalDepartments);
                                }
                                App.showLog(TAG, "Sync_TotalMainDerpt: " + Sync_TotalMainDerpt);
                            }

                            // -------------docdata ADD or UPDATE---------
                            int totaldoctors = 0;
                            // totaldoctors is written even when docdata or its ttl is missing, in
                            // which case the stored total becomes 0.
                            if (model.r.docdata != null && model.r.docdata.ttl != null && model.r.docdata.ttl.length() >=0) {
                                if (App.isNumeric(model.r.docdata.ttl))
                                    totaldoctors = Integer.parseInt(model.r.docdata.ttl);
                            }
                            App.sharePrefrences.setPref(App.sharedPre_totaldoctors, totaldoctors);
                            int totaldoctorget = 0;
                            if (App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors) > 0) {
                                totaldoctorget = App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors);
                            }
                            App.showLog(TAG, "totalDoctorget: " + totaldoctorget);
                            // Delete Doctor Fav List
                            if (model.r.docdata != null) {
                                String data = model.r.docdata.fav;
                                App.showLog(TAG, "doctorFavList: " + data);
                                // Called whenever docdata exists, even if fav is null or empty;
                                // deleteUpdateDocFav decides what that means for stored
                                // favourites.
                                Utilities.deleteUpdateDocFav(data, KDAH_MainActivity.this);
                            }
                            //--------- docdata.data ADD or UPDATE----------
                            if (model.r.docdata != null && model.r.docdata.data != null && model.r.docdata.data.size() > 0) {
                                ArrayList<SyncDepartmentResponse.DocDepartmentData> doclist = model.r.docdata.data;
                                // Doctor rows are saved before the deletes below, so an id present
                                // in both data and deleteids ends up removed.
                                Utilities.saveOrUpdateDoctorDataInDatabase(doclist, KDAH_MainActivity.this);
                            }

                            // ----  Doctor Detail Delete ------
                            if (model.r.docdata != null && model.r.docdata.deleteids != null && model.r.docdata.deleteids.length() > 0) {
                                for (String did : model.r.docdata.deleteids.split(",")) {
                                    // Each deleted id is removed both from the department
                                    // specialist table and from the doctor records.
                                    dbHelper.DeleteDepartmentSpecialistDoctorData(did);
                                    dbHelper.DeleteDoctorRecord(did);
                                }
                                if(cursor != null)
                                    cursor.close();
                            }

                            //------phoneDirectoryData data ADD----------
                            if (model.r.phoneDirectoryData != null && model.r.phoneDirectoryData.size() > 0) {
                                ArrayList<PhoneDirectoryModel> phoneDirectoryData = model.r.phoneDirectoryData;
                                // response data add or update
                                if (phoneDirectoryData != null && phoneDirectoryData.size() > 0) {
                                    for (int count = 0; count < phoneDirectoryData.size(); count++) {
                                        // Each directory entry is inserted as given, with no table
                                        // clear beforehand; duplicate handling lies with
                                        // insertPhoneDirectory.
                                        dbHelper.insertPhoneDirectory(phoneDirectoryData.get(count));
                                    }
                                }

                            }

                            //----- creditsData DATA ADD or UPDATE--------
                            if (model.r.creditsData != null && model.r.creditsData.size() > 0) {
                                ArrayList<CreditsModel> creditsData = model.r.creditsData;

                                // response data add or update
                                if (creditsData != null && creditsData.size() > 0) {
                                    for (int count = 0; count < creditsData.size(); count++) {
                                        // Credits are inserted one by one, the same way as the
                                        // directory entries.
                                        dbHelper.insertCredits(creditsData.get(count));
                                    }
                                }
                            }

                            /*------ aboutDept DATA get and add or update --------*/
                            if (model.r.aboutData != null && model.r.aboutData.size() > 0) {
                                ArrayList<AboutArrayModel> cmsgArray = model.r.aboutData;
                                if (cmsgArray != null && cmsgArray.size() > 0) {
                                    // The cmsg, phlsphy and whykdah sections are written through
                                    // aboutMethod.
                                    aboutMethod(cmsgArray);
                                }
                            }

                            /*------- virtualTourDept data get and add or update----------*/
                            if (model.r.VirtualTour != null && model.r.VirtualTour.size() > 0) {
                                ArrayList virtualArray = model.r.VirtualTour;
                                App.showLog(TAG, "virtualArr.size: " + virtualArray.size());
                                // The virtual tour list is handed over whole, and the utility
                                // deletes and reinserts the stored entries.
                                Utilities.deleteInsertVirtualTour(virtualArray, KDAH_MainActivity.this);
                            }

                            //------ medicineDept data get and add or update---------
                            if (model.r.medicineData != null && model.r.medicineData != null &&
                                    model.r.medicineData.ttl != null && model.r.medicineData.ttl.length() >= 0) {
                                int totalMedicine = 0;
                                if (App.isNumeric(model.r.medicineData.ttl)) {
                                    totalMedicine = Integer.parseInt(model.r.medicineData.ttl);
                                }
                                // The server's medicine total is saved even when addMedicine is
                                // null. The database total is only logged for comparison and does
                                // not change what gets stored.
                                App.sharePrefrences.setPref(App.sharedPre_totalMedicine, totalMedicine);
                                int getTotalFromDB = dbHelper.getTotalMedicineFrindAlram();
                                App.showLog(TAG, "getTotalFromDB: " + getTotalFromDB);
                                App.showLog(TAG, "totalMedicine: " + totalMedicine);

                                ArrayList medicineArray = model.r.medicineData.addMedicine;
                                if (medicineArray != null) {
                                    App.showLog(TAG, "medicineArr.size: " + medicineArray.size());
                                    // A null list skips the medicine table, while an empty
                                    // non-null list is still passed to deleteInsertMedicine.
                                    Utilities.deleteInsertMedicine(medicineArray, KDAH_MainActivity.this);
                                }
                            }

                            /*------- emergency_contacts data----------*/
                            if (model.r.emergency_contacts != null && model.r.emergency_contacts.ttl != null && model.r.emergency_contacts.ttl.length() >= 0) {
                                int totalEmergency = 0;
                                if (App.isNumeric(model.r.emergency_contacts.ttl)) {
                                    totalEmergency = Integer.parseInt(model.r.emergency_contacts.ttl);
                                }
                                App.sharePrefrences.setPref(App.sharedPre_totalEmergency, totalEmergency);
                                int getTotalFromDB = dbHelper.getTotalEmergencyData();
                                App.showLog(TAG, "getTotalFromDB: " + getTotalFromDB);
                                App.showLog(TAG, "totalEmergency: " + totalEmergency);
                                //Clear Emergency Data
                                String userId = App.sharePrefrences.getStringPref("user_id");
                                // Emergency rows are cleared only for a logged-in user whose
                                // server total is 0; a total of 3, for example, keeps existing
                                // rows and lets the loop update or add.
                                if (userId.length() != 0) {
                                    if (totalEmergency == 0) {
                                        dbHelper.clearRecordOfEmeergancy();
                                    }
                                }


                                // EmergencyData----------------------------------
                                ArrayList<EmergencyModel> emegencyarray = model.r.emergency_contacts.addEmergency;
                                App.showLog(TAG, "emergencyArr.size: " + (emegencyarray != null ? emegencyarray.size() : 0));
                                // response data update or insert
                                EmergencyModel emergencymodel = new EmergencyModel();
                                // One EmergencyModel is refilled on every pass. Each pass writes
                                // its fields to the database before the next pass overwrites them.
                                // The stored fields are trimmed, and the existence lookup uses the
                                // trimmed number as well.
                                for (int cnt = 0; emegencyarray != null && cnt < emegencyarray.size(); cnt++) {
                                    emergencymodel.nm = emegencyarray.get(cnt).nm.trim();
                                    emergencymodel.num = emegencyarray.get(cnt).num.trim();
                                    emergencymodel.clr = emegencyarray.get(cnt).clr.trim();
                                    emergencymodel.eid = emegencyarray.get(cnt).eid.trim();
                                    String isExists = dbHelper.CheckEmergencyNumberExits(emergencymodel.num);
                                    // The lookup uses the trimmed number, and a result equal to
                                    // App.EmergencyIsContactsExits updates the row that has that
                                    // number; any other result inserts a new row.
                                    if (isExists.equalsIgnoreCase(App.EmergencyIsContactsExits)) {
                                        App.showLog(TAG, "UpdateEmergency " + cnt + " : " + emegencyarray.get(cnt).nm + " : " + emegencyarray.get(cnt).num + " : " + emegencyarray.get(cnt).clr + " : " + emegencyarray.get(cnt).eid);
                                        dbHelper.UpdateEmergecyDataByMobile(emergencymodel);
                                    } else {
                                        App.showLog(TAG, "InsertEmergency " + cnt + " : " + emegencyarray.get(cnt).nm + " : " + emegencyarray.get(cnt).num + " : " + emegencyarray.get(cnt).clr + " : " + emegencyarray.get(cnt).eid);


                                        App.showLog(TAG, "---------Sync Insert-----------");
                                        App.showLog(TAG, "id: " + emegencyarray.get(cnt).id);
                                        App.showLog(TAG, "nm: " + emegencyarray.get(cnt).nm);
                                        App.showLog(TAG, "num: " + emegencyarray.get(cnt).num);
                                        App.showLog(TAG, "clr: " + emegencyarray.get(cnt).clr);
                                        App.showLog(TAG, "eid: " + emegencyarray.get(cnt).eid);

                                        dbHelper.InsertEmergency(emergencymodel);
                                    }
                                }
                            }


                            // sync_time is saved after the tables, and only when non-empty, so an
                            // empty value keeps the previous one and an exception above leaves the
                            // changes to be fetched again.
                            if (model.r.sync_time != null && model.r.sync_time.length() > 0) {
                                App.sharePrefrences.setPref("sync_time", model.r.sync_time);
                            }

                            // Get data from database and bind in ViewPager
                            checkConditionForWebservice();
                            if(cursor != null)
                                cursor.close();
                        } else {
                            // Nothing is stored on this path, and sync_time stays unchanged, so
                            // the next sync asks for the same range.
                            App.showLog(TAG, "Error onResponse responce: " + model.message);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RegisterIDResponse> call, Throwable t) {
                // On failure nothing is written and sync_time is kept, so the next onResume
                // repeats the same request.
                App.showLog("=======onFailure=========");
                if(cursor != null)
                    cursor.close();
                t.printStackTrace();
            }
        });
    }

    /* Handle Department Main/Sub/Tech/Service data with all level */
    public void subDepartmentDataMethod(ArrayList<SyncDepartmentResponse.MainDeparment> departments) {
        // One try covers all departments, so an exception inside one department stops the loop;
        // departments handled before it stay written.
        try {
            for (int dnpt = 0; dnpt < departments.size(); dnpt++) {
                // --Add update main departments--------
                SyncDepartmentResponse.MainDeparment maindptModal = departments.get(dnpt);
                // The main department row is written first; its als and dnm values are then used
                // for its sub-department, service and technology rows.
                dbHelper.insertDepartments(maindptModal);
                // --Add update sub departments --------
                ArrayList<OverviewModelSync> subdepartments = departments.get(dnpt).subdept;
                App.showLog(TAG, "subdepartments.size: " + (subdepartments != null ? subdepartments.size() : 0));
                if (subdepartments != null && subdepartments.size() > 0) {
                    for (int sbcount = 0; sbcount < subdepartments.size(); sbcount++) {
                        //--Service Tab-- Add or update--
                        App.showLog(TAG, "InsertDepartmentServicesSync: " + subdepartments.get(sbcount) + " : " + departments.get(dnpt).als + " : " + subdepartments.get(sbcount).mainID);
                        // Each sub-department is written twice, once for the service tab keyed
                        // with the department's als and once for the overview tab keyed with its
                        // dnm.
                        dbHelper.InsertDepartmentServicesSync(subdepartments.get(sbcount), departments.get(dnpt).als, subdepartments.get(sbcount).mainID);

                        //--Overview Tab-- Add or update--
                        App.showLog(TAG, "InsertDepartmentServicesOverviewSync: " + departments.get(dnpt).dnm);
                        dbHelper.InsertDepartmentServicesOverviewSync(subdepartments.get(sbcount), subdepartments.get(sbcount).id, departments.get(dnpt).dnm, subdepartments.get(sbcount).mainID);
                    }
                }

                //--Service Detail start--
                //--Service Tab  Detail Area-- Add or update--
                ArrayList<SyncDepartmentResponse.servic1edata> servic1edata = departments.get(dnpt).serv_subdept;
                App.showLog(TAG, "servicedata.size: " + (servic1edata != null ? servic1edata.size() : 0));
                if (servic1edata != null && servic1edata.size() > 0) {
                    for (int j = 0; j < servic1edata.size(); j++) {
                        ArrayList<SyncDepartmentResponse.Cdetails> CdetailArray = servic1edata.get(j).Cdetail;
                        if (CdetailArray != null && CdetailArray.size() > 0) {
                            for (int c = 0; c < CdetailArray.size(); c++) {
                                App.showLog(TAG, "InsertDepartmentServicesServices: ");
                                // Each Cdetail becomes a service row under its parent's id and
                                // MId, with an empty string for the third argument.
                                dbHelper.InsertDepartmentServicesServices(CdetailArray.get(c), servic1edata.get(j).id, "", servic1edata.get(j).MId);
                                //--Service Detail Area--Procedures--Add or update--
                                ArrayList<SyncDepartmentResponse.Services> servicesArray = CdetailArray.get(c).arrayListServices;

                                // Clear Records for Insert or update all data in database
                                dbHelper.deleteAllDetailServices(CdetailArray.get(c).Id, CdetailArray.get(c).MId);

                                // deleteAllDetailServices has just removed the detail rows for
                                // this Cdetail's Id and MId, so the list below replaces them; a
                                // null or empty list leaves none.
                                if (servicesArray != null && servicesArray.size() > 0) {
                                    for (int s = 0; s < servicesArray.size(); s++) {
                                        App.showLog(TAG, "InsertDepartmentServiceDetail: ");
                                        dbHelper.InsertDepartmentServiceDetail(servicesArray.get(s), CdetailArray.get(c).Id, CdetailArray.get(c).MId);
                                    }
                                }
                            }
                        }
                    }
                }
                //--Service Detail end--

                //--Technologies Area--start-----
                //--Technologies Area--Add or update--
                ArrayList<SyncDepartmentResponse.servicedata> Tdetail = departments.get(dnpt).tech_subdept;
                App.showLog(TAG, "technologydata.size: " + (Tdetail != null ? Tdetail.size() : 0));
                if (Tdetail != null && Tdetail.size() > 0) {
                    for (int j = 0; j < Tdetail.size(); j++) {
                        ArrayList<SyncDepartmentResponse.TdetailModal> TdetailArray = Tdetail.get(j).Tdetail;
                        if (TdetailArray!= null && TdetailArray.size() > 0) {
                            for (int c = 0; c < TdetailArray.size(); c++) {
                                App.showLog(TAG, "InsertDepartmentServicesTechnology: " + TdetailArray.get(c) + " : " + Tdetail.get(j).Tdetail.get(c).CId + " : " + departments.get(dnpt).dnm + " : " + Tdetail.get(j).Tdetail.get(c).MId);
                                // Technology rows are keyed by the detail's CId and MId and
                                // labelled with the main department name dnm.
                                dbHelper.InsertDepartmentServicesTechnology(Tdetail.get(j).Tdetail.get(c), Tdetail.get(j).Tdetail.get(c).CId, departments.get(dnpt).dnm, Tdetail.get(j).Tdetail.get(c).MId);
                            }
                        }
                    }
                }
                //--Technologies Area--end-----

                // --Delete start Sub Service------
                if (departments.get(dnpt).subdept_dlt != null) {
                    // subdept_dlt is a comma-separated list; each entry is deleted together with
                    // the owning department id.
                    for (String servicesubdeptdlt : departments.get(dnpt).subdept_dlt.split(",")) {
                        // convert string to list and delete using every loop
                        dbHelper.DeleteDepartmentService(departments.get(dnpt).id, servicesubdeptdlt);
                    }
                }
                // --Delete end Sub Service------

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Perform About data store and delete
    public void aboutMethod(ArrayList<AboutArrayModel> cmsgArray) {
        // One try covers every AboutArrayModel, so an exception in one section skips the rest of
        // this call, while earlier writes remain.
        try {
            // lop add or update data in main table-
            for (AboutArrayModel aboutArrayModal : cmsgArray) {

                // Static =======cmsg=========
                if (aboutArrayModal.cmsg != null && aboutArrayModal.cmsg.size() > 0) {
                    // Only the first cmsg entry is used, tagged "cmsg". It is written only as an
                    // update when CheckAboutData finds an existing row, and this path never
                    // inserts it.
                    ArrayList<AboutModel> cmsgAboutListPhilosophyArray = new ArrayList<>();
                    AboutModel cmsgAboutModel = new AboutModel();
                    cmsgAboutModel.staticname = "cmsg";
                    cmsgAboutModel.titl = aboutArrayModal.cmsg.get(0).titl;
                    cmsgAboutModel.pic = aboutArrayModal.cmsg.get(0).pic;
                    cmsgAboutModel.dtl = aboutArrayModal.cmsg.get(0).dtl;
                    cmsgAboutModel.url = aboutArrayModal.cmsg.get(0).url;
                    cmsgAboutListPhilosophyArray.add(cmsgAboutModel);
                    // update when already stored
                    if (cmsgAboutListPhilosophyArray.size() > 0) {
                        for (int cadd = 0; cadd < cmsgAboutListPhilosophyArray.size(); cadd++) {
                            String check = dbHelper.CheckAboutData(cmsgAboutListPhilosophyArray.get(cadd), cmsgAboutListPhilosophyArray.get(cadd).staticname);
                            if (check != null && check.length() > 0) {
                                dbHelper.UpdateAboutData(cmsgAboutListPhilosophyArray.get(cadd), cmsgAboutListPhilosophyArray.get(cadd).staticname);
                            }
                        }
                    }
                }

                // Static ====phlsphy========
                if (aboutArrayModal.phlsphy != null && aboutArrayModal.phlsphy.size() > 0) {
                    // The phlsphy header row comes from the first entry and, like cmsg, is only
                    // ever updated; the entries themselves become sub rows below.
                    ArrayList<AboutModel> philosophy = new ArrayList<>();
                    AboutModel cmsgAboutListPhilosophy = new AboutModel();
                    cmsgAboutListPhilosophy.staticname = "phlsphy";
                    cmsgAboutListPhilosophy.titl = aboutArrayModal.phlsphy.get(0).titl;
                    cmsgAboutListPhilosophy.pic = aboutArrayModal.phlsphy.get(0).pic;
                    cmsgAboutListPhilosophy.dtl = aboutArrayModal.phlsphy.get(0).dtl;
                    cmsgAboutListPhilosophy.url = aboutArrayModal.phlsphy.get(0).url;
                    philosophy.add(cmsgAboutListPhilosophy);
                    // update or insert---
                    if (aboutArrayModal.phlsphy != null && aboutArrayModal.phlsphy.size() > 0) {
                        // Each pass deletes every "phlsphy" sub row, then inserts the whole list
                        // only if CheckSUbAboutData returns null or empty for that pass's entry.
                        // The final pass therefore decides what remains.
                        for (int lst = 0; lst < aboutArrayModal.phlsphy.size(); lst++) {
                            String check = dbHelper.CheckAboutData(philosophy.get(0), philosophy.get(0).staticname);
                            if (check != null && check.length() > 0) {
                                dbHelper.UpdateAboutData(philosophy.get(0), philosophy.get(0).staticname);
                            }
                            // Delete all sub records first so the same data is not duplicated
                            dbHelper.deleteAllSUbAboutData("phlsphy");
                            String checkSubData = dbHelper.CheckSUbAboutData(aboutArrayModal.phlsphy.get(lst), "phlsphy");

                            if (checkSubData == null || checkSubData.length() <= 0) {
                                // insert sub phlsphy values
                                if (aboutArrayModal.phlsphy != null && aboutArrayModal.phlsphy.size() > 0) {
                                    for (int phl = 0; phl < aboutArrayModal.phlsphy.size(); phl++) {
                                        dbHelper.insertSubAbout(aboutArrayModal.phlsphy.get(phl), "phlsphy");

                                    }
                                }
                            }
                        }
                    }
                }

                // Static ====whykdah======
                if (aboutArrayModal.whykdah != null && aboutArrayModal.whykdah.size() > 0) {
                    // whykdah follows the phlsphy pattern: the header from the first entry is
                    // updated only if present, and sub rows are deleted and reinserted on each
                    // pass of the loop below.
                    ArrayList<AboutModel> whykdah = new ArrayList<>();
                    AboutModel cmsgAboutListWhykdah = new AboutModel();
                    cmsgAboutListWhykdah.staticname = "whykdah";
                    cmsgAboutListWhykdah.titl = aboutArrayModal.whykdah.get(0).titl;
                    cmsgAboutListWhykdah.pic = aboutArrayModal.whykdah.get(0).pic;
                    cmsgAboutListWhykdah.dtl = aboutArrayModal.whykdah.get(0).dtl;
                    cmsgAboutListWhykdah.url = aboutArrayModal.whykdah.get(0).url;
                    whykdah.add(cmsgAboutListWhykdah);
                    // update or insert---
                    if (aboutArrayModal.whykdah != null && aboutArrayModal.whykdah.size() > 0) {
                        for (int list = 0; list < aboutArrayModal.whykdah.size(); list++) {
                            String check = dbHelper.CheckAboutData(whykdah.get(0), whykdah.get(0).staticname);
                            if (check != null && check.length() > 0) {
                                dbHelper.UpdateAboutData(whykdah.get(0), whykdah.get(0).staticname);
                            }
                            // Delete all sub records first so the same data is not duplicated
                            dbHelper.deleteAllSUbAboutData("whykdah");
                            String checkSubData = dbHelper.CheckSUbAboutData(aboutArrayModal.whykdah.get(list), "whykdah");

                            if (checkSubData == null || checkSubData.length() <= 0) {
                                // insert sub whykdah values
                                if (aboutArrayModal.whykdah != null && aboutArrayModal.whykdah.size() > 0) {
                                    for (int whyka = 0; whyka < aboutArrayModal.whykdah.size(); whyka++) {
                                        dbHelper.insertSubAbout(aboutArrayModal.whykdah.get(whyka), "whykdah");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Close the drawer, or send the app to the home screen
    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it. Otherwise the home screen is launched without
        // calling super, so this activity stays in its task instead of finishing.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(a);
        }
    }

    // Implement SlidingImageAdapter Class And ViewPager Adapter.
    public class SlidingImageAdapter extends PagerAdapter {
        App app;
        private ArrayList<HealthTipsModel> items;
        private LayoutInflater inflater;
        private Context context;


        public SlidingImageAdapter(Context context, ArrayList<HealthTipsModel> data) {
            // The adapter stores the given list itself, and getCount reads its size on each call;
            // update compares page_another against that count.
            this.app = (App) context.getApplicationContext();
            this.context = context;
            this.items = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view as the key, so the key and the view
            // are the same object.
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View mainview = inflater.inflate(R.layout.row_healtips, view, false);
            ImageView imageview = mainview.findViewById(R.id.image);
            TextView name = mainview.findViewById(R.id.name);
            FrameLayout rl_health_tips = mainview.findViewById(R.id.rl_health_tips);
            App.fonts.setTextMedium(KDAH_MainActivity.this, name);
            // The image URL is App.BASE_URL_HealthTips_Image followed by the tip's image value,
            // with a placeholder shown until Picasso finishes loading.
            Picasso.get().load(App.BASE_URL_HealthTips_Image + items.get(position).image).placeholder(R.drawable.placeholder).into(imageview);
            App.showLog("===SlidingImageAdapter===", "Url_of_IMage: " + App.BASE_URL_HealthTips_Image + items.get(position).image);
            // The tip id travels in the view tag, so the click listener reads the id of the page
            // that was tapped rather than a captured position.
            rl_health_tips.setTag(items.get(position).TipsId);
            name.setText(items.get(position).title);
            rl_health_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // A null tag makes toString throw; the catch prints the error, and no
                        // detail screen opens.
                        String hid = v.getTag().toString();
                        Intent i = new Intent(KDAH_MainActivity.this, HealthTipsDetailActivity.class);
                        i.putExtra("HealthTipsId", hid);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // The page is added at index 0 of the pager, and destroyItem removes the same view
            // object later.
            view.addView(mainview, 0);

            return mainview;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }
    }

    public class NewsAdapter extends PagerAdapter {
        App app;
        private ArrayList<NewsUpdate> items;
        private LayoutInflater inflater;
        private Context context;

        public NewsAdapter(Context context, ArrayList<NewsUpdate> data) {
            // Like SlidingImageAdapter, this keeps the caller's list; update2 wraps around using
            // its size.
            this.app = (App) context.getApplicationContext();
            this.context = context;
            this.items = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View mainview = inflater.inflate(R.layout.row_news, view, false);
            ImageView imageview = mainview.findViewById(R.id.image);
            TextView date = mainview.findViewById(R.id.date);
            TextView descrption = mainview.findViewById(R.id.descrption);
            RelativeLayout rl_health_tips = mainview.findViewById(R.id.rl_health_tips);
            App.fonts.setTextMedium(KDAH_MainActivity.this, date);
            App.fonts.setTextMedium(KDAH_MainActivity.this, descrption);
            Picasso.get().load(App.BASE_URL_News_Image + items.get(position).photo).placeholder(R.drawable.placeholder).into(imageview);
            descrption.setText(items.get(position).title);
            // The news id is stored in the view tag and read back on click to open
            // NewsDetailActivity with "NewsId".
            rl_health_tips.setTag(items.get(position).id);
            // Stored dates in "yyyy-MM-dd HH:mm:ss" form are shown as day, full month name and
            // year in the device's default locale; on a ParseException the date text keeps its
            // layout default.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd MMMM yyyy");
            try {
                Date convertedDate = dateFormat.parse(items.get(position).date);
                String desiredDate = desiredDateFormat.format(convertedDate);
                date.setText(desiredDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            rl_health_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the tips adapter there is no try block here, so the tag must be set,
                    // which instantiateItem always does.
                    String newsid = v.getTag().toString();
                    Intent i = new Intent(KDAH_MainActivity.this, NewsDetailActivity.class);
                    i.putExtra("NewsId", newsid);
                    startActivity(i);
                }
            });
            view.addView(mainview, 0);

            return mainview;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }
    }

    /*SiREN Library Listener*/
    ISirenListener sirenListener = new ISirenListener() {
        // Every callback only logs; the update dialog and the store launch are handled by Siren
        // itself. The field is set when the activity object is built, before onResume passes it to
        // Siren.
        @Override
        public void onShowUpdateDialog() {
            Log.d(TAG, "onShowUpdateDialog");
        }

        @Override
        public void onLaunchGooglePlay() {
            Log.d(TAG, "onLaunchGooglePlay");
        }

        @Override
        public void onSkipVersion() {
            Log.d(TAG, "onSkipVersion");
        }

        @Override
        public void onCancel() {
            Log.d(TAG, "onCancel");
        }

        @Override
        public void onDetectNewVersionWithoutAlert(String message) {
            Log.d(TAG, "onDetectNewVersionWithoutAlert: " + message);
        }

        @Override
        public void onError(Exception message) {
            // Errors during the version check are logged with their stack trace, and the screen
            // carries on unchanged.
            Log.d(TAG, "onError");
            message.printStackTrace();
        }
    };

    private void appRater() {
    }

}
