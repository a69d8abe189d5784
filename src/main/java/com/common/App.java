package com.common;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import com.api.APIService;
import com.api.response.ErrorLogResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralmebex.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: shared preferences, fonts, the backend's base URLs and the small helpers every
 * screen uses.
 */
public class App extends Application {

    private static final String TAG = "App";

    private static App instance;

    public static SharePrefrences sharePrefrences;
    public static Fonts fonts;

    public Popup popup;
    public Validation validate;

    // Backend and image locations. All are set from the one base URL (R.string.base_url) by
    // setBaseUrl; the base must end with "/".
    public static String BASE_URL;
    public static String BASE_URL_PROFILE_IMAGE;
    public static String BASE_URL_EVENTS;
    public static String BASE_URL_HealthTips_Image;
    public static String BASE_URL_News_Image;
    public static String BASE_URL_CREDIT;
    public static String BASE_URL_KDAH_OVERVIEW;
    public static String BASE_URL_SUB_SERVICES;
    public static String SIREN_JSON_DOCUMENT_URL;

    // Sent with the backend calls as platform (Android) and app_mode ("2" would mean development).
    public static String App_platform = "2";
    public static String App_mode = "1";

    // DB_PATH is empty, so the database file lives in the app's own databases folder.
    public static String DB_PATH = "";
    public static String DB_NAME = "KDAH.db";

    // Notification channel of the app's reminders and alerts, created in onCreate.
    public static String KDAH_CHANNEL = "KDAH";

    // False while a push notification opens a detail screen, so the splash does not open home.
    public static boolean showKDAHMainActivity = true;

    // Folders: path is set by the first screens; the others in onCreate.
    public static File path;
    public static String APP_SD_CARD_PATH;
    public static String strDicFullPath;

    // Preference keys of the cache counts
    public static String sharedPre_totaldoctors = "totaldoctors";
    public static String sharedPre_totalDepartments = "totalDepartments";
    public static String sharedPre_totalMedicine = "totalMedicine";
    public static String sharedPre_totalEmergency = "totalEmergency";

    // Emergency contacts
    public static String EmergencyIsContactsExits = "ContactExists";
    public static int EmergencyMaximumContacts = 5;

    // Index of the friend row being picked in the medicine screen
    public static int positionforFriend;

    // Chat message types (the backend's message_type values)
    public static String FILE_TYPE_TEXT = "Text";
    public static String FILE_TYPE_Image = "Image";

    // Extra telling a screen it was opened from the side menu
    public static String fromActivity = "fromActivity";
    public static String fromBaseActivity = "BaseActivity";

    // Side-menu labels; each must be unique
    public static String itemMenu_DepartmentServices = "Department Services";
    public static String itemMenu_AboutKDAH = "About KDAH";
    public static String itemMenu_HealthTips = "Health Tips";
    public static String itemMenu_BuyHealthCheckupsOnline = "Buy Health Checkups Online";
    public static String itemMenu_OnlinePayment = "Online Payment";
    public static String itemMenu_OnlineConsultations = "Online Consultations";
    public static String itemMenu_NewsEvents = "News & Events";
    public static String itemMenu_Feedback = "Feedback";
    public static String itemMenu_AppInfo = "App Info";
    public static String itemMenu_Settings = "Settings";

    // Water tracker: preference keys, the saved marker, drink sizes (ml), their drawable names and
    // the default wake/sleep times (HH:mm)
    public static String Sh_WaterTrackerDetails = "WaterTrackerDetails";
    public static String Sh_DetailsSaved = "Saved";
    public static String Sh_Weight = "WaterTrackerWeight";
    public static String Sh_Min_Selected = "WaterTrackerMinSelected";
    public static String Sh_ToggleButton = "WaterTrackerToggle";
    public static String Noti_wakeuptime = "Noti_wakeuptime";
    public static String Noti_Sleeptime = "Noti_Sleeptime";
    public static String Sh_Glass250 = "250";
    public static String Sh_Glass550 = "550";
    public static String Sh_Glass750_New = "750";
    public static String Sh_Glass250_Img = "water_glass";
    public static String Sh_Glass550_Img = "water_bottle_small";
    public static String Sh_Glass750_Img_New = "water_bottle_large";
    public static String Defualt_WakeUpTime = "07:00";
    public static String Defualt_SleepTime = "22:00";

