/*
 * Collects a blood collection request, checks it field by field and sends it with Retrofit along
 * with the last known location. onCreate places the form in the drawer screen, builds the Retrofit
 * service, looks up the views and prefills address and phone from saved preferences, then wires
 * the clicks. The submit handler runs validation, checks the connection, shows the progress dialog
 * and enqueues the call. The reply's message code decides between returning to the main screen and
 * showing a toast. Both date fields share one picker dialog, bounded differently for birth and
 * visit.
 */
package com.ralmebex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.response.CommonResponse;
import com.common.App;
import com.common.ProgressBarHandler;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Blood collection request form of the drawer shortcut (op BloodCollectionRequest): patient, age,
 * gender, date of birth, address, mobile and the visit date and time. The content is inflated into
 * the base activity's frame, like ActAskToDoctor.
 */
public class RequestBloodActivity extends BaseActivity {

    Toolbar blood_toolbar;
    TextView txttile, txt_submit, text_select_dob, text_select_date;
    ImageView slidemenu, img_back;
    LinearLayout bottom_bar;
    EditText edt_patientname, edt_age, edt_address, edt_mobile;
    RadioGroup sex;
    Spinner time_spinner;
    APIService service;
    /**
     * Kept as a field alongside service; setRetrofit fills both.
     */
    Retrofit client;
    /**
     * Replaced on each submit, so the location is read fresh every time.
     */
    GPSTracker gpsTracker;
    String TAG = "RequestBloodActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout fm = (FrameLayout) findViewById(R.id.fm);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then attached to the fm frame of the base activity.
        final View contentView = inflater.inflate(R.layout.request_blood, null, false);
        fm.addView(contentView);

        // The left drawer takes the full screen width.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        // Created up front; the submit handler either reuses it or replaces it.
        mProgressBarHandler = new ProgressBarHandler(RequestBloodActivity.this);

        // The service must exist before clickEvent wires the submit button that uses it.
        setRetrofit();

        // initization must run before clickEvent, which sets listeners on the views that it looks
        // up.
        initization();

