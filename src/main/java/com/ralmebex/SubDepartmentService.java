/*
 * Lists the sub-departments of one main department as an animated expandable list. Each group
 * expands into a single panel of buttons, and each button opens a detail screen for one section of
 * that sub-department. The main department arrives as a serialized intent extra. onResume reads
 * the cached rows for its id from DatabaseHelper and, unless their count matches the expected
 * total, calls the ListSubDepartments API, stores the reply and reads it back. The list field temp
 * and the previousGroup index are shared by the group click handler and by each panel button.
 */
package com.ralmebex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.api.APIService;
import com.api.Model.Services;
import com.api.response.CentersOfExcellenceResponse;
import com.api.response.MainDepartmentResponse;
import com.common.AnimatedExpandableListView;
import com.common.App;
import com.common.DatabaseHelper;
import com.common.ProgressBarHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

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
 * drawer and left_drawer, used by the menu icon, the back icon and the back key, are inherited
 * from BaseActivity, as is the setRetrofit hook overridden below.
 */
public class SubDepartmentService extends BaseActivity {
    /**
     * The single list on this screen. Each group is one Services row, and each group has exactly
     * one child, the button panel that ExampleAdapter builds. The click handler in clickEvent
     * expands and collapses groups through this field with animation.
     */
    private AnimatedExpandableListView listView;
    private ExampleAdapter adapter;
    /**
     * Group position this activity last expanded, or -1 when none is tracked. The group click
     * handler collapses this group when another one opens. Each panel button sets it back to -1
     * after collapsing its own group, so the next tap does not try to collapse a group that is
     * already closed.
     */
    private int previousGroup = -1;

    ImageView img_back, slidemenu;
    Toolbar departmen_toolbar_1;
    TextView txt_title;

    LinearLayout bottom_bar, linear_profile, ll_health_center, ll_setting, ll_emegency;
    ImageView lprofile;
    TextView txt_myprofile, txt_heath_tracker, txt_setting, txt_emg;
    ImageView healthimage, imgsetting, imgemergency;
    /**
     * Filled from the departmentModel extra in getActivityIntent. MainDepartmentId keys both the
     * database query and the API call. DepartmentAlias selects the HealthCheckups path in the
     * group click handler. SubDepartmentsTotal is a numeric string that onResume compares with the
     * number of cached rows.
     */
    private String DepartmentName, DepartmentAlias, MainDepartmentId, SubDepartmentsTotal;
    /**
     * Both are set in setRetrofit. callSubDept uses service directly, so setRetrofit must have
     * succeeded before onResume first runs.
     */
    APIService service;
    Retrofit client;
    App app;
    DatabaseHelper dbHelper;
    /**
     * temp holds the rows last read from the database for MainDepartmentId, and the group click
     * handler indexes it by group position. dataClick is the list last handed to SetAdapter; since
     * both callers pass temp, it is the same sorted list object.
     */
    ArrayList<Services> temp, dataClick;
    /**
     * Created on the first callSubDept and reused afterwards; onResponse and onFailure each hide
     * it.
     */
    ProgressBarHandler mProgressBarHandler;
    String TAG = "SubDepartmentService";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up right after super.onCreate, so the base layout must already contain the frame
        // fm. Inflating with a null parent drops the root's XML layout attributes, so the content
        // view takes FrameLayout's default parameters when it is added.
        FrameLayout frame = findViewById(R.id.fm);
        LayoutInflater inflaterLeft = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentViewLeft = inflaterLeft.inflate(R.layout.sub_department_service, null, false);
        frame.addView(contentViewLeft);

        dbHelper = new DatabaseHelper(this);
        int ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // The cast needs left_drawer's layout params to be DrawerLayout.LayoutParams, which holds
        // when it is a direct child of a DrawerLayout; otherwise it throws ClassCastException.
        // Setting the width to the screen width in pixels makes the opened drawer cover the whole
        // screen.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = ScreenWidth;
        left_drawer.setLayoutParams(params);

        App.appTrackScreen(this, App.GAI_SubDepartmentListing);