    // Screen names given to appTrackScreen
    public static String GAI_HomeScreen = "Home Screen";
    public static String GAI_SideMenu = "Side Menu";
    public static String GAI_Login = "Login";
    public static String GAI_FacebookLogin = "Facebook Login";
    public static String GAI_MyProfile = "My Profile";
    public static String GAI_ChangePassword = "Change Password";
    public static String GAI_AboutKDAH = "About KDAH";
    public static String GAI_AppInfo = "App Info";
    public static String GAI_AppSearchResult = "App Search Result";
    public static String GAI_FindADoctor = "Find A Doctor";
    public static String GAI_FindADoctorResult = "Find A Doctor Result";
    public static String GAI_DoctorProfile = "Doctor Profile";
    public static String GAI_MakeAnAppointment = "Make An Appointment";
    public static String GAI_AskADoctor = "Ask A Doctor";
    public static String GAI_AppointmentDetail = "Appointment Detail";
    public static String GAI_ViewPrescription = "View Prescription";
    public static String GAI_UploadReports = "Upload Reports";
    public static String GAI_ThankYou = "Thank You";
    public static String GAI_PhoneDirectory = "Phone Directory";
    public static String GAI_BuyHealthCheckupsOnline = "Buy Health Checkups Online";
    public static String GAI_OnlinePayment = "Online Payment";
    public static String GAI_DepartmentListing = "Department Listing";
    public static String GAI_SubDepartmentListing = "Sub Department Listing";
    public static String GAI_DepartmentOverview = "Department Overview";
    public static String GAI_DepartmentServices = "Department Services";
    public static String GAI_DepartmentSpecialists = "Department Specialists";
    public static String GAI_DepartmentTechnology = "Department Technology";
    public static String GAI_DepartmentLocation = "Department Location";
    public static String GAI_NewsListing = "News Listing";
    public static String GAI_NewsDetail = "News Detail";
    public static String GAI_EventListing = "Event Listing";
    public static String GAI_EventDetail = "Event Detail";
    public static String GAI_HealthTipsListing = "Health Tips Listing";
    public static String GAI_HealthTipDetail = "Health Tip Detail";
    public static String GAI_VirtualTourListing = "Virtual Tour Listing";
    public static String GAI_VirtualTourDetail = "Virtual Tour Detail";
    public static String GAI_MedicineTrackerListing = "Medicine Tracker Listing";
    public static String GAI_AddNewMedicine = "Add New Medicine";
    public static String GAI_EditMedicine = "Edit Medicine";
    public static String GAI_EmergencyListing = "Emergency Listing";
    public static String GAI_AddNewEmergencyContact = "Add New Emergency Contact";
    public static String GAI_EditEmergencyContact = "Edit Emergency Contact";
    public static String GAI_StepTracker = "Step Tracker";
    public static String GAI_HeartBeatTrackerInstructions = "Heart Beat Tracker Instructions";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharePrefrences = new SharePrefrences(this);
        fonts = new Fonts();
        popup = new Popup();
        validate = new Validation(popup);
        setBaseUrl(getString(R.string.base_url));

        File appDir = getExternalFilesDir(null);
        if (appDir == null) {
            appDir = getFilesDir();
        }
        APP_SD_CARD_PATH = appDir.getAbsolutePath();
        strDicFullPath = APP_SD_CARD_PATH + "/.kdah/";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(KDAH_CHANNEL,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static App getInstance() {
        return instance;
    }

    /** Points the backend and every image/document location at the given base (ending in "/"). */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        BASE_URL_PROFILE_IMAGE = baseUrl + "images/profile/";
        BASE_URL_EVENTS = baseUrl + "images/product/";
        BASE_URL_HealthTips_Image = baseUrl + "images/healthtips/";
        BASE_URL_News_Image = baseUrl + "images/news/";
        BASE_URL_CREDIT = baseUrl + "images/credits/";
        BASE_URL_KDAH_OVERVIEW = baseUrl + "images/overview/";
        BASE_URL_SUB_SERVICES = baseUrl + "images/services/";
        SIREN_JSON_DOCUMENT_URL = baseUrl + "siren/version.json";
    }

