/*
 * Collects a patient's name, address, contact details, country and question, checks them, and
 * sends them as an "AskADoctor" request through Retrofit, opening the main screen when the
 * server's message is "1". onCreate inflates the form into the inherited frame, builds the
 * Retrofit service, binds and prefills the views from shared preferences, and wires the toolbar
 * and submit clicks. onResume rebinds the views and fills the country spinner, from the local
 * database when it has rows and otherwise from the server, which is then saved. The spinner's
 * adapter and countryArraylist1 hold the same list, so the selected position gives the country
 * name that is sent.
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
 * Uses drawer, left_drawer, imageview, app and mProgressBarHandler without declaring them, so they
 * are inherited from BaseActivity or its parents and must be set up by super.onCreate before this
 * class touches them.
 */
public class ActAskToDoctor extends BaseActivity {

    Toolbar askto_toolbar;
    TextView txttile, txt_submit, txtfname, txt_lname, txt_city, txt_state, txt_add, txt_country, txt_mobile, txt_email;
    ImageView slidemenu, img_back;
    LinearLayout bottom_bar;
    EditText edt_address, edt_mobile, edt_email, edt_city, edt_state, edt_question, edt_firstname, edt_lastname;
    Spinner spinner_country;
    /**
     * The edited country list given to the spinner adapter; submit reads the country name from it
     * by the spinner's selected position, so it must stay the same list the adapter shows.
     */
    ArrayList<CountryModel> countryArraylist1;
    APIService service;
    Retrofit client;
    String TAG = "ActAskToDoctor";
    DatabaseHelper dbHelper;
    /**
     * Countries read from the local database by checkCountry; a null or empty result makes the
     * screen fetch them from the server instead.
     */
    ArrayList<CountryModel> temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame fm must already exist after super.onCreate; the form is inflated without a
        // parent and added into it, so later findViewById calls on the activity reach the form's
        // views.
        final FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.asktodoctor, null, false);
        fm.addView(contentView);

        dbHelper = new DatabaseHelper(ActAskToDoctor.this);
        // Stretches the navigation drawer to the full screen width, so on a 1080-pixel-wide screen
        // the drawer is also 1080 pixels wide.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        // Initial progress handler; the submit and country requests either reuse it or replace it
        // with a new one.
        mProgressBarHandler = new ProgressBarHandler(ActAskToDoctor.this);

        App.appTrackScreen(ActAskToDoctor.this, App.GAI_AskADoctor);

        // Order matters: the service must exist before a submit can use it, and initization must
        // bind the views before clickEvent sets listeners on them.
        setRetrofit();

        initization();

        clickEvent();


        // The saved picture file name is appended to the profile image base URL; an empty name
        // skips loading and leaves the image view as it was.
        String strProfilePic = app.sharePrefrences.getStringPref("pic");
        if (strProfilePic.length() != 0) {

            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + strProfilePic)
                    .placeholder(R.drawable.user_ph1)
                    .into(imageview);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume as well as from onCreate, so any non-empty saved preference
        // overwrites whatever the user typed in that field before leaving the screen.
        initization();
        // The spinner is filled here rather than in onCreate, after the views have been rebound.
        checkCountry();
    }

    public void initization() {
        app = (App) getApplicationContext();
        bottom_bar = findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        askto_toolbar = findViewById(R.id.askto_toolbar);
        txttile = askto_toolbar.findViewById(R.id.txt_title);
        slidemenu = askto_toolbar.findViewById(R.id.img_menu);
        img_back = askto_toolbar.findViewById(R.id.img_back);
        setSupportActionBar(askto_toolbar);

        // The title comes from the "From" extra when the launching intent carries one, otherwise
        // it is the fixed heading.
        if (getIntent().hasExtra("From")) {
            txttile.setText(getIntent().getStringExtra("From"));
        } else {
            txttile.setText("Ask A Doctor");
        }
        spinner_country = findViewById(R.id.spinner_country);
        txt_submit = findViewById(R.id.txt_submit);
        edt_firstname = findViewById(R.id.edt_firstname);
        edt_lastname = findViewById(R.id.edt_lastname);
        edt_address = findViewById(R.id.edt_address);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_email = findViewById(R.id.edt_email);
        edt_city = findViewById(R.id.edt_city);
        edt_state = findViewById(R.id.edt_state);
        edt_question = findViewById(R.id.edt_question);
        txtfname = findViewById(R.id.txtfname);
        txt_lname = findViewById(R.id.txt_lname);
        txt_city = findViewById(R.id.txt_city);
        txt_state = findViewById(R.id.txt_state);
        txt_add = findViewById(R.id.txt_add);
        txt_country = findViewById(R.id.txt_country);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_email = findViewById(R.id.txt_email);
        spinner_country = findViewById(R.id.spinner_country);
        txt_submit = findViewById(R.id.txt_submit);

        // Each field is prefilled only when its preference is non-empty, so an empty saved value
        // leaves the field's current text in place.
        if (App.sharePrefrences.getStringPref("fname").length() > 0) {
            edt_firstname.setText(App.sharePrefrences.getStringPref("fname"));
        }

        if (App.sharePrefrences.getStringPref("lname").length() > 0) {
            edt_lastname.setText(App.sharePrefrences.getStringPref("lname"));
        }

        if (App.sharePrefrences.getStringPref("add").length() > 0) {
            edt_address.setText(App.sharePrefrences.getStringPref("add"));
        }

        if (App.sharePrefrences.getStringPref("phone").length() > 0) {
            edt_mobile.setText(App.sharePrefrences.getStringPref("phone"));
        }

        if (App.sharePrefrences.getStringPref("email").length() > 0) {
            edt_email.setText(App.sharePrefrences.getStringPref("email").toString());
        }

        if (App.sharePrefrences.getStringPref("city").length() > 0) {
            edt_city.setText(App.sharePrefrences.getStringPref("city"));
        }
        if (App.sharePrefrences.getStringPref("state").length() > 0) {
            edt_state.setText(App.sharePrefrences.getStringPref("state"));
        }
        // Applies the bold font to the title and every field label.
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        App.fonts.setTextViewBold(getApplicationContext(), txtfname);
        App.fonts.setTextViewBold(getApplicationContext(), txt_lname);
        App.fonts.setTextViewBold(getApplicationContext(), txt_city);
        App.fonts.setTextViewBold(getApplicationContext(), txt_state);
        App.fonts.setTextViewBold(getApplicationContext(), txt_add);
        App.fonts.setTextViewBold(getApplicationContext(), txt_country);
        App.fonts.setTextViewBold(getApplicationContext(), txt_mobile);
        App.fonts.setTextViewBold(getApplicationContext(), txt_email);

    }

    /**
     * Builds the client with a Gson converter on App.BASE_URL; if building fails the trace is
     * printed and service keeps its previous value, which is null on first creation.
     */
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
     * Attaches the listeners for the drawer menu, toolbar back and submit; the views must already
     * be bound by initization.
     */
    public void clickEvent() {

        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the left drawer: closes it when open, opens it otherwise.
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
                // Back closes an open drawer first; only when the drawer is closed does it finish
                // the screen.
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
                // Nothing is sent unless every validation check passes and a network is available;
                // validation shows its own message on the first failure.
                if (validation()) {
                    if (App.isInternetAvail(getApplicationContext())) {
                        try {
                            // A visible progress dialog is hidden and shown again, otherwise a new
                            // handler is created, so the field always refers to the dialog being
                            // shown for this request.
                            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                                mProgressBarHandler.hide();
                                mProgressBarHandler.show();
                            } else {
                                mProgressBarHandler = new ProgressBarHandler(ActAskToDoctor.this);
                                mProgressBarHandler.show();
                            }
                            String strFname = edt_firstname.getText().toString().trim();
                            String strLname = edt_lastname.getText().toString().trim();
                            String strAddress = edt_address.getText().toString().trim();
                            String strCity = edt_city.getText().toString().trim();
                            String strState = edt_state.getText().toString().trim();
                            String strEmail = edt_email.getText().toString().trim();
                            String strMobile = edt_mobile.getText().toString().trim();
                            String strQuestion = edt_question.getText().toString().trim();
                            String strCountry = ((CountryModel) spinner_country.getSelectedItem()).name;

                            // The country sent is the name at the spinner's selected position in
                            // countryArraylist1, so setCountryAdpater must have run; the empty
                            // string fills the department slot, matching the empty "dept" value in
                            // the log below.
                            Call<CommonResponse> call = service.AskADoctor("AskADoctor", strFname, strLname, strAddress, strCity, strState,
                                    countryArraylist1.get(spinner_country.getSelectedItemPosition()).name,
                                    strMobile, strEmail, "", strQuestion, App.App_platform);

                            // Logs the request as a query string for debugging only; it does not
                            // affect what is sent.
                            App.showLog(TAG, "---------AskADoctor API-----------" + "op=AskADoctor" + "&fnm=" + strFname + "&lnm=" + strLname + "&adrs=" +
                                    strAddress + "&cty=" + strCity + "&stat=" + strState + "&cntry=" + countryArraylist1.get(spinner_country.getSelectedItemPosition()).name + "&ph=" + strMobile + "&mail=" +
                                    strEmail + "&dept=" + "" + "&que=" + strQuestion + "&platform=2");

                            // The request runs asynchronously; both callbacks hide the progress
                            // dialog first, so it is dismissed whatever the outcome.
                            call.enqueue(new Callback<CommonResponse>() {
                                @Override
                                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                    try {
                                        mProgressBarHandler.hide();
                                        CommonResponse res = response.body();
                                        // A null body, as for a non-2xx reply, only logs the error
                                        // body; the user gets no message and stays on the form.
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
                                            App.showLogApiRespose(TAG + "==AskDoctor==", response);
                                            Intent intent;
                                            // The outcome is read from the message field: "1"
                                            // opens the main screen and closes this one, "2" and
                                            // "0" show the same toast, and any other value does
                                            // nothing.
                                            String status = res.message;
                                            if (status.equalsIgnoreCase("1")) {
                                                intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else if (status.equalsIgnoreCase("2")) {
                                                Toast.makeText(ActAskToDoctor.this, "Something problem", Toast.LENGTH_SHORT).show();
                                            } else if (status.equalsIgnoreCase("0")) {
                                                Toast.makeText(ActAskToDoctor.this, "Something problem", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommonResponse> call, Throwable t) {
                                    // On a network or conversion failure the dialog is hidden and
                                    // the trace printed, with no message to the user.
                                    mProgressBarHandler.hide();
                                    t.printStackTrace();
                                }
                            });

                        } catch (Exception e) {
                            // Any exception while building or sending the request hides the dialog
                            // that was just shown, so it is not left on screen.
                            if (mProgressBarHandler != null) {
                                mProgressBarHandler.hide();
                            }
                            e.printStackTrace();
                        }
                    } else {
                        // Without a network only a toast is shown and nothing is sent.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fills the spinner from the local database when it holds countries, otherwise from the
     * server; the server is asked only while the database has no rows.
     */
    public void checkCountry() {
        try {
            temp = dbHelper.getAllCountry();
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
                // Same show-or-replace handling of the progress dialog as in submit.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(ActAskToDoctor.this);
                    mProgressBarHandler.show();
                }
                Call<GetCountryResponse> call = service.ListAllCountries("ListAllCountries");
                App.showLog(TAG, "---------ListAllCountries API-----------" + "op=ListAllCountries");

                call.enqueue(new Callback<GetCountryResponse>() {
                    @Override
                    public void onResponse(Call<GetCountryResponse> call, Response<GetCountryResponse> response) {
                        try {
                            mProgressBarHandler.hide();
                            GetCountryResponse res = response.body();
                            // A null body logs the error body and leaves the spinner unfilled.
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
                                // The fetched list is saved locally before it is shown, so the
                                // next checkCountry finds rows and skips the network call.
                                Utilities.saveOrUpdateCountry(countryList, getApplicationContext());
                                setCountryAdpater(countryList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetCountryResponse> call, Throwable t) {
                        // On failure the dialog is hidden and the spinner stays empty until the
                        // next resume tries again.
                        mProgressBarHandler.hide();
                        t.printStackTrace();
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The list passed in goes through Utilities.editCountryList, and that result is both kept in
     * countryArraylist1 and handed to the adapter, keeping spinner positions and list indexes
     * aligned.
     */
    public void setCountryAdpater(ArrayList<CountryModel> countryArraylist) {
        countryArraylist1 = Utilities.editCountryList(countryArraylist);
        CountryAdapter adapter = new CountryAdapter(getApplicationContext(), countryArraylist1);
        spinner_country.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Preselects the saved country by exact, case-sensitive name match; the first match wins
        // and stops the loop, and no match leaves the spinner at its default position.
        if (App.sharePrefrences.getStringPref("country") != null && App.sharePrefrences.getStringPref("country").length() > 0) {
            for (int i = 0; i < countryArraylist1.size(); i++) {
                if (countryArraylist1.get(i).name.equals(App.sharePrefrences.getStringPref("country"))) {
                    App.showLog(TAG, App.sharePrefrences.getStringPref("country"));
                    App.showLog(TAG, countryArraylist1.get(i).name + "");
                    spinner_country.setSelection(i);
                    break;
                }
            }
        }

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its message and
     * returning false; address and state are not checked at all.
     */
    public boolean validation() {
        // Names must be one or more ASCII letters only: "Anne" passes, while "Mary Ann", "O'Neil"
        // and accented names fail; the same pattern is used for the last name.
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
        } else if (edt_city.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_city), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Pattern.compile("^[a-zA-Z]+([ -][a-zA-Z]+)*$").matcher(edt_city.getText().toString().trim()).matches()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_correct_city), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mobile.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mobile.getText().toString().trim().length() == 11) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mobile.getText().toString().trim().length() < 10 || edt_mobile.getText().toString().trim().length() >= 12) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!edtnumber.matcher(edt_mobile.getText().toString()).matches()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_email.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!App.ValidateEmail(edt_email.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_question.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_question), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onBackPressed() {

        // Mirrors the toolbar back button: an open drawer is closed first, otherwise the screen
        // finishes.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

}
