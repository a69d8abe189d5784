/*
 * Shows the specialists of one department as an expandable list, plus a detail panel for a chosen
 * doctor. It works from the local DatabaseHelper tables and calls the web service only when a
 * lookup finds nothing usable. onResume builds the list with head-of-department doctors first and
 * the rest after, each block sorted by name, and hands it to ExampleAdapter. Each doctor's child
 * row can offer contact download, ask-a-doctor, favourite toggling and view details. View details
 * runs callProfile, which fills the shared personaldata and isfav state that the header, star
 * button and profile tabs then read; the tabs swap child fragments into the fragment_data
 * container. Views are bound in onCreateView and app is set in onActivityCreated, both before
 * onResume binds the list.
 */
package elite.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.api.APIService;
import com.api.Model.HodModel;
import com.api.Model.SpecialistModel;
import com.api.response.CommonResponse;
import com.api.response.DepartmentSpecialistResponse;
import com.api.response.DoctorDetailResponse;
import com.common.AnimatedExpandableListView;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ralmebex.ActAskToDoctor;
import com.ralmebex.ActWebViewDetail;
import com.ralmebex.Emergency;
import com.ralmebex.HealthTrackerListActivity;
import com.ralmebex.LoginActivity;
import com.ralmebex.MAkeAppointment;
import com.ralmebex.MyProfile;
import com.ralmebex.R;
import com.ralmebex.Setting;
import com.ralmebex.Utilities;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Department keys come from the fragment arguments, so the fragment must be created with a Bundle
 * carrying DepartmentId, DepartmentName, MainDepartmentId and MainDepartmentName. Without it those
 * fields stay null, the local queries and the web call receive nulls, and only a printed stack
 * trace records it.
 */
public class Specilist_Fragment extends Fragment
{
    /**
     * Holds the most recently built Retrofit proxy. Every request method builds a new Retrofit
     * instance and overwrites this field just before enqueueing, so no call depends on an earlier
     * value.
     */
    APIService service;
    /**
     * One progress indicator is shared by the list load, the doctor detail load and both favourite
     * calls. It is created lazily on the first request, and each response or failure callback
     * hides it.
     */
    ProgressBarHandler mProgressBarHandler;
    /**
     * Set in onActivityCreated from the application context. ExampleAdapter.getGroupView reads
     * app.fonts, so this must be assigned before the list is bound; the lifecycle guarantees that
     * because onActivityCreated runs ahead of onResume.
     */
    App app;

    /**
     * First bound to R.id.txt_doctor_name in initialize. The tab listener and callProfile later
     * rebind it to R.id.txt_doctors_name in the profile header, so after a profile is opened it
     * points at a different view.
     */
    TextView txt_doctor_name;
    TextView description;
    TextView txt_emg ;
    /**
     * Star button in the profile panel. Its tint and background follow isfav, and its click
     * handler is replaced on every callProfile so it always acts on the current
     * personaldata.get(0).
     */
    ImageView txt_fav ;

    /**
     * Header contact icon. It saves personaldata.get(0) to the phone book, so it does nothing
     * until a profile has been opened.
     */
    ImageView doc_contact;

    ImageView doc_imag;
    TextView txt_myprofile, txt_heath_tracker, txt_setting;

    LinearLayout linear_profile;


    /**
     * Checking a button here swaps the content fragment in R.id.fragment_data through the listener
     * set in clickEvent; callProfile checks rb_profile to show the profile tab first.
     */
    RadioGroup rg_main;
    RadioButton rb_profile, rb_achievment, rb_scorecard, rb_test, rb_case;
    /**
     * Text labels that pair with the tab buttons. callProfile hides a label together with its
     * button when that tab has no content for the doctor.
     */
    TextView tv_rb_profile, tv_rb_scorecard, tv_rb_achievment, tv_rb_test, tv_rb_case;

    /**
     * txt_confirm_appointment is shown by callProfile only when all three widget fields of the
     * doctor are non-empty, and its click opens strURLConfirmAppointment in a web view.
     */
    TextView  txt_request_appointment,txt_confirm_appointment;
    ImageView img_ask;
    /**
     * profileview and listView are shown one at a time: VIEW DETAILS shows the panel, while the
     * back key, a failed detail load and setUserVisibleHint return to the list. rlDataNotFound is
     * shown when SetAdapter gets no rows.
     */
    RelativeLayout profileview, rlDataNotFound,main_relativelayout;
    AnimatedExpandableListView listView;

    /**
     * Root view inflated in onCreateView; every findViewById in this class goes through it.
     * setUserVisibleHint tests it for null to tell whether the views exist yet.
     */
    View v;
    DatabaseHelper dbHelper;
    /**
     * DepartmentId and MainDepartmentId key the local specialist query and the
     * SubDepartmentSpecialist request. DepartmentName selects the HOD rows and is passed on to the
     * appointment screen.
     */
    String DepartmentName, DepartmentId, MainDepartmentId, MainDepartmentName;

    LinearLayout ll_health_center, ll_setting,ll_emegency;

    ImageView lprofile, healthimage, imgemergency, imgsetting;

    /**
     * Raw department rows from the database. They are used as the non-empty test and as the id
     * source when building data2, and are never bound to the adapter directly.
     */
    ArrayList<SpecialistModel> data;

    /**
     * Ordered list actually given to the adapter. It is replaced only when the combined
     * HOD-plus-others list is non-empty, so an empty rebuild keeps whatever was bound before; on
     * the first resume it stays null.
     */
    ArrayList<SpecialistModel> data2;

    /**
     * HodModel rows looked up by DepartmentName. Each doc_id is expanded to full SpecialistModel
     * rows through getDoctorDetail before sorting.
     */
    ArrayList<HodModel> hod;

    /**
     * Detail rows of the doctor currently shown in the profile panel, with index 0 read
     * everywhere. It starts empty, so the size checks in the header click handlers see zero before
     * any profile has been opened.
     */
    ArrayList<SpecialistModel> personaldata = new ArrayList<>();

    /**
     * Holds "1" or "0". It is written from item.fvrt each time getRealChildView builds a favourite
     * button, and by the favourite callbacks on success. callProfile reads it to style the star
     * and to choose between the favourite and unfavourite calls.
     */
    String isfav;

    /**
     * A new adapter is created by each SetAdapter call. The favourite callbacks call
     * notifyDataSetChanged on it so rows redraw with the updated fvrt label.
     */
    private ExampleAdapter adapter;
    /**
     * Index of the one group left expanded, or -1 when none is open. The group click handler uses
     * it to collapse the old group when another is expanded; any action button that collapses its
     * group resets it to -1.
     */
    private int previousGroup = -1;

    /**
     * A single ProfileFragment reused for every profile-tab display. It is removed and then
     * re-added by replace, and setUIArguments is called only after executePendingTransactions so
     * the fragment is attached when it receives its data.
     */
    ProfileFragment myf;
    LinearLayout ll;

    /**
     * Set by the back-key listener on the first back event it handles, and cleared only in
     * onResume and by VIEW DETAILS. While it is set, later back events fall through to default
     * handling; this stops the key's down and up events from both acting.
     */
    boolean flag = false;
    /**
     * Last doctor photo delivered to photoTarget. AddContact declares its own local of the same
     * name, so contact saving does not read this field.
     */
    Bitmap bitmaps = null;
    /**
     * Kept in a field because Picasso holds a Target only weakly; a Target referenced only by a
     * local variable could be collected before the image arrives, and onBitmapLoaded would never
     * run.
     */
    Target photoTarget;

    String TAG = "Specilist_Fragment";

    /**
     * URL opened by the confirm-appointment button. It stays "" until callProfile meets a doctor
     * whose three widget fields are all filled, and after that keeps the last value built.
     */
    String strURLConfirmAppointment = "";
    String strAppointmentTitle = "";

