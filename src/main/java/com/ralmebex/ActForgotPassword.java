/*
 * Lets a user request a password-reset email. onCreate puts the forgot_password layout into the
 * inherited base layout's frame, widens the inherited left drawer to the full screen width, shows
 * the stored profile picture and wires the menu and back buttons to the drawer. initialization
 * binds the views and sets up the submit row: a touch listener restyles the button while it is
 * pressed, and a click listener validates the email, sends it through a Retrofit APIService call
 * and turns the server's status code into a toast. Drawer state decides whether back closes the
 * drawer or the screen.
 */
package com.ralmebex;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.api.Model.SpecialistListModel;
import com.api.response.CommonResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActForgotPassword extends BaseActivity {
    EditText edt_emailid;
    TextView txt_submt,txttile;
    App app;
    DatabaseHelper dbHelper;
    ArrayList<SpecialistListModel> temp;
       LinearLayout bottom_bar,ll_register;
    ImageView img_back,slidemenu;
    /**
     * Created anew on each submit and hidden in both the response and the failure callback.
     */
    ProgressBarHandler mProgressBarHandler;
    /**
     * Rebuilt on every valid submit instead of once per screen.
     */
    private APIService service;
    String TAG = ActForgotPassword.class.getSimpleName();
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.forgot_password, null, false);
        // screen content goes into the base layout's frame
        ((FrameLayout) findViewById(R.id.fm)).addView(contentView);
        dbHelper=new DatabaseHelper(ActForgotPassword.this);
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        // The drawer panel gets the full display width, so when it opens it covers the whole
        // screen.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        layoutParams.width = displayWidth;
        left_drawer.setLayoutParams(layoutParams);
        initialization();
        // Profile image file name from shared preferences; an empty value skips loading and leaves
        // imageview as it was.
        String pic= App.sharePrefrences.getStringPref("pic");
          if (pic.length()!=0){
              Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + pic).placeholder(R.drawable.user_ph1).into(imageview);
          }
        slidemenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("click","perform");
                // Toggles the drawer: closes it when it is open, otherwise opens it.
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
                // The back arrow first closes an open drawer and leaves the screen only when the
                // drawer is already closed, the same rule onBackPressed keeps.
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                finish();
            }}
        });

    }

    public void initialization() {
        app = (App) getApplicationContext();
        toolbar = (Toolbar) findViewById(R.id.login_toolbar);
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        edt_emailid = (EditText) findViewById(R.id.edt_emailid);
        txt_submt = (TextView) findViewById(R.id.txt_submt);
         slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        ll_register = (LinearLayout) findViewById(R.id.ll_register);
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        App.fonts.setTextRegular(getApplicationContext(), edt_emailid);
        // Callers can set their own toolbar title through the "From" extra; without it the default
        // title is shown.
        if (getIntent().hasExtra("From")){
            txttile.setText(getIntent().getStringExtra("From"));
        }
        else{
            txttile.setText("Forgot password");
        }
        setSupportActionBar(toolbar);
        bottom_bar= (LinearLayout) findViewById(R.id.btm_bar);
        // The shared bottom bar is hidden on this screen.
        bottom_bar.setVisibility(View.GONE);

        ll_register.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Restyles txt_submt while the row is pressed: ACTION_DOWN switches to the
                // outlined ripple drawable with toolbar-colour text, and ACTION_UP restores the
                // solid toolbar-colour background with white text.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    txt_submt.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_ripple_blue));
                    txt_submt.setTextColor(getResources().getColor(R.color.finddoctor_toolbar));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    txt_submt.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                    txt_submt.setTextColor(getResources().getColor(R.color.white));

                }

                // Returning false leaves the event unconsumed, so the click listener below still
                // fires.
                return false;
            }
        });
        ll_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validation passes, and validation shows its own toast
                // when it fails.
                if (validation()){
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(App.BASE_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    service = retrofit.create(APIService.class);
                    // Offline users get a toast, and no progress dialog is created.
                    if (App.isInternetAvail(getApplicationContext())) {
                        mProgressBarHandler = new ProgressBarHandler(ActForgotPassword.this);
                        mProgressBarHandler.show();
                        // The request carries the operation name "ForgotPassword" and the trimmed
                        // email.
                        final Call<CommonResponse> call = service.ForgotPassword("ForgotPassword",edt_emailid.getText().toString().trim());
                        App.showLog(TAG, "---------ActForgotPassword API-----------" + "op=ActForgotPassword&mail="+edt_emailid.getText().toString().trim());
                        call.enqueue(new Callback<CommonResponse>() {
                            @Override
                            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                try {
                                    mProgressBarHandler.hide();
                                    CommonResponse commonResponse = response.body();
                                    // A null body means no success body was parsed; any error body
                                    // is only logged, and the user sees no toast once the dialog
                                    // is hidden.
                                    if (commonResponse == null) {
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
                                        App.showLogApiRespose(TAG+ "==Forgotpassword==", response);
                                        String resp = commonResponse.message;
                                        App.showLog(TAG, "response: " + resp);
                                        // The message field holds a status code: "1" means the
                                        // reset mail was sent, "2" means the address is not
                                        // registered, and "0" means no account matches; any other
                                        // value shows nothing.
                                        if (resp.equals("1")) {
                                            // finish() runs before the toast, which still appears
                                            // because it is built with the application context.
                                            finish();
                                            Toast.makeText(getApplicationContext(),"Please check your email and click on the link to reset your password." , Toast.LENGTH_LONG).show();
                                        } else if (resp.equals("2")) {
                                            Toast.makeText(getApplicationContext(), " It seems you have not created an account. Kindly register to create an account." , Toast.LENGTH_LONG).show();
                                        }else if (resp.equals("0")) {
                                            Toast.makeText(getApplicationContext(), "No account found with that email address." , Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonResponse> call, Throwable t) {
                                t.printStackTrace();
                                // Network or parse failures hide the dialog and ask the user to
                                // retry.
                                mProgressBarHandler.hide();
                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();

                            }
                        });
                    }else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private boolean validation() {
        if (edt_emailid.getText().toString().trim().length() != 0) {
            if (App.ValidateEmail(edt_emailid.getText().toString().trim())) {
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "Please enter a valid registered email address", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please enter your registered email address", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
    @Override
    public void onBackPressed() {

        // Same drawer-first rule as the back arrow in the toolbar.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
        finish();
    }}

}
