/*
 * Shows the login screen inside the base activity's frame and signs the user in either with email
 * and password or through Facebook, both against the same backend through Retrofit. onCreate
 * inflates the layout, then runs setRetrofit, initization and clickEvent in that order, because
 * the handlers wired in clickEvent use the service and the views that the first two set up. Both
 * login paths read the m code of a LoginResponse. Code "1" copies the returned profile into
 * App.sharePrefrences and opens KDAH_MainActivity; other codes show a message, or for Facebook
 * open registration filled with the Facebook data. The Facebook SDK hands its login result back
 * through onActivityResult, which passes it on to callbackManager.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.response.LoginResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.squareup.picasso.Picasso;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends BaseActivity {

    EditText edt_password, edt_emailid;
    TextView txt_register, txt_forgot_pwd;
    TextView txt_sign_in, txt_fb;
    /**
     * Created once in onCreate; onActivityResult forwards every activity result to it, which is
     * how the Facebook login callback registered in clickEvent gets called.
     */
    CallbackManager callbackManager;
    /**
     * Holds the latest Graph "me" request, which is rebuilt on each successful Facebook login.
     */
    GraphRequest request;
    AccessToken accessToken;
    /**
     * Built in setRetrofit; service stays null if building the client throws there.
     */
    Retrofit client;
    APIService service;
    /**
     * Created on the first email sign-in and reused after that, so later taps show the same
     * handler again instead of making a new one.
     */
    ProgressBarHandler mProgressBarHandler;
    LinearLayout ll_fb;
    LinearLayout bottom_bar;
    App app;
    String TAG = "LoginActivity";
    /**
     * Default preferences, read only for the "deviceId" value sent with each login; the login
     * profile itself is written through App.sharePrefrences.
     */
    SharedPreferences sharedPreferences;
    /**
     * Secure ANDROID_ID, stored under the key "device_id", which is not the "deviceId" key read
     * for the login calls.
     */
    String android_id;
    Toolbar login_toolbar;
    ImageView img_logo;
    ImageView slidemenu;
    ImageView img_back;
    TextView txttile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first: the frame fm, drawer, left_drawer, dbHelper and imageview
        // used below are not declared here and come from the base activity.
        super.onCreate(savedInstanceState);

        // Logs the signing key hash on every launch, before the Facebook SDK is set up.
        GenerateKeyHash();

        // The SDK is initialised before the CallbackManager is created and before any LoginManager
        // call in the click handlers.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then added to fm, so the login layout sits inside the base
        // activity's frame.
        View v = inflater.inflate(R.layout.login_activity, null, false);
        fm.addView(v);
        dbHelper = new DatabaseHelper(LoginActivity.this);
        // Sets the side drawer to the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        App.appTrackScreen(LoginActivity.this,App.GAI_Login);

        // setRetrofit must come before clickEvent because the sign-in handlers call service;
        // initization must come before clickEvent because the listeners are attached to the views
        // it looks up.
        setRetrofit();
        initization();
        clickEvent();

       // The "pic" preference holds a path relative to BASE_URL_PROFILE_IMAGE; an empty value
       // skips loading, so the drawer image keeps its layout default.
       String str =  App.sharePrefrences.getStringPref("pic");
        if(str.length()!=0){
            Picasso.get()
                    .load(App.BASE_URL_PROFILE_IMAGE + str)
                    .placeholder(R.drawable.user_ph1)
                    .into(imageview);
        }
    }


    @Override
    public void setRetrofit() {
        try {
            // Retrofit requires the base URL to end with a slash; if the builder throws, the error
            // is only printed and service stays null.
            client = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = client.create(APIService.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initization() {
        // The cast requires the application class to be App.
        app = (App) getApplicationContext();
        ll_fb = findViewById(R.id.ll_fb);
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        // The bottom bar from the base layout is hidden on the login screen.
        bottom_bar.setVisibility(View.GONE);
        txt_fb = (TextView) findViewById(R.id.txt_fb);
        txt_forgot_pwd = (TextView) findViewById(R.id.txt_forgot_pwd);

        edt_emailid = (EditText) findViewById(R.id.edt_emailid);
        edt_password = (EditText) findViewById(R.id.edt_password);

        txt_register = (TextView) findViewById(R.id.txt_register);
        txt_sign_in = (TextView) findViewById(R.id.txt_sign_in);

        img_logo = (ImageView) findViewById(R.id.img_logo);

        login_toolbar = (Toolbar) findViewById(R.id.login_toolbar);
        // Menu, back and title views are looked up inside the toolbar, not the whole window.
        slidemenu = (ImageView) login_toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) login_toolbar.findViewById(R.id.img_back);
        txttile = (TextView) login_toolbar.findViewById(R.id.txt_title);

        setSupportActionBar(login_toolbar);

        txttile.setText("Login");
        App.fonts.setTextViewBold(getApplicationContext(), txttile);

        App.fonts.setTextViewBold(getApplicationContext(), txt_register);
        App.fonts.setTextViewBold(getApplicationContext(), txt_sign_in);
        App.fonts.setTextViewBold(getApplicationContext(), txt_fb);
        App.fonts.setTextViewBold(getApplicationContext(), txt_forgot_pwd);

        App.fonts.setTextRegular(getApplicationContext(), edt_emailid);
        App.fonts.setTextRegular(getApplicationContext(), edt_password);

        // Read again each time the screen is created and saved to preferences, so "device_id"
        // always holds the current device's value.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        App.sharePrefrences.setPref("device_id", android_id);
    }

    public void clickEvent() {

        // The menu icon toggles the drawer: it closes the drawer if open, otherwise it opens it.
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

        // Back from the toolbar first closes an open drawer; otherwise it leaves through
        // onBackPressed, which finishes the activity because the drawer is closed.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    onBackPressed();
                    finish();
                }
            }
        });

        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both fields before leaving, so the entered credentials are gone when the
                // user comes back.
                edt_emailid.setText("");
                edt_password.setText("");
                Intent intent = new Intent(getApplicationContext(), RegisterAcitivity.class);
                startActivity(intent);
            }
        });

        // Clears both fields on every touch event, then swaps to the pressed style on down and
        // back to the red fill on up; returning false lets the click listener still run.
        txt_register.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edt_emailid.setText("");
                edt_password.setText("");
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    txt_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_ripple_red));
                    txt_register.setTextColor(getResources().getColor(R.color.red));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    txt_register.setBackgroundColor(getResources().getColor(R.color.red));
                    txt_register.setTextColor(getResources().getColor(R.color.white));
                }
                return false;
            }
        });

        // Shows the pressed style on down and restores the filled style on up; it returns false so
        // the sign-in click still fires.
        txt_sign_in.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    txt_sign_in.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_ripple_blue));
                    txt_sign_in.setTextColor(getResources().getColor(R.color.finddoctor_toolbar));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    txt_sign_in.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                    txt_sign_in.setTextColor(getResources().getColor(R.color.white));
                }
                return false;
            }
        });

        edt_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done on the keyboard signs in as the button does.
                    txt_sign_in.performClick();
                    handled = true;
                }
                return handled;
            }
        });

        txt_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs in order: connectivity check, then validation, then the progress display,
                // then the request; a failed step stops the rest.
                if (App.isInternetAvail(getApplicationContext())) {
                    if (validation()) {
                        // If the handler is already showing, it is hidden and shown again rather
                        // than stacking a second one.
                        if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                            mProgressBarHandler.hide();
                            mProgressBarHandler.show();
                        } else {
                            mProgressBarHandler = new ProgressBarHandler(LoginActivity.this);
                            mProgressBarHandler.show();
                        }

                        // Both values are trimmed, so leading and trailing spaces in the password
                        // are not sent.
                        final String emailid = edt_emailid.getText().toString().trim();
                        final String password = edt_password.getText().toString().trim();

                        // Sends the operation name, credentials, the stored "deviceId" (empty
                        // string if never saved) and the platform constant.
                        Call<LoginResponse> call = service.EmailLogin("EmailLogin", emailid, password,
                                sharedPreferences.getString("deviceId", ""),
                                App.App_platform);
                        // The log line masks the password as *** and writes the email and device
                        // id in plain text.
                        App.showLog(TAG, "---------EmailLogin API-----------op=EmailLogin&mail=" + emailid +
                                "&pass=***" +
                                "&did=" + sharedPreferences.getString("deviceId", "") +
                                "&platform=2");
                        // The request runs in the background; Retrofit on Android delivers
                        // onResponse and onFailure on the main thread, so the UI can be touched
                        // there.
                        call.enqueue(new Callback<LoginResponse>() {
                            @Override
                            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                                try {
                                    // Hidden first so every outcome, including an exception later
                                    // in the try, leaves no progress display.
                                    mProgressBarHandler.hide();

                                    LoginResponse jsonResponse = response.body();
                                    // A null body means an unsuccessful HTTP status or an empty
                                    // body; the error body, if any, is only logged and the user
                                    // sees no message.
                                    if (jsonResponse == null) {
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
                                        App.showLogApiRespose(TAG + "==Register==", response);

                                        // m is the result code. For example, m "1" stores the
                                        // profile and opens the main screen, "2" reports no
                                        // account, "0" reports wrong credentials and "3" asks for
                                        // email validation. Any other value does nothing, and a
                                        // null m throws inside the try and is only printed.
                                        String res = jsonResponse.m;
                                        App.showLog(TAG, "response: " + res + "");
                                        if (res.equals("1")) {
                                            // Every profile field of the response is copied into
                                            // preferences under fixed keys that other screens can
                                            // read.
                                            App.sharePrefrences.setPref("isLogin", true);
                                            App.sharePrefrences.setPref("user_id", response.body().id);
                                            App.sharePrefrences.setPref("status", response.body().status);
                                            App.sharePrefrences.setPref("email", response.body().email);
                                            App.sharePrefrences.setPref("fname", response.body().fnm);
                                            App.sharePrefrences.setPref("lname", response.body().lnm);
                                            App.sharePrefrences.setPref("add", response.body().adrs);
                                            App.sharePrefrences.setPref("phone", response.body().ph);
                                            App.sharePrefrences.setPref("landline", response.body().lph);
                                            App.sharePrefrences.setPref("city", response.body().city);
                                            App.sharePrefrences.setPref("state", response.body().state);
                                            App.sharePrefrences.setPref("country", response.body().cntry);
                                            App.sharePrefrences.setPref("zip", response.body().zip);
                                            // Gender maps only "M" or "m" to Male; every other
                                            // value, including null, is stored as Female.
                                            if ("M".equalsIgnoreCase(response.body().gen)) {
                                                App.sharePrefrences.setPref("gen", "Male");
                                            } else {
                                                App.sharePrefrences.setPref("gen", "Female");
                                            }
                                            App.sharePrefrences.setPref("age", response.body().age);
                                            // The stored "pic" is what onCreate loads into the
                                            // drawer image on the next visit.
                                            App.sharePrefrences.setPref("pic", response.body().pic);

                                            // After the profile is stored, the fav data from the
                                            // response is passed to Utilities and the medicine
                                            // records in the local database are cleared, before
                                            // the main screen opens.
                                            Utilities.deleteUpdateDocFav(response.body().fav, getApplicationContext());
                                            dbHelper.clearRecordOfMedicine();
                                            Intent intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                                            startActivity(intent);
                                            // Finishing removes the login screen from the back
                                            // stack.
                                            finish();
                                        } else if (res.equals("2")) {
                                            // Codes "2" and "0" reset isLogin to false; code "3"
                                            // leaves isLogin unchanged.
                                            App.sharePrefrences.setPref("isLogin", false);
                                            Toast.makeText(getApplicationContext(), "It seems you have not created an account. Kindly register to create an account", Toast.LENGTH_LONG).show();
                                        } else if (res.equals("0")) {
                                            App.sharePrefrences.setPref("isLogin", false);
                                            Toast.makeText(getApplicationContext(), "Incorrect Email address or Password! Kindly contact your KDAH Relationship Manager.", Toast.LENGTH_LONG).show();
                                        } else if(res.equals("3"))
                                        {
                                            Toast.makeText(getApplicationContext(), " Please check your email and click on the link to validate your account.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginResponse> call, Throwable t) {
                                t.printStackTrace();
                                mProgressBarHandler.hide();
                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same pressed-style swap as the other buttons, applied to the container background and
        // the text colour.
        ll_fb.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ll_fb.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_ripple_blue));
                    txt_fb.setTextColor(getResources().getColor(R.color.finddoctor_toolbar));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    ll_fb.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                    txt_fb.setTextColor(getResources().getColor(R.color.white));
                }
                return false;
            }
        });

        ll_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection the Facebook flow is not started at all.
                if (App.isInternetAvail(LoginActivity.this)) {

                    // Starts the Facebook login UI asking for profile and email; the result comes
                    // back later through onActivityResult and callbackManager to the callback
                    // registered just below.
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList
                            ("public_profile", "email"));
                    LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            // Takes the SDK's current token, which the SDK has set by the time
                            // onSuccess runs, instead of the token inside loginResult.
                            accessToken = AccessToken.getCurrentAccessToken();
                            // The Graph "me" request returns the fields listed in the parameters
                            // below as one JSON object.
                            request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {

                                    try {
                                        // If the Graph call fails, object can be null; the
                                        // resulting exception is caught below and socialLogin is
                                        // not called.
                                        Log.e("Response", object.toString());
                                        // getString throws when a key is absent, so a missing id,
                                        // name or email (for example when the email permission is
                                        // declined) ends here without calling socialLogin.
                                        String id = object.getString("id").toString();
                                        String fname = object.getString("first_name").toString();
                                        String lname = object.getString("last_name").toString();
                                        // Gender is optional: it stays an empty string when the
                                        // field is absent.
                                        String gender = "";
                                        if (object.has("gender")) {
                                            gender = object.getString("gender").toString();
                                        }
                                        String email = object.getString("email").toString();

                                        // The picture URL is nested as picture, then data, then
                                        // url.
                                        String image = object.getJSONObject("picture").getJSONObject("data").getString("url").toString();
                                        socialLogin(id, fname, lname, gender, image, email);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            // The requested fields are what the onCompleted handler reads;
                            // anything read there must be listed here.
                            Bundle parameters = new Bundle();
                            parameters.putString("fields",
                                    "id,name,first_name,last_name,age_range,about,picture,gender,email");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }

                        @Override
                        public void onCancel() {
                            // Cancel and error are only logged; the user stays on the login screen
                            // without a message.
                            Log.e("Cancel", "cancel");
                        }

                        @Override
                        public void onError(FacebookException e) {
                            Log.e("error", e.getMessage());
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        txt_forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the fields before opening the forgot-password screen, as register does.
                edt_emailid.setText("");
                edt_password.setText("");
                Intent intent = new Intent(getApplicationContext(), ActForgotPassword.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward the Facebook login result never reaches the registered
        // FacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    public boolean validation() {
        if (edt_emailid.getText().toString().trim().length() != 0) {
            if (!App.ValidateEmail(edt_emailid.getText().toString().trim())) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email_formate), Toast.LENGTH_SHORT).show();
                return false;
            } else if (edt_password.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // Logs the Base64 SHA digest of each signing certificate of the app.
    public void GenerateKeyHash() {
        try {
            // The package name is written out rather than read from the context; GET_SIGNATURES
            // returns the signing certificates.
            PackageInfo info = getPackageManager().getPackageInfo("com.ralmebex", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new "SHA" digest (SHA-1 in Java) is made for each certificate, so each hash
                // covers one certificate only.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, which ends the encoded text with a newline.
                String something = new String(Base64.encode(md.digest(), 0));
                App.showLog("KeyHash:", something);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            // Either failure is only printed and no hash is logged.
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public void socialLogin(final String fid, final String fname, final String lname, final String gender, final String pic, final String email) {

        // Unlike email login, this path shows no progress display while the request runs.
        if (App.isInternetAvail(getApplicationContext())) {

            // An empty Facebook id shows a message and sends nothing.
            if (!fid.equals("")) {

                // Only the Facebook id, device id and platform are sent; the name, gender, picture
                // and email are kept for the registration extras if the account is unknown.
                Call<LoginResponse> call = service.FacebookLogin("FacebookLogin", fid, sharedPreferences.getString("deviceId", ""), App.App_platform);
                App.showLog(TAG, "---------FacebookLogin API-----------op=FacebookLogin&fbid=" + fid + "&did=" + sharedPreferences.getString("deviceId", ""));
                call.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                        try {

                            // A null body is only logged, as in email login, with no message to
                            // the user.
                            LoginResponse jsonResponse = response.body();

                            if (jsonResponse == null) {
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
                                App.showLogApiRespose(TAG + "==FacebookLogin==", response);
                                String res = jsonResponse.m;
                                Log.e("response", "" + res);
                                // The m codes are read as in email login, except "2", which opens
                                // registration instead of showing a message.
                                if (res.equals("1")) {
                                    App.sharePrefrences.setPref("isLogin", true);
                                    App.sharePrefrences.setPref("user_id", response.body().id);
                                    App.sharePrefrences.setPref("status", response.body().status);
                                    App.sharePrefrences.setPref("email", response.body().email);
                                    App.sharePrefrences.setPref("fname", response.body().fnm);
                                    App.sharePrefrences.setPref("lname", response.body().lnm);
                                    App.sharePrefrences.setPref("add", response.body().adrs);
                                    App.sharePrefrences.setPref("phone", response.body().ph);
                                    App.sharePrefrences.setPref("landline", response.body().lph);
                                    App.sharePrefrences.setPref("city", response.body().city);
                                    App.sharePrefrences.setPref("state", response.body().state);
                                    App.sharePrefrences.setPref("country", response.body().cntry);
                                    App.sharePrefrences.setPref("zip", response.body().zip);
                                    if ("M".equalsIgnoreCase(response.body().gen)) {
                                        App.sharePrefrences.setPref("gen", "Male");
                                    } else {
                                        App.sharePrefrences.setPref("gen", "Female");
                                    }
                                    App.sharePrefrences.setPref("age", response.body().age);
                                    // The Facebook flow stores the profile the same way but does
                                    // not touch the favourites or the medicine records.
                                    App.sharePrefrences.setPref("pic", response.body().pic);

                                    // The Facebook login screen is tracked only on a successful
                                    // login.
                                    App.appTrackScreen(LoginActivity.this,App.GAI_FacebookLogin);

                                    Intent intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else if (res.equals("2")) {
                                    // No account for this Facebook id: registration opens filled
                                    // in from the Facebook profile, and the login screen finishes.
                                    Intent intent = new Intent(getApplicationContext(), RegisterAcitivity.class);
                                    intent.putExtra("fname", fname);
                                    intent.putExtra("lname", lname);
                                    intent.putExtra("gender", gender);
                                    intent.putExtra("fid", fid);
                                    intent.putExtra("fbpic", pic);
                                    intent.putExtra("email", email);
                                    startActivity(intent);
                                    finish();

                                } else if (res.equals("0")) {
                                    // Code "0" leaves isLogin unchanged on this path and shows a
                                    // message.
                                    Toast.makeText(getApplicationContext(), "Please check your username and password", Toast.LENGTH_LONG).show();
                                } else if(res.equals("3"))
                                {    Toast.makeText(getApplicationContext()," Please check your email to verify your account.", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {

                        // Only a FacebookAuthorizationException logs the user out of Facebook; any
                        // other failure is ignored with no message.
                        if (t instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();

                            }
                        }
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "Somethings is Missing", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // System back first closes an open drawer; otherwise it finishes the activity without
        // calling the superclass handler.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
