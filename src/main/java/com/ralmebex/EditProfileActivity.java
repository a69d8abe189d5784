/*
 * Lets the signed-in user edit and save their profile. The activity puts its form inside the base
 * activity's frame, and initiazation binds the views and the submit listener. getProfilePref then
 * fills the form from stored prefs. On submit, validation runs first, then a connectivity check,
 * and only then callUpdateProfileAPI. That method sends every field with the stored user id and
 * pic name, and the numeric status in the reply decides between closing the screen and showing a
 * toast.
 */
package com.ralmebex;

import android.content.Context;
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
import com.squareup.picasso.Picasso;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Edits the logged-in user's profile, opened from MyProfile. The form starts from the profile
 * prefs the login stored and is saved with RegisterNewUser under the user's id; the password is
 * sent empty, so it stays as it is. The reply carries no user: MyProfile reloads the profile
 * (GetUserProfile) when the screen closes and it shows again.
 */
public class EditProfileActivity extends BaseActivity {

    String TAG = "EditProfileActivity";

    /**
     * Rebuilt on every submit in callUpdateProfileAPI; nothing else in this class reads it.
     */
    APIService service;

    LinearLayout bottom_bar;
    Toolbar edit_profile_toolbar;
    ImageView slidemenu, img_back;
    TextView txttile, txt_submit;
    EditText edt_fname, edt_lname, edt_email, edt_age, edt_mobile, edt_landline, edt_address, edt_city,
            edt_state, edt_country, edt_zip;
    RadioButton rdmale, rdfemale;
    /**
     * A new handler is created for each submit, and that call's callbacks hide it.
     */
    ProgressBarHandler mProgressBarHandler;
    /**
     * Default shared preferences, read only for the deviceId value sent with the update; an absent
     * key sends "".
     */
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is inflated without a parent and appended to the base layout's frame with id
        // fm, so the drawer and image views of the base screen stay around it.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childLayout = layoutInflater.inflate(R.layout.edit_profile_activity, null, false);
        frameLayout.addView(childLayout);
        dbHelper = new DatabaseHelper(this);

        // Widens the drawer panel to the full screen width; on a 1080-pixel-wide display the panel
        // becomes 1080 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Must run before getProfilePref, which writes into the EditTexts that initiazation looks
        // up; reversing them would dereference unbound fields.
        initiazation();
        getProfilePref();
        String pic = App.sharePrefrences.getStringPref("pic");
        // The picture is only requested when a name is stored; the name is appended to the image
        // base URL and the placeholder shows while it loads.
        if (pic.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }

        // Toggles the drawer: closes it when open, otherwise opens it.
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
        // Back arrow behaves like onBackPressed: an open drawer is closed first, and only a second
        // press leaves the screen.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The base screen's bottom bar is hidden on this form.
        bottom_bar.setVisibility(View.GONE);
        edit_profile_toolbar = (Toolbar) findViewById(R.id.edit_profile_toolbar);
        txttile = (TextView) edit_profile_toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) edit_profile_toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) edit_profile_toolbar.findViewById(R.id.img_back);
        setSupportActionBar(edit_profile_toolbar);
        txttile.setText("Edit Profile");
        App.fonts.setTextViewBold(getApplicationContext(), txttile);

        edt_fname = (EditText) findViewById(R.id.edt_fname);
        edt_lname = (EditText) findViewById(R.id.edt_lname);
        edt_email = (EditText) findViewById(R.id.edt_email);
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
        txt_submit = (TextView) findViewById(R.id.txt_submit);
        App.fonts.setTextViewBold(getApplicationContext(), txt_submit);

        // Submit does nothing after a failed validation, because validation has already shown its
        // toast; offline it only toasts and sends nothing.
        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    if (App.isInternetAvail(getApplicationContext())) {
                        callUpdateProfileAPI();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    // The login stores gen as "Male"/"Female" (GetUserProfile turns "M" into "Male").
    public void getProfilePref() {
        edt_fname.setText(App.sharePrefrences.getStringPref("fname"));
        edt_lname.setText(App.sharePrefrences.getStringPref("lname"));
        edt_email.setText(App.sharePrefrences.getStringPref("email"));
        edt_age.setText(App.sharePrefrences.getStringPref("age"));
        edt_mobile.setText(App.sharePrefrences.getStringPref("phone"));
        edt_landline.setText(App.sharePrefrences.getStringPref("landline"));
        edt_address.setText(App.sharePrefrences.getStringPref("add"));
        edt_city.setText(App.sharePrefrences.getStringPref("city"));
        edt_state.setText(App.sharePrefrences.getStringPref("state"));
        edt_country.setText(App.sharePrefrences.getStringPref("country"));
        edt_zip.setText(App.sharePrefrences.getStringPref("zip"));
        // Gender is read case-insensitively: "Male" or "M" checks male, any other non-empty value
        // such as "Female" or "F" checks female, and an empty value leaves both buttons unchecked.
        if (App.sharePrefrences.getStringPref("gen").equalsIgnoreCase("Male") || App.sharePrefrences.getStringPref("gen").equalsIgnoreCase("M")) {
            rdmale.setChecked(true);
        } else if (App.sharePrefrences.getStringPref("gen").length() > 0) {
            rdfemale.setChecked(true);
        }
    }

    public void callUpdateProfileAPI() {
        // Builds a fresh Retrofit client with the Gson converter for each update.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
        service = retrofit.create(APIService.class);
        mProgressBarHandler = new ProgressBarHandler(EditProfileActivity.this);
        mProgressBarHandler.show();
        // Maps the radio buttons to the code sent: male gives "M", female gives "F", neither
        // checked gives "".
        String gender = rdmale.isChecked() ? "M" : rdfemale.isChecked() ? "F" : "";
        // Arguments in order: op name, stored user id, trimmed first and last name, email,
        // address, mobile, landline, city, state, country, zip, gender code, an empty string, age,
        // the stored pic name, another empty string, device id and platform.
        Call<CommonResponse> call = service.RegisterNewUser("RegisterNewUser", App.sharePrefrences.getStringPref("user_id"),
                edt_fname.getText().toString().trim(), edt_lname.getText().toString().trim(),
                edt_email.getText().toString().trim(), edt_address.getText().toString().trim(),
                edt_mobile.getText().toString().trim(), edt_landline.getText().toString().trim(),
                edt_city.getText().toString().trim(), edt_state.getText().toString().trim(),
                edt_country.getText().toString().trim(), edt_zip.getText().toString().trim(), gender, "",
                edt_age.getText().toString().trim(), App.sharePrefrences.getStringPref("pic"), "",
                sharedPreferences.getString("deviceId", ""), App.App_platform);
        App.showLog(TAG, "---------RegisterNewUser API-----------op=RegisterNewUser&uid=" + App.sharePrefrences.getStringPref("user_id"));
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // Any exception while handling the reply is printed and the screen stays as it is.
                try {
                    // Hidden first so the dialog closes whatever the reply holds.
                    mProgressBarHandler.hide();
                    CommonResponse model = response.body();
                    // Retrofit gives a null body for an unsuccessful HTTP reply; the error body is
                    // only logged, no toast is shown and the form stays open.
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
                        App.showLogApiRespose(TAG + "==RegisterNewUser==", response);
                        // The outcome code comes in the message field: "1" toasts success and
                        // finishes, "2" reports the email as taken and keeps the form, and
                        // anything else asks to retry.
                        String status = model.message;
                        App.showLog(TAG, "response: " + status);
                        if (status.equals("1")) {
                            Toast.makeText(getApplicationContext(), "Profile updated successfully", Toast.LENGTH_LONG).show();
                            finish();
                        } else if (status.equals("2")) {
                            Toast.makeText(getApplicationContext(), "An account with this email address already exists.", Toast.LENGTH_LONG).show();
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

    /**
     * Checks run in order: first name, last name, email present, email format, mobile present. The
     * first failure shows its toast and returns false. Age, landline, address, city, state,
     * country and zip are not checked.
     */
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
        } else if (edt_mobile.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