    public static void showLog(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void showLog(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** Logs the HTTP code and the parsed body of a backend reply as JSON. */
    public static void showLogApiRespose(String tag, Response<?> response) {
        Log.d(tag, "code=" + response.code() + " body=" + new Gson().toJson(response.body()));
    }

    public static boolean isInternetAvail(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean ValidateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** True for a whole number that Integer.parseInt can read. */
    public static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /** A plain-text part of a multipart request. */
    public static RequestBody createPartFromString(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** Sends a failure description to the backend (op ErrorLog); the reply is only logged. */
    public static void submitErrorLogOnBackend(String log) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(App.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service = retrofit.create(APIService.class);
        Call<ErrorLogResponse> call = service.submitErrorLog("ErrorLog", log);
        call.enqueue(new Callback<ErrorLogResponse>() {
            @Override
            public void onResponse(Call<ErrorLogResponse> call, Response<ErrorLogResponse> response) {
                App.showLogApiRespose(TAG + "==ErrorLog==", response);
            }

            @Override
            public void onFailure(Call<ErrorLogResponse> call, Throwable t) {
                App.showLog(TAG, "ErrorLog onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Screen-view analytics. The analytics service is not available to this build, so the screen
     * name is only logged.
     */
    public static void appTrackScreen(Context context, String screenName) {
        showLog(TAG, "appTrackScreen: " + screenName);
    }

    /**
     * Crash-reporting setup. The crash-reporting service is not available to this build, so this
     * only logs.
     */
    public static void setFabricCrashlytics() {
        showLog(TAG, "setFabricCrashlytics");
    }

    /** Makes the app's working folder (strDicFullPath), used for camera captures and shares. */
    public static void createAppFolder() {
        File folder = new File(strDicFullPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /** The shared Pictures/KDAH folder where downloaded prescriptions are kept. */
    public static File getGalleryDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "KDAH");
    }

    /** Lets the gallery know about a new file. */
    public static void scanMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String scannedPath, Uri uri) {
                        showLog(TAG, "scanMedia: " + scannedPath + " -> " + uri);
                    }
                });
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Removes whatever HTML tags are left in a text. */
    public static String stripHtmlRegex(String source) {
        return source.replaceAll("<[^>]*>", "");
    }

    /** An event's "dd-MM-yyyy" date (the format the event list parses) as "dd MMM yy"; other text is returned unchanged. */
    public static String getddMMMyy(String date) {
        try {
            Date parsed = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd MMM yy", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /** A stored "yyyy-MM-dd" drink date shown as "dd MMM yy". */
    public static String getDDMMMYYsendYYMMDD(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd MMM yy", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Today as "yyyy-MM-dd". */
    public static String dateCurrentYYYYMMDD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** Yesterday as "yyyy-MM-dd". */
    public static String getYesterdayDateString() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.getTime());
    }

    /** The time now as "HH:mm". */
    public static String timeCurrentHHMM() {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date());
    }

    /** "h:mm AM" as "HH:mm"; other text is returned unchanged. */
    public static String convert12hrto24hr(String time) {
        try {
            Date parsed = new SimpleDateFormat("h:mm a", Locale.ENGLISH).parse(time);
            return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(parsed);
        } catch (ParseException e) {
            return time;
        }
    }

    /** "HH:mm" as "h:mm am" (lower-case am/pm); other text is returned unchanged. */
    public static String convert24hrto12hr(String time) {
        try {
            Date parsed = new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time);
            return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(parsed).toLowerCase(Locale.ENGLISH);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * An "HH:mm" time of day as milliseconds, on the same basis AlarmReceiverWaterTracker reads the
     * time now (a time-only format parsed in the local zone), so the two can be compared; 0 when
     * the text is not a time.
     */
    public static long parseTodaysDate(String time) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Milliseconds as the "HH:mm" time of day in the local zone. */
    public static String convertTimeInMiliSeconds(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(millis));
    }

    /** The time now, shifted so that its local rendering shows the GMT wall-clock time. */
    public static Date localToGMT() {
        long now = System.currentTimeMillis();
        return new Date(now - TimeZone.getDefault().getOffset(now));
    }

    /** The reverse of localToGMT. */
    public static Date gmttoLocalDate(Date gmtDate) {
        long time = gmtDate.getTime();
        return new Date(time + TimeZone.getDefault().getOffset(time));
    }

    public static float roundFigureFloatValues(float value, int decimalPlaces) {
        return new BigDecimal(Float.toString(value)).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