        // The order matters. initialization reads DepartmentName, which getActivityIntent sets.
        // clickEvent attaches listeners to views that initialization finds. The service built by
        // setRetrofit is first used from onResume, which runs after onCreate returns.
        setRetrofit();
        getActivityIntent();
        initialization();
        clickEvent();
    }

    /**
     * Copies the name, alias, id and expected sub-department count from the
     * MainDepartmentResponse.MainDeparment stored under departmentModel. Only the presence of
     * extras is checked, so a caller that sends any extras must include that key. With no extras
     * at all, the four fields stay null.
     */
    public void getActivityIntent() {
        if (getIntent().getExtras() != null) {
            MainDepartmentResponse.MainDeparment subdata = (MainDepartmentResponse.MainDeparment) getIntent().getSerializableExtra("departmentModel");
            DepartmentName = subdata.dnm;
            DepartmentAlias = subdata.als;
            MainDepartmentId = subdata.id;
            SubDepartmentsTotal = subdata.ttl;
            App.showLog(TAG, DepartmentName);
            App.showLog(TAG, DepartmentAlias);
            App.showLog(TAG, MainDepartmentId);
            App.showLog(TAG, SubDepartmentsTotal);
        }

    }

    /**
     * Builds a Retrofit client on App.BASE_URL with a Gson converter, so JSON replies map onto
     * response classes such as CentersOfExcellenceResponse. It also creates the APIService proxy
     * that callSubDept uses. Any exception is printed and swallowed, which leaves client and
     * service null.
     */
    @Override
    public void setRetrofit() {
        try {
            client = new Retrofit.Builder().baseUrl(App.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()).build();
            // create returns a proxy for the APIService interface; each call to one of its methods
            // yields a fresh Call object that can be executed only once.
            service = client.create(APIService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the toolbar, title, list and bottom-bar views, and makes the toolbar title and the
     * four bottom labels bold through App.fonts. It must run after getActivityIntent, because it
     * reads DepartmentName, and before clickEvent, which attaches listeners to the views found
     * here.
     */
    public void initialization() {
        // The application object is cast to App, so App has to be the registered application
        // class; otherwise this cast throws ClassCastException.
        app = (App) getApplicationContext();
        // The title, menu icon and back icon are searched inside the toolbar rather than the whole
        // window, so only the toolbar's subtree decides which view each id resolves to.
        departmen_toolbar_1 = findViewById(R.id.departmen_toolbar_1);
        txt_title = departmen_toolbar_1.findViewById(R.id.txt_title);
        listView = findViewById(R.id.sublistView);
        slidemenu = departmen_toolbar_1.findViewById(R.id.img_menu);
        img_back = departmen_toolbar_1.findViewById(R.id.img_back);
        setSupportActionBar(departmen_toolbar_1);
        // The title is set only for a non-empty name; an empty one leaves the text the layout
        // gives txt_title. length() is evaluated first, so DepartmentName must already be non-null
        // here.
        if (DepartmentName.length() > 0 && DepartmentName != null) {
            txt_title.setText(DepartmentName);
        }
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);

        // bottom menu
        bottom_bar = findViewById(R.id.btm_bar);
        // The bottom-bar labels and icons are looked up inside btm_bar, while the four tappable
        // containers below are searched in the whole window.
        txt_myprofile = bottom_bar.findViewById(R.id.txt_myprofile);
        txt_heath_tracker = bottom_bar.findViewById(R.id.txt_heath_tracker);
        txt_setting = bottom_bar.findViewById(R.id.txt_setting);
        txt_emg = bottom_bar.findViewById(R.id.txt_emg);
        lprofile = bottom_bar.findViewById(R.id.lprofile);
        healthimage = bottom_bar.findViewById(R.id.healthimage);
        imgsetting = bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = bottom_bar.findViewById(R.id.imgemergency);
        listView = findViewById(R.id.sublistView);
        linear_profile = findViewById(R.id.linear_profile);
        ll_health_center = findViewById(R.id.ll_health_center);
        ll_setting = findViewById(R.id.ll_setting);
        ll_emegency = findViewById(R.id.ll_emegency);
        App.fonts.setTextViewBold(getApplicationContext(), txt_myprofile);
        App.fonts.setTextViewBold(getApplicationContext(), txt_heath_tracker);
        App.fonts.setTextViewBold(getApplicationContext(), txt_setting);
        App.fonts.setTextViewBold(getApplicationContext(), txt_emg);
    }

    /**
     * Attaches each listener on this screen: the drawer toggle, the back icon, the group click
     * logic for the list, and press feedback plus navigation for the four bottom-bar tabs. The
     * list handler reads temp, which is filled only in onResume and onResponse, so it always works
     * on the rows bound last.
     */
    public void clickEvent() {
        // The menu icon toggles the drawer, closing it when open and opening it otherwise. The
        // back icon below behaves like onBackPressed: it closes an open drawer first and finishes
        // only when the drawer is already closed.
        slidemenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // closeDrawers shuts every drawer in the DrawerLayout, not only left_drawer.
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else
                    drawer.openDrawer(left_drawer);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                    drawer.closeDrawers();
                } else {
                    finish();
                }
            }
        });
        // Owns all expand and collapse behaviour, because the handler returns true and the list's
        // built-in toggle does not run. For the HealthCheckups alias, every row opens the web
        // view. Otherwise, a single-section row without a location opens its screen directly, and
        // any other row toggles its button panel with animation.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Matches the alias case-insensitively and ignores which row was tapped. Every
                // group in this department therefore leads to the same
                // HealthCheckUpWebViewActivity, started without extras.
                if (DepartmentAlias.equalsIgnoreCase("HealthCheckups")) {
                    Intent intent = new Intent(SubDepartmentService.this, HealthCheckUpWebViewActivity.class);
                    startActivity(intent);
                } else {
                    // && binds tighter than ||, so this reads: seg is 1, and the location is null
                    // or empty. Such a row has a total of 1 in the adapter, where no button row is
                    // built, so opening the screen directly takes the place of the panel. Example:
                    // seg 1 with a null location opens at once, while seg 1 with location text
                    // counts as 2 and expands.
                    if (temp.get(groupPosition).seg == 1 && (temp.get(groupPosition).location == null || temp.get(groupPosition).location.length() == 0 && temp.get(groupPosition).location.equalsIgnoreCase(""))) {
                        // Any exception in this branch is caught and ignored, and the tap then
                        // does nothing. Examples are a title with nothing after its @, or a URI
                        // that no installed app can open.
                        try {
                            // split takes a regular expression, but @ has no special meaning in
                            // one, so the title is cut at each literal @. A title without @ yields
                            // a single element, so departname[0] is the whole title and the else
                            // branch runs.
                            String[] departname = temp.get(groupPosition).title.split("@");
                            // Only a title whose part before @ is exactly Cosmetology is treated
                            // as a link. The part after the first @ is parsed as a URI and handed
                            // with ACTION_VIEW to whichever app can view it, for example a browser
                            // for an http address.
                            if (departname[0].equals("Cosmetology")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(departname[1]));
                                startActivity(intent);
                            } else {
                                // The direct path sends the Overview type, the row id, the full
                                // title including any @ suffix, and the parent's id and displayed
                                // name. The panel buttons also send total and the Is flags, which
                                // this intent leaves out.
                                Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                intent.putExtra("type", "Overview");
                                intent.putExtra("DepartmentId", temp.get(groupPosition).id);
                                intent.putExtra("DepartmentName", temp.get(groupPosition).title);
                                intent.putExtra("MainDepartmentId", MainDepartmentId);
                                intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }else {
                        // Tapping the open group collapses it and forgets it, so the next tap on
                        // any group finds nothing to collapse.
                        if (listView.isGroupExpanded(groupPosition)) {
                            listView.collapseGroupWithAnimation(groupPosition);
                            previousGroup = -1;
                        } else {
                            // Expands the tapped group first, then collapses the one remembered in
                            // previousGroup. Once both animations finish, only the tapped panel is
                            // open.
                            listView.expandGroupWithAnimation(groupPosition);

                            if (previousGroup != -1) {
                                listView.collapseGroupWithAnimation(previousGroup);
                            }
                            previousGroup = groupPosition;
                            // Converts the group index into its position in the flat list of
                            // visible group and child rows. Example: with no other group open
                            // above it, group 2 is flat position 2 and its new panel is flat
                            // position 3.
                            final long packedPosition = AnimatedExpandableListView.getPackedPositionForGroup(groupPosition);
                            final long flatpostion = listView.getFlatListPosition(packedPosition);
                            // After 300 ms, if the tapped header is the last visible row, its
                            // panel sits below the screen edge. The list then scrolls that header
                            // to 500 px from the top over 200 ms. The Handler belongs to the UI
                            // thread, so runOnUiThread runs its Runnable at once. The flat
                            // position is taken at click time, before the delay.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listView.getLastVisiblePosition() == flatpostion) {
                                                listView.smoothScrollToPositionFromTop((int) flatpostion, 500, 200);
                                            }
                                        }
                                    });
                                }
                            }, 300);
                        }
                    }
                }
                // Returning true tells ExpandableListView the click was handled, so it does not
                // expand or collapse the group itself on top of the animated calls above.
                return true;
            }
        });

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        // Swaps the profile icon to its active drawable while the finger is down and back on
        // release. Returning false leaves the event unconsumed, so the click listener below still
        // fires.
        linear_profile.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                }
                return false;
            }
        });

        linear_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isLogin flag in App.sharePrefrences decides whether the tab opens MyProfile
                // or LoginActivity. The emergency tab checks a different value, user_id.
                if (App.sharePrefrences.getBooleanPref("isLogin")) {
                    Intent intent = new Intent(SubDepartmentService.this, MyProfile.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SubDepartmentService.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The same press feedback as the profile tab, applied to the health tracker icon. The
        // matching click opens HealthTrackerListActivity without any login check.
        ll_health_center.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
                }
                return false;
            }
        });

        ll_health_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubDepartmentService.this, HealthTrackerListActivity.class);
                startActivity(intent);
            }
        });

        ll_setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                }
                return false;
            }
        });

        // Opens Setting with a single From extra set to Settings; no login state is checked for
        // this tab.
        ll_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubDepartmentService.this, Setting.class);
                intent.putExtra("From", "Settings");
                startActivity(intent);
            }
        });
        ll_emegency.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
                }
                return false;
            }
        });
        // Emergency opens only for users whose user_id preference has at least one character.
        // Others get the login_message toast and stay on this screen. The From extra names this
        // activity as the caller.
        ll_emegency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
                    Intent intent = new Intent(getApplicationContext(), Emergency.class);
                    intent.putExtra("From", "SubDepartmentService");
                    startActivity(intent);
                } else {
                    Toast.makeText(SubDepartmentService.this, getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Runs on first display and on every return, so the list is rebound each time. Cached rows are
     * used only when there is at least one and their count equals SubDepartmentsTotal. With a
     * total of 6, six cached rows bind at once, while four or none start callSubDept. A total that
     * is not a number makes parseInt throw, and the catch leaves the list as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The database is opened only for this one read and closed straight after; onResponse
        // opens it again for its own writes.
        dbHelper.open();
        temp = dbHelper.getAllDepartmentServices(MainDepartmentId);
        dbHelper.close();
        App.showLog(TAG, "DepartmentServices Size of MainDepartmentId " + MainDepartmentId + " is: " + temp.size());

        App.showLog(TAG, "MainDepartmentId: " + MainDepartmentId + " SubDepartmentsTotal: " + SubDepartmentsTotal);
        try {
            if (temp != null && temp.size() > 0 && temp.size() == Integer.parseInt(SubDepartmentsTotal)) {
                App.showLog(TAG, "webservice not called");
                SetAdapter(temp);
            } else {
                App.showLog(TAG, "webservice called");
                callSubDept();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a toast and returns when App.isInternetAvail reports no connection. Otherwise it shows
     * the progress indicator and enqueues ListSubDepartments for MainDepartmentId. Retrofit on
     * Android delivers callbacks on the main thread, so the database writes and SetAdapter in
     * onResponse run on the UI thread.
     */
    public void callSubDept() {
        if (App.isInternetAvail(getApplicationContext())) {
            // An indicator that is already showing is hidden and shown again rather than replaced,
            // so a second call made before the first reply keeps a single indicator on screen.
            // Otherwise a new handler is created for this activity.
            if (mProgressBarHandler != null && mProgressBarHandler.isShow()) {
                mProgressBarHandler.hide();
                mProgressBarHandler.show();
            } else {
                mProgressBarHandler = new ProgressBarHandler(SubDepartmentService.this);
                mProgressBarHandler.show();
            }
            String METHOD_NAME = "ListSubDepartments";
            // The method name travels as a request argument next to the main department id. The
            // log line writes the same pair out as op and main for tracing only.
            Call<CentersOfExcellenceResponse> call = service.ListSubDepartments(METHOD_NAME, MainDepartmentId);
            App.showLog(TAG, "---------ListSubDepartments API-----------op=" + METHOD_NAME + "&main=" + MainDepartmentId);
            call.enqueue(new Callback<CentersOfExcellenceResponse>() {
                @Override
                public void onResponse(Call<CentersOfExcellenceResponse> call, Response<CentersOfExcellenceResponse> response) {
                    try {
                        // Hiding first means the indicator goes away on every reply, including
                        // error replies and replies whose handling throws later in this block.
                        mProgressBarHandler.hide();
                        CentersOfExcellenceResponse body = response.body();
                        ArrayList<Services> subdepartments = null;
                        // A null body covers non-2xx replies and empty ones. The error body is
                        // only logged; no toast appears and the list keeps what it had.
                        // errorBody.string() consumes the stream, so it can be read only once.
                        if (body == null) {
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
                            App.showLogApiRespose(TAG + "==SubDepartmentList==", response);
                            String m = body.m;
                            // m is the server's status. "1" stores and shows the rows, "2" and "0"
                            // both show the same retry toast, and any other value does nothing
                            // visible.
                            if (m.equals("1")) {
                                int departAsSubDeptD;
                                int deptServiceD;
                                // The database stays open through all writes and the reread, and
                                // the finally closes it even if an insert throws. That exception
                                // then lands in the outer catch, so SetAdapter is skipped and the
                                // list keeps its old rows.
                                dbHelper.open();
                                try {
                                // When the reply carries a non-empty ttl,
                                // insertDepartmentsFromSubDept receives it together with this
                                // department's id, name and alias. An empty or missing ttl skips
                                // this write but not the inserts below.
                                if (body.ttl != null && body.ttl.length() > 0) {
                                    dbHelper.insertDepartmentsFromSubDept(MainDepartmentId, DepartmentName, DepartmentAlias, body.ttl);
                                }
                                subdepartments = body.centersOfExcellenceList;
                                App.showLog(TAG, "subdepartments.size: " + (subdepartments != null ? subdepartments.size() : 0));
                                if (subdepartments != null && subdepartments.size() > 0) {
                                    // Each returned sub-department is inserted with the alias, the
                                    // main id and the fixed source label SubDrptActivity. An empty
                                    // or missing list skips the loop, and the reread below then
                                    // returns whatever was stored before.
                                    for (int i = 0; i < subdepartments.size(); i++) {
                                        App.showLog(TAG, DepartmentAlias + " : " + MainDepartmentId + " SubDrptActivity ");
                                        dbHelper.InsertDepartmentServices(subdepartments.get(i), DepartmentAlias, MainDepartmentId, "SubDrptActivity");
                                    }
                                }
                                // The adapter is fed from the database, not from the reply list,
                                // so both paths in onResume bind rows from the same source. The
                                // two counts read next only feed the log lines.
                                temp = dbHelper.getAllDepartmentServices(MainDepartmentId);
                                departAsSubDeptD = dbHelper.getTotalRowDept();
                                deptServiceD = dbHelper.getTotalRowDeptService();
                                } finally {
                                    dbHelper.close();
                                }

                                App.showLog(TAG, "DepartmentSize: " + temp.size());
                                App.showLog(TAG, "getTotalRowDept: " + departAsSubDeptD);
                                App.showLog(TAG, "getTotalRowDeptService: " + deptServiceD);
                                // Binds the freshly read rows through SetAdapter, which sorts this
                                // new temp in place before the list sees it.
                                SetAdapter(temp);
                            } else if (m.equals("2")) {
                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                            } else if (m.equals("0")) {
                                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A network failure, or a reply the converter cannot read, only hides the
                // indicator and prints the trace. The user sees no message and the list stays as
                // it was.
                @Override
                public void onFailure(Call<CentersOfExcellenceResponse> call, Throwable t) {
                    t.printStackTrace();
                    mProgressBarHandler.hide();
                }
            });
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * =========Set Adapter===========
     */

    public void SetAdapter(ArrayList<Services> dataClick) {
        // Sorts in place by title with hodSpecialistComparator. Both callers pass temp itself, so
        // afterwards temp has the same order as the adapter's groups. The group click handler
        // relies on this when it reads temp.get(groupPosition).
        Collections.sort(dataClick, new hodSpecialistComparator());
        // A new adapter is built on every call rather than updating the old one. setData must come
        // before setAdapter, because the bound list asks the adapter for its group count.
        adapter = new ExampleAdapter(SubDepartmentService.this);
        adapter.setData(dataClick);
        this.dataClick = dataClick;
        listView.setAdapter(adapter);
    }

    /**
     * Closes the drawer if it is open; otherwise finishes the activity directly, without calling
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();

        } else {
            finish();
        }
    }

    /**
     * Orders rows with String.compareTo: case-sensitive, by UTF-16 code unit, with no locale
     * rules, so "Zeta" sorts before "alpha". Titles with an @ suffix are compared whole, suffix
     * included, although the group header shows only the part before @. A null title throws
     * NullPointerException during the sort.
     */
    class hodSpecialistComparator implements Comparator<Services> {
        @Override
        public int compare(Services p1, Services p2) {
            return p1.title.compareTo(p2.title);
        }
    }

    /**
     * Presents each Services row as a group with one child, a button panel whose rows depend on
     * how many sections the row has. getChild ignores the child index and returns the group's own
     * row, so header and panel read the same object. The list is the one SetAdapter sorted; the
     * adapter neither copies nor re-sorts it.
     */
    private class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        private LayoutInflater inflater;

        /**
         * Set through setData before binding; every getter indexes it directly by group position.
         */
        private List<Services> items;

        Context context;

        /**
         * Keeps the activity context for building views. The inflater comes from the same context,
         * so inflated rows pick up the activity's theme.
         */
        public ExampleAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<Services> items) {
            this.items = items;
        }

        @Override
        public Services getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition);
        }

        /**
         * Every group has exactly one child, so this returns 0 for each child the list asks about.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Rebuilds the panel on every call. totalSegment, the number of sections, is seg plus one
         * when a location exists. Totals 2 to 5 each clear linear_expand and lay out their own
         * button rows, and a thin Extra strip is appended after them. Each button carries a tag
         * naming its section; its click handler collapses the group, clears previousGroup and
         * starts BrainNervousActivity with that section as type.
         */
        @Override
        public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final Services item = getChild(groupPosition, childPosition);
            final Viewholder holder;
            // A recycled panel keeps its holder in the view tag, so linear_expand is looked up
            // once per inflated view and reused on later binds.
            if (convertView == null) {
                holder = new Viewholder();
                convertView = inflater.inflate(R.layout.expand_row_brain, parent, false);
                holder.linear_expand = (LinearLayout) convertView.findViewById(R.id.linear_expand);
                ImageView img = (ImageView) convertView.findViewById(R.id.tempid);
                convertView.setTag(holder);
            } else {
                holder = (Viewholder) convertView.getTag();
            }
            holder.linear_expand.setPadding(0,0,0, App.dpToPx(-5,getApplicationContext()));
            // The target is stored in the holder because Picasso keeps only a weak reference to a
            // Target. Held only by the request, the target could be garbage-collected before the
            // bitmap arrives, and the background would then never be set.
            holder.backgroundTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Uses only the top-left third in each direction: a 900 by 600 bitmap gives a
                    // 300 by 200 crop from the origin. A source smaller than 3 px on either side
                    // yields a zero dimension, which Bitmap.createBitmap rejects with an
                    // exception.
                    holder.linear_expand.setBackgroundDrawable(new BitmapDrawable(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() / 3, bitmap.getHeight() / 3)));
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Loads BASE_URL_EVENTS plus the full picture value, whereas getGroupView keeps only
            // the file name after the last slash. The two URLs differ whenever picture contains a
            // slash.
            Picasso.get().load(App.BASE_URL_EVENTS + item.picture).into(holder.backgroundTarget);

            // a location counts as one more segment
            int segments = item.seg;
            if (item.location!=null && item.location.length()>0){
                segments += 1;
            }
            // Example: seg 2 with a location gives 3, and seg 2 without one stays 2. seg 1 without
            // a location gives 1, for which no branch below builds buttons. The value is final so
            // each click listener can capture it and send it as the total extra.
            final int totalSegment = segments;
            // Two sections: a single row with Overview and one more button. The second slot takes
            // the first of Services, Speciality and Technology whose flag is "1", else Location
            // when one exists. If none applies, the row holds only Overview.
            if (totalSegment == 2) {
                holder.linear_expand.removeAllViews();
                LinearLayout ln = new LinearLayout(context);
                ln.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.weight = 2f;
                ln.setLayoutParams(params1);
                for (int i = 0; i < 2; i++) {
                    // The loop runs exactly twice, one pass per slot, and each pass creates its
                    // own TextView and listener.
                    TextView tview = new TextView(context);
                    if (i == 0) {
                        tview.setText("Overview");
                        tview.setTag("Overview");
                        // Both buttons in a row are MATCH_PARENT wide with weight 1, so the
                        // horizontal row splits its width equally between them. A row with only
                        // one button gives it the full width.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1f;
                        tview.setLayoutParams(params);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        // setPadding takes pixels, so these padding values are not scaled by
                        // screen density.
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        // The group position is copied into a final local so the anonymous
                        // listener can name the group to collapse when the button is tapped.
                        final int finalT_id = groupPosition;
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The instanceof and tag tests pass for the view this listener is
                                // attached to, because that view is the TextView whose tag was set
                                // a few lines earlier.
                                if (v instanceof TextView) {
                                    TextView ed = (TextView) v;
                                    String value = ed.getTag().toString();
                                    if (value.equals("Overview")) {
                                        // Collapses without animation and clears previousGroup
                                        // before leaving, so on return no panel is open and the
                                        // next tap on a group only expands it.
                                        listView.collapseGroup(finalT_id);
                                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                        previousGroup = -1;
                                        // The next screen gets the section as type, the total, and
                                        // the three flags as raw strings. It also gets the
                                        // location text itself under IsLocation, plus the row's
                                        // and parent's ids and names. The parent name is whatever
                                        // txt_title currently shows.
                                        intent.putExtra("type", "Overview");
                                        intent.putExtra("total", totalSegment);
                                        intent.putExtra("IsServices", item.Services);
                                        intent.putExtra("IsSpeciality", item.Speciality);
                                        intent.putExtra("IsTechnology", item.Technology);
                                        intent.putExtra("IsLocation", item.location);
                                        intent.putExtra("DepartmentId", item.id);
                                        intent.putExtra("DepartmentName", item.title);
                                        intent.putExtra("MainDepartmentId", MainDepartmentId);
                                        intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        ln.addView(tview);
                    } else {
                        // Flags are strings compared with "1"; any other value, such as "0",
                        // counts as off. Because of the else-if chain the first flag that is on
                        // wins, so a row with both Services and Technology on shows Services here.
                        if (item.Services.equals("1")) {
                            tview.setText("Services");
                            tview.setTag("Services");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Services")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Services");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln.addView(tview);
                        } else if (item.Speciality.equals("1")) {
                            // The button reads Specialists but carries the tag and type
                            // Speciality. The handler below compares against the tag, not the
                            // visible text.
                            tview.setText("Specialists");
                            tview.setTag("Speciality");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Speciality")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Speciality");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln.addView(tview);
                        } else if (item.Technology.equals("1")) {
                            tview.setText("Technology");
                            tview.setTag("Technology");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Technology")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Technology");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln.addView(tview);
                        } else if (item.location != null && item.location.length() > 0) {
                            // Location is the last choice for the second slot and appears only
                            // when no flag is "1". Its handler sends type Location with the same
                            // extras as the other buttons.
                            tview.setText("Location");
                            tview.setTag("Location");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Location")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Location");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln.addView(tview);
                        }
                    }
                }
                // Only the two-section branch makes this second request, a 50 by 50 centre-cropped
                // copy of the same picture. Whichever of the two loads finishes last decides the
                // panel background.
                Picasso.get().load(App.BASE_URL_EVENTS + item.picture).centerCrop().resize(50, 50).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        holder.linear_expand.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
                // The row is added after the load is started. The load's callback may fire later,
                // and it changes only linear_expand's background, not its children.
                holder.linear_expand.addView(ln);
            }
            // Row one is Overview plus the first flagged section. Row two is a single full-width
            // button: Specialists when Services and Speciality are both "1", otherwise Technology
            // when Technology is "1" and row one holds another section, otherwise Location.
            if (totalSegment == 3) {
                holder.linear_expand.removeAllViews();
                LinearLayout ln2 = new LinearLayout(context);
                ln2.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.weight = 2f;
                ln2.setLayoutParams(params2);
                // Row one follows the two-section pattern, except that its second slot offers no
                // Location choice. It takes the first of Services, Speciality and Technology set
                // to "1".
                for (int i = 0; i < 2; i++) {
                    TextView tview = new TextView(context);
                    if (i == 0) {
                        tview.setText("Overview");
                        tview.setTag("Overview");
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.weight = 1f;
                        tview.setLayoutParams(params);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        final int finalT_id = groupPosition;
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof TextView) {
                                    TextView ed = (TextView) v;
                                    String value = ed.getTag().toString();
                                    if (value.equals("Overview")) {
                                        listView.collapseGroup(finalT_id);
                                        previousGroup = -1;
                                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                        intent.putExtra("type", "Overview");
                                        intent.putExtra("total", totalSegment);
                                        intent.putExtra("IsServices", item.Services);
                                        intent.putExtra("IsSpeciality", item.Speciality);
                                        intent.putExtra("IsTechnology", item.Technology);
                                        intent.putExtra("IsLocation", item.location);
                                        intent.putExtra("DepartmentId", item.id);
                                        intent.putExtra("DepartmentName", item.title);
                                        intent.putExtra("MainDepartmentId", MainDepartmentId);
                                        intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        ln2.addView(tview);
                    } else {
                        if (item.Services.equals("1")) {
                            tview.setText("Services");
                            tview.setTag("Services");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Services")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Services");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln2.addView(tview);
                        } else if (item.Speciality.equals("1")) {
                            tview.setText("Specialists");
                            tview.setTag("Speciality");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Speciality")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Speciality");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln2.addView(tview);
                        } else if (item.Technology.equals("1")) {
                            tview.setText("Technology");
                            tview.setTag("Technology");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Technology")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Technology");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln2.addView(tview);
                        }
                    }
                }
                // Row two is its own horizontal LinearLayout holding a single button, so that
                // button spans the panel width.
                LinearLayout ln3 = new LinearLayout(context);
                ln3.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.weight = 1f;
                ln3.setLayoutParams(params3);
                TextView tview = new TextView(context);
                // With Services and Speciality on, row one shows Services and this row shows
                // Specialists. With Speciality and Technology on, they show Specialists and
                // Technology. With Services alone plus a location, they show Services and
                // Location.
                if (item.Services.equals("1") && item.Speciality.equals("1")) {
                    tview.setText("Specialists");
                    tview.setTag("Speciality");
                } else if (item.Technology.equals("1") && (item.Services.equals("1") || item.Speciality.equals("1"))) {
                    tview.setText("Technology");
                    tview.setTag("Technology");
                } else {
                    tview.setText("Location");
                    tview.setTag("Location");
                }
                tview.setTextSize(13);
                tview.setGravity(Gravity.CENTER);
                tview.setGravity(Gravity.CENTER);
                tview.setPadding(25, 35, 25, 35);
                tview.setTextColor(Color.WHITE);
                tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                // Dispatches on the tag chosen above; anything other than Speciality or Technology
                // goes to the Location screen, matching the last case of the label choice. It
                // captures groupPosition directly, which Java 8 allows because the parameter is
                // never reassigned.
                tview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView ed = (TextView) v;
                        String value = ed.getTag().toString();
                        if (value.equals("Speciality")) {
                            listView.collapseGroup(groupPosition);
                            previousGroup = -1;
                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                            intent.putExtra("type", "Speciality");
                            intent.putExtra("total", totalSegment);
                            intent.putExtra("IsServices", item.Services);
                            intent.putExtra("IsSpeciality", item.Speciality);
                            intent.putExtra("IsTechnology", item.Technology);
                            intent.putExtra("IsLocation", item.location);
                            intent.putExtra("DepartmentId", item.id);
                            intent.putExtra("DepartmentName", item.title);
                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                            startActivity(intent);
                        } else if (value.equals("Technology")) {
                            listView.collapseGroup(groupPosition);
                            previousGroup = -1;
                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                            intent.putExtra("type", "Technology");
                            intent.putExtra("total", totalSegment);
                            intent.putExtra("IsServices", item.Services);
                            intent.putExtra("IsSpeciality", item.Speciality);
                            intent.putExtra("IsTechnology", item.Technology);
                            intent.putExtra("IsLocation", item.location);
                            intent.putExtra("DepartmentId", item.id);
                            intent.putExtra("DepartmentName", item.title);
                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                            startActivity(intent);
                        } else {
                            listView.collapseGroup(groupPosition);
                            previousGroup = -1;
                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                            intent.putExtra("type", "Location");
                            intent.putExtra("total", totalSegment);
                            intent.putExtra("IsServices", item.Services);
                            intent.putExtra("IsSpeciality", item.Speciality);
                            intent.putExtra("IsTechnology", item.Technology);
                            intent.putExtra("IsLocation", item.location);
                            intent.putExtra("DepartmentId", item.id);
                            intent.putExtra("DepartmentName", item.title);
                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                            startActivity(intent);
                        }
                    }
                });
                // The single button is MATCH_PARENT with weight 1, so it fills the row beneath the
                // two buttons of row one.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.weight = 1f;
                tview.setLayoutParams(params1);
                ln3.addView(tview);
                // Row one is added before row two, so the panel reads top to bottom in that order.
                holder.linear_expand.addView(ln2);
                holder.linear_expand.addView(ln3);

            }
            // Four sections in two rows of two. Row one is Overview plus the first flag that is
            // on, as in the other branches. Row two fills its two slots from Specialists,
            // Technology and Location using the tests below, so a slot stays empty when no test
            // passes.
            if (totalSegment == 4) {
                holder.linear_expand.removeAllViews();
                LinearLayout ln2 = new LinearLayout(context);
                ln2.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.weight = 2f;
                ln2.setLayoutParams(params2);
                for (int i = 0; i < 2; i++) {
                    TextView tview = new TextView(context);
                    if (i == 0) {
                        tview.setText("Overview");
                        tview.setTag("Overview");
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.weight = 1f;
                        tview.setLayoutParams(params);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        final int finalT_id = groupPosition;
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof TextView) {
                                    TextView ed = (TextView) v;
                                    String value = ed.getTag().toString();
                                    if (value.equals("Overview")) {
                                        listView.collapseGroup(finalT_id);
                                        previousGroup = -1;
                                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                        intent.putExtra("type", "Overview");
                                        intent.putExtra("total", totalSegment);
                                        intent.putExtra("IsServices", item.Services);
                                        intent.putExtra("IsSpeciality", item.Speciality);
                                        intent.putExtra("IsTechnology", item.Technology);
                                        intent.putExtra("IsLocation", item.location);
                                        intent.putExtra("DepartmentId", item.id);
                                        intent.putExtra("DepartmentName", item.title);
                                        intent.putExtra("MainDepartmentId", MainDepartmentId);
                                        intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        ln2.addView(tview);
                    } else {
                        if (item.Services.equals("1")) {
                            tview.setText("Services");
                            tview.setTag("Services");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Services")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Services");
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln2.addView(tview);
                        } else if (item.Speciality.equals("1")) {
                            tview.setText("Specialists");
                            tview.setTag("Speciality");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Speciality")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Speciality");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln2.addView(tview);
                        } else if (item.Technology.equals("1")) {
                            tview.setText("Technology");
                            tview.setTag("Technology");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 1f;
                            tview.setLayoutParams(params);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Technology")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Technology");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln2.addView(tview);
                        }
                    }
                }
                LinearLayout ln3 = new LinearLayout(context);
                ln3.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params2.weight = 2f;
                ln3.setLayoutParams(params3);
                for (int i = 0; i < 2; i++) {
                    TextView tview = new TextView(context);
                    // Traces: Services, Speciality and Technology on give Specialists then
                    // Technology. Services and Speciality with a location give Specialists then
                    // Location. Services and Technology with a location give Technology then
                    // Location. So do Speciality and Technology with a location, since this first
                    // test needs both Services and Speciality.
                    if (item.Services.equals("1") && item.Speciality.equals("1") && i == 0) {
                        tview.setText("Specialists");
                        tview.setTag("Speciality");
                        final int finalT_id = groupPosition;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1f;
                        tview.setLayoutParams(params);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof TextView) {
                                    TextView ed = (TextView) v;
                                    String value = ed.getTag().toString();
                                    if (value.equals("Speciality")) {
                                        listView.collapseGroup(finalT_id);
                                        previousGroup = -1;
                                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                        intent.putExtra("type", "Speciality");
                                        intent.putExtra("total", totalSegment);
                                        intent.putExtra("IsServices", item.Services);
                                        intent.putExtra("IsSpeciality", item.Speciality);
                                        intent.putExtra("IsTechnology", item.Technology);
                                        intent.putExtra("IsLocation", item.location);
                                        intent.putExtra("DepartmentId", item.id);
                                        intent.putExtra("DepartmentName", item.title);
                                        intent.putExtra("MainDepartmentId", MainDepartmentId);
                                        intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        ln3.addView(tview);
                    } else if (item.Technology.equals("1") && (i == 0 || (item.Services.equals("1") && item.Speciality.equals("1")))) {
                        // This test passes in the first slot whenever Technology is on. In the
                        // second slot it passes only when Services and Speciality are both on,
                        // which is the case where the first slot already holds Specialists.
                        tview.setText("Technology");
                        tview.setTag("Technology");
                        final int finalT_id = groupPosition;
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1f;
                        tview.setLayoutParams(params);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof TextView) {
                                    TextView ed = (TextView) v;
                                    String value = ed.getTag().toString();
                                    if (value.equals("Technology")) {
                                        listView.collapseGroup(finalT_id);
                                        previousGroup = -1;
                                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                        intent.putExtra("type", "Technology");
                                        intent.putExtra("total", totalSegment);
                                        intent.putExtra("IsServices", item.Services);
                                        intent.putExtra("IsSpeciality", item.Speciality);
                                        intent.putExtra("IsTechnology", item.Technology);
                                        intent.putExtra("IsLocation", item.location);
                                        intent.putExtra("DepartmentId", item.id);
                                        intent.putExtra("DepartmentName", item.title);
                                        intent.putExtra("MainDepartmentId", MainDepartmentId);
                                        intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        ln3.addView(tview);
                    } else if (item.location != null && item.location.length() > 0) {
                        // Location fills the slot the tests above leave free when a location
                        // exists. Its handler has no tag check because it is attached only to this
                        // button.
                        tview.setText("Location");
                        tview.setTag("Location");
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1f;
                        tview.setLayoutParams(params);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        final int finalT_id = groupPosition;
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listView.collapseGroup(finalT_id);
                                previousGroup = -1;
                                Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                intent.putExtra("type", "Location");
                                intent.putExtra("total", totalSegment);
                                intent.putExtra("IsServices", item.Services);
                                intent.putExtra("IsSpeciality", item.Speciality);
                                intent.putExtra("IsTechnology", item.Technology);
                                intent.putExtra("IsLocation", item.location);
                                intent.putExtra("DepartmentId", item.id);
                                intent.putExtra("DepartmentName", item.title);
                                intent.putExtra("MainDepartmentId", MainDepartmentId);
                                intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                startActivity(intent);
                            }
                        });
                        ln3.addView(tview);
                    }
                }

                holder.linear_expand.addView(ln2);
                holder.linear_expand.addView(ln3);
            }
            // Five sections in three rows: Overview with the first flag that is on, then
            // Specialists and Technology as their flags allow, then Location on its own. Example:
            // all three flags on plus a location gives Overview and Services, then Specialists and
            // Technology, then Location.
            if (totalSegment == 5) {
                holder.linear_expand.removeAllViews();
                LinearLayout ln = new LinearLayout(context);
                ln.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 2f;
                ln.setLayoutParams(params);
                for (int i = 0; i < 2; i++) {
                    TextView tview = new TextView(context);
                    if (i == 0) {
                        tview.setText("Overview");
                        tview.setTag("Overview");

                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params1.weight = 1f;
                        tview.setLayoutParams(params1);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        final int finalT_id = groupPosition;
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof TextView) {
                                    TextView ed = (TextView) v;
                                    String value = ed.getTag().toString();
                                    if (value.equals("Overview")) {
                                        listView.collapseGroup(finalT_id);
                                        previousGroup = -1;
                                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                        intent.putExtra("type", "Overview");
                                        intent.putExtra("total", totalSegment);
                                        intent.putExtra("IsServices", item.Services);
                                        intent.putExtra("IsSpeciality", item.Speciality);
                                        intent.putExtra("IsTechnology", item.Technology);
                                        intent.putExtra("IsLocation", item.location);
                                        intent.putExtra("DepartmentId", item.id);
                                        intent.putExtra("DepartmentName", item.title);
                                        intent.putExtra("MainDepartmentId", MainDepartmentId);
                                        intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        ln.addView(tview);
                    } else {
                        // Same first-slot choice as in the smaller totals: Services when on, else
                        // Specialists, else Technology. With Services on, Specialists and
                        // Technology move to row two.
                        if (item.Services.equals("1")) {
                            tview.setText("Services");
                            tview.setTag("Services");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params1.weight = 1f;
                            tview.setLayoutParams(params1);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Services")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Services");
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln.addView(tview);
                        } else if (item.Speciality.equals("1")) {
                            tview.setText("Specialists");
                            tview.setTag("Speciality");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params1.weight = 1f;
                            tview.setLayoutParams(params1);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Speciality")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Speciality");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln.addView(tview);
                        } else if (item.Technology.equals("1")) {
                            tview.setText("Technology");
                            tview.setTag("Technology");
                            final int finalT_id = groupPosition;
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params1.weight = 1f;
                            tview.setLayoutParams(params1);
                            tview.setTextSize(13);
                            tview.setGravity(Gravity.CENTER);
                            tview.setGravity(Gravity.CENTER);
                            tview.setPadding(25, 35, 25, 35);
                            tview.setTextColor(Color.WHITE);
                            tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                            tview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v instanceof TextView) {
                                        TextView ed = (TextView) v;
                                        String value = ed.getTag().toString();
                                        if (value.equals("Technology")) {
                                            listView.collapseGroup(finalT_id);
                                            previousGroup = -1;
                                            Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                            intent.putExtra("type", "Technology");
                                            intent.putExtra("total", totalSegment);
                                            intent.putExtra("IsServices", item.Services);
                                            intent.putExtra("IsSpeciality", item.Speciality);
                                            intent.putExtra("IsTechnology", item.Technology);
                                            intent.putExtra("IsLocation", item.location);
                                            intent.putExtra("DepartmentId", item.id);
                                            intent.putExtra("DepartmentName", item.title);
                                            intent.putExtra("MainDepartmentId", MainDepartmentId);
                                            intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            ln.addView(tview);
                        }
                    }
                }
                LinearLayout ln2 = new LinearLayout(context);
                ln2.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 2f;
                ln2.setLayoutParams(params2);
                for (int i = 0; i < 2; i++) {
                    TextView tview = new TextView(context);
                    // Row two puts Specialists in the first slot when Speciality is on. Technology
                    // fills any slot this first test did not take, provided its own flag is on.
                    if (item.Speciality.equals("1") && i == 0) {
                        tview.setText("Specialists");
                        tview.setTag("Speciality");
                        final int finalT_id = groupPosition;
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params1.weight = 1f;
                        tview.setLayoutParams(params1);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof TextView) {
                                    TextView ed = (TextView) v;
                                    String value = ed.getTag().toString();
                                    if (value.equals("Speciality")) {
                                        listView.collapseGroup(finalT_id);
                                        previousGroup = -1;
                                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                        intent.putExtra("type", "Speciality");
                                        intent.putExtra("total", totalSegment);
                                        intent.putExtra("IsServices", item.Services);
                                        intent.putExtra("IsSpeciality", item.Speciality);
                                        intent.putExtra("IsTechnology", item.Technology);
                                        intent.putExtra("IsLocation", item.location);
                                        intent.putExtra("DepartmentId", item.id);
                                        intent.putExtra("DepartmentName", item.title);
                                        intent.putExtra("MainDepartmentId", MainDepartmentId);
                                        intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                        ln2.addView(tview);
                    } else if (item.Technology.equals("1")) {
                        // Reached for the second slot, and for the first slot when Speciality is
                        // off; the button is added only when the Technology flag is "1".
                        tview.setText("Technology");
                        tview.setTag("Technology");
                        final int finalT_id = groupPosition;
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params1.weight = 1f;
                        tview.setLayoutParams(params1);
                        tview.setTextSize(13);
                        tview.setGravity(Gravity.CENTER);
                        tview.setGravity(Gravity.CENTER);
                        tview.setPadding(25, 35, 25, 35);
                        tview.setTextColor(Color.WHITE);
                        tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                        tview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v instanceof TextView) {
                                    TextView ed = (TextView) v;
                                    String value = ed.getTag().toString();
                                    if (value.equals("Technology")) {
                                        listView.collapseGroup(finalT_id);
                                        previousGroup = -1;
                                        Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                        intent.putExtra("type", "Technology");
                                        intent.putExtra("total", totalSegment);
                                        intent.putExtra("IsServices", item.Services);
                                        intent.putExtra("IsSpeciality", item.Speciality);
                                        intent.putExtra("IsTechnology", item.Technology);
                                        intent.putExtra("IsLocation", item.location);
                                        intent.putExtra("DepartmentId", item.id);
                                        intent.putExtra("DepartmentName", item.title);
                                        intent.putExtra("MainDepartmentId", MainDepartmentId);
                                        intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                        startActivity(intent);
                                    }

                                }
                            }
                        });
                        ln2.addView(tview);
                    }
                }
                LinearLayout ln3 = new LinearLayout(context);
                ln3.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                ln3.setLayoutParams(params3);
                TextView tview = new TextView(context);
                // Row three holds only Location. Without a location the row is still added, but it
                // stays empty.
                if (item.location != null && item.location.length() > 0) {
                    tview.setText("Location");
                    tview.setTag("Location");
                    final int finalT_id = groupPosition;
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params1.weight = 1f;
                    tview.setLayoutParams(params1);
                    tview.setTextSize(13);
                    tview.setGravity(Gravity.CENTER);
                    tview.setGravity(Gravity.CENTER);
                    tview.setPadding(25, 35, 25, 35);
                    tview.setTextColor(Color.WHITE);
                    tview.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.border_all_side_common));
                    // Sends type Location with the same extras as the other buttons of this panel,
                    // after collapsing the group and clearing previousGroup.
                    tview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v instanceof TextView) {
                                TextView ed = (TextView) v;
                                String value = ed.getTag().toString();
                                if (value.equals("Location")) {
                                    listView.collapseGroup(finalT_id);
                                    previousGroup = -1;
                                    Intent intent = new Intent(getApplicationContext(), BrainNervousActivity.class);
                                    intent.putExtra("type", "Location");
                                    intent.putExtra("total", totalSegment);
                                    intent.putExtra("IsServices", item.Services);
                                    intent.putExtra("IsSpeciality", item.Speciality);
                                    intent.putExtra("IsTechnology", item.Technology);
                                    intent.putExtra("IsLocation", item.location);
                                    intent.putExtra("DepartmentId", item.id);
                                    intent.putExtra("DepartmentName", item.title);
                                    intent.putExtra("MainDepartmentId", MainDepartmentId);
                                    intent.putExtra("MainDepartmentName", txt_title.getText().toString());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    ln3.addView(tview);
                }
                // The three rows are added in order, so Location, when present, is the last row of
                // the panel.
                holder.linear_expand.addView(ln);
                holder.linear_expand.addView(ln2);
                holder.linear_expand.addView(ln3);

            }
            LinearLayout ln = new LinearLayout(context);
            ln.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1f;
            ln.setLayoutParams(params);
            // The Extra label is added straight to linear_expand as its last child. Its text and
            // background use the same colour value, so the word is not visible, and at text size 8
            // it forms a thin band under the buttons.
            TextView tview = new TextView(context);
            tview.setText("Extra");
            tview.setTag("Extra");
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.weight = 1f;
            tview.setLayoutParams(params1);
            tview.setTextSize(8);
            tview.setGravity(Gravity.CENTER);
            tview.setGravity(Gravity.CENTER);
            tview.setBackgroundColor(Color.parseColor("#EDEAE1"));
            tview.setTextColor(Color.parseColor("#EDEAE1"));
            holder.linear_expand.addView(tview);
            return convertView;
        }

        /**
         * Every group reports one child, including rows whose total is 1. The group click handler
         * opens those rows directly instead of expanding them, so their panel is not normally
         * shown.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Services getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Reads items directly, so setData must have run with a non-null list before the adapter
         * is bound.
         */
        @Override
        public int getGroupCount() {
            return items.size();
        }

        /**
         * Ids equal positions. Declaring them stable holds because SetAdapter binds a new adapter
         * for every new list instead of changing this one's items.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Builds a header showing the sub-department's display name and image, reusing a recycled
         * view through its holder. Only the group fields of Viewholder are filled here.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final Services item = getGroup(groupPosition);
            Viewholder holder;
            if (convertView == null) {
                holder = new Viewholder();
                convertView = inflater.inflate(R.layout.row_subdepartment, parent, false);
                holder.dept_name = (TextView) convertView.findViewById(R.id.dept_name);
                holder.dept_image = (ImageView) convertView.findViewById(R.id.dept_image);
                holder.header_department = (RelativeLayout) convertView.findViewById(R.id.header_department);
                holder.rl_header_deprt = (RelativeLayout) convertView.findViewById(R.id.rl_header_deprt);
                App.fonts.setTextViewBold(context,holder.dept_name);
                convertView.setTag(holder);
            } else {
                holder = (Viewholder) convertView.getTag();
            }
            // A title with @ shows only the part before the first @, so "Cosmetology@link"
            // displays as Cosmetology. The full title is still what sorting and the click handler
            // use.
            if (item.title.contains("@")) {
                String[] departname = item.title.split("@");
                holder.dept_name.setText(departname[0]);
            } else
                holder.dept_name.setText(item.title);

            holder.dept_image.setTag(item.title);
            // Only the text after the last slash is kept: a picture of "img/dept/heart.png" loads
            // BASE_URL_EVENTS plus "heart.png". With no slash, lastIndexOf gives -1 and
            // substring(0) keeps the whole name. A null picture skips the load.
            String imgName = item.picture;
            if (item.picture != null) {
                int lastIndex = imgName.lastIndexOf("/");
                String substring = imgName.substring(lastIndex + 1);
                Picasso.get().load(App.BASE_URL_EVENTS + substring).into(holder.dept_image);
            }
            return convertView;
        }

        /**
         * Children report themselves as selectable; within the panel, taps are handled by the
         * listeners on its buttons.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Shared by group and child rows. Group rows fill the first four fields; child rows fill only
     * linear_expand and backgroundTarget. ExpandableListView never passes a group view back as a child view, so the
     * casts in getTag match.
     */
    private static class Viewholder {
        TextView dept_name;
        ImageView dept_image;
        RelativeLayout header_department, rl_header_deprt;
        /**
         * Holds a child panel's button rows. Each bind in the two-to-five-section branches clears
         * and refills it.
         */
        LinearLayout linear_expand;
        /**
         * Keeps the Picasso target strongly reachable for as long as the view and its holder live,
         * so the background callback can still arrive.
         */
        Target backgroundTarget;
    }
}