    /**
     * Inflates the layout and prepares the database helper, then reads arguments, binds views and
     * wires listeners. clickEvent dereferences views found by initialize, so these calls must keep
     * this order; data loading itself is left to onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {

        v = inflater.inflate(R.layout.specialist, container, false);
        dbHelper = new DatabaseHelper(getActivity());

        getActivityIntent();
        initialize();
        clickEvent();
        App.appTrackScreen(getActivity(), App.GAI_DepartmentSpecialists);
        // Replaces the thread policy of the calling UI thread with one that permits every
        // operation, so disk or network access made on that thread is neither flagged nor blocked
        // by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Created once per view creation. The tab listener and callProfile then remove and re-add
        // this same instance instead of creating new ones.
        myf = new ProfileFragment();
        return v;

    }

    /**
     * Asks for read and write contacts permission through Dexter before saving modelSpecialist to
     * the phone book. When both are granted, AddContact runs on a new thread and a toast follows
     * on the UI thread; any denial shows the settings dialog from alert.
     */
    public void askPermissionContact(final SpecialistModel modelSpecialist) {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The contact, with its photo download, is written off the main thread.
                if (report.areAllPermissionsGranted()) {
                    // The activity is read once here on the callback thread, so the worker thread
                    // and its UI post use this same instance rather than calling getActivity
                    // later.
                    final Activity activity = getActivity();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // AddContact catches its own exceptions, including a failed
                            // applyBatch, so the success toast below follows every return from it.
                            AddContact(activity, modelSpecialist);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "Contact added successfully.", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).start();
                } else if (!report.areAllPermissionsGranted()) {
                    alert();
                }
            }

            // Continues the request without showing an explanation first, so the system permission
            // dialog appears again directly.
            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Shown after a contacts permission refusal. Open Settings sends the user to this app's
     * details screen, where the permission can be granted by hand.
     */
    public void alert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Permission Denied!");
        builder.setMessage(R.string.contact_permission);

        builder.setPositiveButton("Open Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A Uri of the form package:<name> tells the details screen which application to
                // open, here the one running this fragment.
                i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivity(i);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel hides the shared progress indicator only if one is on screen; the dialog
                // closes through the default button behaviour.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow())
                    mProgressBarHandler.dismiss();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Copies the four department strings from the fragment arguments. If getArguments returns
     * null, the first call throws inside the try and all four fields keep their null defaults.
     */
    public void getActivityIntent()
    {
        try
        {
            DepartmentId = getArguments().getString("DepartmentId");
            DepartmentName = getArguments().getString("DepartmentName");
            MainDepartmentName = getArguments().getString("MainDepartmentName");
            MainDepartmentId = getArguments().getString("MainDepartmentId");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Looks up every view this fragment uses in the inflated root v. A failure prints its stack
     * trace and leaves the fields after it null, which later shows up as caught exceptions in
     * clickEvent.
     */
    public void initialize()
    {
        try
        {
            profileview = (RelativeLayout) v.findViewById(R.id.profileview);
            rlDataNotFound = (RelativeLayout) v.findViewById(R.id.rlDataNotFound);

            main_relativelayout = (RelativeLayout)v.findViewById(R.id.main_relativelayout);

            ll = (LinearLayout) v.findViewById(R.id.ll);
            txt_doctor_name = (TextView) v.findViewById(R.id.txt_doctor_name);
            description = (TextView) v.findViewById(R.id.description);
            doc_imag = (ImageView) v.findViewById(R.id.doc_imag);

            txt_request_appointment = (TextView) v.findViewById(R.id.txt_request_appointment);

            new ArrayList<>();

            txt_confirm_appointment = (TextView) v.findViewById(R.id.txt_confirm_appointment);

            img_ask = (ImageView) v.findViewById(R.id.img_ask);

            rg_main = (RadioGroup) v.findViewById(R.id.rg_main);
            rb_profile = (RadioButton)v.findViewById(R.id.rb_profile);
            rb_achievment = (RadioButton)v.findViewById(R.id.rb_achievment);
            rb_scorecard = (RadioButton)v.findViewById(R.id.rb_scorecard);
            rb_test = (RadioButton)v.findViewById(R.id.rb_test);
            rb_case = (RadioButton)v.findViewById(R.id.rb_case);
            txt_fav = (ImageView) v.findViewById(R.id.txt_fav);
            doc_contact=(ImageView) v.findViewById(R.id.doc_contact) ;
            tv_rb_profile = (TextView)v.findViewById(R.id.tv_rb_profile);
            tv_rb_scorecard = (TextView)v.findViewById(R.id.tv_rb_scorecard);
            tv_rb_achievment = (TextView)v.findViewById(R.id.tv_rb_achievment);
            tv_rb_test = (TextView)v.findViewById(R.id.tv_rb_test);
            tv_rb_case = (TextView)v.findViewById(R.id.tv_rb_case);

            // Custom list type providing expandGroupWithAnimation and collapseGroupWithAnimation,
            // which the group click handler uses in place of the plain expand and collapse.
            listView = (AnimatedExpandableListView) v.findViewById(R.id.speclistView);

            linear_profile = (LinearLayout) v.findViewById(R.id.linear_profile);
            ll_health_center = (LinearLayout) v.findViewById(R.id.ll_health_center);
            ll_setting = (LinearLayout) v.findViewById(R.id.ll_setting);
            ll_emegency = (LinearLayout) v.findViewById(R.id.ll_emegency);

            lprofile = (ImageView) v.findViewById(R.id.lprofile);
            healthimage = (ImageView) v.findViewById(R.id.healthimage);
            imgsetting = (ImageView) v.findViewById(R.id.imgsetting);
            imgemergency = (ImageView) v.findViewById(R.id.imgemergency);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Wires all listeners: the accordion behaviour of the list, the header buttons, the profile
     * tabs and the four bottom bar items. Every view used here must already be bound by
     * initialize; a null one throws and stops the wiring at that point, with the exception only
     * printed.
     */
    public void clickEvent()
    {
        try
        {
            // Keeps at most one group open. For example, with group 2 open (previousGroup 2),
            // tapping group 5 expands 5, collapses 2 and stores 5; tapping 5 again collapses it
            // and stores -1. Returning true consumes the click so the list's own expand handling
            // does not also run.
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                {

                    if (listView.isGroupExpanded(groupPosition))
                    {
                        listView.collapseGroupWithAnimation(groupPosition);
                        previousGroup = -1;

                    }
                    else
                    {
                        listView.expandGroupWithAnimation(groupPosition);
                        if (previousGroup != -1)
                        {
                            listView.collapseGroupWithAnimation(previousGroup);
                        }
                        previousGroup = groupPosition;
                    }
                    return true;

                }
            });

            listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
            {

                @Override
                public void onGroupExpand(int groupPosition)
                {
                }
            });


            // The doctor id is added only after a profile has been loaded into personaldata, and
            // the department only when its name is non-empty; otherwise MAkeAppointment starts
            // without those extras.
            txt_request_appointment.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(getActivity().getApplicationContext(), MAkeAppointment.class);

                    if (personaldata != null && personaldata.size() > 0)
                    {
                        intent.putExtra("docid", personaldata.get(0).id);
                    }

                    if (DepartmentName != null && DepartmentName.length() > 0)
                    {
                        intent.putExtra("department", DepartmentName);
                    }

                    startActivity(intent);

                }
            });


            // Passes the URL and title prepared by callProfile; before any qualifying doctor is
            // opened both are empty strings.
            txt_confirm_appointment.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(getActivity(), ActWebViewDetail.class);
                    intent.putExtra("page_url", strURLConfirmAppointment);
                    intent.putExtra("page_title", strAppointmentTitle);
                    startActivity(intent);

                }
            });

            img_ask.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(getActivity().getApplicationContext(), ActAskToDoctor.class);
                    startActivity(intent);
                }
            });

            // Nothing happens before a profile is loaded. A missing or empty email is treated as
            // no contact at all, even though AddContact would also save name and phones.
            doc_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (personaldata != null && personaldata.size() > 0) {
                        if(personaldata.get(0).email==null||personaldata.get(0).email.length()==0)
                        {
                            Toast.makeText(getActivity(),"Doctor's contact not available", Toast.LENGTH_LONG).show();
                        }
                        else {
                            askPermissionContact(personaldata.get(0));
                        }
                    }
                }
            });

            rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId)
                {
                    RadioButton rb_changed = (RadioButton)rg_main.findViewById(checkedId);

                    // Rebinds the header views to the profile panel ids each time a tab changes,
                    // so the profile case writes into the panel header rather than into views
                    // bound by initialize.
                    txt_doctor_name = (TextView) v.findViewById(R.id.txt_doctors_name);
                    description = (TextView) v.findViewById(R.id.description);
                    doc_imag = (ImageView) v.findViewById(R.id.doc_imag);

                    // Each case switches its own icon to the _a drawable, resets the other four to
                    // plain icons, and then replaces the content of fragment_data. Only the
                    // profile case adds a back stack entry; the others replace without one.
                    switch (checkedId)
                    {
                        case R.id.rb_profile:
                        {
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.profile_a, 0 );
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.achievement, 0 );
                            rb_test.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.testimonial, 0 );
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.score, 0 );
                            rb_case.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cases, 0 );

                            txt_doctor_name.setText("" + personaldata.get(0).name);
                            description.setText(personaldata.get(0).designation);

                            Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).
                                    placeholder(R.drawable.user_ph1).into(doc_imag);

                            // Removing myf in its own commit first lets the replace below attach
                            // the same instance again even when it is already the current content.
                            getActivity().getSupportFragmentManager().beginTransaction().remove(myf).commit();

                            Bundle qualification = new Bundle();
                            qualification.putString("qualification", personaldata.get(0).qlfctn);
                            qualification.putString("flwshp", personaldata.get(0).flwshp);
                            qualification.putString("Sint", personaldata.get(0).Sint);
                            qualification.putString("exp", personaldata.get(0).exp);
                            qualification.putString("lang", personaldata.get(0).lang);
                            qualification.putString("srvoffer", personaldata.get(0).srvoffer);

                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_data, myf);
                            transaction.addToBackStack(null);
                            transaction.commit();
                            // Runs the queued transactions now instead of later on the main loop,
                            // so myf is attached before setUIArguments hands it the Bundle.
                            getActivity().getSupportFragmentManager().executePendingTransactions();
                            myf.setUIArguments(qualification, getActivity());

                            break;
                        }

                        case R.id.rb_achievment:
                        {
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.achievement_a, 0 );
                            rb_test.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.testimonial, 0 );
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.doc_profile_black, 0 );
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.score, 0 );
                            rb_case.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cases, 0 );

                            // The achievements tab gets only the achvmnt text, passed through
                            // fragment arguments.
                            ArchievmentFragment fragment = new ArchievmentFragment();
                            Bundle b = new Bundle();
                            b.putString("achvmnt", personaldata.get(0).achvmnt);
                            fragment.setArguments(b);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_data, fragment);
                            transaction.commit();

                            break;
                        }

                        case R.id.rb_test:
                        {
                            rb_test.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.testimonial_a, 0 );
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.achievement, 0 );
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.doc_profile_black, 0 );
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.score, 0 );
                            rb_case.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cases, 0 );

                            // TestFragment is shared by the testimonial, score card and cases
                            // tabs: testname is the heading and test the body. Here both come from
                            // the doctor's own fields, while the next two cases use fixed
                            // headings.
                            TestFragment fragment = new TestFragment();
                            Bundle b = new Bundle();
                            b.putString("testname", personaldata.get(0).testinm);
                            b.putString("test", personaldata.get(0).testi);
                            fragment.setArguments(b);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_data, fragment);
                            transaction.commit();
                            break;
                        }

                        case R.id.rb_scorecard:
                        {
                            rb_test.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.testimonial, 0 );
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.achievement, 0 );
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.doc_profile_black, 0 );
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.score_a, 0 );
                            rb_case.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cases, 0 );

                            TestFragment fragment = new TestFragment();
                            Bundle b = new Bundle();
                            b.putString("testname", "SCORE CARD");
                            b.putString("test", personaldata.get(0).scrcard);
                            fragment.setArguments(b);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_data, fragment);
                            transaction.commit();
                            break;
                        }

                        case R.id.rb_case:
                        {
                            rb_test.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.testimonial, 0 );
                            rb_achievment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.achievement, 0 );
                            rb_profile.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.doc_profile_black, 0 );
                            rb_scorecard.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.score, 0 );
                            rb_case.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cases_a, 0 );

                            TestFragment fragment = new TestFragment();
                            Bundle b = new Bundle();
                            b.putString("testname", "CASES");
                            b.putString("test", personaldata.get(0).brkthru);
                            fragment.setArguments(b);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_data, fragment);
                            transaction.commit();
                            break;
                        }
                    }
                }
            });

            // My profile Button Touch Event
            linear_profile.setOnTouchListener(new View.OnTouchListener()
            {

                // Only ACTION_DOWN and ACTION_UP change the icon. Returning false lets the same
                // event reach the click listener below, which performs the navigation.
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                    }
                    return false;
                }
            });

            // My Profile Button Click Event
            linear_profile.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Login state is read from the isLogin boolean preference; without it the user
                    // is sent to LoginActivity instead of the profile screen.
                    if (App.sharePrefrences.getBooleanPref("isLogin"))
                    {
                        Intent intent = new Intent(getActivity(), MyProfile.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                }
            });

            // Health Center Button Touch Event
            ll_health_center.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
                    }
                    return false;
                }
            });

            // Health Center Button Click Event
            ll_health_center.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), HealthTrackerListActivity.class);
                    startActivity(intent);
                }
            });

            // Setting Button Touch Event
            ll_setting.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                    }
                    return false;
                }
            });

            // Setting Button Click Event
            ll_setting.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getActivity(), Setting.class);
                    intent.putExtra("From", "Setting");
                    startActivity(intent);
                }
            });

            // Emergncy Button Touch Event
            ll_emegency.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {

                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP)
                    {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
                    }
                    return false;
                }
            });

            // Emergency Button Click Event
            ll_emegency.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // The emergency screen is gated on a non-empty user_id preference rather than
                    // the isLogin flag the profile item checks; with no id, only a toast is shown.
                    if (App.sharePrefrences.getStringPref("user_id").length() > 0)
                    {
                        Intent intent = new Intent(getActivity(), Emergency.class);
                        intent.putExtra("From", "SpecialistFragment");
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list on every resume. It first tries the local tables and calls the web service
     * only when they hold no rows for this department. It also re-registers the back-key handler.
     * previousGroup and flag are reset first because a freshly bound adapter starts with every
     * group collapsed and no back press handled.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        App.showLog("===Speciallist_Fragment","OnResume_Called");

        flag = false;
        ArrayList<SpecialistModel> combine = null;
        previousGroup = -1;
        // Rows for this sub and main department. The log below calls size() before any null test,
        // so this query is expected to return a list, possibly empty.
        data = dbHelper.getAllDepartmentSpecialists(DepartmentId,MainDepartmentId);

        App.showLog("===Speciallist_Fragment","onResume data.size: " + data.size());

        if(data !=null && data.size()>0)
        {
            hod = dbHelper.getAllHOD(DepartmentName);
            App.showLog("===Speciallist_Fragment","onResume hod.size: " +hod.size());


            // HOD detail rows come from DepartmentName alone, so a HOD is listed even when the
            // department query did not return that doctor. getDoctorDetail can add several rows
            // per id, and all of them are kept.
            ArrayList<SpecialistModel> temphodArryhod = new ArrayList<>();
            for(int i=0;i< hod.size();i++)
            {
                HodModel docmodel = hod.get(i);
                temphodArryhod.addAll(dbHelper.getDoctorDetail(docmodel.doc_id));
            }

            // Worked example: department ids a, b and c, where HOD doc_id c is named Zed, a is Bee
            // and b is Ann. The HOD block is [Zed], the rest are sorted to [Ann, Bee], and the
            // final list is [Zed, Ann, Bee].
            Collections.sort(temphodArryhod, new hodSpecialistComparator());

            ArrayList<SpecialistModel> temphodSecondArry = new ArrayList<>();
            for(int i=0;i< data.size();i++)
            {
                SpecialistModel docModel = data.get(i);
                int didExists = 0;
                // Matches ids case-insensitively against the HOD block. Any match keeps the doctor
                // out of the second block, so a HOD appears only once, at the top.
                for(SpecialistModel index : temphodArryhod)
                {
                    if(index.id.equalsIgnoreCase(docModel.id))
                    {
                        didExists += 1;
                    }
                }
                if(didExists == 0)
                {
                    temphodSecondArry.addAll(dbHelper.getDoctorDetail(docModel.id));
                }
            }

            Collections.sort(temphodSecondArry, new normalSpecialistComparator());

            combine = new ArrayList<>();
            combine.addAll(temphodArryhod);
            combine.addAll(temphodSecondArry);
        }

        // If both blocks came out empty, data2 keeps its earlier value (null on the first resume),
        // and SetAdapter then shows the not-found layout.
        if (combine != null && combine.size() > 0)
        {
            data2 = new ArrayList<>(combine);
            App.showLog("===Speciallist_Fragment","onResume data2.size: " + data2.size());
        }

        App.showLog("===Speciallist_Fragment","onResume data.size: " + data.size());

        // The network branch is reached only when the local query returned no rows, so a
        // department with cached rows is never refreshed from the server here.
        if (data != null && data.size() > 0)
        {
            App.showLog("===Speciallist_Fragment", "onResume SetAdapter");
            SetAdapter(data2);
        }
        else
        {
            App.showLog("===Speciallist_Fragment", "onResume WebService Called");

            if (App.isInternetAvail(getActivity()))
            {
                // A progress indicator already on screen is hidden and shown again rather than
                // duplicated; otherwise a new one is created for this request.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow())
                {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                }
                else
                {
                    mProgressBarHandler = new ProgressBarHandler(getActivity());
                    mProgressBarHandler.show();
                }

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                service = retrofit.create(APIService.class);

                // Sends the operation name along with the sub department id, the stored user id
                // and the main department id.
                Call<DepartmentSpecialistResponse> responseCall = service.SubDepartmentSpecialist("SubDepartmentSpecialist", DepartmentId, App.sharePrefrences.getStringPref("user_id"),MainDepartmentId);
                App.showLog(TAG,"---------SubDepartmentSpecialist API-----------op=SubDepartmentSpecialist&subid="+DepartmentId+"&uid="+App.sharePrefrences.getStringPref("user_id")+"&main="+MainDepartmentId);

                responseCall.enqueue(new Callback<DepartmentSpecialistResponse>()
                {
                    @Override
                    public void onResponse(@NonNull Call<DepartmentSpecialistResponse> call, @NonNull Response<DepartmentSpecialistResponse> response)
                    {
                        try
                        {
                            // Hidden before the body is read, so a parse failure caught below
                            // still leaves no spinner on screen.
                            mProgressBarHandler.hide();

                            DepartmentSpecialistResponse responseobj = response.body();
                            if (responseobj == null)
                            {
                                App.showLog(TAG,"==Something wrong in service responce==");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody!=null)
                                {
                                    try
                                    {
                                        App.showLog(TAG+" error: ",""+errorBody.string());
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else
                            {
                                App.showLogApiRespose(TAG+"==Center_specialist_list==",response);

                                // The message string carries the outcome: "1" saves and rebinds,
                                // while "2" and "0" only show a retry toast. Any other value
                                // leaves the list as it was, and a null message throws into the
                                // catch.
                                String str = responseobj.message;
                                App.showLog(TAG,"response: "+str);

                                dbHelper.open();

                                ArrayList<SpecialistModel> specialistModels;

                                if (str.equals("1"))
                                {
                                    specialistModels = response.body().data;

                                    App.showLog("===Speciallist_Fragment","webservice specialistModels.size: " + specialistModels.size());
                                    // The returned rows are written to the database and the list
                                    // is then re-read from it, so server data goes through the
                                    // same HOD-first ordering as the cached path.
                                    Utilities.saveOrUpdateDoctorDataInDatabase(specialistModels, getActivity());

                                    data = dbHelper.getAllDepartmentSpecialists(DepartmentId,MainDepartmentId);
                                    App.showLog("===SpecialistFragment", "" + data.size());

                                    ArrayList<SpecialistModel> arryhod = null;

                                    if (data != null && data.size() > 0)
                                    {
                                        hod = dbHelper.getAllHOD(DepartmentName);
                                        App.showLog("===DepartmentName===", "" + DepartmentName);
                                        App.showLog("===DATA_SIZE===", "" + data.size());
                                        App.showLog("===HOD_SIZE===", "" + hod.size());


                                        // Same HOD-first construction as the cached path in
                                        // onResume: HOD rows sorted by name, then department
                                        // doctors not already listed, sorted by name.
                                        ArrayList<SpecialistModel> temphodArryhod = new ArrayList<>();
                                        for(int i=0;i< hod.size();i++)
                                        {
                                            HodModel docmodel = hod.get(i);
                                            temphodArryhod.addAll(dbHelper.getDoctorDetail(docmodel.doc_id));
                                        }

                                        Collections.sort(temphodArryhod, new hodSpecialistComparator());

                                        ArrayList<SpecialistModel> temphodSecondArry = new ArrayList<>();
                                        for(int j=0;j< data.size();j++)
                                        {
                                            SpecialistModel docSpecialistModel = data.get(j);
                                            int isDoctorExists = 0;
                                            for(SpecialistModel index : temphodArryhod)
                                            {
                                                if(index.id.equalsIgnoreCase(docSpecialistModel.id))
                                                {
                                                    isDoctorExists += 1;
                                                }
                                            }
                                            if(isDoctorExists == 0)
                                            {
                                                temphodSecondArry.addAll(dbHelper.getDoctorDetail(docSpecialistModel.id));
                                            }
                                        }

                                        Collections.sort(temphodSecondArry, new normalSpecialistComparator());

                                        arryhod = new ArrayList<>();
                                        arryhod.addAll(temphodArryhod);
                                        arryhod.addAll(temphodSecondArry);
                                    }

                                    if (arryhod != null && arryhod.size() > 0)
                                    {
                                        data2 = new ArrayList<>(arryhod);
                                    }

                                    // The database is closed before SetAdapter, which reads only
                                    // the in-memory list.
                                    dbHelper.close();
                                    SetAdapter(data2);
                                }

                                else if (str.equals("2"))
                                {
                                    dbHelper.close();
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }

                                else if (str.equals("0"))
                                {
                                    dbHelper.close();
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DepartmentSpecialistResponse> call, @NonNull Throwable t) {
                        App.showLog("===Speciallist_Fragment","Failure");
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            }
            else
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

        // A key listener receives events only while its view has focus, so the root is made
        // focusable in touch mode and asked for focus. The listener is set again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // The first back event handled either returns from the profile panel to the list,
                // or finishes the activity when the list is already showing, and in that case
                // consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK && !flag)
                {
                    flag = true;

                    if (profileview.getVisibility() == View.VISIBLE)
                    {
                        listView.setVisibility(View.VISIBLE);
                        profileview.setVisibility(View.GONE);
                    }
                    else
                    {
                        getActivity().finish();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Binds a freshly built adapter when dataList has rows, or shows the not-found layout
     * otherwise, leaving any earlier adapter in place. runOnUiThread runs at once on the UI thread
     * and posts otherwise, so callers on any thread may use it.
     */
    private void SetAdapter(final ArrayList<SpecialistModel> dataList)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (dataList != null && dataList.size() > 0) {
                    rlDataNotFound.setVisibility(View.GONE);

                    adapter = new ExampleAdapter(getActivity());
                    adapter.setData(dataList);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    rlDataNotFound.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        super.onActivityCreated(savedInstanceState);
        // ExampleAdapter reaches the font helper through this field, so it must be set before the
        // list binds in onResume.
        app = (App) getActivity().getApplicationContext();

        txt_myprofile = (TextView) v.findViewById(R.id.txt_myprofile);
        txt_heath_tracker = (TextView) v.findViewById(R.id.txt_heath_tracker);
        txt_setting = (TextView) v.findViewById(R.id.txt_setting);
        txt_emg = (TextView) v.findViewById(R.id.txt_emg);

        // Applies the bold font to the four bottom bar labels, which are looked up here rather
        // than in initialize.
        App.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_myprofile);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_heath_tracker);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_setting);
        App.fonts.setTextViewBold(getActivity().getApplicationContext(), txt_emg);
    }

    private static class ChildItem
    {
        String title;
        String hint;
    }

    private static class GroupItem
    {
        String title;
        int images;
        List<ChildItem> items = new ArrayList<>();
    }

    /**
     * Each specialist in items is one group, and each group has exactly one child row holding the
     * action buttons. Both getGroup and getChild return the model at groupPosition, so
     * childPosition is never used to index.
     */
    private class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter
    {
        private LayoutInflater inflater;
        Context context;
        private ArrayList<SpecialistModel> items;

        public ExampleAdapter(Context context)
        {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * The list is stored by reference. Changes made to its models, such as fvrt, show up after
         * notifyDataSetChanged without calling setData again.
         */
        public void setData(ArrayList<SpecialistModel> items)
        {
            this.items = items;
        }

        @Override
        public SpecialistModel getChild(int groupPosition, int childPosition)
        {
            return items.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }

        /**
         * Builds the action rows for an expanded group. A recycled convertView still holds buttons
         * for another doctor, which is why linear_expand is cleared before anything is added.
         */
        @Override
        public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            Viewholder holder;
            final SpecialistModel item = getChild(groupPosition, childPosition);

            if (convertView == null)
            {
                holder = new Viewholder();
                convertView = inflater.inflate(R.layout.row_specilist_expands, parent, false);

                holder.linear_expand = (LinearLayout) convertView.findViewById(R.id.linear_expand);

                ImageView tempImage=(ImageView)convertView.findViewById(R.id.tempid);

                convertView.setTag(holder);
            }
            else
            {
                holder = (Viewholder) convertView.getTag();
            }

            holder.linear_expand.removeAllViews();
            // Buttons are built only when item.totalspecialist equals 5; for any other value the
            // expanded child stays empty.
            if (item.totalspecialist == 5)
            {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The row and each button use MATCH_PARENT widths with weights, so the two buttons
                // of a row split its width evenly.
                param.weight = 2;
                linearLayout.setLayoutParams(param);

                for (int i = 0; i < 2; i++)
                {
                    final TextView text = new TextView(context);
                    if (i == 0)
                    {
                        text.setText("DOWNLOAD CONTACT");
                        // The tag repeats the label, and each click handler checks the tag before
                        // acting, so a button runs only the action its label names.
                        text.setTag("DOWNLOAD CONTACT");

                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param1.weight = 1;
                        text.setLayoutParams(param1);
                        text.setTextSize(11);
                        text.setGravity(Gravity.CENTER);
                        text.setPadding(10, 35, 10, 35);

                        text.setTextColor(getResources().getColor(R.color.finddoctor_toolbar));
                        text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_white));
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TextView tv = (TextView) v;
                                if (tv.getTag().toString().equals("DOWNLOAD CONTACT")) {
                                    // Each action first collapses its group and resets
                                    // previousGroup, keeping the single-open tracking consistent
                                    // with what is on screen.
                                    listView.collapseGroup(groupPosition);
                                    previousGroup = -1;
                                    if (item.email != null && item.email.length() > 0) {
                                        askPermissionContact(item);
                                    } else {
                                        Toast.makeText(getActivity(),"Doctor's contact not available", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });

                        linearLayout.addView(text);
                    }

                    if (i == 1)
                    {
                        text.setText("ASK A DOCTOR");
                        text.setTag("ASK A DOCTOR");
                        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param1.weight = 1;
                        text.setLayoutParams(param1);
                        text.setTextSize(11);
                        text.setGravity(Gravity.CENTER);
                        text.setPadding(10, 35, 10, 35);
                        text.setTextColor(getResources().getColor(R.color.finddoctor_toolbar));
                        text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_white));
                        text.setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                final TextView tv = (TextView) v;
                                if (tv.getTag().toString().equals("ASK A DOCTOR"))
                                {
                                    listView.collapseGroup(groupPosition);
                                    previousGroup = -1;

                                    Intent intent = new Intent(context, ActAskToDoctor.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        linearLayout.addView(text);
                    }
                }

                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.weight = 2;
                linearLayout2.setLayoutParams(param);

                for (int i = 0; i < 2; i++) {
                    final TextView text = new TextView(context);
                    if (i == 0) {
                        // The label follows item.fvrt, and isfav is overwritten here as a side
                        // effect of drawing, so it reflects the last favourite button built.
                        if (item.fvrt.equals("1")) {
                            isfav = "1";
                            text.setText("REMOVE FROM FAVOURITES");
                            text.setTag("REMOVE FROM FAVOURITES");
                        } else {
                            isfav = "0";
                            text.setText("ADD TO FAVOURITE");
                            text.setTag("ADD TO FAVOURITE");
                        }
                        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param2.weight = 1;
                        text.setLayoutParams(param2);
                        text.setTextSize(11);
                        text.setGravity(Gravity.CENTER);
                        text.setPadding(10, 35, 10, 35);
                        text.setTextColor(getResources().getColor(R.color.finddoctor_toolbar));
                        text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_white));
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TextView tv = (TextView) v;

                                // item.fvrt is read again at click time. The handler acts only
                                // when the button's tag still matches that state, so a button
                                // whose label is out of date does nothing.
                                if (item.fvrt.equals("1")) {
                                    if (tv.getTag().toString().equals("REMOVE FROM FAVOURITES")) {
                                        listView.collapseGroup(groupPosition);
                                        previousGroup = -1;
                                        callUnfavrite(item);
                                    }
                                } else {
                                    if (tv.getTag().toString().equals("ADD TO FAVOURITE")) {
                                        listView.collapseGroup(groupPosition);
                                        previousGroup = -1;
                                        callFavoutire(item);
                                    }
                                }
                            }
                        });
                        linearLayout2.addView(text);
                    } else if (i == 1) {
                        text.setText("VIEW DETAILS");
                        text.setTag("VIEW DETAILS");
                        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        param2.weight = 1;
                        text.setLayoutParams(param2);
                        text.setTextSize(11);
                        text.setGravity(Gravity.CENTER);
                        text.setPadding(10, 35, 10, 35);
                        text.setTextColor(getResources().getColor(R.color.finddoctor_toolbar));
                        text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_white));
                        text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final TextView tv = (TextView) v;

                                if (tv.getTag().toString().equals("VIEW DETAILS")) {
                                    listView.collapseGroup(groupPosition);
                                    previousGroup = -1;

                                    // Replaces the list with the profile panel and clears flag so
                                    // the next back press returns to the list. It then loads the
                                    // doctor by id through callProfile.
                                    profileview.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    flag = false;

                                    App.showLog("===Speciallist_Fragment","VIEW_DETAILS item.id: " + item.id);

                                    callProfile(item.id);
                                }

                            }
                        });
                        linearLayout2.addView(text);
                        linearLayout2.setPadding(0, 0, 0, 10);

                    }
                }
                holder.linear_expand.addView(linearLayout);
                holder.linear_expand.addView(linearLayout2);
            }
            return convertView;
        }

        /**
         * Starts the AccountManager add-account flow for the given account and token types. The
         * resulting Bundle is read and discarded, and only failures are printed.
         */
        public void addNewAccount( String accountType, String authTokenType) {
            AccountManager.get(getActivity()).addAccount(accountType,
                    authTokenType, null, null, getActivity(), new AccountManagerCallback<Bundle>() {

                        @Override
                        public void run(AccountManagerFuture<Bundle> future) {
                            try {
                                Bundle bundle = future.getResult();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }, null);
        }

        @Override
        public int getRealChildrenCount(int groupPosition)
        {
            // Every group reports exactly one child, the row of action buttons built in
            // getRealChildView.
            return 1;
        }

        @Override
        public SpecialistModel getGroup(int groupPosition)
        {
            return items.get(groupPosition);
        }

        @Override
        public int getGroupCount()
        {
            return items.size();
        }

        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }

        /**
         * Fills a group row with name, designation and a Picasso photo loaded from BASE_URL_EVENTS
         * plus item.photo, with a placeholder until it arrives. Collapsed rows get 20 pixels of
         * bottom padding as spacing, and expanded rows none so the child row sits directly
         * beneath.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            Viewholder holder;
            SpecialistModel item = getGroup(groupPosition);
            if (convertView == null)
            {
                holder = new Viewholder();
                convertView = inflater.inflate(R.layout.row_specilist_result, parent, false);
                holder.txt_doctor_name = (TextView) convertView.findViewById(R.id.txt_doctor_name);
                holder.img_doctor = (ImageView) convertView.findViewById(R.id.img_doctor);
                holder.dummy = (TextView) convertView.findViewById(R.id.dummy);
                holder.dsgntn = (TextView) convertView.findViewById(R.id.dsgntn);
                holder.img_expand = (ImageView) convertView.findViewById(R.id.img_expand);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Viewholder) convertView.getTag();
            }

            holder.txt_doctor_name.setText(item.name);
            holder.dsgntn.setText(item.designation);
            app.fonts.setTextViewBold(context, holder.txt_doctor_name);
            app.fonts.setTextRegular(context, holder.dsgntn);

            Picasso.get().load(App.BASE_URL_EVENTS + item.photo).
                    placeholder(R.drawable.user_ph1).into(holder.img_doctor);

            if (isExpanded)
            {
                holder.img_expand.setImageDrawable(context.getResources().getDrawable(R.drawable.minus_circle));
                convertView.setPadding(0, 0, 0, 0);
            }
            else
            {
                holder.img_expand.setImageDrawable(context.getResources().getDrawable(R.drawable.add_circle));
                convertView.setPadding(0, 0, 0, 20);
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds()
        {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1)
        {
            return true;
        }
    }

    /**
     * Shared holder for group rows and child rows. Group rows fill the name, photo, designation
     * and expand icon fields, and child rows only linear_expand.
     */
    private static class Viewholder
    {
        TextView txt_doctor_name, txt_overview, cate_name, occupation, dummy, dsgntn, txt_exprince;
        TextView txt_test, txt_test_sample, txt_asktodoctor;
        ImageView img_expand, img_doctor, cat_image;
        LinearLayout linear_expand;
    }

    /**
     * Opens a doctor in the profile panel. A cached record with a non-empty qlfctn is shown
     * straight from the database; otherwise DoctorDetail is fetched, saved and re-read, and the
     * panel is filled in the response callback.
     */
    private void callProfile(String id)
    {
        dbHelper.open();

        personaldata = dbHelper.getDoctorDetail(id);
        App.showLog("===Speciallist_Fragment","personaldata size: " + personaldata.size());

        dbHelper.close();

        // A non-empty qlfctn is the test for a complete cached record; a row without it triggers a
        // network fetch even though the doctor exists locally.
        if (personaldata != null && personaldata.size() > 0 && personaldata.get(0).qlfctn !=null && personaldata.get(0).qlfctn.length()>0)
        {
            App.showLog("===Speciallist_Fragment","personal size if condition...");

            txt_doctor_name = (TextView) v.findViewById(R.id.txt_doctors_name);
            description = (TextView) v.findViewById(R.id.description);
            doc_imag = (ImageView) v.findViewById(R.id.doc_imag);

            // The placeholder image set here stays until the Picasso load below delivers, so the
            // previous doctor's photo is not shown in the meantime.
            txt_doctor_name.setText(null);
            doc_imag.setImageDrawable(getResources().getDrawable(R.drawable.user_ph1));
            description.setText(null);


            txt_doctor_name.setText(personaldata.get(0).name);
            strAppointmentTitle = personaldata.get(0).name;
            description.setText(personaldata.get(0).designation);

            // Confirm appointment is offered only when widget id, clinic and doctor id are all
            // non-empty; otherwise the button is hidden and strURLConfirmAppointment keeps its
            // earlier value.
            if(personaldata.get(0).practo_widget_id != null && !TextUtils.isEmpty(personaldata.get(0).practo_widget_id) &&
                    personaldata.get(0).practo_clinic != null && !TextUtils.isEmpty(personaldata.get(0).practo_clinic) &&
                    personaldata.get(0).practo_doctor_id != null && !TextUtils.isEmpty(personaldata.get(0).practo_doctor_id))
            {
                txt_confirm_appointment.setVisibility(View.VISIBLE);
                // Only the widget id and doctor id go into the URL. The clinic field is required
                // by the test above but not sent.
                strURLConfirmAppointment = "https://www.qikwell.com/widget/show_widget?sub_source=1&" + "widget_id=" + personaldata.get(0).practo_widget_id + "&doctor_id=" + personaldata.get(0).practo_doctor_id;
            }
            else
            {
                txt_confirm_appointment.setVisibility(View.GONE);
            }

            txt_fav = (ImageView) v.findViewById(R.id.txt_fav);

            // isfav "0" gives a white star on the toolbar colour; any other value gives a
            // toolbar-tinted star with the favourite border. The favourite callbacks apply the
            // same two looks after a change.
            if (isfav.equals("0"))
            {
                txt_fav.setImageDrawable(getResources().getDrawable(R.drawable.star));
                txt_fav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                txt_fav.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
            }
            else
            {
                txt_fav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.finddoctor_toolbar));
                txt_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_favdoc));
            }

            // The action is chosen from isfav at click time, and the callbacks update isfav on
            // success, so repeated taps alternate between favourite and unfavourite.
            txt_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isfav.equals("0")) {
                        callFavoutire(personaldata.get(0));
                    } else {
                        callUnfavrite(personaldata.get(0));
                    }
                }
            });

            // The Target is stored in photoTarget so it outlives this call. On success it fills
            // doc_imag and keeps the bitmap in bitmaps; a failed load leaves the placeholder.
            Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).
                    placeholder(R.drawable.user_ph1).into(photoTarget = new Target()
            {

                @Override
                public void onPrepareLoad(Drawable d)
                {
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable d)
                {
                }

                @Override
                public void onBitmapLoaded(Bitmap bp, Picasso.LoadedFrom from)
                {
                    doc_imag.setImageBitmap(bp);
                    bitmaps = bp;
                }
            });

            // setChecked(true) fires the tab listener only when the checked state actually
            // changes, so the block below repeats the profile-tab work for the case where
            // rb_profile was already checked.
            rb_profile.setChecked(true);
            if (rb_profile.isChecked())
            {
                rb_profile.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.profile_a, 0 );
                rb_achievment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.achievement, 0 );
                rb_test.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.testimonial, 0 );
                rb_scorecard.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.score, 0 );
                rb_case.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cases, 0 );

                txt_doctor_name.setText(personaldata.get(0).name);
                description.setText(personaldata.get(0).designation);

                Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).into(doc_imag);

                // Removal is committed on its own before the replace below, which lets myf be
                // attached again even if it is already showing.
                getActivity().getSupportFragmentManager().beginTransaction().remove(myf).commit();

                Bundle qualification = new Bundle();
                qualification.putString("qualification", personaldata.get(0).qlfctn);
                qualification.putString("flwshp", personaldata.get(0).flwshp);
                qualification.putString("Sint", personaldata.get(0).Sint);
                qualification.putString("exp", personaldata.get(0).exp);
                qualification.putString("lang", personaldata.get(0).lang);
                qualification.putString("srvoffer", personaldata.get(0).srvoffer);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_data, myf);
                transaction.addToBackStack(null);
                transaction.commit();
                getActivity().getSupportFragmentManager().executePendingTransactions();
                myf.setUIArguments(qualification, getActivity());
            }

            // Show only the tabs that have content
            if (personaldata.get(0).achvmnt != null && personaldata.get(0).achvmnt.length() > 0)
            {
                rb_achievment.setVisibility(View.VISIBLE);
            }
            else
            {
                rb_achievment.setVisibility(View.GONE);
                tv_rb_achievment.setVisibility(View.GONE);
            }
            if(personaldata.get(0).testi != null && personaldata.get(0).testi.length() > 0)
            {
                rb_test.setVisibility(View.VISIBLE);
            }
            else
            {
                rb_test.setVisibility(View.GONE);
                tv_rb_test.setVisibility(View.GONE);
            }

            if (personaldata.get(0).scrcard == null || personaldata.get(0).scrcard.length() == 0)
            {
                rb_scorecard.setVisibility(View.GONE);
                tv_rb_scorecard.setVisibility(View.GONE);
            }
            else
            {
                rb_scorecard.setVisibility(View.VISIBLE);
            }

            if (personaldata.get(0).brkthru == null || personaldata.get(0).brkthru.length() == 0)
            {
                rb_case.setVisibility(View.GONE);
                tv_rb_case.setVisibility(View.GONE);
            }
            else
            {
                rb_case.setVisibility(View.VISIBLE);
            }
        }

        else
        {
            App.showLog("===Speciallist_Fragment","personal size else condition...");

            // Network path for a doctor without a complete cached record. The header is cleared to
            // placeholders and the star is styled from isfav before the request goes out, then the
            // panel is filled when DoctorDetail succeeds.
            if (App.isInternetAvail(getActivity()))
            {
                if (mProgressBarHandler != null && mProgressBarHandler.isShow())
                {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                }
                else
                {
                    mProgressBarHandler = new ProgressBarHandler(getActivity());
                    mProgressBarHandler.show();
                }

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                service = retrofit.create(APIService.class);

                txt_doctor_name = (TextView) v.findViewById(R.id.txt_doctors_name);
                description = (TextView) v.findViewById(R.id.description);
                doc_imag = (ImageView) v.findViewById(R.id.doc_imag);

                txt_fav = (ImageView) v.findViewById(R.id.txt_fav);
                description.setText(null);


                if (isfav.equals("0"))
                {
                    txt_fav.setImageDrawable(getResources().getDrawable(R.drawable.star));
                    txt_fav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                    txt_fav.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                }
                else
                {
                    txt_fav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.finddoctor_toolbar));
                    txt_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_favdoc));
                }

                // Installed before the request completes, so a tap before the response arrives
                // uses whatever personaldata.get(0) is at that moment.
                txt_fav.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {

                        if (isfav.equals("0"))
                        {
                            callFavoutire(personaldata.get(0));
                        }
                        else
                        {
                            callUnfavrite(personaldata.get(0));
                        }

                    }
                });

                txt_doctor_name.setText(null);
                doc_imag.setImageDrawable(getResources().getDrawable(R.drawable.user_ph1));

                // Sends the operation name and the doctor id; the result is written through
                // Utilities.saveOrUpdateDoctorDataInDatabase rather than used directly.
                Call<DoctorDetailResponse> responseCall = service.DoctorDetail("DoctorDetail", id);
                App.showLog(TAG,"---------DoctorDetail API-----------op=DoctorDetail&id="+id);


                responseCall.enqueue(new Callback<DoctorDetailResponse>()
                {
                    @Override
                    public void onResponse(@NonNull Call<DoctorDetailResponse> call, @NonNull Response<DoctorDetailResponse> response)
                    {
                        try
                        {
                            mProgressBarHandler.hide();

                            DoctorDetailResponse responseobj = response.body();
                            if (responseobj == null)
                            {
                                App.showLog(TAG,"==Something wrong in service responce==");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody!=null)
                                {
                                    try
                                    {
                                        App.showLog(TAG+" error: ",""+errorBody.string());
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else
                            {
                                App.showLogApiRespose(TAG+"==DoctorDetail==",response);

                                String doctorDetail_str = responseobj.message;
                                App.showLog(TAG,"DoctorDetail str: "+doctorDetail_str);

                                // On "1" the result is saved and re-read by id, so the panel shows
                                // the same database form the cached path uses. The profile tab is
                                // then selected and filled as in the cached branch.
                                if (doctorDetail_str.equals("1"))
                                {
                                    dbHelper.open();
                                    Utilities.saveOrUpdateDoctorDataInDatabase(response.body().result, getActivity());

                                    personaldata = dbHelper.getDoctorDetail(id);
                                    rb_profile.setChecked(true);

                                    dbHelper.close();

                                    if (rb_profile.isChecked())
                                    {
                                        rb_profile.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.profile_a, 0 );
                                        rb_achievment.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.achievement, 0 );
                                        rb_test.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.testimonial, 0 );
                                        rb_scorecard.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.score, 0 );
                                        rb_case.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.cases, 0 );

                                        txt_doctor_name.setText("" + personaldata.get(0).name);
                                        description.setText(personaldata.get(0).designation);

                                        Picasso.get().load(App.BASE_URL_EVENTS + personaldata.get(0).photo).
                                                placeholder(R.drawable.user_ph1).into(doc_imag);

                                        getActivity().getSupportFragmentManager().beginTransaction().remove(myf).commit();

                                        Bundle qualification = new Bundle();
                                        qualification.putString("qualification", personaldata.get(0).qlfctn);
                                        qualification.putString("flwshp", personaldata.get(0).flwshp);
                                        qualification.putString("Sint", personaldata.get(0).Sint);
                                        qualification.putString("exp", personaldata.get(0).exp);
                                        qualification.putString("lang", personaldata.get(0).lang);
                                        qualification.putString("srvoffer", personaldata.get(0).srvoffer);

                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.replace(R.id.fragment_data, myf);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                        getActivity().getSupportFragmentManager().executePendingTransactions();
                                        myf.setUIArguments(qualification, getActivity());
                                    }

                                    // Show only the tabs that have content
                                    if (personaldata.get(0).achvmnt != null && personaldata.get(0).achvmnt.length() > 0)
                                    {
                                        rb_achievment.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        rb_achievment.setVisibility(View.GONE);
                                        tv_rb_achievment.setVisibility(View.GONE);
                                    }
                                    if(personaldata.get(0).testi != null && personaldata.get(0).testi.length() > 0)
                                    {
                                        rb_test.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        rb_test.setVisibility(View.GONE);
                                        tv_rb_test.setVisibility(View.GONE);
                                    }
                                    if (personaldata.get(0).scrcard != null && personaldata.get(0).scrcard.length() > 0)
                                    {
                                        rb_scorecard.setVisibility(View.VISIBLE);
                                    }
                                    else
                                    {
                                        rb_scorecard.setVisibility(View.GONE);
                                        tv_rb_scorecard.setVisibility(View.GONE);
                                    }
                                    if (personaldata.get(0).brkthru != null && personaldata.get(0).brkthru.length() == 0)
                                    {
                                        rb_case.setVisibility(View.GONE);
                                        tv_rb_case.setVisibility(View.GONE);
                                    }
                                    else
                                    {
                                        rb_case.setVisibility(View.VISIBLE);
                                    }
                                }

                                else if (doctorDetail_str.equals("2"))
                                {
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }
                                else if (doctorDetail_str.equals("0"))
                                {
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DoctorDetailResponse> call, @NonNull Throwable t)
                    {
                        // A failed detail load hands control back to the list, so the user is not
                        // left on an empty profile panel.
                        listView.setVisibility(View.VISIBLE);
                        profileview.setVisibility(View.GONE);
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            }
            else
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds one ContentProviderOperation batch for a new phone-book contact and applies it with a
     * single applyBatch call. The first operation inserts the raw contact, and every later row
     * refers back to it through back reference index 0. Name, mobile phone, work phone, work
     * email, photo and address are added only when present. It blocks on the network for the
     * photo, so it must run off the main thread.
     */
    private void AddContact(Context ctx, SpecialistModel model)
    {
        String name = model.name;
        String mob1 = model.main_mob;
        String mob2 = model.office_mob;
        String email = model.email;

        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // Null account type and name make this a device-local contact that is not attached to any
        // sync account.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        if (name != null)
        {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        }

        if (mob1 != null)
        {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mob1)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());
        }

        // This home-phone row is added unconditionally, with an empty number.
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, "")
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME).build());

        if (mob2 != null)
        {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mob2)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK).build());
        }

        if (email != null)
        {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.DATA1, email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());

        }

        // The photo is tried only when a connection is available and model.photo is non-empty.
        // getBitmapFromURL returns null on an IO failure, and the photo row is then skipped while
        // the rest of the contact is still saved.
        if (App.isInternetAvail(getActivity()))
        {
            if (model.photo != null && model.photo.length() > 0)
            {
                // fetched on this thread (askPermissionContact's worker thread), so the row is in the batch
                Bitmap bitmaps = getBitmapFromURL(App.BASE_URL_EVENTS + model.photo);
                if (bitmaps != null) {
                        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, toByteArray(bitmaps))
                                .build());
                }
            }
        }
        else
        {
            App.showLog("===DoctorProfile===", "cannot save image to phonebook Internet connection not available");
        }

        // Only the street comes from the model. The remaining postal fields are fixed strings
        // written into the same row.
        if (model.address != null && model.address.length() > 0)
        {
            ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POBOX, "Postbox")
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, model.address)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, "Sample City")
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, "region")
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, "000000")
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, "Sample Country")
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, "3")
                    .build());
        }

        try
        {
            // A failed batch is printed and swallowed, so callers cannot tell whether the contact
            // was written.
            ctx.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the whole bitmap as JPEG at quality 80 into memory; AddContact stores these bytes as
     * the contact photo.
     */
    public byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return stream.toByteArray();
    }

    /**
     * Starts the AccountManager add-account flow for the given account and token types; the result
     * Bundle is read and discarded, and only failures are printed.
     */
    public void addNewAccount2(String accountType, String authTokenType) {
        AccountManager.get(getActivity()).addAccount(accountType,
                authTokenType, null, null, getActivity(), new AccountManagerCallback<Bundle>() {

                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        try {
                            Bundle bundle = future.getResult();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, null);
    }

    /**
     * Scans every contact and, for each one, queries its email rows with a separate query. It
     * returns true at the first address equal to email ignoring case, and false after the scan;
     * null addresses are skipped. A phone book of N contacts costs N + 1 queries in the worst
     * case.
     */
    public boolean getNameEmailDetails(Context context,String email)
    {
        ArrayList<String> names = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);

        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                while (emails.moveToNext())
                {
                    String name = emails.getString(emails.getColumnIndex(
                            ContactsContract.CommonDataKinds.Email.DISPLAY_NAME));

                    Log.e("Name :", name);

                    String email1 = emails.getString(emails.getColumnIndex(
                            ContactsContract.CommonDataKinds.Email.DATA));

                    Log.e("Email", email1);

                    if (email1==null)
                    {
                        continue;
                    }

                    else if (email1.equalsIgnoreCase(email))
                    {
                        return true;
                    }
                    else
                    {
                        names.add(name);
                    }
                }
                emails.close();
            }
        }

        return false;
    }

    /**
     * Thin alias returning the result of the email scan in getNameEmailDetails.
     */
    public boolean contactExists(Context context, String email)
    {
        return getNameEmailDetails(context, email);
    }

    /**
     * Downloads and decodes the image at strURL on the calling thread, then resizes it to 200 by
     * 200. Any IOException from opening, connecting or reading returns null, so callers must
     * handle a missing photo.
     */
    public Bitmap getBitmapFromURL(String strURL)
    {
        try
        {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            Bitmap newImage = getResizedBitmap(myBitmap, 200, 200);

            return newImage;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales width and height independently, so the aspect ratio is not preserved. For example, a
     * 400 by 100 image gets scale factors 0.5 and 2.0 and comes out 200 by 200. The parameters
     * take height before width; the only call passes 200 for both.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap , int newHeight , int newWidth) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;


        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap scaledImage = Bitmap.createBitmap(bitmap , 0 , 0 , width , height , matrix , false);

        return scaledImage;
    }

    /**
     * Removes the doctor from the user's favourites. It needs a non-empty user_id and a
     * connection, showing a toast for whichever is missing. On "1" it sets fvrt to "0" on the
     * passed model, stores it, redraws the list, sets isfav to "0" and restores the plain star.
     */
    private void callUnfavrite(final SpecialistModel id)
    {
        if (App.sharePrefrences.getStringPref("user_id").length() != 0)
        {
            if (App.isInternetAvail(getActivity()))
            {
                if (mProgressBarHandler != null && mProgressBarHandler.isShow())
                {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                }
                else
                {
                    mProgressBarHandler = new ProgressBarHandler(getActivity());
                    mProgressBarHandler.show();
                }

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                service = retrofit.create(APIService.class);

                Call<CommonResponse> responseCall = service.UnfavouriteDoctor("UnfavouriteDoctor", id.id, App.sharePrefrences.getStringPref("user_id"));
                App.showLog(TAG,"---------UnfavouriteDoctor API-----------op=UnfavouriteDoctor&did="+id.id+"&uid="+App.sharePrefrences.getStringPref("user_id"));

                responseCall.enqueue(new Callback<CommonResponse>()
                {

                    @Override
                    public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response)
                    {
                        try
                        {
                            mProgressBarHandler.hide();

                            CommonResponse responseobj = response.body();
                            if (responseobj == null)
                            {
                                App.showLog(TAG,"==Something wrong in service responce==");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody!=null)
                                {
                                    try
                                    {
                                        App.showLog(TAG+" error: ",""+errorBody.string());
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else
                            {
                                App.showLogApiRespose(TAG+"==Remove_doc_favourite==",response);

                                String str = responseobj.message;
                                App.showLog(TAG,"response: "+str);

                                if (str.equals("1"))
                                {
                                    dbHelper.open();

                                    // The passed model is changed in place. When it came from the
                                    // adapter's list, the row's button label follows after
                                    // notifyDataSetChanged.
                                    id.fvrt="0";
                                    dbHelper.UpdateDoctorData(id);

                                    adapter.notifyDataSetChanged();
                                    isfav = "0";

                                    dbHelper.close();

                                    Toast.makeText(getActivity(), "Doctor has been removed from favourites.", Toast.LENGTH_LONG).show();
                                    txt_fav.setImageDrawable(getResources().getDrawable(R.drawable.star));
                                    txt_fav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                                    txt_fav.setBackgroundColor(getResources().getColor(R.color.finddoctor_toolbar));
                                }

                                else if (str.equals("2"))
                                {
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }

                                else if (str.equals("0"))
                                {
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t)
                    {
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            }
            else
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirror of callUnfavrite for adding a favourite. On "1" it sets fvrt and isfav to "1", stores
     * the model, redraws the list and applies the favourite star styling; "2" and "0" only show a
     * retry toast.
     */
    private void callFavoutire(final SpecialistModel id)
    {
        if (App.sharePrefrences.getStringPref("user_id").length() != 0)
        {
            if (App.isInternetAvail(getActivity()))
            {
                if (mProgressBarHandler != null && mProgressBarHandler.isShow())
                {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                }
                else
                {
                    mProgressBarHandler = new ProgressBarHandler(getActivity());
                    mProgressBarHandler.show();
                }

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                service = retrofit.create(APIService.class);

                Call<CommonResponse> responseCall = service.FavouriteDoctor("FavouriteDoctor", id.id, App.sharePrefrences.getStringPref("user_id"));
                App.showLog(TAG,"---------FavouriteDoctor API-----------op=FavouriteDoctor&did="+id.id+"&uid="+App.sharePrefrences.getStringPref("user_id"));

                responseCall.enqueue(new Callback<CommonResponse>()
                {

                    @Override
                    public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {

                        try
                        {
                            mProgressBarHandler.hide();

                            CommonResponse responseobj = response.body();
                            if (responseobj == null)
                            {
                                App.showLog(TAG,"==Something wrong in service responce==");
                                ResponseBody errorBody = response.errorBody();
                                if (errorBody!=null)
                                {
                                    try
                                    {
                                        App.showLog(TAG+" error: ",""+errorBody.string());
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else
                            {
                                App.showLogApiRespose(TAG+"==Add_doc_favourite==",response);

                                String str = responseobj.message;
                                App.showLog(TAG,"response: "+str);

                                if (str.equals("1"))
                                {
                                    dbHelper.open();

                                    id.fvrt="1";
                                    dbHelper.UpdateDoctorData(id);

                                    adapter.notifyDataSetChanged();
                                    isfav = "1";

                                    Toast.makeText(getActivity(), "Doctor has been added as favourite.", Toast.LENGTH_LONG).show();
                                    dbHelper.close();
                                    txt_fav.setColorFilter(ContextCompat.getColor(getActivity(), R.color.finddoctor_toolbar));
                                    txt_fav.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_all_side_favdoc));
                                }

                                else if (str.equals("2"))
                                {
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }

                                else if (str.equals("0"))
                                {
                                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t)
                    {
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            }
            else
            {
                Toast.makeText(getActivity(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Orders by name with String.compareTo, which compares UTF-16 code units, so uppercase sorts
     * before lowercase: "Zed" comes before "ann". A null name throws.
     */
    class SampleComparator implements Comparator<SpecialistModel> {
        @Override
        public int compare(SpecialistModel o1, SpecialistModel o2) {
            return o1.name.compareTo(o2.name);
        }
    }

    /**
     * Sorts the HOD block by name using the same case-sensitive String.compareTo rule.
     */
    class hodSpecialistComparator implements Comparator<SpecialistModel>
    {
        @Override
        public int compare(SpecialistModel hodSpecialistModel_a, SpecialistModel hodSpecialistModel_b)
        {
            return hodSpecialistModel_a.name.compareTo(hodSpecialistModel_b.name);
        }
    }

    /**
     * Sorts the non-HOD block by name with the same rule, so each block is alphabetical on its own
     * while the HOD block always stays first.
     */
    class normalSpecialistComparator implements Comparator<SpecialistModel>
    {
        @Override
        public int compare(SpecialistModel normalSpecialistModel_a, SpecialistModel normalSpecialistModel_b)
        {
            return normalSpecialistModel_a.name.compareTo(normalSpecialistModel_b.name);
        }
    }

    /**
     * When the fragment becomes visible to the user, the list is shown again in place of the
     * profile panel. The null test on v matters because the hint can arrive before onCreateView
     * has inflated any views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && v != null)
        {
            profileview.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
