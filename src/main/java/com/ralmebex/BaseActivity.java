/*
 * Base activity whose layout holds a side drawer and a content area. It fills the drawer with a
 * fixed menu and a department list, and wires each drawer entry to launch another activity.
 * onCreate runs its setup in a fixed order: Retrofit client, view lookup, menu groups, then
 * listeners, because each later step reads views and state set by the earlier ones. Navigation
 * choices compare the target against the top activity recorded once at creation. Each time the
 * drawer opens, checkDepartments and checkDoctor compare cached data against stored counts and
 * call the department or doctor web service when needed.
 */
package com.ralmebex;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.adapter.NewAdapter;
import com.api.APIService;
import com.api.response.DepartmentSpecialistResponse;
import com.api.response.MainDepartmentResponse;
import com.common.AnimatedExpandableListView;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds views, menu lists and network clients as fields shared by the listeners set up in
 * onCreate; most are public or package-private, so activities extending this class can reach them.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * One interface instance per purpose: service is built in setRetrofit, while callDoctorAPI and
     * callDepartmentsAPI build a fresh client into service1 and service2 on every call.
     */
    APIService service, service1, service2;
    public DrawerLayout drawer;
    public LinearLayout left_drawer;
    public ImageView home;
    /**
     * Drawer menu; its adapter and its group click and group expand listeners are all set in this
     * class.
     */
    public AnimatedExpandableListView drawerList;
    /**
     * Top-level drawer labels in display order; the group click listener reads this list at
     * groupPosition and matches the label, so the order set in setGroupData decides which row
     * launches which screen.
     */
    public ArrayList<String> groupItem = new ArrayList<String>();
    /**
     * Departments shown as children of the department services group. It starts empty and is only
     * ever cleared and refilled, never reassigned, so the list object handed to NewAdapter in
     * setGroupData is the one later updated.
     */
    public ArrayList<MainDepartmentResponse.MainDeparment> childItem = new ArrayList<MainDepartmentResponse.MainDeparment>();
    /**
     * Last department list obtained from Utilities or read back from the database; it is the
     * source when childItem is refilled.
     */
    ArrayList<MainDepartmentResponse.MainDeparment> data;
    /**
     * Static, so every instance shares it; onCreate and initDrawerView both assign it from the
     * application context.
     */
    public static App app;
    public NewAdapter adapter;
    public TextView logintext, findadoctortext, medicinetrackertext, appointmenttext,
            virtualtourtext, phonetext, bloodtext;
    public RelativeLayout sliderlayout, medicinetrackerarea, findadoctorarea, appointmentarea, virtualtourarea,
            phonearea, bloodarea;
    CircleImageView imageview;
    /**
     * Running-task snapshot taken once in initDrawerView; every listener tests the class name of
     * its top activity, so the comparisons reflect the screen on top when this activity was
     * created, not at click time.
     */
    List<ActivityManager.RunningTaskInfo> taskInfo;
    ComponentName componentInfo;
    EditText searchedit;
    /**
     * Content area inside the base layout, looked up in onCreate and public so activities built on
     * this class can place their own views in it.
     */
    public RelativeLayout linearContentLayout;
    /**
     * Opened and closed around each use in checkDoctor and the department callback rather than
     * held open.
     */
    DatabaseHelper dbHelper;
    /**
     * Created by whichever API call runs first and reused by later calls, so both callbacks hide
     * the same progress bar.
     */
    ProgressBarHandler mProgressBarHandler;
    String TAG = "BaseActivity";
    Retrofit client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, including the lookups inside
        // initDrawerView.
        setContentView(R.layout.activity_base);
        app = (App) getApplicationContext();
        // Pictures directory in the app's external files area; getExternalFilesDir returns null
        // when shared storage is unavailable, and that null is stored as is.
        App.path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dbHelper = new DatabaseHelper(this);
        linearContentLayout = (RelativeLayout) findViewById(R.id.linearContentLayout);
        // Order matters: initDrawerView fills the view fields and taskInfo, setGroupData needs
        // drawerList, and setClickEvent attaches listeners to all of them.
        setRetrofit();
        initDrawerView();
        setGroupData();
        setClickEvent();
        App.setFabricCrashlytics();
    }

    /**
     * Builds a Retrofit client on App.BASE_URL with Gson conversion and keeps both the client and
     * the generated APIService; an exception is printed and service stays unassigned.
     */
    public void setRetrofit() {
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

    /**
     * Looks up each drawer view, applies fonts, shows the login state and profile picture, and
     * records the top running task. Everything sits in one try, so an exception at any step skips
     * the remaining steps with only a printed trace, leaving later fields null.
     */
    private void initDrawerView() {
        try {
            app = (App) getApplicationContext();
            left_drawer = (LinearLayout) findViewById(R.id.drawerview);
            drawer = (DrawerLayout) findViewById(R.id.my_drawer_layout);
            medicinetrackerarea = (RelativeLayout) findViewById(R.id.medicinetrackerarea);
            sliderlayout = (RelativeLayout) findViewById(R.id.sliderlayout);
            drawerList = (AnimatedExpandableListView) findViewById(R.id.left_drawer_list);
            findadoctorarea = (RelativeLayout) findViewById(R.id.findadoctorarea);
            appointmentarea = (RelativeLayout) findViewById(R.id.appointmentarea);
            virtualtourarea = (RelativeLayout) findViewById(R.id.virtualtourarea);
            phonearea = (RelativeLayout) findViewById(R.id.phonearea);
            bloodarea = (RelativeLayout) findViewById(R.id.bloodarea);

            logintext = (TextView) findViewById(R.id.logintext);
            findadoctortext = (TextView) findViewById(R.id.findadoctortext);
            medicinetrackertext = (TextView) findViewById(R.id.medicinetrackertext);
            appointmenttext = (TextView) findViewById(R.id.appointmenttext);
            virtualtourtext = (TextView) findViewById(R.id.virtualtourtext);
            phonetext = (TextView) findViewById(R.id.phonetext);
            bloodtext = (TextView) findViewById(R.id.bloodtext);
            imageview = (CircleImageView) findViewById(R.id.imageview);
            home = (ImageView) findViewById(R.id.home);

            searchedit = (EditText) findViewById(R.id.searchedit);

            // Only the login label gets the bold face; the menu labels all get the regular one.
            App.fonts.setTextViewBold(getApplicationContext(), logintext);
            App.fonts.setTextRegular(getApplicationContext(), findadoctortext);
            App.fonts.setTextRegular(getApplicationContext(), medicinetrackertext);
            App.fonts.setTextRegular(getApplicationContext(), appointmenttext);
            App.fonts.setTextRegular(getApplicationContext(), virtualtourtext);
            App.fonts.setTextRegular(getApplicationContext(), phonetext);
            App.fonts.setTextRegular(getApplicationContext(), bloodtext);

            // A logged-in user sees their stored first name in place of the login prompt; the same
            // isLogin flag later decides between the profile and login screens in the click
            // listeners.
            if (App.sharePrefrences.getBooleanPref("isLogin") == true) {
                String str = App.sharePrefrences.getStringPref("fname");
                logintext.setText(str);
            } else {
                logintext.setText("Login here");
            }

            // An empty stored name means no profile picture is loaded; otherwise the name is
            // appended to the profile image base URL, and Picasso shows user_ph1 until the image
            // arrives.
            String str = App.sharePrefrences.getStringPref("pic");
            if (str.length() != 0) {
                Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + str).placeholder(R.drawable.user_ph1).into(imageview);
            }

            // getRunningTasks(1) asks for at most one task, the most recent, so get(0) is the
            // current task; its topActivity class name is what the click listeners test against.
            ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            taskInfo = mActivityManager.getRunningTasks(1);
            App.showLog("===TopActivity===", "===Current_Activity=== " + taskInfo.get(0).topActivity.getClassName());
            componentInfo = taskInfo.get(0).topActivity;
            componentInfo.getPackageName();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Appends the nine fixed group labels and binds a NewAdapter over groupItem and childItem.
     * childItem is normally still empty here and is filled later when the drawer opens. Calling
     * this again would append the labels a second time, since groupItem is never cleared.
     */
    public void setGroupData() {

        groupItem.add(App.itemMenu_DepartmentServices);
        groupItem.add(App.itemMenu_AboutKDAH);
        groupItem.add(App.itemMenu_HealthTips);
        groupItem.add(App.itemMenu_BuyHealthCheckupsOnline);
        groupItem.add(App.itemMenu_OnlinePayment);
        groupItem.add(App.itemMenu_NewsEvents);
        groupItem.add(App.itemMenu_Feedback);
        groupItem.add(App.itemMenu_AppInfo);
        groupItem.add(App.itemMenu_Settings);

        App.showLog(TAG, "groupItem: " + groupItem.size());
        App.showLog(TAG, "childItem: " + childItem.size());

        try {
            // groupItem holds at least nine entries at this point, so the adapter is always
            // created unless its constructor throws.
            if (groupItem != null && groupItem.size() > 0) {
                adapter = new NewAdapter(this, groupItem, childItem);
                drawerList.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Attaches listeners to the drawer rows, header views, expandable list and search box. Most
     * launch listeners share one pattern: if the target is already the recorded top activity, only
     * the drawer closes. Otherwise the target starts, and a Handler closes the drawer 600 ms later
     * if it is still open.
     */
    public void setClickEvent() {

        try {
            medicinetrackerarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The medicine tracker requires a stored user_id; an empty id shows the
                    // login_message toast instead of navigating. Both outcomes of the
                    // KDAH_MainActivity check start the tracker the same way.
                    if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.MedicineTracker")) {
                        drawer.closeDrawers();
                    } else {
                        String user_id = App.sharePrefrences.getStringPref("user_id");
                        if (user_id.length() > 0) {
                            if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                                Intent in = new Intent(BaseActivity.this, MedicineTracker.class);
                                in.putExtra("From", "Medicine Tracker");
                                startActivity(in);

                                // Closing is deferred to 600 ms after startActivity, and the
                                // isDrawerOpen check turns the call into a no-op if the user
                                // already closed the drawer; the same delayed close repeats
                                // throughout this method.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            } else {
                                Intent in = new Intent(BaseActivity.this, MedicineTracker.class);
                                in.putExtra("From", "Medicine Tracker");
                                startActivity(in);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }
                        } else {

                            Toast.makeText(BaseActivity.this, BaseActivity.this.getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // The slider toggles the drawer: it closes it when open and opens it otherwise.
            sliderlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        drawer.openDrawer(left_drawer);
                    }
                }
            });

            // Returning true marks the click as handled, so the list never expands or collapses a
            // group on its own; only the explicit animated calls below change expansion.
            drawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    // An expanded group collapses on a second tap, and nothing is launched for
                    // that tap.
                    if (drawerList.isGroupExpanded(groupPosition)) {
                        drawerList.collapseGroupWithAnimation(groupPosition);
                    } else {
                        // Only the department services group expands, and only once childItem has
                        // entries; with an empty list the tap does nothing. Each following check
                        // compares the tapped label against one menu constant.
                        if (groupItem.get(groupPosition).equals(App.itemMenu_DepartmentServices)) {
                            if (childItem != null && childItem.size() > 0) {
                                drawerList.expandGroupWithAnimation(groupPosition);
                            }
                        }
                        if (groupItem.get(groupPosition).equals(App.itemMenu_AboutKDAH)) {

                            if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.ActAboutKDAH")) {
                                drawer.closeDrawers();
                            } else {
                                Intent in = new Intent(BaseActivity.this, ActAboutKDAH.class);
                                // The about screen receives the fromActivity extra set to
                                // fromBaseActivity, so it can tell it was opened from this drawer.
                                in.putExtra(App.fromActivity, App.fromBaseActivity);
                                startActivity(in);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }
                        }
                        if (groupItem.get(groupPosition).equals(App.itemMenu_HealthTips)) {

                            if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.HealthTipsActivity")) {
                                drawer.closeDrawers();
                            } else {
                                Intent in = new Intent(BaseActivity.this, HealthTipsActivity.class);
                                startActivity(in);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }
                        }

                        // Unlike most groups this one has no top-activity check, so the web view
                        // screen starts on every tap, after recording the screen through
                        // App.appTrackScreen.
                        if (groupItem.get(groupPosition).equals(App.itemMenu_BuyHealthCheckupsOnline)) {

                            App.appTrackScreen(BaseActivity.this, App.GAI_BuyHealthCheckupsOnline);
                            Intent in = new Intent(BaseActivity.this, HealthCheckUpWebViewActivity.class);
                            startActivity(in);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (drawer.isDrawerOpen(left_drawer)) {
                                        drawer.closeDrawers();
                                    }
                                }
                            }, 600);

                        }
                        if (groupItem.get(groupPosition).equals(App.itemMenu_OnlinePayment)) {

                            if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.ActOnlinePaymentWebview")) {
                                drawer.closeDrawers();
                            } else {
                                // The screen is recorded only when the payment web view is
                                // actually launched, not when it is already on top.
                                App.appTrackScreen(BaseActivity.this, App.GAI_OnlinePayment);
                                Intent in = new Intent(BaseActivity.this, ActOnlinePaymentWebview.class);
                                startActivity(in);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }
                        }

                        // The drawer closes before launching. With both a stored UHID and
                        // appointmentId, the appointment details screen opens directly, and its
                        // uid extra is built by prefixing d, so appointmentId 57 gives d57;
                        // otherwise the online consultation screen opens.
                        if (groupItem.get(groupPosition).equals(App.itemMenu_OnlineConsultations)) {
                            drawer.closeDrawers();
                            String uhid = App.sharePrefrences.getStringPref("UHID");
                            String appointmentID = App.sharePrefrences.getStringPref("appointmentId");
                            if (uhid != null && uhid.length() > 0 && appointmentID != null && appointmentID.length() > 0) {
                                Intent in = new Intent(BaseActivity.this, ActAppointmentDetails.class);
                                in.putExtra("uid", "d" + appointmentID);
                                in.putExtra("appointmentId", appointmentID);
                                in.putExtra("UHID", uhid);
                                in.putExtra("isShowInfoAlert", "1");
                                startActivity(in);
                            } else {
                                Intent in = new Intent(BaseActivity.this, ActOnlineConsultation.class);
                                startActivity(in);
                            }
                        }
                        if (groupItem.get(groupPosition).equals(App.itemMenu_NewsEvents)) {

                            if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.NewsEventActivity")) {
                                drawer.closeDrawers();
                            } else {
                                Intent in = new Intent(BaseActivity.this, NewsEventActivity.class);
                                in.putExtra("From", "News & Events");
                                startActivity(in);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }
                        }

                        if (groupItem.get(groupPosition).equals(App.itemMenu_Feedback)) {

                            if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.FeedbackActivity")) {
                                drawer.closeDrawers();
                            } else {

                                // The intent is built with the application context but still
                                // starts through this activity's startActivity, so it launches as
                                // an ordinary activity start.
                                Intent in = new Intent(getApplicationContext(), FeedbackActivity.class);
                                startActivity(in);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }
                        }

                        if (groupItem.get(groupPosition).equals(App.itemMenu_AppInfo)) {
                            if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.ActCredit")) {
                                drawer.closeDrawers();
                            } else {
                                Intent in = new Intent(getApplicationContext(), ActCredit.class);
                                startActivity(in);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }

                        }

                        if (groupItem.get(groupPosition).equals(App.itemMenu_Settings)) {
                            if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.Setting")) {
                                drawer.closeDrawers();
                            } else {
                                Intent in = new Intent(getApplicationContext(), Setting.class);
                                in.putExtra("From", "Settings");
                                startActivity(in);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }
                        }

                    }
                    return true;
                }

            });
            // Logged-in users go to their profile from any screen. When not logged in, the drawer
            // only closes if the recorded top is LoginActivity; on any other screen,
            // KDAH_MainActivity included, the login screen opens.
            logintext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (App.sharePrefrences.getBooleanPref("isLogin") == true) {

                        Intent in = new Intent(getApplicationContext(), MyProfile.class);
                        startActivity(in);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);

                    } else if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.LoginActivity")) {
                        drawer.closeDrawers();
                    } else if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                        Intent in9 = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(in9);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);
                    } else {

                        if (App.sharePrefrences.getBooleanPref("isLogin") == false) {
                            Intent in8 = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(in8);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (drawer.isDrawerOpen(left_drawer)) {
                                        drawer.closeDrawers();
                                    }
                                }
                            }, 600);
                        }

                    }
                }
            });
            // From any screen other than KDAH_MainActivity, this activity finishes after starting
            // FindDoctor, so the previous screen is replaced rather than stacked; from
            // KDAH_MainActivity that activity stays in the back stack.
            findadoctorarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.FindDoctor")) {
                        drawer.closeDrawers();
                    } else if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                        Intent in1 = new Intent(getApplicationContext(), FindDoctor.class);
                        in1.putExtra("From", "Find a Doctor");
                        startActivity(in1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);
                        finish();
                    } else {

                        Intent in = new Intent(getApplicationContext(), FindDoctor.class);
                        in.putExtra("From", "Find a Doctor");
                        startActivity(in);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);

                    }
                }
            });

            // Make-an-appointment opens from both branches with the same From extra and no finish,
            // so the current screen stays underneath.
            appointmentarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.MAkeAppointment")) {
                        drawer.closeDrawers();

                    } else if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                        Intent in2 = new Intent(getApplicationContext(), MAkeAppointment.class);
                        in2.putExtra("From", "Make an Appointment");
                        startActivity(in2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);

                    } else {

                        Intent in2 = new Intent(getApplicationContext(), MAkeAppointment.class);
                        in2.putExtra("From", "Make an Appointment");
                        startActivity(in2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);

                    }
                }
            });

            // The virtual tour starts from both branches with From set to Virtual Tour, leaving
            // this activity running underneath.
            virtualtourarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.VirtualTourActivity")) {
                        drawer.closeDrawers();
                    } else if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                        Intent in5 = new Intent(getApplicationContext(), VirtualTourActivity.class);
                        in5.putExtra("From", "Virtual Tour");
                        startActivity(in5);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);

                    } else {
                        Intent in5 = new Intent(getApplicationContext(), VirtualTourActivity.class);
                        in5.putExtra("From", "Virtual Tour");
                        startActivity(in5);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);
                    }
                }
            });

            // The phone directory follows the find-a-doctor pattern: this activity finishes when
            // the recorded top is not KDAH_MainActivity.
            phonearea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.PhoneDirectory")) {
                        drawer.closeDrawers();
                    } else if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                        Intent in4 = new Intent(getApplicationContext(), PhoneDirectory.class);
                        startActivity(in4);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);
                        finish();
                    } else {

                        Intent in4 = new Intent(getApplicationContext(), PhoneDirectory.class);
                        startActivity(in4);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);

                    }
                }
            });

            // Both branches start RequestBloodActivity with the same From extra and leave this
            // activity running.
            bloodarea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.RequestBloodActivity")) {
                        drawer.closeDrawers();
                    } else if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {

                        Intent in6 = new Intent(getApplicationContext(), RequestBloodActivity.class);
                        in6.putExtra("From", "Request Blood Collection");
                        startActivity(in6);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);

                    } else {


                        Intent in6 = new Intent(BaseActivity.this, RequestBloodActivity.class);
                        in6.putExtra("From", "Request Blood Collection");
                        startActivity(in6);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);
                    }
                }
            });

            // The profile picture opens MyProfile when logged in and the login screen otherwise.
            // Only the logged-in path from a screen other than KDAH_MainActivity finishes this
            // activity; the login path and the KDAH_MainActivity paths keep it.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.MyProfile")) {
                        drawer.closeDrawers();
                    } else if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {

                        if (App.sharePrefrences.getBooleanPref("isLogin") == true) {
                            Intent in9 = new Intent(getApplicationContext(), MyProfile.class);
                            startActivity(in9);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (drawer.isDrawerOpen(left_drawer)) {
                                        drawer.closeDrawers();
                                    }
                                }
                            }, 600);
                            finish();
                        } else {
                            Intent in8 = new Intent(BaseActivity.this, LoginActivity.class);
                            startActivity(in8);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (drawer.isDrawerOpen(left_drawer)) {
                                        drawer.closeDrawers();
                                    }
                                }
                            }, 600);
                        }
                    } else {

                        if (App.sharePrefrences.getBooleanPref("isLogin") == true) {
                            Intent in10 = new Intent(getApplicationContext(), MyProfile.class);
                            startActivity(in10);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (drawer.isDrawerOpen(left_drawer)) {
                                        drawer.closeDrawers();
                                    }
                                }
                            }, 600);

                        } else {
                            Intent in9 = new Intent(BaseActivity.this, LoginActivity.class);
                            startActivity(in9);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (drawer.isDrawerOpen(left_drawer)) {
                                        drawer.closeDrawers();
                                    }
                                }
                            }, 600);
                        }

                    }
                }
            });
            // Home only closes the drawer when the recorded top is already KDAH_MainActivity; any
            // other top starts that activity and finishes this one.
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                        drawer.closeDrawers();
                    } else if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                        Intent in6 = new Intent(getApplicationContext(), KDAH_MainActivity.class);
                        startActivity(in6);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawer.isDrawerOpen(left_drawer)) {
                                    drawer.closeDrawers();
                                }
                            }
                        }, 600);
                        finish();
                    } else {
                        Intent in6 = new Intent(BaseActivity.this, KDAH_MainActivity.class);

                        startActivity(in6);
                    }
                }
            });

            // keep only one group expanded at a time
            drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                public void onGroupExpand(int groupPosition) {
                    // The loop runs over adapter.getGroupCount() indexes; with nine groups and
                    // group 0 expanding, indexes 1 to 8 each get an animated collapse, including
                    // ones that are already collapsed.
                    int len = adapter.getGroupCount();
                    for (int i = 0; i < len; i++) {
                        if (i != groupPosition) {
                            drawerList.collapseGroupWithAnimation(i);
                        }
                    }
                }
            });

            searchedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the keyboard's search action triggers a search; other editor actions
                    // pass through untouched.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // The keyboard is hidden only while it accepts text, and the search screen
                        // starts 100 ms later; the field is read inside the delayed Runnable, so
                        // it reflects the text at that moment.
                        if (imm.isAcceptingText()) {
                            imm.hideSoftInputFromWindow(searchedit.getWindowToken(), 0);
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent in = new Intent(getApplicationContext(), SearchInAppActivity.class);
                                // Surrounding spaces are trimmed, so "  fever " is sent as
                                // "fever"; an empty field still launches the search screen with an
                                // empty searchname.
                                in.putExtra("searchname", searchedit.getText().toString().trim());
                                startActivity(in);
                                // The field is cleared only after putExtra has copied the text
                                // into the intent, so the extra keeps what was typed.
                                searchedit.setText("");

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (drawer.isDrawerOpen(left_drawer)) {
                                            drawer.closeDrawers();
                                        }
                                    }
                                }, 600);
                            }
                        }, 100);
                    }
                    // Returning false reports the action as not consumed, leaving the system free
                    // to apply its default handling.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each resume reinstalls the uncaught exception handler, reloads the profile picture in case
     * it changed, refreshes data if the drawer is already open, and replaces the drawer listener.
     */
    @Override
    protected void onResume() {
        super.onResume();
        App.showLog(TAG, "onResume");
        // Thread.setDefaultUncaughtExceptionHandler is process-wide, so the handler bound to the
        // most recently resumed activity is the one in effect.
        Thread.setDefaultUncaughtExceptionHandler(new DefaultExceptionHandler(this));
        String str = App.sharePrefrences.getStringPref("pic");
        if (str.length() != 0) {
            Picasso.get().load(App.BASE_URL_PROFILE_IMAGE + str).placeholder(R.drawable.user_ph1).into(imageview);
        }

        // A drawer that is already open produces no onDrawerOpened callback, so the data checks
        // run directly here.
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            App.showLog(TAG, "onResume drawer.isDrawerOpen");
            checkDepartments();
            checkDoctor();
        }

        // setDrawerListener keeps a single listener, so setting a new one on each resume replaces
        // the earlier one rather than adding another.
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {


            }

            @Override
            public void onDrawerOpened(View view) {
                App.showLog(TAG, "onResume Drawer is Open");
                // Each completed open records the side menu screen through App.appTrackScreen.
                App.appTrackScreen(BaseActivity.this, App.GAI_SideMenu);
                int i = Build.VERSION.SDK_INT;
                // setStatusBarColor exists only from API 21, hence the version guard; the flag
                // lets the window draw the status bar background so the grey colour shows.
                if (i >= 21) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.grey_base_activity));
                }
                // The focused view's window token is used to hide the soft keyboard; with nothing
                // focused this step is skipped.
                View view_main = getCurrentFocus();
                if (view_main != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view_main.getWindowToken(), 0);
                }

                // Every open runs both checks, and each one decides on its own whether a network
                // call is needed.
                checkDepartments();
                checkDoctor();
            }

            @Override
            public void onDrawerClosed(View view) {
                App.showLog(TAG, "onResume Drawer is close");
                int i = Build.VERSION.SDK_INT;

                // Closing restores colorPrimaryDark on the status bar, undoing the grey set when
                // the drawer opened.
                if (i >= 21) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });
    }

    /**
     * Takes the department list from Utilities.check_Deprt_BaseAct_DeprService. A non-empty list
     * is copied into childItem only when the sizes differ: childItem 0 against data 12 gives 12
     * new entries, while 12 against 12 leaves childItem unchanged even if entries differ. An empty
     * list falls through to callDepartmentsAPI.
     */
    private void checkDepartments() {
        try {
            data = Utilities.check_Deprt_BaseAct_DeprService(this);
            App.showLog(TAG, "data size: " + data.size());
            App.showLog(TAG, "childItem size: " + childItem.size());
            if (data != null && data.size() > 0) {
                App.showLog(TAG, "SetAdapter -- Departments -- WebService -- Not Called");
                if (childItem.size() != data.size()) {
                    childItem.clear();
                    for (int j = 0; j < data.size(); j++) {
                        childItem.add(data.get(j));
                    }
                }
            } else {
                App.showLog(TAG, "Calling -- Departments -- API");
                callDepartmentsAPI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the doctor total saved by callDoctorAPI with the row count from
     * dbHelper.getTotalDoc. A saved 250 against 250 rows skips the call; 250 against 240 rows, or
     * a saved total of 0, calls callDoctorAPI.
     */
    public void checkDoctor() {
        try {
            int totalDoctorget = 0, getTotalDoctors = 0;
            // A stored value of zero or below counts as no saved total and leaves totalDoctorget
            // at 0.
            if (App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors) > 0) {
                totalDoctorget = App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors);
            }
            // The database is opened only for the count and closed straight after, before any
            // network work starts.
            dbHelper.open();
            getTotalDoctors = dbHelper.getTotalDoc();
            dbHelper.close();
            App.showLog(TAG, " --------- checkDoctor --------- ");
            App.showLog(TAG, "totalDoctorget: " + totalDoctorget);
            App.showLog(TAG, "getTotalDoctors: " + getTotalDoctors);
            // A count match is trusted only when positive, so an empty table with no saved total
            // still triggers the call.
            if (getTotalDoctors == totalDoctorget && totalDoctorget > 0) {
                App.showLog(TAG, "Not -- Calling -- Doctor -- API");
            } else {
                App.showLog(TAG, "Calling -- Doctor -- API");
                callDoctorAPI();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches all departments, stores them, then replaces childItem with the stored list. Without a
     * connection it returns silently, with no message.
     */
    public void callDepartmentsAPI() {
        try {
            if (App.isInternetAvail(this)) {
                // A visible progress bar is hidden and shown again instead of stacking a second
                // one; otherwise a new ProgressBarHandler is created and kept in the field for the
                // callbacks to hide.
                if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                    mProgressBarHandler.hide();
                    mProgressBarHandler.show();
                } else {
                    mProgressBarHandler = new ProgressBarHandler(this);
                    mProgressBarHandler.show();
                }

                // A fresh Retrofit client is built for each call, separate from the one in
                // setRetrofit but on the same base URL and converter.
                service2 = new Retrofit.Builder()
                        .baseUrl(App.BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build().create(APIService.class);
                Call<MainDepartmentResponse> call = service2.ListAllDepartments("ListAllDepartments");
                App.showLog(TAG, "---------ListAllDepartments API-----------op=ListAllDepartments");
                // Retrofit runs the request in the background and delivers onResponse or onFailure
                // on the main thread; both paths hide the progress bar.
                call.enqueue(new Callback<MainDepartmentResponse>() {
                    @Override
                    public void onResponse(Call<MainDepartmentResponse> call, Response<MainDepartmentResponse> response) {
                        try {
                            mProgressBarHandler.hide();
                            MainDepartmentResponse data1 = response.body();
                            // A null body comes from an unsuccessful or unparsed response; the
                            // error body is read and logged, and childItem keeps its previous
                            // contents.
                            if (data1 == null) {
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
                                App.showLogApiRespose(TAG + "==All_department_list==", response);
                                String message = data1.message;
                                // The database is opened before the try so the finally close pairs
                                // with it even when saving or reading back throws.
                                dbHelper.open();
                                try {
                                    // The message field carries a status as text: 1 leads to
                                    // saving, 2 and 0 show the same Please try again toast, and
                                    // any other value does nothing.
                                    if (message.equals("1")) {
                                        ArrayList<MainDepartmentResponse.MainDeparment> responseList = response.body().departments;
                                        int total_deptr = 0;
                                        // ttl is parsed only when App.isNumeric accepts it, so
                                        // "12" passes 12 to the save and anything non-numeric
                                        // passes 0.
                                        boolean isValidNumber = App.isNumeric(data1.ttl);
                                        if (isValidNumber) {
                                            total_deptr = Integer.parseInt(data1.ttl);
                                        }
                                        Utilities.saveOrUpdateMainDeprtInDatabase(responseList, total_deptr, BaseActivity.this);
                                        // getAllDepartments and both row counts use the connection
                                        // opened above; the two counts are only logged.
                                        data = dbHelper.getAllDepartments();
                                        int len1 = dbHelper.getTotalRowDept();
                                        int len2 = dbHelper.getTotalRowDeptService();
                                        App.showLog(TAG, "getAllDepartments: " + data.size());
                                        App.showLog(TAG, "getTotalRowDept" + len1);
                                        App.showLog(TAG, "getTotalRowDeptService" + len2);
                                        // Replaces childItem with the departments read back from the
                                        // database, not the raw response, so it matches what is stored.
                                        childItem.clear();
                                        for (int j = 0; j < data.size(); j++) {
                                            childItem.add(data.get(j));
                                        }
                                    } else if (message.equals("2")) {
                                        Toast.makeText(BaseActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                    } else if (message.equals("0")) {
                                        Toast.makeText(BaseActivity.this, "Please try again", Toast.LENGTH_LONG).show();
                                    }
                                } finally {
                                    dbHelper.close();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<MainDepartmentResponse> call, Throwable t) {
                        // On a transport failure nothing is saved and childItem keeps its previous
                        // contents.
                        t.printStackTrace();
                        mProgressBarHandler.hide();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches all doctors and saves the reported total into preferences and the doctor rows
     * through Utilities; unlike the department call, being offline shows the
     * check_internet_connection toast.
     */
    public void callDoctorAPI() {
        if (App.isInternetAvail(this)) {
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(this);
                mProgressBarHandler.show();
            }
            service1 = new Retrofit.Builder()
                    .baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(APIService.class);
            Call<DepartmentSpecialistResponse> call = service1.ListAllDoctors("ListAllDoctors");
            App.showLog(TAG, "---------ListAllDoctors API-----------op=ListAllDoctors");
            call.enqueue(new Callback<DepartmentSpecialistResponse>() {
                @Override
                public void onResponse(Call<DepartmentSpecialistResponse> call, Response<DepartmentSpecialistResponse> response) {
                    try {
                        mProgressBarHandler.hide();
                        DepartmentSpecialistResponse data1 = response.body();
                        // As in the department call, a null body only logs the error body; no
                        // total or rows are saved.
                        if (data1 == null) {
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
                            String message = data1.message;
                            App.showLog(TAG, "response: " + message);
                            if (message.equals("1")) {
                                int total_doctor = 0;
                                // totaldoctors is null-checked, length-checked and numeric-checked
                                // before parsing, and failing any check stores 0: "250" stores
                                // 250, while "" or "n/a" stores 0. A stored 0 makes checkDoctor
                                // call this API again on the next drawer open.
                                if (response.body().totaldoctors != null) {
                                    if (response.body().totaldoctors.length() > 0) {
                                        boolean isValidNumber = App.isNumeric(response.body().totaldoctors);
                                        if (isValidNumber) {
                                            total_doctor = Integer.parseInt(response.body().totaldoctors);
                                        }
                                    }
                                }
                                // The total is saved before the rows. checkDoctor later compares
                                // this value with the database count, so the two agree only once
                                // saveOrUpdateDoctorDataInDatabase has stored that many rows.
                                App.sharePrefrences.setPref(App.sharedPre_totaldoctors, total_doctor);
                                int totalDoctorget = 0;
                                if (App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors) > 0) {
                                    totalDoctorget = App.sharePrefrences.getIntPref(App.sharedPre_totaldoctors);
                                }
                                App.showLog(TAG, "totalDoctorget: " + totalDoctorget);
                                Utilities.saveOrUpdateDoctorDataInDatabase(response.body().data, BaseActivity.this);
                            } else if (message.equals("2")) {
                                mProgressBarHandler.hide();
                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                            } else if (message.equals("0")) {
                                mProgressBarHandler.hide();
                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DepartmentSpecialistResponse> call, Throwable t) {
                    // A failure only hides the progress bar and prints the error; the saved total
                    // is untouched, so the next drawer open retries if the counts still differ.
                    mProgressBarHandler.hide();
                    t.printStackTrace();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * No menu is inflated; returning true still lets the options menu be shown, and it stays
     * empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
