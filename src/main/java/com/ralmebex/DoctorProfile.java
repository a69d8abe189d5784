/*
 * Shows one doctor's profile, chosen by the "Docid" intent extra, inside the base screen's frame.
 * The doctor row is read from the local database; when it is missing or has an empty qlfctn, it is
 * fetched with the DoctorDetail call, saved, and read back by id. Index 0 of personaldata drives
 * the title, photos, favourite star, confirm-appointment link and the tab fragments, and the four
 * optional tabs are hidden when their text is empty. The star calls FavouriteDoctor or
 * UnfavouriteDoctor, and on success writes the new flag to the stored row while isfav keeps the
 * state between clicks. The contact icon asks for the contacts permissions and then writes the
 * doctor into the phone book on a worker thread. onCreate must bind the views and build the
 * Retrofit service before the first load, and onResume repeats that load each time the screen
 * comes back.
 */
package com.ralmebex;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.api.APIService;
import com.api.Model.SpecialistModel;
import com.api.response.CommonResponse;
import com.api.response.DoctorDetailResponse;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import elite.fragment.ArchievmentFragment;
import elite.fragment.ProfileDocFragment;
import elite.fragment.TestFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * drawer, left_drawer, dbHelper, imageview and adapter are used here without being declared in
 * this class, so they come from BaseActivity. The drawer toggles, the database reads and the
 * user's picture all depend on them.
 */
public class DoctorProfile extends BaseActivity {

    App app;
    ProgressBarHandler mProgressBarHandler;
    TextView txttile,view1,view2,view3,view4,view5,view6,desination;
    Toolbar toolbar;
    LinearLayout bottom_bar;
    ImageView slidemenu,img_back,doc_imag,img_fav,contact_image,img_asktodoctor;
    RadioGroup rg_main;
    RadioButton rb_profile,rb_scorecard,rb_achievment,rb_test,rb_case;
    /**
     * Built in setRetrofit. Both favourite calls replace service with a new instance built the
     * same way, so later DoctorDetail loads use whichever instance was built last.
     */
    Retrofit client;
    private APIService service;
    TextView txt_request_appointment, txtsearch, txt_confirm_appointment;
    /**
     * Doctor rows read from the database for Docid. Every screen update reads only index 0, and
     * each load replaces the whole list, so the tab listener and the contact icon see the latest
     * load.
     */
    ArrayList<SpecialistModel> personaldata = new ArrayList<>();
    /**
     * Result list of the last successful DoctorDetail response. It is saved to the database and
     * then used only for a log line; the screen reads personaldata, which is read back by id after
     * the save.
     */
    ArrayList<SpecialistModel> doclist = new ArrayList<>();
    /**
     * Favourite state as "0" or "1". It starts as "0", can take the "fvrt" extra, is set from the
     * stored row in onResume, and changes after a successful favourite call. The star click treats
     * only "0" as not favourite.
     */
    String isfav = "0";
    /**
     * Stays "" when the "Docid" extra is absent. That empty id is then what the appointment screen
     * and the favourite calls receive.
     */
    String Docid = "";
    String TAG = "DoctorProfile";
    /**
     * Handed to the web view by the confirm button. The link stays "" unless a loaded row has all
     * three widget fields.
     */
    String strURLConfirmAppointment = "", strAppointmentTitle = "";
    /**
     * Last doctor photo delivered to a Picasso target. AddContact uses it for the contact photo
     * when there is no connection, and it stays null until a load succeeds.
     */
    Bitmap bitmap;
    /**
     * Picasso keeps a Target only through a weak reference. Holding the latest target in this
     * field keeps it reachable until onBitmapLoaded runs, and each new load replaces it.
     */
    Target photoTarget;

    /**
     * The order matters. The profile layout must be added to the frame before any findViewById;
     * initialization must bind the views before getActivityIntent and clickEvent use them; and
     * setRetrofit must run before getActivityIntent, whose network fallback calls service.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The profile layout is inflated without a parent and then added as a child of the base
        // screen's frame, so every later findViewById searches the combined hierarchy.
        FrameLayout frameLayout = findViewById(R.id.fm);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.profile_layout, null, false);
        frameLayout.addView(view);
        dbHelper = new DatabaseHelper(this);
        // Sets the drawer to the full display width in pixels. For example, on a 1080-pixel-wide
        // screen params.width becomes 1080, so the open drawer covers the whole screen.
        DisplayMetrics dis = getResources().getDisplayMetrics();
        int drawerwidth = dis.widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = drawerwidth;
        left_drawer.setLayoutParams(params);
        mProgressBarHandler = new ProgressBarHandler(this);
        /*GET SCREEN GOOGLE TAG AND CLASS*/
        App.appTrackScreen(this, App.GAI_DoctorProfile);
        setRetrofit();
        initialization();
        getActivityIntent();
        clickEvent();

