/*
 * Builds a change-password screen inside the shared frame of BaseActivity. onCreate inflates the
 * change_password layout into the fm container, widens the side drawer to the full screen width
 * and loads the profile picture. initiazation then wires the toolbar and the submit button. A tap
 * runs validation, then sends the stored user_id with the old and new password to the
 * ResetPassword operation through Retrofit, showing a progress overlay until the reply arrives.
 * The reply's message code picks the toast, and only code "1" closes the screen. The drawer,
 * left_drawer, imageview and dbHelper fields are inherited, so super.onCreate must run before any
 * of them is used.
 */
package com.ralmebex;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class ActChangePassword extends BaseActivity {


    /**
     * Prefix for every log line written by this screen.
     */
    String TAG = "ActChangePassword";

    /**
     * Rebuilt on each submit tap that passes validation, not once per screen.
     */
    APIService service;

    LinearLayout bottom_bar;
    TextView txt_submit;
    Toolbar chnage_pwd_toolbar;
    ImageView slidemenu, img_back;
    EditText oldpass, newpass, confirmpass;
    TextView txttile;
    /**
     * A new handler is made for each request, and the callbacks hide whichever one this field
     * holds at that moment.
     */
    ProgressBarHandler mProgressBarHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fm container exists only after super.onCreate has set the base layout. The child is
        // inflated with no parent and attached by hand so it fills that frame.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View childLayout = layoutInflater.inflate(R.layout.change_password, null, false);
        frameLayout.addView(childLayout);
        dbHelper = new DatabaseHelper(this);

        // The drawer is stretched to the screen's pixel width, so a screen 1080 px wide gets a
        // drawer 1080 px wide.
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);
        App.appTrackScreen(this, App.GAI_ChangePassword);

        // Must run before the listeners below, because it is what assigns slidemenu and img_back.
        initiazation();
        // A non-empty file name is appended to the profile-image base URL. An empty one skips the
        // load and leaves the image view as it is.
        String pic = App.sharePrefrences.getStringPref("pic");
        if (pic.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
        }

        // The menu icon toggles the drawer open or closed.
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
        // The back icon first closes an open drawer and finishes only when the drawer is already
        // shut, matching onBackPressed.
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

    /**
     * Looks up the toolbar's title, menu and back views inside the toolbar, hides the shared
     * bottom bar and finds the three password fields and the submit view.
     */
    public void initiazation() {
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        chnage_pwd_toolbar = (Toolbar) findViewById(R.id.chnage_pwd_toolbar);
        txttile = (TextView) chnage_pwd_toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) chnage_pwd_toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) chnage_pwd_toolbar.findViewById(R.id.img_back);
        setSupportActionBar(chnage_pwd_toolbar);
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        // A caller can relabel the screen through the "From" extra. Without it the title falls
        // back to a fixed string.
        if (getIntent().hasExtra("From")) {
            txttile.setText(getIntent().getStringExtra("From"));
        } else {
            txttile.setText("Change Password");
        }
        // The old password is read from the layout view whose id is edt_email.
        oldpass = (EditText) findViewById(R.id.edt_email);
        newpass = (EditText) findViewById(R.id.edt_password);
        confirmpass = (EditText) findViewById(R.id.edt_con_pwd);
        txt_submit = (TextView) findViewById(R.id.txt_submit);

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is built or sent unless every check in validation passes.
                if (validation()) {
                    Retrofit retrofit = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
                    service = retrofit.create(APIService.class);
                    // When offline, only a toast is shown, and no overlay or request is created.
                    if (App.isInternetAvail(getApplicationContext())) {
                        mProgressBarHandler = new ProgressBarHandler(ActChangePassword.this);
                        mProgressBarHandler.show();
                        // The trimmed text is sent, as validation compares it and as sign-in sends it.
                        Call<CommonResponse> call = service.ResetPassword("ResetPassword", App.sharePrefrences.getStringPref("user_id"), oldpass.getText().toString().trim(), newpass.getText().toString().trim());
                        // The log line records the operation and user id, but not the passwords.
                        App.showLog(TAG, "---------ResetPassword API-----------op=ResetPassword&uid=" + App.sharePrefrences.getStringPref("user_id"));
                        call.enqueue(new Callback<CommonResponse>() {
                            @Override
                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                try {
                                    // Hiding the overlay first means it goes away on every reply
                                    // path, including one that throws later inside this try.
                                    mProgressBarHandler.hide();
                                    CommonResponse model = response.body();
                                    // A null body means the call failed at the HTTP level or could
                                    // not be parsed. The error body is only logged, so the user
                                    // sees no toast and stays on the screen.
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
                                        App.showLogApiRespose(TAG + "==ResetPassword==", response);
                                        // The server's status travels in the message field. A
                                        // value other than "1", "2" or "0" shows nothing, and a
                                        // null value would throw into the catch below.
                                        String status = model.message;
                                        App.showLog(TAG, "response: " + status);
                                        if (status.equals("1")) {
                                            Toast.makeText(getApplicationContext(), "Password changed Successfully", Toast.LENGTH_LONG).show();
                                            // The screen closes only on success, so after a "2" or
                                            // "0" the typed fields remain for a retry.
                                            finish();
                                        } else if (status.equals("2")) {
                                            Toast.makeText(getApplicationContext(), " Your old password doesn't match our records. Please re-enter and try again.", Toast.LENGTH_LONG).show();
                                        } else if (status.equals("0")) {
                                            Toast.makeText(getApplicationContext(), "You do not seem to have a strong Internet connection. Kindly move to a WiFi or stronger cellular signal", Toast.LENGTH_LONG).show();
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
                                Toast.makeText(getApplicationContext(), "Password change could not be confirmed. Please try again.", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Checks run in this order, and the first failure shows its toast and returns false. For
     * example, old "abc123" with new and confirm both "abc12" passes the empty, match and
     * differs-from-old checks, then fails the six-character minimum. Every comparison uses trimmed
     * text, so " abc12 " counts the same as "abc12".
     */
    private boolean validation() {
        if (oldpass.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter your old password.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (newpass.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter new password.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (confirmpass.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_con_password), Toast.LENGTH_SHORT).show();
            return false;
        } else if (newpass.getText().toString().trim().length() != 0 && confirmpass.getText().toString().trim().length() != 0 && !newpass.getText().toString().trim().equals(confirmpass.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_con_password_match), Toast.LENGTH_SHORT).show();
            return false;
        } else if (oldpass.getText().toString().trim().equals(newpass.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), "Your old password and new password cannot be the same. Please enter a unique new password.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (newpass.getText().toString().trim().length() != 0 && newpass.getText().toString().trim().length() < 6) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.pwd_validation), Toast.LENGTH_SHORT).show();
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