        clickEvent();
    }

    public void initization() {
        // The application object is cast to App and kept in the inherited app field.
        app = (App) getApplicationContext();
        bottom_bar = findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        blood_toolbar = findViewById(R.id.blood_toolbar);
        txttile = blood_toolbar.findViewById(R.id.txt_title);
        slidemenu = blood_toolbar.findViewById(R.id.img_menu);
        img_back = blood_toolbar.findViewById(R.id.img_back);
        setSupportActionBar(blood_toolbar);

        // A caller may pass the title in the From extra; otherwise the default request title
        // shows.
        if (getIntent().hasExtra("From")) {
            txttile.setText(getIntent().getStringExtra("From"));
        } else {
            txttile.setText(getResources().getString(R.string.request_blood));
        }
        edt_patientname = findViewById(R.id.edt_patientname);
        edt_age = findViewById(R.id.edt_age);
        sex = findViewById(R.id.sex);
        text_select_dob = findViewById(R.id.text_select_dob);
        edt_address = findViewById(R.id.edt_address);
        edt_mobile = findViewById(R.id.edt_mobile);
        text_select_date = findViewById(R.id.text_select_date);
        time_spinner = findViewById(R.id.time_spinner);
        txt_submit = findViewById(R.id.txt_submit);

        // The address and phone stored under add and phone prefill the form only when non-empty,
        // and the user can still edit them.
        if (App.sharePrefrences.getStringPref("add").length() > 0) {
            edt_address.setText(App.sharePrefrences.getStringPref("add"));
        }

        if (App.sharePrefrences.getStringPref("phone").length() > 0) {
            edt_mobile.setText(App.sharePrefrences.getStringPref("phone"));
        }
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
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

    public void clickEvent() {

        // The menu icon toggles the drawer, and the back icon closes an open drawer before it
        // leaves the screen.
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

        text_select_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false means date of birth, bounded above by today.
                showDatePickerDialog(text_select_dob, false);
            }
        });

        text_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true means visit date, bounded below by now.
                showDatePickerDialog(text_select_date, true);
            }
        });

        txt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    if (App.isInternetAvail(getApplicationContext())) {
                        try {
                            // A dialog that is already showing is hidden and shown again.
                            // Otherwise a new handler replaces the old one, so only one dialog is
                            // up while the call runs.
                            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                                mProgressBarHandler.hide();
                                mProgressBarHandler.show();
                            } else {
                                mProgressBarHandler = new ProgressBarHandler(RequestBloodActivity.this);
                                mProgressBarHandler.show();
                            }
                            // validation has ensured that a button is checked, so the lookup finds
                            // one. Any label other than Male maps to F.
                            RadioButton btn = (RadioButton) sex.findViewById(sex.getCheckedRadioButtonId());
                            String selectgender = btn.getText().toString().equals("Male") ? "M" : "F";

                            // The request carries the last known location when there is one.
                            String latitude = "", longitude = "";
                            gpsTracker = new GPSTracker(RequestBloodActivity.this);
                            if (gpsTracker.canGetLocation()) {
                                // Concatenation gives the decimal form of the double, such as
                                // 12.9716.
                                latitude = gpsTracker.getLatitude() + "";
                                longitude = gpsTracker.getLongitude() + "";
                            }

                            // Every value is trimmed except the time, which is the spinner's
                            // selected label; validation has already rejected its placeholder.
                            String strName = edt_patientname.getText().toString().trim();
                            String strAge = edt_age.getText().toString().trim();
                            String strDob = text_select_dob.getText().toString().trim();
                            String strAddress = edt_address.getText().toString().trim();
                            String strMobile = edt_mobile.getText().toString().trim();
                            String strDate = text_select_date.getText().toString().trim();
                            String strTime = time_spinner.getSelectedItem().toString();

                            // Arguments are positional and must follow
                            // APIService.BloodCollectionRequest. The empty strings fill parameters
                            // that this form does not collect.
                            Call<CommonResponse> call = service.BloodCollectionRequest("BloodCollectionRequest", strName, strAge, selectgender,
                                    strDob, strAddress, strMobile, "", strDate, strTime, "", "", "", "", "", App.App_platform,
                                    latitude, longitude, "");

                            // The log mirrors the query the call sends, without the empty
                            // parameters.
                            App.showLog(TAG, "---------BloodCollectionRequest API-----------" + "op=BloodCollectionRequest" + "&pnm=" + strName
                                    + "&age=" + strAge + "&sex=" + selectgender + "&dob=" + strDob + "&adrs=" + strAddress + "&ph=" + strMobile
                                    + "&vdt=" + strDate + "&vtm=" + strTime + "&platform=" + App.App_platform + "&latitude=" + latitude
                                    + "&longitude=" + longitude);

                            call.enqueue(new Callback<CommonResponse>() {
                                @Override
                                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                    try {
                                        // Hidden first, so any reply, even one without a body,
                                        // dismisses the dialog.
                                        mProgressBarHandler.hide();
                                        CommonResponse res = response.body();
                                        // A null body comes with a non-success HTTP status; only
                                        // the error body is logged.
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
                                            App.showLogApiRespose(TAG + "==BloodCollectionRequest==", response);
                                            // "1" confirms and returns to the main screen; "0" and
                                            // "2" leave the form open with a toast.
                                            String status = res.message;
                                            if (status.equalsIgnoreCase("1")) {
                                                Toast.makeText(RequestBloodActivity.this, getResources().getString(R.string.blood_request_sent), Toast.LENGTH_LONG).show();
                                                // A new KDAH_MainActivity is started and this form
                                                // finishes, so Back won't return to a request that
                                                // was already sent.
                                                Intent intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else if (status.equalsIgnoreCase("2") || status.equalsIgnoreCase("0")) {
                                                Toast.makeText(RequestBloodActivity.this, "Something problem", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CommonResponse> call, Throwable t) {
                                    // On a network or conversion failure the dialog closes with no
                                    // message, and the form keeps its input.
                                    mProgressBarHandler.hide();
                                    t.printStackTrace();
                                }
                            });

                        } catch (Exception e) {
                            // Exceptions while building or sending the request are only printed.
                            e.printStackTrace();
                        }
                    } else {
                        // With no connection nothing is sent, and the form stays as it is.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, so only one toast is shown. The
     * mobile number must be 10 digits, as in ActAskToDoctor.
     */
    public boolean validation() {
        // Matches one or more ASCII digits: "25" passes, while "", "2.5" and "-3" fail, so an
        // empty age gets the age toast.
        Pattern edtnumber = Pattern.compile("^[0-9]+$");
        if (edt_patientname.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_patient), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!edtnumber.matcher(edt_age.getText().toString().trim()).matches()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_age), Toast.LENGTH_SHORT).show();
            return false;
        } else if (sex.getCheckedRadioButtonId() == -1) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_gender), Toast.LENGTH_SHORT).show();
            return false;
        } else if (text_select_dob.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_dob))) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_dob), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_address.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_address), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mobile.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_mobile.getText().toString().trim().length() != 10 || !edtnumber.matcher(edt_mobile.getText().toString()).matches()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone_formate), Toast.LENGTH_SHORT).show();
            return false;
        } else if (text_select_date.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_date))) {
            Toast.makeText(getApplicationContext(), "Please select date.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (time_spinner.getSelectedItem().toString().equalsIgnoreCase("SELECT TIME")) {
            Toast.makeText(getApplicationContext(), "Please select time.", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * MAkeAppointment's date dialog: writes the picked day as dd-MM-yyyy into tv. The visit date
     * can't be before today, the date of birth can't be after it.
     */
    public void showDatePickerDialog(final TextView tv, boolean visit) {
        // Any error while building the dialog is printed, and no dialog appears.
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.date_layout);
            dialog.setCancelable(true);
            Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
            Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
            final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
            if (visit) {
                // The minimum sits one second before now, so today stays pickable and earlier days
                // do not.
                datePicker.setMinDate(System.currentTimeMillis() - 1000);
            } else {
                datePicker.setMaxDate(System.currentTimeMillis());
            }
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pads to two digits; DatePicker months start at 0, hence the +1. Day 5 of
                    // month index 2 is written as 05-03- followed by the year.
                    DecimalFormat mFormat2 = new DecimalFormat("00");
                    tv.setText(mFormat2.format(datePicker.getDayOfMonth()) + "-" + mFormat2.format(datePicker.getMonth() + 1) + "-" + datePicker.getYear());
                    dialog.dismiss();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog and leaves the text unchanged, whether placeholder
                    // or earlier pick.
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it finishes the form and discards what was
        // typed.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }

}
