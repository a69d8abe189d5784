/*
 * Collects the registration form, checks it and sends it as one createUser request, together with
 * the stored device id and the platform constant. onCreate inflates the form into the drawer
 * screen, looks up the views, then prefills them when Facebook extras are present. Hiding the
 * password fields there also switches off the password checks in validation. The reply's message
 * field carries the result code: 1 goes to LoginActivity, 2 reports an existing email, and
 * anything else asks to try again.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.response.CommonResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers a new user with the createUser operation. Opened from LoginActivity's Register button,
 * or after a Facebook login that found no account, with the Facebook data in the extras fname,
 * lname, gender, fid, fbpic and email; then the Facebook id and picture are sent and no password
 * is asked. The reply carries no user, so on success the user goes back to the login screen.
 */
public class RegisterAcitivity extends BaseActivity {

    String TAG = "RegisterAcitivity";

    /**
     * Built anew by callCreateUserAPI on each submit.
     */
    APIService service;

    LinearLayout bottom_bar;
    Toolbar register_toolbar;
    ImageView slidemenu, img_back;
    TextView txttile, txt_register;
    EditText edt_fname, edt_lname, edt_email, edt_password, edt_con_pwd, edt_age, edt_mobile, edt_landline,
            edt_address, edt_city, edt_state, edt_country, edt_zip;
    RadioButton rdmale, rdfemale;
    ProgressBarHandler mProgressBarHandler;
    SharedPreferences sharedPreferences;
    /**
     * These stay empty for a plain registration, so the request still sends both parameters, only
     * blank.
     */
    String fid = "", fbpic = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added to the fm frame, so the form sits inside the
        // drawer screen of the base activity.
        View childLayout = layoutInflater.inflate(R.layout.register_activity, null, false);
        frameLayout.addView(childLayout);
        dbHelper = new DatabaseHelper(this);

