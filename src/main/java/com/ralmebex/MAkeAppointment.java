/*
 * Collects a patient's contact details, a doctor or department, and a date and time, then sends
 * them as an appointment request through a Retrofit web service. onCreate adds the form to the
 * base activity's frame, builds the service, binds the views, prefills fields from shared
 * preferences and reads intent extras that can preset a doctor and a department, then wires the
 * listeners. onResume fills the department, doctor and country pickers from the local database
 * when it looks current and otherwise from the web service; each response is stored locally before
 * its list is bound. The preset values strDocId and strDepartment lock their pickers and win over
 * the user's dropdown choices when the request is built. Submitting runs validation first, and a
 * reply message of "1" opens the main screen and closes this one.
 */
package com.ralmebex;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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

import com.adapter.CountryAdapter;
import com.adapter.CustomerAdapter;
import com.adapter.DepartmentAutoAdapter;
import com.api.APIService;
import com.api.Model.CountryModel;
import com.api.Model.Services;
import com.api.Model.SpecialistListModel;
import com.api.Model.SpecialistModel;
import com.api.response.CommonResponse;
import com.api.response.DepartmentSpecialistResponse;
import com.api.response.GetCountryResponse;
import com.api.response.MainDepartmentResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen activity built on BaseActivity, which supplies the drawer, left_drawer, imageview and
 * mProgressBarHandler members used throughout; all requests share that one progress handler and
 * the one Retrofit service.
 */
public class MAkeAppointment extends BaseActivity {


    /*Local Variables*/
    String TAG = "MAkeAppointment";

    /*Local JAVA classes*/
    App app;
    /**
     * Local database helper. Some readers below wrap their reads in open() and close(), while
     * others call the helper directly.
     */
    DatabaseHelper dbHelper;
    /*Model arrayList*/
    ArrayList<Services> deptList1 = new ArrayList<Services>();
    /**
     * deptList1 starts as the group "1" departments and, after concatenation, also holds group
     * "2"; deptList2 only carries group "2" until it is appended. Both are replaced on every
     * reload.
     */
    ArrayList<Services> deptList2 = new ArrayList<Services>();
    /**
     * Doctors last read from the database, sorted by name by doctorComparator except after a
     * by-name search. Rebuilt on touch, on text change and after each fetch.
     */
    ArrayList<SpecialistModel> DoctorList;
    ArrayList<SpecialistListModel> temp;

    /**
     * Raw country rows read from the database in checkConditionDoctor's sibling
     * checkConditionCountry; only used to decide whether to fetch.
     */
    ArrayList<CountryModel> countryList;
    /**
     * Country list actually bound to spinner_country. Submit reads the country name by spinner
     * position from this list, so the adapter and this list must stay in step; an empty or null
     * list makes submit fetch countries instead of sending.
     */
    ArrayList<CountryModel> countryArraylist1;

    /**
     * Built once in setRetrofit; service is created from it and used by every call in this screen.
     */
    Retrofit client;
    /**
     * Retrofit implementation of APIService; null if setRetrofit failed, in which case each later
     * request throws inside its try and is only printed.
     */
    APIService service;

    /*Layout references*/
    EditText edt_firstname, edt_zipcode, edt_mobile, edt_landline, edt_email, edt_address, edt_con_pwd, edt_password, edt_city, edt_state, edt_age, edt_brief;
    ImageView slidemenu, img_back;
    TextView txt_submit, txttile, txtsearch;
    TextView text_select_date;
    Spinner spinner_country;
    Spinner time_spinner;
    Toolbar toolbar;
    RadioGroup sex;
    RadioButton rbmale, rbfemale;
    /**
     * Text of the checked gender button. On submit, "Male" is sent as "M" and every other value,
     * including the empty default, as "F".
     */
    String selectgender = "";
    EditText edt_enter;
    /**
     * Doctor id chosen from the dropdown; only sent when no doctor id came in the intent.
     */
    String docid = "";
    /**
     * Department value chosen from the dropdown; only sent when no department came in the intent.
     * Titles whose part before "@" is "Cosmetology" are collapsed to that single word.
     */
    String deptalasname = "";
    /**
     * Set together with deptalasname on each department pick.
     */
    String deptname;

    /**
     * Doctor and department pickers; both are free text, so the submitted value comes from the
     * item click fields, not from the typed text.
     */
    AutoCompleteTextView doc_spinner_autoComplete, dept_spinner_autoComplete;

    /**
     * bottom_bar is hidden on this screen; dep_select can be hidden by SetDoctorAdater when only a
     * doctor is preset.
     */
    LinearLayout bottom_bar,dep_select,doc_select;

    /**
     * Filled from the "docid" extra. getStringExtra returns null for a missing key, which is why
     * every reader checks for null before the length.
     */
    String strDocId = "";
    /**
     * Filled from the "department" extra; may be null for the same reason as strDocId.
     */
    String strDepartment = "";

    /**
     * The fm frame and the drawer members are looked up after super.onCreate, so that call has to
     * come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The form is inflated with no parent and attachToRoot false, then attached by addView, so
        // it sits inside the base layout's frame rather than replacing the content view.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.make_appoinment, null, false);
        FrameLayout mBaseBinding = (FrameLayout) findViewById(R.id.fm);
        mBaseBinding.addView(contentView);

        dbHelper = new DatabaseHelper(MAkeAppointment.this);


        // The drawer is widened to the full screen width; on a 1080 px wide screen the drawer
        // becomes 1080 px and covers the whole form when open.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = screenWidth;
        left_drawer.setLayoutParams(params);

        // The steps below keep a fixed order: views must be bound before getActivityIntent writes
        // into them, and getActivityIntent must set strDocId before clickEvent, because clickEvent
        // only adds the doctor search watcher when no doctor is preset.
        mProgressBarHandler = new ProgressBarHandler(this);
        /*---------Google Analytic---------*/
        App.appTrackScreen (MAkeAppointment.this, App.GAI_MakeAnAppointment);