        // permitAll builds a thread policy with no strict-mode checks, so from here on disk or
        // network work on the main thread raises no strict-mode penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Shows the logged-in user's picture in imageview, built from the profile image base URL
        // plus the "pic" preference. An empty preference leaves the view as it is.
        String picurl = App.sharePrefrences.getStringPref("pic");
        if (picurl.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + picurl).placeholder(R.drawable.user_ph1).into(imageview);
        }
    }

    //add contact
    public void askPermissionContact(SpecialistModel specialistModel) {
        // Requests read and write access to contacts through Dexter, and the result arrives in
        // onPermissionsChecked. The model passed in is the row AddContact reads its name, numbers,
        // email, photo and address from, so it must already be loaded. The contact click only
        // calls this with index 0 of personaldata.
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS)
                .withListener(new MultiplePermissionsListener() {
                    // The two ifs test opposite conditions, so exactly one of them runs: the
                    // contact is written, or the settings dialog opens.
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        // The contact, with its photo download, is written off the main thread.
                        if (report.areAllPermissionsGranted()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the new worker thread, which lets getBitmapFromURL
                                    // inside AddContact block on its download without holding up
                                    // the screen.
                                    AddContact(DoctorProfile.this, specialistModel);
                                    // A Toast has to be shown from the main thread, so the message
                                    // is posted back with runOnUiThread. It appears once
                                    // AddContact returns, and AddContact catches and prints its
                                    // own batch errors.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(DoctorProfile.this, "Contact added successfully.", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            }).start();
                        }

                        // some permission was not granted
                        if (!report.areAllPermissionsGranted()) {
                            // Any refusal, including one the user made permanent, leads to the
                            // dialog that opens this app's settings page.
                            alert();
                        }
                    }

                    // No rationale screen of its own: continuePermissionRequest goes straight on
                    // to the system prompt. The token has to be continued or cancelled for Dexter
                    // to finish the request.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Explains that the contacts permission was refused. It offers to open the app details
     * settings, or to cancel, which also removes a progress bar that is still showing.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.contact_permission);
        builder.setPositiveButton("Open Settings", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" scheme with this app's package name addresses its own
                        // details page in system settings, where the refused permissions can be
                        // switched on.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
        builder.setNegativeButton("Cancel", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the progress bar needs clearing here, because tapping a dialog
                        // button already closes the dialog.
                        if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                            mProgressBarHandler.dismiss();
                        }
                    }
                });
        builder.create();
        builder.show();
    }

    /*INIT OBJECT*/
    public void initialization() {
        // Binds every view field the other methods use, so it must run before clickEvent and
        // getActivityIntent. rb_profile is checked here before clickEvent attaches the group
        // listener, so that first check starts no fragment. Later setChecked(true) calls then find
        // the button already checked and also start nothing.
        app = (App) getApplicationContext();
        toolbar = findViewById(R.id.profile_toolbar);
        txttile = toolbar.findViewById(R.id.txt_title);
        slidemenu = toolbar.findViewById(R.id.img_menu);
        img_back = toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);
        txttile.setText("Doctor Profile");
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);
        bottom_bar = findViewById(R.id.btm_bar);
        // This screen does not use the shared bottom bar, so it is hidden for good.
        bottom_bar.setVisibility(View.GONE);
        desination = findViewById(R.id.desination);
        txt_request_appointment = findViewById(R.id.txt_request_appointment);
        txt_confirm_appointment = findViewById(R.id.txt_confirm_appointment);
        doc_imag = findViewById(R.id.doc_imag);
        img_fav = findViewById(R.id.img_fav);
        contact_image = findViewById(R.id.contact_image);
        txtsearch = findViewById(R.id.txtsearch);
        img_asktodoctor = findViewById(R.id.img_asktodoctor);
        rg_main = findViewById(R.id.rg_main);
        rb_profile = findViewById(R.id.rb_profile);
        rb_scorecard = findViewById(R.id.rb_scorecard);
        rb_achievment = findViewById(R.id.rb_achievment);
        rb_test = findViewById(R.id.rb_test);
        rb_case = findViewById(R.id.rb_case);

        //default
        rb_profile.setChecked(true);
        // Fonts come from the application's shared helper. The title and both appointment buttons
        // are bold, and the designation is regular.
        app.fonts.setTextViewBold(getApplicationContext(), txttile);
        app.fonts.setTextRegular(getApplicationContext(), desination);
        app.fonts.setTextViewBold(getApplicationContext(), txt_request_appointment);
        app.fonts.setTextViewBold(getApplicationContext(), txt_confirm_appointment);
    }

    /**
     * Attaches every click and tab listener. The try covers only their setup; the handlers run
     * later outside it, so an exception inside a handler is not caught here.
     */
    public void clickEvent() {
        try {

            // Toggles the left drawer: closes it if it is open, otherwise opens it.
            slidemenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        drawer.openDrawer(left_drawer);
                    }
                }
            });

            // Same rule as onBackPressed: an open drawer closes first, and only a second tap
            // finishes the activity.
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
            // Routes by isfav. For example, "0" calls callFavoutire, while "1" or any other string
            // calls callUnfavrite. isfav changes only after a successful response, so after a
            // failed call the next tap takes the same route.
            img_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.showLog("===DoctorProfile_isfav===", isfav);
                    if (isfav.equals("0") && isfav != null) { //means unfav
                        App.showLog("===DoctorProfile_isfav_in_if===", "" + isfav);
                        callFavoutire();
                    } else {
                        App.showLog("===DoctorProfile_isfav_in_else===", "" + isfav);
                        callUnfavrite();
                    }
                }
            });
            // Opens the ask-a-doctor screen with no extras; it does not depend on the loaded
            // doctor.
            img_asktodoctor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_askdoctpr = new Intent(getApplicationContext(), ActAskToDoctor.class);
                    startActivity(intent_askdoctpr);
                }
            });
            // Every branch reads personaldata.get(0), so a tab checked before a doctor row is
            // loaded shows nothing; the load checks the profile tab again. RadioGroup calls this
            // only when the checked id changes, so checking an already checked button does not
            // come back here.
            rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // Each case shows the checked tab's active icon (the drawable ending in _a),
                // resets the other four to their plain icons, and puts a new fragment into
                // fragment_data. The fragment's strings come from row 0. The profile tab's plain
                // icon is doc_profile_black, while profile_a is its active one.
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (personaldata == null || personaldata.isEmpty()) {
                        return;
                    }
                    RadioButton rb = rg_main.findViewById(checkedId);
                    switch (checkedId) {
                        case R.id.rb_profile:
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                            rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                            rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                            // The profile fragment receives six row strings under the keys
                            // qualification, flwshp, Sint, exp, lang and srvoffer. A null value is
                            // passed on as null.
                            ProfileDocFragment profileDocFragment = new ProfileDocFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("qualification", personaldata.get(0).qlfctn);
                            bundle.putString("flwshp", personaldata.get(0).flwshp);
                            bundle.putString("Sint", personaldata.get(0).Sint);
                            bundle.putString("exp", personaldata.get(0).exp);
                            bundle.putString("lang", personaldata.get(0).lang);
                            bundle.putString("srvoffer", personaldata.get(0).srvoffer);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            // Only this case adds its transaction to the back stack. onBackPressed
                            // finishes the activity rather than popping the stack, so these
                            // entries do not change what Back does.
                            transaction.replace(R.id.fragment_data, profileDocFragment);
                            transaction.addToBackStack(null);
                            // setArguments comes after replace but before commit, which is still
                            // before the fragment is attached, so the bundle is in place when the
                            // fragment starts.
                            profileDocFragment.setArguments(bundle);
                            transaction.commit();
                            break;
                        case R.id.rb_scorecard:
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score_a, 0);
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                            rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.doc_profile_black, 0);
                            rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                            // TestFragment is reused for the score card, testimonial and cases
                            // tabs. Each gets a title under "testname" and a body under "test";
                            // score card and cases use fixed titles, and testimonial uses the
                            // row's testinm.
                            final TestFragment scoreFragment = new TestFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("testname", "SCORE CARD");
                            bundle2.putString("test", personaldata.get(0).scrcard);
                            scoreFragment.setArguments(bundle2);
                            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                            transaction2.replace(R.id.fragment_data, scoreFragment);
                            transaction2.commit();

                            break;
                        case R.id.rb_achievment:
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement_a, 0);
                            rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.doc_profile_black, 0);
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                            rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                            ArchievmentFragment archievmentFragment = new ArchievmentFragment();
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("achvmnt", personaldata.get(0).achvmnt);
                            archievmentFragment.setArguments(bundle1);
                            FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                            transaction1.replace(R.id.fragment_data, archievmentFragment);
                            transaction1.commit();

                            break;
                        case R.id.rb_test:
                            // The testimonial case resets the case icon first, but it ends with
                            // the same set of icons as the other cases: its own active and the
                            // rest plain.
                            rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                            rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial_a, 0);
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.doc_profile_black, 0);
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                            final TestFragment testFragment = new TestFragment();
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("testname", personaldata.get(0).testinm);
                            bundle3.putString("test", personaldata.get(0).testi);
                            testFragment.setArguments(bundle3);
                            FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
                            transaction3.replace(R.id.fragment_data, testFragment);
                            transaction3.commit();

                            break;

                        case R.id.rb_case:
                            rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.doc_profile_black, 0);
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                            rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases_a, 0);
                            final TestFragment breakthrufragment = new TestFragment();
                            Bundle bundle4 = new Bundle();
                            bundle4.putString("testname", "CASES");
                            bundle4.putString("test", personaldata.get(0).brkthru);

                            breakthrufragment.setArguments(bundle4);
                            FragmentTransaction transaction4 = getSupportFragmentManager().beginTransaction();
                            transaction4.replace(R.id.fragment_data, breakthrufragment);
                            transaction4.commit();

                            break;

                    }
                }
            });
            // Needs a loaded row and a non-empty main_mob before asking for permissions. With no
            // row loaded the tap does nothing, and with an empty number a short toast explains
            // why.
            contact_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (personaldata != null && personaldata.size() > 0) {
                        if (personaldata.get(0).main_mob != null && personaldata.get(0).main_mob.length() != 0) {
                            askPermissionContact(personaldata.get(0));
                        } else {
                            Toast.makeText(getApplicationContext(), "No contact number Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // Passes the current Docid under the lowercase key "docid"; with no "Docid" extra that
            // value is "".
            txt_request_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent makeappointment = new Intent(getApplicationContext(), MAkeAppointment.class);
                    makeappointment.putExtra("docid", Docid);
                    startActivity(makeappointment);
                }
            });
            // Opens the web view with the link and title set by the last load. The button is
            // visible only when a loaded row had all three widget fields.
            txt_confirm_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent_webview = new Intent(getApplicationContext(), ActWebViewDetail.class);
                    intent_webview.putExtra("page_url", strURLConfirmAppointment);
                    intent_webview.putExtra("page_title", strAppointmentTitle);
                    startActivity(intent_webview);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Retrofit client for App.BASE_URL with Gson conversion. The resulting service is
     * what the DoctorDetail loads call. An exception here is only printed, leaving service unset
     * for those calls.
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
     * Reads the extras. "fvrt" sets isfav and the star; "Docid" selects the doctor. A cached row
     * is shown straight away; otherwise, with a connection, the row is fetched. Each step on the
     * row runs inside one try, so an exception skips the rest and is only printed.
     */
    public void getActivityIntent() {
        try {
            // The star has two looks. Not favourite: star drawable, white tint, toolbar-coloured
            // background. Favourite: toolbar-coloured tint over the bordered background drawable.
            // The favourite look does not set the image drawable, so the view keeps whatever image
            // it already has.
            if (getIntent().hasExtra("fvrt")) {
                isfav = getIntent().getStringExtra("fvrt");
                App.showLog("<-----fvrt----->", "" + getIntent().getStringExtra("fvrt"));
                if (isfav != null) {
                    if (isfav.equals("0")) {  //means no fav
                        img_fav.setImageDrawable(getResources().getDrawable(R.drawable.star));
                        img_fav.setColorFilter(ContextCompat.getColor(this, R.color.white));
                        img_fav.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                    } else { //fav
                        img_fav.setColorFilter(ContextCompat.getColor(this, R.color.finddoctor_toolbar));
                        img_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_favdoc));

                    }
                }

            }
            if (getIntent().hasExtra("Docid")) {
                // The database is opened only around the read and closed straight after, so no
                // connection stays open while the screen is shown.
                dbHelper.open();
                Docid = getIntent().getStringExtra("Docid");
                personaldata = dbHelper.getDoctorDetail(Docid);
                dbHelper.close();
                // A cached row counts as complete only when qlfctn is non-null and non-empty. A
                // row that exists but has an empty qlfctn goes to the network branch, exactly like
                // a missing row.
                if (personaldata != null && personaldata.size() > 0
                        && personaldata.get(0).qlfctn != null && personaldata.get(0).qlfctn.length() > 0) {
                        txttile.setText(personaldata.get(0).name);
                        strAppointmentTitle = personaldata.get(0).name;
                        // The confirm link needs the widget, clinic and doctor id fields all
                        // non-null and non-empty, though only the widget and doctor ids go into
                        // the link.
                        if (personaldata.get(0).practo_widget_id != null && !TextUtils.isEmpty(personaldata.get(0).practo_widget_id) &&
                                personaldata.get(0).practo_clinic != null && !TextUtils.isEmpty(personaldata.get(0).practo_clinic) &&
                                personaldata.get(0).practo_doctor_id != null && !TextUtils.isEmpty(personaldata.get(0).practo_doctor_id)) {
                            txt_confirm_appointment.setVisibility(View.VISIBLE);
                            // The link is the fixed widget base address followed by
                            // widget_id=<widget id>&doctor_id=<doctor id>. For example, ids W1 and
                            // D7 give ...widget_id=W1&doctor_id=D7.
                            String strURLWidgetID = "https://www.qikwell.com/widget/show_widget?sub_source=1&widget_id=" + personaldata.get(0).practo_widget_id;
                            String strURLDoctorID = "&doctor_id=" + personaldata.get(0).practo_doctor_id;
                            strURLConfirmAppointment = strURLWidgetID + strURLDoctorID;
                        } else {
                            txt_confirm_appointment.setVisibility(View.GONE);
                        }
                        desination.setText(personaldata.get(0).designation);
                        // The doctor photo URL is BASE_URL_EVENTS plus the row's photo name, with
                        // user_ph1 shown until it loads.
                        Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(doc_imag);

                        // A second load of the same URL goes into a Target whose only job is to
                        // keep the bitmap for AddContact. Assigning photoTarget inside the call
                        // keeps the target reachable.
                        Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(photoTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap1, Picasso.LoadedFrom from) {
                                bitmap = bitmap1;
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }


                        });
                        // Only the star's look follows the stored flag here. isfav keeps the
                        // extra's value, or "0", until onResume or a favourite call sets it.
                        if (personaldata.get(0).fvrt != null) {
                            if (personaldata.get(0).fvrt.equals("0")) {   //mean not added as fav doctor
                                img_fav.setImageDrawable(getResources().getDrawable(R.drawable.star));
                                img_fav.setColorFilter(ContextCompat.getColor(this, R.color.white));
                                img_fav.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                            } else {  //  1 -> aded as fav doctor
                                img_fav.setColorFilter(ContextCompat.getColor(this, R.color.finddoctor_toolbar));
                                img_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_favdoc));
                            }
                        }
                        //default
                        rb_profile.setChecked(true);
                        // rb_profile was already checked in initialization, so setChecked(true)
                        // fires no listener, and this test is true straight after the call. The
                        // block therefore does the profile tab's work itself: it sets the icons,
                        // repeats the header and photo loads, and commits ProfileDocFragment.
                        if (rb_profile.isChecked()) {
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                            rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                            rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                            txttile.setText(personaldata.get(0).name);
                            desination.setText(personaldata.get(0).designation);
                            Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(doc_imag);

                            Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(photoTarget = new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap1, Picasso.LoadedFrom from) {
                                    bitmap = bitmap1;
                                }

                                @Override
                                public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }


                            });
                            // Same six keys as the profile tab's listener case. This transaction,
                            // too, is put on the back stack.
                            ProfileDocFragment profileDocFragment = new ProfileDocFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("qualification", personaldata.get(0).qlfctn);
                            bundle.putString("flwshp", personaldata.get(0).flwshp);
                            bundle.putString("Sint", personaldata.get(0).Sint);
                            bundle.putString("exp", personaldata.get(0).exp);
                            bundle.putString("lang", personaldata.get(0).lang);
                            bundle.putString("srvoffer", personaldata.get(0).srvoffer);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            profileDocFragment.setArguments(bundle);
                            transaction.replace(R.id.fragment_data, profileDocFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();

                            // achvmnt, testinm and brkthru must be non-null here, because length()
                            // is called on each of them; a null scrcard counts as empty. An empty
                            // value hides its tab together with its divider: view4 goes with
                            // achievement, view5 with testimonial, view3 with score card and view6
                            // with cases.
                            if (personaldata.get(0).achvmnt.length() == 0) {

                                rb_achievment.setVisibility(View.GONE);
                                view4.setVisibility(View.GONE);
                            } else {
                                // A non-empty tab keeps its plain icon, and profile keeps its
                                // active one. These branches only hide tabs or set icons; nothing
                                // here makes a hidden tab visible again.
                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                            }
                            if (personaldata.get(0).testinm.length() == 0) {

                                rb_test.setVisibility(View.GONE);
                                view5.setVisibility(View.GONE);
                            } else {
                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                            }
                            if (TextUtils.isEmpty(personaldata.get(0).scrcard)) {

                                rb_scorecard.setVisibility(View.GONE);
                                view3.setVisibility(View.GONE);
                            } else {
                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                            }
                            if (personaldata.get(0).brkthru.length() == 0) {

                                rb_case.setVisibility(View.GONE);
                                view6.setVisibility(View.GONE);
                            } else {
                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                            }
                            // When achvmnt, testinm and scrcard are all non-empty, the four
                            // optional icons are reset to plain. brkthru is not part of this test.
                            if (!(personaldata.get(0).achvmnt.length() == 0) && !(personaldata.get(0).testinm.length() == 0) && !(TextUtils.isEmpty(personaldata.get(0).scrcard))) {
                                rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                                rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                                rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                                rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                            }
                        }
                    } else {
                        // Without a connection, only a toast is shown and the screen keeps its
                        // layout defaults.
                        if (App.isInternetAvail(getApplicationContext())) {
                            // Reads the same "Docid" extra again, so Docid is unchanged.
                            Docid = getIntent().getStringExtra("Docid");
                            // A progress bar already showing is hidden and shown again; otherwise
                            // a new handler is created for this activity and shown.
                            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                                mProgressBarHandler.hide();
                                mProgressBarHandler.show();
                            } else {
                                mProgressBarHandler = new ProgressBarHandler(DoctorProfile.this);
                                mProgressBarHandler.show();
                            }

                            // The request carries the operation name "DoctorDetail" and the id.
                            // enqueue runs it in the background, and Retrofit on Android delivers
                            // both callbacks on the main thread, which is why they can touch views
                            // directly.
                            Call<DoctorDetailResponse> call = service.DoctorDetail("DoctorDetail", Docid);
                            App.showLog(TAG, "---------DoctorDetail API-----------" + "op=DoctorDetail&id=" + Docid);
                            call.enqueue(new Callback<DoctorDetailResponse>() {
                                // The progress bar is hidden first, so it goes away whatever the
                                // body holds and even if a later step throws.
                                @Override
                                public void onResponse(Call<DoctorDetailResponse> call, Response<DoctorDetailResponse> response) {
                                    try {
                                        mProgressBarHandler.hide();

                                        DoctorDetailResponse res = response.body();
                                        // A null body means the server sent an error status or
                                        // nothing the converter could read. Only the error body
                                        // text is logged, and the screen stays unchanged.
                                        if (res == null) {
                                            App.showLog(TAG, "==Something wrong in service responce==");
                                            ResponseBody resp_error = response.errorBody();
                                            if (resp_error != null) {
                                                try {
                                                    App.showLog(TAG + " error: ", "" + resp_error.string());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        } else {
                                            App.showLogApiRespose(TAG + "==DoctorDetail==", response);
                                            // Only message "1" updates the screen. Any other
                                            // message leaves it as it is, with no toast.
                                            if (res.message.equalsIgnoreCase("1")) {

                                                // The result is saved through Utilities and then
                                                // read back by Docid, so the screen uses the same
                                                // stored form as the cached path. If no row comes
                                                // back, get(0) throws and the outer catch prints it.
                                                dbHelper.open();
                                                doclist = response.body().result;
                                                Utilities.saveOrUpdateDoctorDataInDatabase(doclist, DoctorProfile.this);
                                                personaldata = dbHelper.getDoctorDetail(Docid);

                                                dbHelper.close();

                                                // Unlike the cached path, this profile transaction
                                                // is not put on the back stack, and the designation
                                                // below is set only when non-empty.
                                                rb_profile.setChecked(true);
                                                if (rb_profile.isChecked()) {
                                                    rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                    rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                                                    rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                                                    rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                                                    rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                                                    txttile.setText(personaldata.get(0).name);
                                                    if (personaldata.get(0).designation != null && personaldata.get(0).designation.length() > 0) {
                                                        desination.setText(personaldata.get(0).designation);
                                                    }
                                                    Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(doc_imag);

                                                    Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(photoTarget = new Target() {
                                                        @Override
                                                        public void onBitmapLoaded(Bitmap bitmap1, Picasso.LoadedFrom from) {
                                                            bitmap = bitmap1;
                                                        }

                                                        @Override
                                                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                                        }

                                                        @Override
                                                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                                                        }


                                                    });
                                                    // Any exception while building or committing the
                                                    // fragment is swallowed, so the tab hiding below
                                                    // still runs.
                                                    try {
                                                        ProfileDocFragment profileDocFragment = new ProfileDocFragment();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("qualification", personaldata.get(0).qlfctn);
                                                        bundle.putString("flwshp", personaldata.get(0).flwshp);
                                                        bundle.putString("Sint", personaldata.get(0).Sint);
                                                        bundle.putString("exp", personaldata.get(0).exp);
                                                        bundle.putString("lang", personaldata.get(0).lang);
                                                        bundle.putString("srvoffer", personaldata.get(0).srvoffer);
                                                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                                        profileDocFragment.setArguments(bundle);
                                                        transaction.replace(R.id.fragment_data, profileDocFragment);
                                                        transaction.commit();
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                //if else condition textview enabled and disable if empty data
                                                App.showLog(TAG, "Value pass to fragment " + doclist.get(0).id + "---"
                                                        + doclist.get(0).qlfctn + "--"
                                                        + doclist.get(0).flwshp + "--"
                                                        + doclist.get(0).Sint + "--"
                                                        + doclist.get(0).exp);

                                                // Applies the cached path's tab rules to the freshly
                                                // stored row. An exception at any step skips the
                                                // remaining steps and is only printed by the outer
                                                // catch.
                                                if (personaldata.get(0).achvmnt.length() == 0) {

                                                    rb_achievment.setVisibility(View.GONE);
                                                    view4.setVisibility(View.GONE);
                                                } else {
                                                    rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                    rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);

                                                }
                                                if (personaldata.get(0).testinm.length() == 0) {

                                                    rb_test.setVisibility(View.GONE);
                                                    view5.setVisibility(View.GONE);
                                                } else {
                                                    rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                    rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);


                                                }
                                                if (TextUtils.isEmpty(personaldata.get(0).scrcard)) {

                                                    rb_scorecard.setVisibility(View.GONE);
                                                    view3.setVisibility(View.GONE);
                                                } else {
                                                    rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                    rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);

                                                }
                                                if (personaldata.get(0).brkthru.length() == 0) {

                                                    rb_case.setVisibility(View.GONE);
                                                    view6.setVisibility(View.GONE);
                                                } else {
                                                    rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                    rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);

                                                }
                                                if (!(personaldata.get(0).achvmnt.length() == 0) && !(personaldata.get(0).testinm.length() == 0) && !(TextUtils.isEmpty(personaldata.get(0).scrcard))) {
                                                    rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                                                    rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                                                    rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                                                    rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Called on a network or conversion failure. The progress bar is
                                // hidden and the error printed, with no message to the user.
                                @Override
                                public void onFailure(Call<DoctorDetailResponse> call, Throwable t) {
                                    mProgressBarHandler.hide();
                                    t.printStackTrace();
                                }
                            });
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                        }

                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the doctor from the user's favourites. It needs a non-empty "user_id" preference and
     * a connection, otherwise it shows a toast. On message "1" it resets isfav, the star and the
     * stored fvrt; "0" and "2" ask the user to retry, and other messages change nothing.
     */
    private void callUnfavrite() {
        App.showLog("===DoctorProfile_Docid", Docid);
        App.showLog("===DoctorProfile_USerid", App.sharePrefrences.getStringPref("user_id"));
        // An empty "user_id" preference is treated as logged out and gets the login message
        // instead of a request.
        if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
            if (App.isInternetAvail(DoctorProfile.this)) {
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(DoctorProfile.this);
                    mProgressBarHandler.show();
                }
                // Replaces service with a new instance built like the one in setRetrofit; later
                // DoctorDetail loads also use this instance.
                service = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(APIService.class);
                // The parameters go in the order operation name, doctor id, user id, matching the
                // logged query op, did and uid.
                Call<CommonResponse> call = service.UnfavouriteDoctor("UnfavouriteDoctor", Docid, App.sharePrefrences.getStringPref("user_id"));
                App.showLog(TAG, "---------UnfavouriteDoctor API-----------" + "op=UnfavouriteDoctor" + "&did=" + Docid + "&uid=" + App.sharePrefrences.getStringPref("user_id"));
                call.enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        try {
                            mProgressBarHandler.hide();
                            CommonResponse response2 = response.body();
                            if (response2 == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody resp_error = response.errorBody();
                                if (resp_error != null) {
                                    try {
                                        App.showLog(TAG + " error: ", "" + resp_error.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                App.showLogApiRespose(TAG + "==Remove_doc_favourite==", response);
                                String str = response2.message;
                                App.showLog(TAG, "str: " + str);
                                // On success the star is reset before the database write, so the
                                // star changes even if the write below throws.
                                if (str.equals("1")) {
                                    isfav = "0";
                                    dbHelper.open();
                                    img_fav.setImageDrawable(getResources().getDrawable(R.drawable.star));
                                    img_fav.setColorFilter(ContextCompat.getColor(DoctorProfile.this, R.color.white));
                                    img_fav.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                                    // This local list hides the field of the same name, so the
                                    // field's row keeps its old fvrt until the next load. get(0)
                                    // throws when no row is stored, and the catch below prints it.
                                    ArrayList<SpecialistModel> personaldata = dbHelper.getDoctorDetail(Docid);
                                    personaldata.get(0).fvrt = "0";
                                    dbHelper.UpdateDoctorData(personaldata.get(0));
                                    adapter.notifyDataSetChanged();
                                    dbHelper.close();
                                    Toast.makeText(DoctorProfile.this, "Doctor has been removed from favourites.", Toast.LENGTH_LONG).show();

                                } else if (str.equals("2")) {
                                    Toast.makeText(DoctorProfile.this, "Please try again", Toast.LENGTH_LONG).show();
                                } else if (str.equals("0")) {
                                    Toast.makeText(DoctorProfile.this, "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A transport failure only logs and hides the progress bar, so isfav and the
                    // star stay as they were.
                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        App.showLog(TAG, "onFailure_Called");
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            } else {
                Toast.makeText(DoctorProfile.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(DoctorProfile.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the doctor to the user's favourites, with the same login and connection checks as
     * callUnfavrite. On message "1" the stored row, if there is one, gets fvrt "1", and the star
     * always switches to the favourite look.
     */
    private void callFavoutire() {
        if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
            if (App.isInternetAvail(DoctorProfile.this)) {

                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(DoctorProfile.this);
                    mProgressBarHandler.show();
                }

                service = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(APIService.class);
                Call<CommonResponse> call = service.FavouriteDoctor("FavouriteDoctor", Docid, App.sharePrefrences.getStringPref("user_id"));
                App.showLog(TAG, "---------FavouriteDoctor API-----------" + "op=FavouriteDoctor" + "&did=" + Docid + "&uid=" + App.sharePrefrences.getStringPref("user_id"));
                call.enqueue(new Callback<CommonResponse>() {
                    @Override
                    public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                        try {
                            mProgressBarHandler.hide();
                            CommonResponse response1 = response.body();
                            if (response1 == null) {
                                App.showLog(TAG, "==Something wrong in service responce==");
                                ResponseBody resp_error = response.errorBody();
                                if (resp_error != null) {

                                    try {
                                        App.showLog(TAG + " error: ", "" + resp_error.string());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                App.showLogApiRespose(TAG + "==Add_doc_favourite==", response);
                                String str = response1.message;
                                App.showLog(TAG, "response: " + str);
                                // isfav becomes "1" only when a stored row exists. For example,
                                // with no row the star looks favourite, but isfav stays "0" and
                                // the next tap calls FavouriteDoctor again.
                                if (str.equals("1")) {
                                    dbHelper.open();

                                    ArrayList<SpecialistModel> personaldata = dbHelper.getDoctorDetail(Docid);
                                    if (personaldata != null && personaldata.size() > 0) {
                                        personaldata.get(0).fvrt = "1";
                                        dbHelper.UpdateDoctorData(personaldata.get(0));
                                        isfav = "1";
                                    }
                                    dbHelper.close();
                                    img_fav.setColorFilter(ContextCompat.getColor(DoctorProfile.this, R.color.finddoctor_toolbar));
                                    img_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_favdoc));
                                    Toast.makeText(DoctorProfile.this, "Doctor has been added as favourite.", Toast.LENGTH_LONG).show();
                                } else if (str.equals("2")) {
                                    Toast.makeText(DoctorProfile.this, "Please try again", Toast.LENGTH_LONG).show();
                                } else if (str.equals("0")) {
                                    Toast.makeText(DoctorProfile.this, "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse> call, Throwable t) {
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            } else {
                Toast.makeText(DoctorProfile.this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(DoctorProfile.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the doctor each time the screen becomes visible, for example after returning from
     * the appointment screen. On first start it runs right after getActivityIntent, so the same
     * load happens twice, and with an incomplete row and a connection two DoctorDetail requests
     * are sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent().hasExtra("Docid")) {
            Docid = getIntent().getStringExtra("Docid");
            dbHelper.open();
            personaldata = dbHelper.getDoctorDetail(Docid);
            dbHelper.close();
            // Same completeness test as in getActivityIntent: a row whose qlfctn is empty goes to
            // the network branch.
            if (personaldata != null && personaldata.size() > 0
                    && personaldata.get(0).qlfctn != null && personaldata.get(0).qlfctn.length() > 0) {
                    txttile.setText(personaldata.get(0).name);
                    desination.setText(personaldata.get(0).designation);
                    Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(doc_imag);

                    Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(photoTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap1, Picasso.LoadedFrom from) {
                            bitmap = bitmap1;
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }


                    });
                    // Here isfav is taken from the stored flag, overriding any "fvrt" extra. "0"
                    // means not favourite; any other value selects the favourite look and "1".
                    if (personaldata.get(0).fvrt.equals("0")) {
                        img_fav.setImageDrawable(getResources().getDrawable(R.drawable.star));
                        img_fav.setColorFilter(ContextCompat.getColor(this, R.color.white));
                        img_fav.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                        isfav = "0";
                    } else {
                        img_fav.setColorFilter(ContextCompat.getColor(this, R.color.finddoctor_toolbar));
                        img_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_favdoc));
                        isfav = "1";
                    }

                    //default
                    rb_profile.setChecked(true);
                    // As in getActivityIntent, the button is already checked, so this block builds
                    // the profile tab itself.
                    if (rb_profile.isChecked()) {
                        rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                        rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                        rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                        rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                        rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                        txttile.setText(personaldata.get(0).name);
                        desination.setText(personaldata.get(0).designation);
                        Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(doc_imag);

                        Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(photoTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap1, Picasso.LoadedFrom from) {
                                bitmap = bitmap1;
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }


                        });
                        try {
                            ProfileDocFragment profileDocFragment = new ProfileDocFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("qualification", personaldata.get(0).qlfctn);
                            bundle.putString("flwshp", personaldata.get(0).flwshp);
                            bundle.putString("Sint", personaldata.get(0).Sint);
                            bundle.putString("exp", personaldata.get(0).exp);
                            bundle.putString("lang", personaldata.get(0).lang);
                            bundle.putString("srvoffer", personaldata.get(0).srvoffer);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            profileDocFragment.setArguments(bundle);
                            transaction.replace(R.id.fragment_data, profileDocFragment);
                            // This transaction is put on the back stack, as in the cached path of
                            // getActivityIntent.
                            transaction.addToBackStack(null);
                            transaction.commit();
                        } catch (Exception e) {
                        }
                        // Same tab rules as the other loads. A hidden tab stays hidden for the
                        // life of the activity, because no path sets it back to VISIBLE.
                        if (personaldata.get(0).achvmnt.length() == 0) {

                            rb_achievment.setVisibility(View.GONE);
                            view4.setVisibility(View.GONE);
                        } else {
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                        }
                        if (personaldata.get(0).testinm.length() == 0) {

                            rb_test.setVisibility(View.GONE);
                            view5.setVisibility(View.GONE);
                        } else {
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                            rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                        }
                        if (TextUtils.isEmpty(personaldata.get(0).scrcard)) {

                            rb_scorecard.setVisibility(View.GONE);
                            view3.setVisibility(View.GONE);
                        } else {
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                        }
                        if (personaldata.get(0).brkthru.length() == 0) {

                            rb_case.setVisibility(View.GONE);
                            view6.setVisibility(View.GONE);
                        } else {
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                            rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                        }
                        if (!(personaldata.get(0).achvmnt.length() == 0) && !(personaldata.get(0).testinm.length() == 0) && !(TextUtils.isEmpty(personaldata.get(0).scrcard))) {
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                            rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                            rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                        }
                    }
                } else {
                    // The network branch here does not touch the star or isfav; they keep what
                    // getActivityIntent or a favourite call last set.
                    if (App.isInternetAvail(getApplicationContext())) {
                        Docid = getIntent().getStringExtra("Docid");
                        if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                            mProgressBarHandler.hide();
                            mProgressBarHandler.show();
                        } else {
                            mProgressBarHandler = new ProgressBarHandler(DoctorProfile.this);
                            mProgressBarHandler.show();
                        }

                        // Same DoctorDetail request and main-thread callbacks as in
                        // getActivityIntent.
                        Call<DoctorDetailResponse> call = service.DoctorDetail("DoctorDetail", Docid);
                        App.showLog(TAG, "---------DoctorDetail API-----------" + "op=DoctorDetail&id=" + Docid);
                        call.enqueue(new Callback<DoctorDetailResponse>() {
                            @Override
                            public void onResponse(Call<DoctorDetailResponse> call, Response<DoctorDetailResponse> response) {
                                try {
                                    mProgressBarHandler.hide();

                                    // A null body is logged together with its error text, and
                                    // nothing on screen changes.
                                    DoctorDetailResponse res = response.body();
                                    if (res == null) {
                                        App.showLog(TAG, "==Something wrong in service responce==");
                                        ResponseBody resp_error = response.errorBody();
                                        if (resp_error != null) {
                                            try {
                                                App.showLog(TAG + " error: ", "" + resp_error.string());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else {
                                        App.showLogApiRespose(TAG + "==DoctorDetail==", response);
                                        // Only message "1" continues. The row is saved and read
                                        // back by Docid before the header, photo and profile
                                        // fragment are refreshed.
                                        if (res.message.equalsIgnoreCase("1")) {

                                            dbHelper.open();
                                            doclist = response.body().result;

                                            Utilities.saveOrUpdateDoctorDataInDatabase(doclist, DoctorProfile.this);
                                            personaldata = dbHelper.getDoctorDetail(Docid);
                                            dbHelper.close();
                                            // Logs the name of row 0; an empty result throws here,
                                            // and the outer catch prints it.
                                            Log.e("Value", "" + personaldata.get(0).name);
                                            rb_profile.setChecked(true);
                                            if (rb_profile.isChecked()) {
                                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                                                rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                                                rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                                                rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);
                                                txttile.setText(personaldata.get(0).name);
                                                if (personaldata.get(0).designation != null && personaldata.get(0).designation.length() > 0) {
                                                    desination.setText(personaldata.get(0).designation);
                                                }
                                                Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(doc_imag);

                                                Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).placeholder(R.drawable.user_ph1).into(photoTarget = new Target() {
                                                    @Override
                                                    public void onBitmapLoaded(Bitmap bitmap1, Picasso.LoadedFrom from) {
                                                        bitmap = bitmap1;
                                                    }

                                                    @Override
                                                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                                    }

                                                    @Override
                                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                                    }


                                                });
                                                try {
                                                    ProfileDocFragment profileDocFragment = new ProfileDocFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("qualification", personaldata.get(0).qlfctn);
                                                    bundle.putString("flwshp", personaldata.get(0).flwshp);
                                                    bundle.putString("Sint", personaldata.get(0).Sint);
                                                    bundle.putString("exp", personaldata.get(0).exp);
                                                    bundle.putString("lang", personaldata.get(0).lang);
                                                    bundle.putString("srvoffer", personaldata.get(0).srvoffer);
                                                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                                                    profileDocFragment.setArguments(bundle);
                                                    transaction.replace(R.id.fragment_data, profileDocFragment);
                                                    transaction.commit();
                                                } catch (Exception e) {
                                                }
                                            }
                                            //if else condition textview enabled and disable if empty data
                                            Log.e("Value pass to fragment", doclist.get(0).id + "---"
                                                    + doclist.get(0).qlfctn + "--"
                                                    + doclist.get(0).flwshp + "--"
                                                    + doclist.get(0).Sint + "--"
                                                    + doclist.get(0).exp);

                                            // Same tab rules as the cached path, applied to the
                                            // stored row that was just read back.
                                            if (personaldata.get(0).achvmnt.length() == 0) {

                                                rb_achievment.setVisibility(View.GONE);
                                                view4.setVisibility(View.GONE);
                                            } else {
                                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);

                                            }
                                            if (personaldata.get(0).testinm.length() == 0) {

                                                rb_test.setVisibility(View.GONE);
                                                view5.setVisibility(View.GONE);
                                            } else {
                                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);


                                            }
                                            if (TextUtils.isEmpty(personaldata.get(0).scrcard)) {

                                                rb_scorecard.setVisibility(View.GONE);
                                                view3.setVisibility(View.GONE);
                                            } else {
                                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);

                                            }
                                            if (personaldata.get(0).brkthru.length() == 0) {

                                                rb_case.setVisibility(View.GONE);
                                                view6.setVisibility(View.GONE);
                                            } else {
                                                rb_profile.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.profile_a, 0);
                                                rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);

                                            }
                                            if (!(personaldata.get(0).achvmnt.length() == 0) && !(personaldata.get(0).testinm.length() == 0) && !(TextUtils.isEmpty(personaldata.get(0).scrcard))) {
                                                rb_achievment.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.achievement, 0);
                                                rb_test.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.testimonial, 0);
                                                rb_scorecard.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.score, 0);
                                                rb_case.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cases, 0);

                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Hides the progress bar and prints the error; the screen keeps its
                            // current content.
                            @Override
                            public void onFailure(Call<DoctorDetailResponse> call, Throwable t) {
                                mProgressBarHandler.hide();
                                t.printStackTrace();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
                    }

                }
        }

    }

    /**
     * Builds a single batch: one raw contact insert, then data rows for the name, numbers, email,
     * photo and address, all linked to that raw contact. It then applies the batch to the contacts
     * provider. It must run off the main thread, because it may download the photo.
     */
    private void AddContact(Context context, SpecialistModel specialistModel) {
        String fname = specialistModel.name;
        String fmobile = specialistModel.main_mob;
        String fofc = specialistModel.office_mob;
        String femail = specialistModel.email;
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // The list is still empty, so this index is 0. Each data row uses withValueBackReference
        // to take its RAW_CONTACT_ID from the result of operation 0, the raw contact insert.
        int rawContactInsertIndex = ops.size();
        // With a null account type and account name, the raw contact is not tied to a sync
        // account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // A null field skips its row, but an empty string is still written.
        if (fname != null) {

            //display name
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, fname)
                    .build());
        }

        // The mobile row is typed TYPE_MOBILE. A home row with an empty number is then added every
        // time, whatever the model holds.
        if (fmobile != null) {
            //mobile
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, fmobile)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }
        //home
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "")
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                .build());


        // The office number is stored as a TYPE_WORK phone row.
        if (fofc != null) {
            //show office number
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, fofc)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());
        }


        // The email is stored under Email.DATA with TYPE_WORK.
        if (femail != null) {
            //email
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA, femail)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                    .build());
        }
        // The photo source depends on connectivity. Online, the photo is fetched again at 200x200
        // by getBitmapFromURL on the caller's worker thread, so its row is in the batch,
        // and encoded by toByteArray at JPEG quality 80. Offline, the bitmap
        // kept from the profile image load is used at quality 100. If that bitmap is still null,
        // no photo row is added and only a log line is written.
        if (App.isInternetAvail(DoctorProfile.this)) {
            if (specialistModel.photo != null && specialistModel.photo.length() > 0) {
                Bitmap photo = getBitmapFromURL(App.BASE_URL_EVENTS + specialistModel.photo);
                if (photo != null) {
                        //Photo
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, toByteArray(photo))
                                .build());
                }
            }
        } else {
            // The kept bitmap is compressed at whatever size Picasso delivered it; unlike the
            // online path, it is not scaled to 200x200.
            if (specialistModel.photo != null && specialistModel.photo.length() > 0 && bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] byteArray = stream.toByteArray();
                //Photo
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, byteArray)
                        .build());
            } else {
                App.showLog(TAG, "cannot save image to phonebook Internet connection not available");
            }
        }


        //address
        if (specialistModel.address != null && specialistModel.address.length() > 0) {
            // Repeated withValue calls on MIMETYPE overwrite the same key, so this builds one
            // postal row. The model's address goes into DATA4, which StructuredPostal uses for the
            // street. The other columns get fixed literal values, and TYPE is given as the string
            // "3".
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactInsertIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA5, "Postbox")
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA4, specialistModel.address)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA7, "Exampleville")
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA8, "region")
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA9, "000000")
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA10, "India")
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.DATA2, "3")
                    .build());
        }
        //end Address
        try {
            // Applies all operations under the contacts authority. Any exception is printed and
            // not rethrown, so the method returns normally either way.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 80 and returns all the encoded bytes; there is no size
     * limit.
     */
    public byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] b = stream.toByteArray();
        return b;
    }

    /**
     * Blocks until the whole image is read, which is why AddContact calls it from the worker
     * thread. The decoded image is scaled to 200x200. Only IOException is caught, and it leads to
     * null, which makes AddContact skip the photo row.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return getResizedBitmap(myBitmap, 200, 200);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The parameter order is height and then width. Each axis is scaled on its own, so the aspect
     * ratio is not kept. For example, a 400x300 image gets scaleWidth 0.5 and scaleHeight 0.667
     * and comes out about 200x200. filter false turns off bilinear filtering.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

        return resizedBitmap;
    }

    /**
     * Back closes an open drawer first; otherwise it finishes the activity directly instead of
     * calling super, so back-stack fragments are not popped one by one.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            finish();
        }
    }
}
