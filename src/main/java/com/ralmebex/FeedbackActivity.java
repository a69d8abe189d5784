/*
 * Collects feedback from the user and sends it with the Feedback API call. onCreate builds the
 * Retrofit service once, then binds the form and prefills it from stored profile prefs. It then
 * wires the buttons and fills the country spinner, from the local database when it has rows, else
 * from ListAllCountries. countryArraylist1 is the state shared by these steps: setCountryAdpater
 * sets it, validation refuses to submit while it is null or empty, and submit maps the spinner
 * position back to a country name through it. A reply status of "1" opens KDAH_MainActivity and
 * finishes this screen.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.adapter.CountryAdapter;
import com.api.APIService;
import com.api.Model.CountryModel;
import com.api.response.CommonResponse;
import com.api.response.GetCountryResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Feedback form of the drawer (op Feedback), prefilled from the user's stored profile. The content
 * is inflated into the base activity's frame, like ActAskToDoctor.
 */
public class FeedbackActivity extends BaseActivity {

    Toolbar feedback_toolbar;
    TextView txttile, txt_submit, txtfname, txt_lname, txt_country, txt_mobile, txt_email;
    ImageView slidemenu, img_back;
    LinearLayout bottom_bar;
    EditText edt_firstname, edt_lastname, edt_mobile, edt_email, edt_feedback;
    Spinner spinner_country;
    /**
     * The list backing the spinner, in the same order as the adapter; it stays null until
     * countries load.
     */
    ArrayList<CountryModel> countryArraylist1;
    APIService service;
    /**
     * Built once in setRetrofit; if building throws, the client and service stay null.
     */
    Retrofit client;
    String TAG = "FeedbackActivity";
    /**
     * Local database used by checkCountry; this declaration hides the inherited field of the same
     * name.
     */
    DatabaseHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.feedback, null, false);
        // Like EditProfileActivity, the form is added to the base layout's frame rather than set
        // as the content view.
        fm.addView(contentView);

        dbHelper = new DatabaseHelper(FeedbackActivity.this);
        // Drawer panel widened to the full screen width.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        // Created up front so callCountryAPI and submit can reuse one handler instead of stacking
        // dialogs.
        mProgressBarHandler = new ProgressBarHandler(FeedbackActivity.this);

        // Must precede checkCountry, whose API path calls service.
        setRetrofit();

        // Views must be bound before clickEvent wires listeners on them and before checkCountry
        // fills spinner_country.
        initization();

        clickEvent();

        checkCountry();

        // Profile picture is loaded only when a name is stored, with the placeholder shown
        // meanwhile.
        String strProfilePic = app.sharePrefrences.getStringPref("pic");
        if (strProfilePic.length() != 0) {

            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + strProfilePic)
                    .placeholder(R.drawable.user_ph1)
                    .into(imageview);

        }
    }

    public void initization() {
        // The cast works only while the application object is App.
        app = (App) getApplicationContext();
        bottom_bar = findViewById(R.id.btm_bar);
        // Hides the base screen's bottom bar on this form.
        bottom_bar.setVisibility(View.GONE);
        feedback_toolbar = findViewById(R.id.feedback_toolbar);
        txttile = feedback_toolbar.findViewById(R.id.txt_title);
        slidemenu = feedback_toolbar.findViewById(R.id.img_menu);
        img_back = feedback_toolbar.findViewById(R.id.img_back);
        setSupportActionBar(feedback_toolbar);
        // The title comes from the same text the drawer uses for this menu item.
        txttile.setText(App.itemMenu_Feedback);

        spinner_country = findViewById(R.id.spinner_country);
        txt_submit = findViewById(R.id.txt_submit);
        edt_firstname = findViewById(R.id.edt_firstname);
        edt_lastname = findViewById(R.id.edt_lastname);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_email = findViewById(R.id.edt_email);
        edt_feedback = findViewById(R.id.edt_feedback);
        txtfname = findViewById(R.id.txtfname);
        txt_lname = findViewById(R.id.txt_lname);
        txt_country = findViewById(R.id.txt_country);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_email = findViewById(R.id.txt_email);

        // Each field is prefilled only from a non-empty pref, so a missing value leaves the
        // layout's own text or hint in place.
        if (App.sharePrefrences.getStringPref("fname").length() > 0) {
            edt_firstname.setText(App.sharePrefrences.getStringPref("fname"));
        }

        if (App.sharePrefrences.getStringPref("lname").length() > 0) {
            edt_lastname.setText(App.sharePrefrences.getStringPref("lname"));
        }

        if (App.sharePrefrences.getStringPref("phone").length() > 0) {
            edt_mobile.setText(App.sharePrefrences.getStringPref("phone"));
        }

        if (App.sharePrefrences.getStringPref("email").length() > 0) {
            edt_email.setText(App.sharePrefrences.getStringPref("email"));
        }
        // Bold font is applied to the title and the five field labels.
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        App.fonts.setTextViewBold(getApplicationContext(), txtfname);
        App.fonts.setTextViewBold(getApplicationContext(), txt_lname);
        App.fonts.setTextViewBold(getApplicationContext(), txt_country);
        App.fonts.setTextViewBold(getApplicationContext(), txt_mobile);
        App.fonts.setTextViewBold(getApplicationContext(), txt_email);
    }

    @Override
    public void setRetrofit() {
        try {
            client = new Retrofit.Builder().baseUrl(App.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build();
            service = client.create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the toolbar buttons and the submit action. Submit first validates, then checks
     * connectivity, and only then shows progress and sends the feedback.
     */
    public void clickEvent() {

        // Menu icon toggles the drawer open or closed.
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
        // Back arrow closes an open drawer first; only when it is closed does it finish the
        // screen.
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

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    if (App.isInternetAvail(getApplicationContext())) {
                        try {
                            // A dialog that is already showing is hidden and shown again, so
                            // repeated taps reuse one handler. Otherwise a new handler is created.
                            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                                mProgressBarHandler.hide();
                                mProgressBarHandler.show();
                            } else {
                                mProgressBarHandler = new ProgressBarHandler(FeedbackActivity.this);
                                mProgressBarHandler.show();
                            }
                            String strFname = edt_firstname.getText().toString().trim();
                            String strLname = edt_lastname.getText().toString().trim();
                            String strEmail = edt_email.getText().toString().trim();
                            String strMobile = edt_mobile.getText().toString().trim();
                            String strFeedback = edt_feedback.getText().toString().trim();
                            // Validation has already ensured the list is non-empty. The adapter
                            // was built on this same list, so the selected position indexes the
                            // matching CountryModel.
                            String strCountry = countryArraylist1.get(spinner_country.getSelectedItemPosition()).name;

                            // Arguments in order: op name, first and last name, email, mobile,
                            // country name, feedback text and platform, all trimmed except the
                            // last two.
                            Call<CommonResponse> call = service.Feedback("Feedback", strFname, strLname, strEmail, strMobile, strCountry,
                                    strFeedback, App.App_platform);

                            App.showLog(TAG, "---------Feedback API-----------" + "op=Feedback" + "&fnm=" + strFname + "&lnm=" + strLname
                                    + "&mail=" + strEmail + "&ph=" + strMobile + "&cntry=" + strCountry + "&fidbk=" + strFeedback
                                    + "&platform=" + App.App_platform);

                            call.enqueue(new Callback<CommonResponse>() {
                                @Override
                                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                    try {
                                        // Hidden before the body is examined, so the dialog closes
                                        // on every reply.
                                        mProgressBarHandler.hide();
                                        CommonResponse res = response.body();
                                        // A null body means an unsuccessful HTTP reply; its error
                                        // body is only logged and the form stays open without a
                                        // message.
                                        if (res == null) {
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
                                            App.showLogApiRespose(TAG + "==Feedback==", response);
                                            // "1" thanks the user and returns to the main screen;
                                            // "0" and "2" leave the form open with a toast.
                                            String status = res.message;
                                            if (status.equalsIgnoreCase("1")) {
                                                Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.feedback_sent), Toast.LENGTH_LONG).show();
                                                // Starts the main screen and then finishes this one,
                                                // so Back from the main screen does not return to
                                                // the sent form.
                                                Intent intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else if (status.equalsIgnoreCase("2") || status.equalsIgnoreCase("0")) {
                                                Toast.makeText(FeedbackActivity.this, "Something problem", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommonResponse> call, Throwable t) {
                                    mProgressBarHandler.hide();
                                    t.printStackTrace();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Offline, nothing is sent and the form keeps its input.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Countries come from the local database when it has any rows, else from the server, which
     * are then saved for later.
     */
    public void checkCountry() {
        try {
            // A null or empty table, for example on first use, falls through to the server call. A
            // caught exception leaves the spinner empty, so validation blocks submit with the
            // select-country toast.
            ArrayList<CountryModel> temp = dbHelper.getAllCountry();
            if (temp != null && temp.size() > 0) {
                setCountryAdpater(temp);
            } else {
                callCountryAPI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callCountryAPI() {
        try {
            if (App.isInternetAvail(getApplicationContext())) {
                // Reuses a showing dialog the same way submit does, else creates a new one.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(FeedbackActivity.this);
                    mProgressBarHandler.show();
                }
                // Requests the full country list with op ListAllCountries.
                Call<GetCountryResponse> call = service.ListAllCountries("ListAllCountries");
                App.showLog(TAG, "---------ListAllCountries API-----------" + "op=ListAllCountries");

                call.enqueue(new Callback<GetCountryResponse>() {
                    @Override
                    public void onResponse(Call<GetCountryResponse> call, Response<GetCountryResponse> response) {
                        try {
                            // The dialog is closed before the body is examined.
                            mProgressBarHandler.hide();
                            GetCountryResponse res = response.body();
                            // With an unsuccessful reply the error body is logged and the spinner
                            // stays empty.
                            if (res == null) {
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
                                App.showLogApiRespose(TAG + "==GetCountry==", response);
                                ArrayList<CountryModel> countryList = res.countryList;
                                // Saved to the local store before display, so the next
                                // checkCountry finds rows and skips the network.
                                Utilities.saveOrUpdateCountry(countryList, getApplicationContext());
                                setCountryAdpater(countryList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCountryResponse> call, Throwable t) {
                        mProgressBarHandler.hide();
                        t.printStackTrace();
                    }
                });
            } else {
                // Offline on first use, no countries load and the form cannot be submitted until
                // the screen is reopened online.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the countries India first and preselects the stored profile country, if any.
     */
    public void setCountryAdpater(ArrayList<CountryModel> countryArraylist) {
        // The field is replaced by the list from Utilities.editCountryList, and the adapter is
        // built on that same list, so spinner positions index countryArraylist1 directly.
        countryArraylist1 = Utilities.editCountryList(countryArraylist);
        CountryAdapter adapter = new CountryAdapter(getApplicationContext(), countryArraylist1);
        spinner_country.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Preselects the first entry whose name exactly equals the stored country; for example, a
        // stored name found at index 5 calls setSelection(5). With no match, or no stored country,
        // the spinner keeps its default position.
        if (App.sharePrefrences.getStringPref("country") != null && App.sharePrefrences.getStringPref("country").length() > 0) {
            for (int i = 0; i < countryArraylist1.size(); i++) {
                if (countryArraylist1.get(i).name.equals(App.sharePrefrences.getStringPref("country"))) {
                    spinner_country.setSelection(i);
                    break;
                }
            }
        }

    }

    /**
     * The checks of ActAskToDoctor for the fields this form has, in order, stopping at the first
     * failure with one toast.
     */
    public boolean validation() {
        // Names must be ASCII letters only, so "Anne Marie" and "José" are rejected. The mobile
        // must be exactly 10 characters after trimming and all digits: "9876543210" passes and
        // "98765-4321" fails.
        String namePattern = "^[a-zA-Z]+$";
        String number = "^[0-9]+$";
        Pattern edtFname = Pattern.compile(namePattern);
        Pattern edtnumber = Pattern.compile(number);
        if (edt_firstname.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_fname), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!edtFname.matcher(edt_firstname.getText().toString().trim()).matches()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_fname_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_lastname.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_lname), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!edtFname.matcher(edt_lastname.getText().toString().trim()).matches()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_lname_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mobile.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mobile.getText().toString().trim().length() != 10 || !edtnumber.matcher(edt_mobile.getText().toString()).matches()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_email.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!App.ValidateEmail(edt_email.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (countryArraylist1 == null || countryArraylist1.size() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_country), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_feedback.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_feedback), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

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