        // Widens the left drawer to the full screen width in pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // initiazation must come first, because getActivityIntent writes into the edit texts and
        // radio buttons that it looks up.
        initiazation();
        getActivityIntent();

        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon toggles the drawer.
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
                // Back first closes an open drawer; only when the drawer is closed does it leave
                // the screen.
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    finish();
                }
            }
        });
    }

    public void initiazation() {
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        // The shared bottom bar is hidden on this screen.
        bottom_bar.setVisibility(View.GONE);
        register_toolbar = (Toolbar) findViewById(R.id.register_toolbar);
        txttile = (TextView) register_toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) register_toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) register_toolbar.findViewById(R.id.img_back);
        // The custom toolbar becomes the action bar, and its title view is set by hand.
        setSupportActionBar(register_toolbar);
        txttile.setText("Register");
        App.fonts.setTextViewBold(getApplicationContext(), txttile);

        edt_fname = (EditText) findViewById(R.id.edt_fname);
        edt_lname = (EditText) findViewById(R.id.edt_lname);
        edt_email = (EditText) findViewById(R.id.edt_email);
        edt_password = (EditText) findViewById(R.id.edt_password);
        edt_con_pwd = (EditText) findViewById(R.id.edt_con_pwd);
        edt_age = (EditText) findViewById(R.id.edt_age);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_landline = (EditText) findViewById(R.id.edt_landline);
        edt_address = (EditText) findViewById(R.id.edt_address);
        edt_city = (EditText) findViewById(R.id.edt_city);
        edt_state = (EditText) findViewById(R.id.edt_state);
        edt_country = (EditText) findViewById(R.id.edt_country);
        edt_zip = (EditText) findViewById(R.id.edt_zip);
        rdmale = (RadioButton) findViewById(R.id.rdmale);
        rdfemale = (RadioButton) findViewById(R.id.rdfemale);
        txt_register = (TextView) findViewById(R.id.txt_register);
        App.fonts.setTextViewBold(getApplicationContext(), txt_register);

        txt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check passes and a connection is available. Each
                // failure shows its own toast.
                if (validation()) {
                    if (App.isInternetAvail(getApplicationContext())) {
                        callCreateUserAPI();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    // Fills the form from the Facebook data that LoginActivity passes when no account matched.
    public void getActivityIntent() {
        Intent intent = getIntent();
        // Only the fid extra switches on the Facebook path. Without it the form stays blank and
        // the password fields stay visible.
        if (intent.hasExtra("fid")) {
            fid = intent.getStringExtra("fid");
            fbpic = intent.getStringExtra("fbpic");
            edt_fname.setText(intent.getStringExtra("fname"));
            edt_lname.setText(intent.getStringExtra("lname"));
            edt_email.setText(intent.getStringExtra("email"));
            // Gender is matched case-insensitively. Any other value, or none, leaves both buttons
            // unchecked.
            if ("male".equalsIgnoreCase(intent.getStringExtra("gender"))) {
                rdmale.setChecked(true);
            } else if ("female".equalsIgnoreCase(intent.getStringExtra("gender"))) {
                rdfemale.setChecked(true);
            }
            // Hiding these fields is what validation reads in order to skip the password rules.
            edt_password.setVisibility(View.GONE);
            edt_con_pwd.setVisibility(View.GONE);
        }
    }

    public void callCreateUserAPI() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        service = retrofit.create(APIService.class);
        mProgressBarHandler = new ProgressBarHandler(RegisterAcitivity.this);
        mProgressBarHandler.show();
        // Gives M or F from the radio buttons, or an empty string when neither is checked, since
        // validation does not require a gender.
        String gender = rdmale.isChecked() ? "M" : rdfemale.isChecked() ? "F" : "";
        // Arguments are positional and must keep the order of APIService.createUser. Every text
        // field is trimmed, and on the Facebook path the hidden password field sends whatever text
        // it holds.
        Call<CommonResponse> call = service.createUser("createUser", edt_fname.getText().toString().trim(),
                edt_lname.getText().toString().trim(), edt_email.getText().toString().trim(),
                edt_address.getText().toString().trim(), edt_mobile.getText().toString().trim(),
                edt_landline.getText().toString().trim(), edt_city.getText().toString().trim(),
                edt_state.getText().toString().trim(), edt_country.getText().toString().trim(),
                edt_zip.getText().toString().trim(), gender, edt_password.getText().toString().trim(),
                edt_age.getText().toString().trim(), fbpic, fid,
                sharedPreferences.getString("deviceId", ""), App.App_platform);
        // Logs only the email, Facebook id and device id, not the whole form.
        App.showLog(TAG, "---------createUser API-----------op=createUser&email=" + edt_email.getText().toString().trim() + "&fbid=" + fid + "&did=" + sharedPreferences.getString("deviceId", ""));
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                try {
                    // The dialog is hidden before any branch, so every reply dismisses it.
                    mProgressBarHandler.hide();
                    CommonResponse model = response.body();
                    // Retrofit leaves the body null for a non-success HTTP status. The error body
                    // is logged and the user is shown nothing.
                    if (model == null) {
                        App.showLog(TAG, "==Something wrong in service responce==");
                        ResponseBody responseBodyError = response.errorBody();
                        if (responseBodyError != null) {
                            try {
                                App.showLog(TAG + " error: ", "" + responseBodyError.string());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        App.showLogApiRespose(TAG + "==createUser==", response);
                        // The result code travels in the message field.
                        String status = model.message;
                        App.showLog(TAG, "response: " + status);
                        if (status.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Your account has been created. Kindly login to continue.", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            // With CLEAR_TOP, a LoginActivity already in the task is brought
                            // forward and the screens above it are closed. finish also removes
                            // this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (status.equals("2")) {
                            Toast.makeText(getApplicationContext(), "An account with this email address already exists. Kindly login.", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable e) {
                e.printStackTrace();
                mProgressBarHandler.hide();
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
            }
        });
    }

    // The first failing rule shows a toast. The password rules apply only when the fields show.
    private boolean validation() {
        if (edt_fname.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_fname), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_lname.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_lname), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_email.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!App.ValidateEmail(edt_email.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_password.getVisibility() == View.VISIBLE && edt_password.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_password.getVisibility() == View.VISIBLE && edt_password.getText().toString().trim().length() < 6) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwd_validation), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_password.getVisibility() == View.VISIBLE && !edt_password.getText().toString().trim().equals(edt_con_pwd.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_con_password_match), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mobile.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Follows the same drawer-first rule as the back icon.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