        /*--------Set Retrofit object-------*/
        setRetrofit();

        /*------------Initialization-----------*/
        initialization();

        /*-------prefill user details and read intent extras---------*/
        getActivityIntent();

        /*-----------On click event--------------*/
        clickEvent();


        /*--------Load Proficle image--------*/
        String imagepath = App.sharePrefrences.getStringPref("pic");
        // The profile picture is only requested when the saved "pic" path is non-empty; the path
        // is appended to the profile image base URL and a placeholder shows while it loads.
        if (imagepath.length() != 0) {
            Picasso.get()
                    .load(App.BASE_URL_PROFILE_IMAGE + imagepath)
                    .placeholder(R.drawable.user_ph1)
                    .into(imageview);
        }
    }


    /*Method for initialization reference of controls which are define in layout*/
    public void initialization() {
        // Any exception here is printed and swallowed, leaving every later field null; the
        // listeners and prefill steps would then fail inside their own try blocks.
        try {
            app = (App) getApplicationContext();
            toolbar = (Toolbar) findViewById(R.id.make_toolbar);
            txttile = (TextView) toolbar.findViewById(R.id.txt_title);
            slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
            img_back = (ImageView) toolbar.findViewById(R.id.img_back);
            setSupportActionBar(toolbar);
            txtsearch = (TextView) findViewById(R.id.txtsearch);
            edt_enter = (EditText) findViewById(R.id.edt_enter);

            /*Layout Font*/
            App.fonts.setTextViewBold(getApplicationContext(), txttile);

            // The toolbar title comes from the "From" extra when present, otherwise the default
            // heading is used.
            if (getIntent().hasExtra("From"))
            {
                txttile.setText(getIntent().getStringExtra("From"));
            }
            else
            {
                txttile.setText("Make an Appointment");
            }

            bottom_bar = (LinearLayout)findViewById(R.id.btm_bar);
            // The bottom bar stays hidden for this screen; nothing later shows it again.
            bottom_bar.setVisibility(View.GONE);

            dep_select = (LinearLayout)findViewById(R.id.dep_select);
            doc_select = (LinearLayout) findViewById(R.id.doc_select);

            // Both picker rows start visible; SetDoctorAdater hides the department row when a
            // doctor is preset without a department.
            dep_select.setVisibility(View.VISIBLE);
            doc_select.setVisibility(View.VISIBLE);


            text_select_date = (TextView) findViewById(R.id.text_select_date);// Select date
            edt_firstname = (EditText) findViewById(R.id.edt_firstname);//Name
            edt_address = (EditText) findViewById(R.id.edt_address);//Address
            edt_mobile = (EditText) findViewById(R.id.edt_mobile);//Mobile
            edt_landline = (EditText) findViewById(R.id.edt_landline);//Landline
            edt_zipcode = (EditText) findViewById(R.id.edt_zipcode);//Zipcode
            edt_email = (EditText) findViewById(R.id.edt_email);// Email
            edt_city = (EditText) findViewById(R.id.edt_city);// City
            edt_state = (EditText) findViewById(R.id.edt_state); // State
            sex = (RadioGroup)findViewById(R.id.sex); // Gender
            rbmale = (RadioButton)findViewById(R.id.rdmale);
            rbfemale = (RadioButton)findViewById(R.id.rdfemale);

            spinner_country = (Spinner) findViewById(R.id.spinner_country); //Spinner custom
            time_spinner = (Spinner) findViewById(R.id.time_spinner); //Time spinner custom


            txt_submit = (TextView) findViewById(R.id.txt_submit);

            edt_brief = (EditText) findViewById(R.id.edt_brief);

            doc_spinner_autoComplete = (AutoCompleteTextView)findViewById(R.id.doc_spinner_autoComplete);
            // With a threshold of 1 the doctor dropdown filters after a single typed character.
            doc_spinner_autoComplete.setThreshold(1);


            // The department threshold is set later in setDepartmentlistAdpater, each time an
            // adapter is attached.
            dept_spinner_autoComplete = (AutoCompleteTextView)findViewById(R.id.dept_spinner_autoComplete);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set Retrofit
     */
    @Override
    public void setRetrofit() {
        // Uses App.BASE_URL with a Gson converter, so response bodies are parsed into the response
        // model classes by field name.
        try {
            client = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = client.create(APIService.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*Method for prefilling user details and reading intent extras*/
    public void getActivityIntent() {
        try {

            // First and last names are joined with a single space; with an empty "lname" the field
            // keeps a trailing space, which the trim on submit removes.
            if (App.sharePrefrences.getStringPref("fname").length() > 0) {
                edt_firstname.setText(App.sharePrefrences.getStringPref("fname") + " " + App.sharePrefrences.getStringPref("lname"));
            }

            if (App.sharePrefrences.getStringPref("add").length() > 0) {
                edt_address.setText(App.sharePrefrences.getStringPref("add"));
            }

            if (App.sharePrefrences.getStringPref("phone").length() > 0) {
                edt_mobile.setText(App.sharePrefrences.getStringPref("phone"));
            }

            if (App.sharePrefrences.getStringPref("landline").length() > 0) {
                edt_landline.setText(App.sharePrefrences.getStringPref("landline"));
            }


            if (App.sharePrefrences.getStringPref("zip").length() > 0) {
                edt_zipcode.setText(App.sharePrefrences.getStringPref("zip"));
            }

            if (App.sharePrefrences.getStringPref("email").length() > 0) {
                edt_email.setText(App.sharePrefrences.getStringPref("email"));
            }

            if (App.sharePrefrences.getStringPref("city").length() > 0) {
                edt_city.setText(App.sharePrefrences.getStringPref("city"));
            }

            if (App.sharePrefrences.getStringPref("state").length() > 0) {
                edt_state.setText(App.sharePrefrences.getStringPref("state"));
            }

            // Gender is only prefilled for a logged-in user; any saved value other than "Male",
            // compared ignoring case, checks the female button, including an empty one.
            if (App.sharePrefrences.getBooleanPref("isLogin")) {
                if (App.sharePrefrences.getStringPref("gen").equalsIgnoreCase("Male")) {
                    rbmale.setChecked(true);
                } else
                    rbfemale.setChecked(true);
            }
            // Any extra at all triggers both reads; a missing key leaves that field null rather
            // than empty.
            if (getIntent().getExtras() != null) {
                Intent i = getIntent();
                strDocId     = i.getStringExtra("docid");
                strDepartment= i.getStringExtra("department");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*Method for Onclick Event listener*/
    public void clickEvent() {

        try {

            // The menu icon toggles the side drawer: open closes, closed opens.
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


            /*Back Button*/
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


            /*Select Date*/
            text_select_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePickerDialog(text_select_date);
                }
            });


            /*Auto complete doctor*/
            doc_spinner_autoComplete.setOnItemClickListener((new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try{
                       // Only SpecialistModel items set docid; any other item type leaves the
                       // earlier choice in place.
                       Object obj = parent.getItemAtPosition(position);
                        if (obj instanceof SpecialistModel){

                            SpecialistModel mod=(SpecialistModel)obj;

                             docid = mod.id;

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }));

            /* on click event for Doctorlist change*/
                doc_spinner_autoComplete.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (doc_spinner_autoComplete.getText().toString().trim().length() == 0){
                            DoctorList = dbHelper.getAllDoctors();
                            Collections.sort(DoctorList,new doctorComparator());
                            App.showLog(TAG,"setOnTouchListener");
                            SetDoctorAdater(DoctorList);
                            doc_spinner_autoComplete.showDropDown();
                            doc_spinner_autoComplete.requestFocus();
                        }
                        return false;
                    }
                });

            // The search watcher is skipped for a preset doctor, since SetDoctorAdater fills and
            // disables that field and typing is not expected.
            if (strDocId==null || strDocId.length()==0) {
                /*Auto complete doctor text change listener*/
                doc_spinner_autoComplete.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            // The typed text is turned into a search keyword by Utilities; if that
                            // keyword is empty the full sorted list is shown at once, with no
                            // delay.
                            final String DoctorNameAdvancedSearch = Utilities.getDoctorNameAdvancedSearchKeyword
                                    (s.toString().trim());
                            if (DoctorNameAdvancedSearch.trim().length() == 0) {
                                DoctorList = dbHelper.getAllDoctors();
                                Collections.sort(DoctorList,new doctorComparator());
                                App.showLog(TAG,"addTextChangedListener if part");
                                SetDoctorAdater(DoctorList);
                                doc_spinner_autoComplete.showDropDown();
                                doc_spinner_autoComplete.requestFocus();
                            } else {
                                // The Handler is created on the UI thread, so the delayed lookup
                                // also runs there and may touch the views. Each keystroke posts
                                // its own lookup and none are cancelled, so typing three
                                // characters runs three searches, each with the keyword captured
                                // when it was posted.
                                Handler handler = new Handler();
                                Runnable runnable = new Runnable() {

                                    public void run() {
                                        DoctorList = dbHelper.getDoctorDetailByName(DoctorNameAdvancedSearch.trim().toString());
                                        App.showLog(TAG,"addTextChangedListener else part");
                                        SetDoctorAdater(DoctorList);
                                        doc_spinner_autoComplete.showDropDown();
                                        doc_spinner_autoComplete.requestFocus();
                                    }
                                };
                                // Results of the by-name search are bound unsorted, in whatever
                                // order the database returns them.
                                handler.postDelayed(runnable, 500);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }

            /*Auto complete department */
            dept_spinner_autoComplete.setOnItemClickListener((new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       Object obj = parent.getItemAtPosition(position);
                        if (obj instanceof Services){

                            Services mod=(Services)obj;
                            // The title is split on "@" and only the first part is compared. For
                            // "Cosmetology@Skin" the value and the shown text become
                            // "Cosmetology"; for "Cardiology" the full title is kept as both
                            // values.
                            String[] splited = mod.title.split("@");

                            // Replacing the text here overrides what the adapter wrote into the
                            // field for the chosen item.
                            if(splited != null && splited.length > 0 && splited[0].equalsIgnoreCase("Cosmetology")){
                                deptalasname ="Cosmetology";
                                deptname = "Cosmetology";
                                dept_spinner_autoComplete.setText("Cosmetology");
                            }else {
                                deptalasname   = mod.title;
                                deptname = mod.title;
                            }
                        }

                }
            }));

            /*Auto complete department List change*/
            dept_spinner_autoComplete.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On touch with an empty field, both department groups are reloaded. Each
                    // group is sorted by title separately and group "2" is appended after group
                    // "1", so group "1" {"Eye","Bone"} and group "2" {"Dental","Acne"} give
                    // "Bone","Eye","Acne","Dental".
                    if (dept_spinner_autoComplete.getText().toString().trim().length() == 0) {
                        dbHelper.open();
                        deptList1 = dbHelper.getAllDepartmentServices("1");
                        Collections.sort(deptList1, new deptComparator());
                        deptList2 = dbHelper.getAllDepartmentServices("2");
                        Collections.sort(deptList2, new deptComparator());
                        // The database is closed only after both group reads, since both use the
                        // same open connection.
                        deptList1.addAll(deptList2);
                        dbHelper.close();

                        setDepartmentlistAdpater(deptList1);
                        dept_spinner_autoComplete.showDropDown();
                        dept_spinner_autoComplete.requestFocus();
                    }
                    return false;
                }
            });

            /*Auto complete department text change listener*/
                dept_spinner_autoComplete.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Clearing the field rebuilds the same two-group list as the touch
                            // handler, so deleting the text reopens the full dropdown without
                            // another tap.
                            if (dept_spinner_autoComplete.getText().toString().trim().length() == 0) {
                                deptList1 = dbHelper.getAllDepartmentServices("1");
                                Collections.sort(deptList1, new deptComparator());
                                deptList2 = dbHelper.getAllDepartmentServices("2");
                                Collections.sort(deptList2, new deptComparator());
                                deptList1.addAll(deptList2);

                                setDepartmentlistAdpater(deptList1);
                                dept_spinner_autoComplete.showDropDown();
                                dept_spinner_autoComplete.requestFocus();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            /*Submit For appointment*/
            txt_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Submission steps run in order: validation, network check, country list
                        // check, progress, gender, request. Any failed step returns before the
                        // request is built.
                        if(validation()){
                            if(App.isInternetAvail(getApplicationContext())){

                                // Without a loaded country list the country cannot be read by
                                // spinner position, so the tap only shows a message and fetches
                                // countries; the user has to submit again once they arrive.
                                if (countryArraylist1 == null || countryArraylist1.size() == 0) {
                                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                                    callCountryAPI();
                                    return;
                                }

                                // A visible progress dialog is hidden and shown again rather than
                                // duplicated; otherwise a fresh handler is created, so one handler
                                // stays shared with the other requests.
                                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                                    mProgressBarHandler.hide();
                                    mProgressBarHandler.show();
                                } else {
                                    mProgressBarHandler = new ProgressBarHandler(MAkeAppointment.this);
                                    mProgressBarHandler.show();
                                }

                                // The checked id is mapped to its child index in the group and
                                // that child's label becomes selectgender; validation has already
                                // required a checked button.
                                if (sex.getCheckedRadioButtonId() != -1) {
                                    int id= sex.getCheckedRadioButtonId();
                                    View radioButton = sex.findViewById(id);
                                    int radioId = sex.indexOfChild(radioButton);
                                    RadioButton btn = (RadioButton) sex.getChildAt(radioId);
                                    selectgender = (String) btn.getText();
                                }

                                /*Call Make App WebService*/
                                Call<CommonResponse> call = service.MakeAppointment("MakeAppointment",
                                        edt_firstname.getText().toString().trim(),//Name
                                        edt_address.getText().toString().trim(),//Address
                                        edt_city.getText().toString().trim(),//City
                                        edt_state.getText().toString().trim(),//State
                                        edt_zipcode.getText().toString().trim(),//Zipcode
                                        countryArraylist1.get(spinner_country.getSelectedItemPosition()).name,//Country
                                        edt_landline.getText().toString().trim(),//LandLine
                                        edt_mobile.getText().toString().trim(),//Mobile
                                        edt_email.getText().toString().trim(),// Email
                                       selectgender.equals("Male")?"M":"F",//Gender
                                        strDocId != null && strDocId.length() > 0 ? strDocId : docid,//Doctor ID
                                        strDepartment != null && strDepartment.length() > 0 ? strDepartment : deptalasname,//Department Alas
                                        text_select_date.getText().toString().trim(),//Date
                                        time_spinner.getSelectedItem().toString(),//Time
                                        edt_brief.getText().toString().trim(),//Brief
                                        App.App_platform);

                                // Writes the request as a query-style string to the log for
                                // debugging; it is not the data sent.
                                App.showLog(TAG, "---------MakeAppointment API-----------" + "op=MakeAppointment&pnm=" +
                                        edt_firstname.getText().toString().trim() +//Name
                                        "&adrs=" + edt_address.getText().toString().trim() +//Address
                                        "&cty=" + edt_city.getText().toString().trim() +//City
                                        "&stte=" + edt_state.getText().toString().trim() +//State
                                        "&zip=" + edt_zipcode.getText().toString().trim() +//Zipcode
                                        "&cntry=" + countryArraylist1.get(spinner_country.getSelectedItemPosition()).name +//Country
                                        "&land=" + edt_landline.getText().toString().trim() +//LandLine
                                        "&mb=" + edt_mobile.getText().toString().trim() +//Mobile
                                        "&mail=" + edt_email.getText().toString().trim()+// Email
                                        "&sex=" +"M"+//Gender
                                        "&dnm=" + docid +//Doctor ID
                                        "&dept=" + deptalasname +//Department Alas
                                        "&date=" + text_select_date.getText().toString().trim() +//Date
                                        "&time=" + time_spinner.getSelectedItem().toString() +//Time
                                        "&brief=" + edt_brief.getText().toString().trim()+//Brief
                                        "&platform=" +App.App_platform);


                                // Enqueues the request built above, whose doctor and department
                                // arguments take strDocId and strDepartment when those are
                                // non-empty and fall back to docid and deptalasname otherwise.
                                // Retrofit delivers the callback on the Android main thread, so it
                                // may touch views directly.
                                call.enqueue(new Callback<CommonResponse>() {
                                    @Override
                                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                                        try {

                                            // Progress is hidden before any body checks, so every
                                            // reply path, including an error body, ends with it
                                            // gone.
                                            mProgressBarHandler.hide();
                                            CommonResponse commonResponse = response.body();
                                            // A null body means an unsuccessful HTTP reply; only
                                            // the error body is logged and the user sees no
                                            // message.
                                            if (commonResponse == null) {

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
                                                App.showLogApiRespose(TAG + "==RequestAppointment==", response);

                                                String message = commonResponse.message;
                                                App.showLog(TAG, "response: " + message);
                                                // Only "1" counts as success: it shows the
                                                // confirmation, opens the main screen and finishes
                                                // this one. Any other message leaves the form as it
                                                // is, and a null message throws and is only printed.
                                                if (message.equals("1")) {
                                                    Toast.makeText(MAkeAppointment.this, "Your appointment request has been sent successfully. Someone from our team shall get in touch with you shortly. If this is an urgent request, please call +00.00.00000000", Toast.LENGTH_LONG).show();
                                                    Intent home = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                                                    startActivity(home);
                                                    finish();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                                        // A network failure only hides progress and prints the
                                        // error; the form stays filled so the user can submit
                                        // again.
                                        mProgressBarHandler.hide();
                                        t.printStackTrace();
                                    }
                                });

                            }else {
                                Toast.makeText(getApplicationContext(), "Please check internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so each check below may start its own request; all
        // three share the single progress handler.
        super.onResume();

        try {

            // Departments, doctors and countries are loaded in this order, each independently of
            // the others' results.
            App.showLog(TAG, " ---------- checkConditionDeprt ---------- ");
            checkConditionDeprt();

            App.showLog(TAG, " ---------- checkConditionDoctor ---------- ");
            checkConditionDoctor();

            App.showLog(TAG, " ---------- checkConditionCountry ---------- ");
            checkConditionCountry();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*if list is not null set adapter else call webservice*/
    public void checkConditionDoctor() {

        // Both counts start at 0; the stored total is only copied when it is positive, so a
        // missing or non-positive preference acts as 0.
        int totalDoctor = 0;
        int totalDoctorget = 0;

        dbHelper.open();
        // The stored total comes from the last successful doctor fetch in callDoctorAPI.
        if(App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors) > 0){
            totalDoctorget = App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors);
        }

        totalDoctor = dbHelper.getTotalDoc();
        DoctorList = dbHelper.getAllDoctors();
        // The local list is read and sorted even when a fetch follows, because the fetch reloads
        // it afterwards anyway.
        Collections.sort(DoctorList,new doctorComparator());
        dbHelper.close();
        App.showLog(TAG, "totalDoctorget: " + totalDoctorget);
        App.showLog(TAG, "getTotalDoctors: " + totalDoctor);


        try {

            // A download happens only when a stored total exists and differs from the local row
            // count. For example, stored 120 and local 118 triggers a refetch. An empty local
            // table also triggers one, whatever the stored total.
            if((totalDoctorget > 0 && totalDoctor != totalDoctorget) || totalDoctor == 0) {
                App.showLog(TAG, "doctor webservice call");
                    callDoctorAPI();
            } else {
                App.showLog(TAG, "doctor set from database");
                    // An empty local list is left unbound here; the empty-table case has already
                    // been routed to the fetch.
                    if(DoctorList != null && DoctorList.size() > 0) {
                        App.showLog(TAG,"checkConditionDoctor");
                        SetDoctorAdater(DoctorList);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*if list is not null set adapter else call webservice*/
    public void checkConditionDeprt() {

        try {
            // Utilities supplies the department list for this picker; any non-empty result is
            // bound without contacting the server.
            deptList1 = Utilities.check_SubDprt_MakeApp_SelectSpinner(getApplicationContext());
            App.showLog(TAG, "deptList1 size: " + deptList1.size());

            if (deptList1 != null && deptList1.size() > 0) {
                App.showLog(TAG, "SetAdapter -- Departments -- WebService -- Not Called");
                setDepartmentlistAdpater(deptList1);

            } else {
                App.showLog(TAG, "Calling -- Departments -- API");
                callDeprtAPI();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*if list is not null set adapter else call webservice*/
    public void checkConditionCountry() {

        try {

            // Countries are fetched only when the local table yields nothing; otherwise the stored
            // list is bound.
            countryList = dbHelper.getAllCountry();

            if (countryList != null && countryList.size() > 0) {
                setCountryAdpater(countryList);

            } else {
                callCountryAPI();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Call Specialists list Api*/
    @Override
    public void callDoctorAPI() {

        // Offline, only a toast is shown and the existing pickers stay as they are.
        try {
            if (App.isInternetAvail(MAkeAppointment.this)) {
                App.showLog(TAG, "ALl_Doctor_List Called");
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(MAkeAppointment.this);
                    mProgressBarHandler.show();
                }
                Call<DepartmentSpecialistResponse> call = service.ListAllDoctors("ListAllDoctors");

                App.showLog(TAG, "---------ListAllDoctors API-----------" + "op=ListAllDoctors");
                call.enqueue(new Callback<DepartmentSpecialistResponse>() {
                    @Override
                    public void onResponse(Call<DepartmentSpecialistResponse> call, Response<DepartmentSpecialistResponse> response) {
                        try {

                            mProgressBarHandler.hide();

                            DepartmentSpecialistResponse specialistResponse = response.body();

                            if (specialistResponse == null) {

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
                                App.showLogApiRespose(TAG + "==All_doctor_list==", response);

                                String message = specialistResponse.message;
                                App.showLog(TAG, "response: " + message);
                                if (message.equals("1")) {

                                    int totalDoctor = 0;

                                    // totaldoctors is parsed only when present and numeric, else 0
                                    // is stored. For "120" the preference becomes 120, and a later
                                    // resume with 120 local rows skips the fetch; after "abc", 0
                                    // is stored and only an empty table triggers another fetch.
                                    if (response.body().totaldoctors != null && response.body().totaldoctors.length() > 0 && App.isNumeric(response.body().totaldoctors)) {
                                        totalDoctor = Integer.parseInt(response.body().totaldoctors);
                                    }
                                    App.sharePrefrences.setPref(App.sharedPre_totaldoctors, totalDoctor);

                                    int totalDoctorget = 0;

                                    // This re-read of the stored total is only logged.
                                    if(App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors) > 0){
                                        totalDoctorget = App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors);
                                    }

                                    App.showLog(TAG, "totalDoctorget: " + totalDoctorget);

                                    // New rows are saved first and the list is then read back from
                                    // the database, so the bound list reflects what was stored
                                    // rather than the raw reply.
                                    Utilities.saveOrUpdateDoctorDataInDatabase(response.body().data,MAkeAppointment.this);
                                    DoctorList = dbHelper.getAllDoctors();
                                    Collections.sort(DoctorList,new doctorComparator());
                                    App.showLog(TAG, "webservice call");
                                    SetDoctorAdater(DoctorList);


                                } else if (message.equals("2")) {
                                    // Progress was already hidden at the top of the callback;
                                    // messages "2" and "0" both ask the user to retry, and any
                                    // other message does nothing visible.
                                    mProgressBarHandler.hide();
                                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                                } else if (message.equals("0")) {
                                    mProgressBarHandler.hide();
                                    Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<DepartmentSpecialistResponse> call, Throwable t) {
                        mProgressBarHandler.hide();
                        t.printStackTrace();
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(),getResources().getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*Call webservice for Update departments*/
    public void callDeprtAPI() {
        // Same pattern as the doctor fetch: progress, request, store, reload from the database,
        // bind.
        try {

            if (App.isInternetAvail(MAkeAppointment.this)) {

                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(MAkeAppointment.this);
                    mProgressBarHandler.show();
                }

                Call<MainDepartmentResponse> call = service.ListAllDepartments("ListAllDepartments");
                App.showLog(TAG, "---------ListAllDepartments" + " API-----------" + "op=ListAllDepartments");
                call.enqueue(new Callback<MainDepartmentResponse>() {
                    @Override
                    public void onResponse(Call<MainDepartmentResponse> call, Response<MainDepartmentResponse> response) {
                        try {
                            mProgressBarHandler.hide();
                            MainDepartmentResponse listAllDepartmentResponse = response.body();
                            if (listAllDepartmentResponse == null) {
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
                                App.showLogApiRespose(TAG + "==" + "All_department_list" + "==", response);
                                String message = listAllDepartmentResponse.message;
                                App.showLog(TAG, "response: " + message);
                                if (message.equals("1")) {
                                    int total_departments = 0;
                                    // ttl is parsed only when numeric; otherwise 0 is passed with
                                    // the departments to the save routine.
                                    if (App.isNumeric(listAllDepartmentResponse.ttl)) {
                                        total_departments = Integer.parseInt(listAllDepartmentResponse.ttl);
                                    }
                                    Utilities.saveOrUpdateMainDeprtInDatabase(response.body().departments,total_departments,MAkeAppointment.this);

                                    // The picker is rebuilt from the database in the same
                                    // two-group order used by the touch handler.
                                    deptList1 = dbHelper.getAllDepartmentServices("1");
                                    Collections.sort(deptList1, new deptComparator());
                                    deptList2 = dbHelper.getAllDepartmentServices("2");
                                    Collections.sort(deptList2, new deptComparator());
                                    deptList1.addAll(deptList2);

                                    setDepartmentlistAdpater(deptList1);

                                } else if (message.equals("2")) {
                                    mProgressBarHandler.hide();
                                    Toast.makeText(MAkeAppointment.this, "Please try again", Toast.LENGTH_LONG).show();
                                } else if (message.equals("0")) {
                                    mProgressBarHandler.hide();
                                    Toast.makeText(MAkeAppointment.this, "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<MainDepartmentResponse> call, Throwable t) {
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });

            } else {
                Toast.makeText(MAkeAppointment.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Call webservice for update Country list*/
    public void callCountryAPI() {
        // Also called from submit when no countries are loaded, so a failed load can be retried
        // from there.
        try {

            if (App.isInternetAvail(getApplicationContext())) {
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(MAkeAppointment.this);
                    mProgressBarHandler.show();
                }

                Call<GetCountryResponse> call = service.ListAllCountries("ListAllCountries");
                App.showLog(TAG, "---------ListAllCountries" + " API-----------" + "op=ListAllCountries");
                call.enqueue(new Callback<GetCountryResponse>() {
                    @Override
                    public void onResponse(Call<GetCountryResponse> call, Response<GetCountryResponse> response) {
                        try {
                            mProgressBarHandler.hide();
                            GetCountryResponse getCountryResponse = response.body();
                            if (getCountryResponse == null) {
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
                                // No message code is checked; any non-null body's country list is
                                // saved and bound as it is.
                                ArrayList<CountryModel> countryModel = null;
                                App.showLogApiRespose(TAG + "==" + "GetCountry" + "==", response);
                                countryModel = response.body().countryList;
                                // The reply is stored before binding so the next
                                // checkConditionCountry finds rows and skips the request.
                                Utilities.saveOrUpdateCountry(countryModel, getApplicationContext());
                                setCountryAdpater(countryModel);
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
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Method for use set Adapater of Department spinnernow changed in autocomplete Text view*/
    public void setDepartmentlistAdpater(ArrayList<Services> deptList) {
        // Chooses between locking the picker on a preset department and attaching a normal
        // dropdown adapter.
        try
        {
           // With a preset department, each list entry is compared: a match on the full title or
           // on the part before "@", ignoring case, locks the field. "Cosmetology" matches the
           // title "Cosmetology@Skin".
           if (strDepartment!=null && strDepartment.length()>0) {
               for (int i = 0; i < deptList.size(); i++) {
                   String[] splited = deptList.get(i).title.split("@");
                   if (deptList.get(i).title.equals(strDepartment) || splited[0].equalsIgnoreCase(strDepartment)) {
                       // A locked field is disabled, shows the preset text in black and loses its
                       // drawables, so it no longer looks like a dropdown.
                       dept_spinner_autoComplete.setEnabled(false);
                       dept_spinner_autoComplete.setText(strDepartment);
                       dept_spinner_autoComplete.setTextColor(getResources().getColor(R.color.black));
                       dept_spinner_autoComplete.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                   } else {
                       // For each entry that does not match, a fresh adapter is built and
                       // attached; the field may also be locked by a matching entry in the same
                       // pass.
                       DepartmentAutoAdapter customerAdapter = new DepartmentAutoAdapter(MAkeAppointment.this, R.layout.make_appoinment, R.id.lbl_name, deptList);
                       dept_spinner_autoComplete.setThreshold(1);
                       dept_spinner_autoComplete.setAdapter(customerAdapter);
                   }
               }
           }else {
               // Without a preset the full list is attached once and filters after one character.
               DepartmentAutoAdapter customerAdapter = new DepartmentAutoAdapter(MAkeAppointment.this, R.layout.make_appoinment, R.id.lbl_name, deptList);
               dept_spinner_autoComplete.setThreshold(1);
               dept_spinner_autoComplete.setAdapter(customerAdapter);

           }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*Method for use set Adapater of Doctor spinner now changed in autocomplete Text view*/
    public void SetDoctorAdater(ArrayList<SpecialistModel> DoctorsList) {

       // Chooses between locking the doctor picker on a preset doctor and attaching a normal
       // dropdown adapter.
       try{

           if (strDocId!=null && strDocId.length()>0)
           {

               // With a preset doctor, the department row stays visible only when a department was
               // also preset, otherwise it is hidden.
               if(strDepartment!=null && strDepartment.length()>0){

                   dep_select.setVisibility(View.VISIBLE);
               }else
                   {
                   dep_select.setVisibility(View.GONE);
               }

               // Each doctor whose id equals the preset id locks the field and shows that doctor's
               // name. If no id matches, the field stays empty and editable, and no adapter is
               // attached.
               for (int i = 0; i < DoctorsList.size(); i++) {
                   if (DoctorsList.get(i).id.equals(strDocId)) {

                       doc_spinner_autoComplete.setEnabled(false);
                       doc_spinner_autoComplete.setText(DoctorsList.get(i).name);
                       doc_spinner_autoComplete.setTextColor(getResources().getColor(R.color.black));
                       doc_spinner_autoComplete.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);

                   }
               }
           }else {

               // Without a preset doctor the list is attached with a threshold of 1, so typing one
               // character filters it.
               CustomerAdapter customerAdapter = new CustomerAdapter(MAkeAppointment.this, R.layout.make_appoinment, R.id.lbl_name, DoctorsList);
               doc_spinner_autoComplete.setThreshold(1);
               doc_spinner_autoComplete.setAdapter(customerAdapter);

           }
       }catch (Exception e){
           e.printStackTrace();
       }

    }

    /*Method for use set Adapater of Country spinner*/
    public void setCountryAdpater(ArrayList<CountryModel> countryArraylist) {
        // The bound list comes from Utilities.editCountryList and is kept in countryArraylist1,
        // which submit indexes by spinner position.
        try {
            countryArraylist1 = Utilities.editCountryList(countryArraylist);

            CountryAdapter customAdapter = new CountryAdapter(getApplicationContext(), countryArraylist1);
            spinner_country.setAdapter(customAdapter);
            customAdapter.notifyDataSetChanged();

            // The saved "country" preference, when non-empty, preselects the first entry whose
            // name equals it exactly; without a match the spinner keeps its default position.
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validate  app edit text values
     */

    public boolean validation() {
        // Checks run in a fixed order and the first failure shows one toast and returns false. An
        // exception thrown inside is printed, and execution then reaches the final return true.
        try {
            final Pattern charcterPattern = Pattern.compile("^[a-zA-Z]+$");
            final Pattern numberPattern = Pattern.compile("^[0-9]+$");
            // Only emptiness is enforced for the name, after trimming.
            if (edt_firstname.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_patient), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Name and city pattern results are not enforced
            charcterPattern.matcher(edt_firstname.getText().toString()).matches();
            charcterPattern.matcher(edt_city.getText().toString()).matches();
            // City must be non-empty after trimming.
            if (edt_city.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), "Please enter your city of residence", Toast.LENGTH_SHORT).show();
                return false;
            } else if (edt_mobile.getText().toString().trim().length() == 0) {
                // An empty mobile number fails first, before any length checks.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone), Toast.LENGTH_SHORT).show();
                return false;

            }
            else if (edt_mobile.getText().toString().trim().length() == 11) {
                // A length of exactly 11 fails here, so the range check below only lets 10
                // through. Lengths under 10 or over 11 fail in the final else.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone_formate), Toast.LENGTH_SHORT).show();
                return false;
            }

            else if (edt_mobile.getText().toString().trim().length() >= 10 && edt_mobile.getText().toString().trim().length() < 12) {
                // Digits are checked on the untrimmed text, so a trimmed length of 10 can still
                // fail. "9876543210" passes; "9876543210 " trims to 10 but fails the pattern;
                // "98765432a0" fails the pattern.
                if (!numberPattern.matcher(edt_mobile.getText().toString()).matches()) {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.enter_phone_formate), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_phone_formate), Toast.LENGTH_SHORT).show();
                return false;
            }
            // Email must be non-empty and pass App.ValidateEmail.
            if (edt_email.getText().toString().trim().length() == 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (App.ValidateEmail(edt_email.getText().toString().trim()) == false) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_email_formate), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            // A gender button must be checked; -1 means none is.
            if (sex.getCheckedRadioButtonId() == -1) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_gender), Toast.LENGTH_SHORT).show();
                return false;
            }
          // Either picker may be filled; only both empty fails. Time and date must differ from
          // their placeholder text, compared ignoring case.
          if(doc_spinner_autoComplete.getText().toString().trim().length() == 0 && dept_spinner_autoComplete.getText().toString().trim().length() == 0){
                Toast.makeText(getApplicationContext(), "Select Doctor or Department.", Toast.LENGTH_SHORT).show();
                return false;
            } else if (time_spinner.getSelectedItem().toString().equalsIgnoreCase("SELECT TIME")) {
                Toast.makeText(getApplicationContext(), "Please select time.", Toast.LENGTH_SHORT).show();
                return false;
            } else if (text_select_date.getText().toString().equalsIgnoreCase("SELECT DATE")) {
                Toast.makeText(getApplicationContext(), "Please select date.", Toast.LENGTH_SHORT).show();
                return false;
            }else{
              // Same-day appointments are refused by comparing the picked text with today written
              // in the picker's dd-MM-yyyy form.
              try {
                  SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-DD", Locale.ENGLISH);
                  Calendar calendar = Calendar.getInstance();
                  int y = calendar.get(Calendar.YEAR);
                  // Calendar.MONTH is zero-based, hence the +1 below.
                  int m = calendar.get(Calendar.MONTH);
                  int d = calendar.get(Calendar.DAY_OF_MONTH);
                  DecimalFormat mFormat2 = new DecimalFormat("00");
                  // Day and month are zero-padded to two digits: day 5 in month index 2 gives
                  // "05-03-" followed by the year, the same shape the date picker writes.
                  String finaldate =  mFormat2.format(d) + "-" +  mFormat2.format(m + 1)+ "-" +y;

                  String dayCurrent = text_select_date.getText().toString().trim();
                  // Plain string equality is enough because both sides are built with the same
                  // format.
                  if(dayCurrent.equals(finaldate)){
                      Toast.makeText(getApplicationContext(), "Sorry, we can not schedule your appointment today. Please select further dates.", Toast.LENGTH_SHORT).show();
                      return false;
                  }

              } catch (Exception e) {
                  e.printStackTrace();
              }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /*Alert dialogue for date select */
    public void showDatePickerDialog(final TextView tv) {
        // Shows a date picker dialog whose OK button writes the picked day into tv as dd-MM-yyyy.
        try {
            App.showLog("MakeAppointment", "showDatePickerDialog");
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.date_layout);
            dialog.setCancelable(true);
            Button dialogButton = (Button) dialog.findViewById(R.id.btnOk);
            Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
            final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);
            // The minimum is one second before now, so today stays selectable and earlier days are
            // disabled.
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
            dialog.setTitle("select date");
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // calendar holds the current time and is only used to get today for the
                    // comparison below.
                    Calendar calendar = Calendar.getInstance();
                    // d holds the year and y the day of month; finaldate still comes out as
                    // day-month-year.
                    int d = datePicker.getYear();
                    int m = datePicker.getMonth();
                    int y = datePicker.getDayOfMonth();
                    DecimalFormat mFormat2 = new DecimalFormat("00");
                    // Day 7 in month index 2 gives "07-03-" followed by the year, matching the
                    // dd-MM-yyyy pattern parsed next.
                    String finaldate =mFormat2.format(y) + "-" + mFormat2.format(m + 1)+ "-" +d;
                    try {
                        // Today is formatted and parsed back so both dates lose their time of day,
                        // and only whole days are compared.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        String currentDate = sdf.format(calendar.getTime());
                        Date c = sdf.parse(currentDate);
                        Date d1 = sdf.parse(finaldate);
                        // Only a day before today is refused; today itself is written here but
                        // later refused by validation.
                        if (d1.before(c)){
                            Toast.makeText(MAkeAppointment.this, "Please select valid date.", Toast.LENGTH_SHORT).show();
                        }else {
                            tv.setText(finaldate);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog closes after OK whether the date was accepted or rejected.
                    dialog.dismiss();
                }

            });

            // The dialog window is widened to the screen width with height fitted to its content;
            // the attributes are copied first so other window settings are kept.
            WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
            wmlp.copyFrom(dialog.getWindow().getAttributes());
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            //apply changes
            dialog.getWindow().setAttributes(wmlp);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back closes an open drawer first; otherwise the screen finishes, as with the toolbar back
     * icon.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
          finish();
        }
    }

    //******************Comparator classes for sorting doctors and departments************************//

    class doctorComparator implements Comparator<SpecialistModel>{
        /**
         * Orders doctors by name with String.compareTo, which is case-sensitive: every uppercase
         * letter sorts before lowercase, so "Zed" comes before "adam".
         */
        @Override
        public int compare(SpecialistModel o1, SpecialistModel o2) {
            return o1.name.compareTo(o2.name);

        }
    }

    /**
     * Orders departments by title with the same case-sensitive String.compareTo as
     * doctorComparator; used on each department group before the groups are joined.
     */
    class deptComparator implements Comparator<Services>{

        @Override
        public int compare(Services o1, Services o2) {
            return o1.title.compareTo(o2.title);
        }
    }
}
