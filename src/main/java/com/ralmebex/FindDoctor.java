/*
 * Runs a doctor search screen inside the base activity's frame. The user picks a department on a
 * separate chooser screen, types a doctor's name, or both, and the search button passes these to
 * the results screen. On each resume the screen compares the doctor count stored in shared
 * preferences with the row count in the local database. When they differ, or the table is empty,
 * it fetches the full doctor list, stores the server's count and saves the rows locally. onCreate
 * runs setRetrofit, initialization and clickEvent in that order, so the service and views exist
 * before onResume or any listener uses them.
 */
package com.ralmebex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.response.DepartmentSpecialistResponse;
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

public class FindDoctor extends BaseActivity {

    TextView txttile,txtsearch;
    App app;
    ProgressBarHandler mProgressBarHandler;
    Retrofit client;
    ImageView slidemenu, img_back;
    EditText sp_specialist,edt_enter;
    /**
     * selectedSpecialist, MIDs and selectedSpecialistID are set only by onActivityResult from the
     * department chooser. Until then they stay empty strings and are sent to the results screen as
     * empty extras.
     */
    String selectedSpecialist="";
    String MIDs="",selectedSpecialistID="";
    private APIService service;
    DatabaseHelper dbHelper;
    Toolbar toolbar;
    LinearLayout bottom_bar;

    String TAG=FindDoctor.class.getSimpleName();
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // R.id.fm is not inflated here, so this relies on super.onCreate having already set a
        // content view that contains the frame and the drawer.
        FrameLayout fm=  findViewById(R.id.fm);

        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = null;
        v = inflater.inflate(R.layout.find_doctor_activity, null, false);
        fm.addView(v);

        dbHelper = new DatabaseHelper(FindDoctor.this);

        // The drawer panel is stretched to the full screen width in pixels, so when it is open it
        // covers the whole screen.
        int width=getResources().getDisplayMetrics().widthPixels;

        DrawerLayout.LayoutParams params=(DrawerLayout.LayoutParams)left_drawer.getLayoutParams();
        params.width=width;
        left_drawer.setLayoutParams(params);

        dbHelper=new DatabaseHelper(this);
        App.appTrackScreen(FindDoctor.this, App.GAI_FindADoctor);

        setRetrofit();
        initialization();
        clickEvent();

        // The stored picture name is appended to the profile-image base URL. An empty preference
        // skips the load entirely.
        String imgurl=App.sharePrefrences.getStringPref("pic");
        if(imgurl.length()!=0){
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE+imgurl).placeholder(R.drawable.user_ph1).into(imageview);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // This stays 0 when the stored count is zero or negative; then only an empty local table
        // triggers a reload.
        int totaldoctors= 0;
        if (App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors) > 0) {
            totaldoctors=App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors);
        }
        // The database is opened only around the count query and closed straight after.
        dbHelper.open();
        int getTotalDoctors=dbHelper.getTotalDoc();
        dbHelper.close();

        // reload the doctor list when the local count differs from the server's count
        App.showLog(TAG,"totaldoctors="+totaldoctors+" getTotalDoctors="+getTotalDoctors);
        // For example, a stored count of 250 with 248 local rows triggers a reload, while 250
        // against 250 does not. An empty local table reloads whatever the stored count.
        if((totaldoctors>0 && getTotalDoctors != totaldoctors) || getTotalDoctors == 0){
            // Any exception thrown while starting the request is printed and swallowed, so a
            // failed start does not end the resume.
            try{
                allDoctorListCall();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 matches the request code used when SelectSpinnerActivity is started. A null data
        // intent leaves the previous selection untouched.
        if (requestCode == 103 && data != null)
        {
            final String message = data.getStringExtra("MESSAGE");
            final String alasname = data.getStringExtra("alasname");
            final String subid = data.getStringExtra("subid");
            final String MID = data.getStringExtra("Mid");
            // All four values are applied together: the visible label, plus the MID, alias and
            // sub-department ID that the search button later puts into the results intent.
            FindDoctor.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sp_specialist.setText(message);
                    MIDs = MID;
                    selectedSpecialist = alasname;
                    selectedSpecialistID = subid;


                }
            });

        }
    }

    public void initialization() {
        app = (App) getApplicationContext();
        toolbar =  findViewById(R.id.find_toolbar);
        txttile = (TextView) toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
        img_back =  toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);
        txtsearch=  findViewById(R.id.txtsearch);
        edt_enter=  findViewById(R.id.edt_enter);
        sp_specialist =  findViewById(R.id.sp_specialist);
        bottom_bar=findViewById(R.id.btm_bar);
        bottom_bar.setVisibility(View.GONE);
        // An optional "From" extra replaces the default toolbar title.
        if (getIntent().hasExtra("From")) {
            txttile.setText(getIntent().getStringExtra("From"));
        } else {
            txttile.setText("Find a Doctor");
        }
        App.fonts.setTextViewBold(getApplicationContext(), txttile);
        App.fonts.setTextViewBold(getApplicationContext(), txtsearch);
        App.fonts.setTextRegular(getApplicationContext(), sp_specialist);
        App.fonts.setTextRegular(getApplicationContext(), edt_enter);
        App.fonts.setTextRegular(getApplicationContext(), edt_enter);
    }

    @Override
    public void setRetrofit() {
        // Builds a Retrofit client on App.BASE_URL with Gson conversion. The service created here
        // is what allDoctorListCall uses, so this must run before onResume can trigger that call.
        client = new Retrofit.Builder()
                .baseUrl(App.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        service = client.create(APIService.class);
    }
    public void clickEvent() {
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
        // The back icon first closes an open drawer. It finishes the activity only when the drawer
        // is already closed, the same as onBackPressed.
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
        sp_specialist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chooser's result comes back through onActivityResult with this request code.
                Intent intent = new Intent(FindDoctor.this, SelectSpinnerActivity.class);
                startActivityForResult(intent, 103);

            }
        });

        edt_enter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action reuses the search button's handler, so both paths
                // go through the same validation. Returning false leaves the default editor-action
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    txtsearch.performClick();

                }
                return false;
            }
        });

        txtsearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Search is refused only when both inputs are empty: the department field still
                // shows its placeholder text (compared case-insensitively) and the name is blank
                // after trimming. For example, a chosen department with no name, or a name with
                // "Select Department" still showing, both go ahead.
                if (sp_specialist.getText().toString().equalsIgnoreCase("Select Department") && edt_enter.getText().toString().trim().length() == 0) {
                    Toast.makeText(FindDoctor.this, "Please make a selection from the Dropdown list or Enter Doctor's name.", Toast.LENGTH_LONG).show();
                } else {

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    // The keyboard is asked to hide before the results screen is started.
                    if (inputManager.isAcceptingText()) {
                        inputManager.hideSoftInputFromWindow(
                                edt_enter.getWindowToken(), 0);

                    }

                    // The Handler is bound to the main thread's looper, so the Runnable starts the
                    // results screen on the main thread 200 ms after the hide request.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The fields are read when the Runnable runs, not at the moment of the
                            // tap. The trimmed name is rewritten by
                            // Utilities.getDoctorNameAdvancedSearchKeyword before it is sent.
                            String edtvalue = edt_enter.getText().toString().trim();
                            edtvalue = Utilities.getDoctorNameAdvancedSearchKeyword(edtvalue);
                            Intent searchdoctorresult = new Intent(FindDoctor.this, SearchDoctorResult.class);
                            searchdoctorresult.putExtra("subDepartmentId", selectedSpecialistID);
                            searchdoctorresult.putExtra("subDepartmentAls", selectedSpecialist);
                            searchdoctorresult.putExtra("subDepartmentName", sp_specialist.getText().toString());
                            searchdoctorresult.putExtra("MID", MIDs);
                            searchdoctorresult.putExtra("edtvalue", edtvalue);
                            startActivity(searchdoctorresult);
                        }
                    }, 200);

                }
            }
        });

    }

    /**
     * Requests every doctor with op "ListAllDoctors". On status "1" it stores the server total in
     * preferences and saves the rows through Utilities.saveOrUpdateDoctorDataInDatabase. With no
     * connection it only shows a toast and sends no request.
     */
    public void allDoctorListCall() {
        if (App.isInternetAvail(FindDoctor.this)) {
            // showing progress bar
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();

            } else {
                mProgressBarHandler = new ProgressBarHandler(FindDoctor.this);
                mProgressBarHandler.show();
            }
            Call<DepartmentSpecialistResponse> call = null;
            call = service.ListAllDoctors("ListAllDoctors");
            App.showLog(TAG, "---------ListAllDoctors API-----------op=ListAllDoctors");
            // enqueue sends the request off the main thread. On Android, Retrofit delivers these
            // callbacks on the main thread, which lets them hide the dialog and show toasts
            // directly.
            call.enqueue(new Callback<DepartmentSpecialistResponse>() {
                @Override
                public void onResponse(Call<DepartmentSpecialistResponse> call, Response<DepartmentSpecialistResponse> response) {
                    try {
                        mProgressBarHandler.hide();
                        DepartmentSpecialistResponse dsr=response.body();
                        if (dsr == null) { // Something wrong exception in service
                            App.showLog(TAG, "==Something wrong in service responce==");

                            // A null body means the HTTP status was an error or the body could not
                            // be converted. The raw error body is then logged, and reading it can
                            // throw, so it has its own try.
                            ResponseBody errorBody=response.errorBody();
                            if(errorBody!=null) {
                                try{
                                    App.showLog(TAG+" error: ", "" + errorBody.string());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            App.showLogApiRespose(TAG + "==All_doctor_list==", response);
                            // The message field carries the status. "1" means success, while "2"
                            // and "0" both show a retry toast. Any other value does nothing beyond
                            // the dialog already hidden above.
                            String status = dsr.message;
                            App.showLog(TAG, "response: "+status);
                            int totaldoctors;
                            if (status.equals("1")) {



                                // The count falls back to 0 unless the string is non-empty and
                                // numeric. For example, "250" gives 250, while "" or "abc" gives
                                // 0. A stored 0 leaves onResume reloading only when the local
                                // table is empty.
                                totaldoctors=response.body().totaldoctors!=null&&response.body().totaldoctors.length()>0 && App.isNumeric(response.body().totaldoctors)?Integer.parseInt(response.body().totaldoctors):0;
                                App.sharePrefrences.setPref(App.sharedPre_totaldoctors,totaldoctors);
                                // Read back from preferences for the log line only. A stored value
                                // that is not positive logs as 0.
                                int budget=App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors)>0?App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors):0;
                                App.showLog(TAG,"totaldoctors: "+budget);
                                // The rows are saved after the total is stored, so the next
                                // onResume compares the local row count with this total.
                                Utilities.saveOrUpdateDoctorDataInDatabase(response.body().data, FindDoctor.this);
                            } else if (status.equals("2")) {
                                mProgressBarHandler.hide();
                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                            } else if (status.equals("0")) {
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
                    // On a network or conversion failure, neither the stored count nor the local
                    // table changes, so the next resume decides again from the same numbers.
                    mProgressBarHandler.hide();
                    t.printStackTrace();
                }
            });
        } else {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer. Otherwise it finishes the activity without calling the
        // superclass.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }

    }


}
