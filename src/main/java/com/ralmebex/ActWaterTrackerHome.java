/*
 * Shows today's water intake against a daily goal and lets the user log drinks.
 * checkSharedPreference turns a stored weight bracket into a goal in ml. getDataFromDB then loads
 * today's rows from DatabaseHelper, sums them into the ml and litre labels, animates the
 * percentage text and the circular bar toward the new percent, and rebuilds the list adapter. The
 * three drink buttons insert a row and call getDataFromDB again, and each list row can be swiped
 * open to delete its database row, which also calls getDataFromDB. Every later step uses the views
 * and dbHelper set up by initialize, and GoalToDrink and animationTime are fields these methods
 * share.
 */
package com.ralmebex;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.api.Model.WaterTrackerChildModel;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.common.App;
import com.common.DatabaseHelper;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ActWaterTrackerHome extends BaseActivity {

    /**
     * Tag passed to App.showLog for this screen's log lines.
     */
    String TAG = ActWaterTrackerHome.class.getSimpleName();
    CircularProgressBar progressBar;
    TextView tv_progress, tv_lable_intake, tv_label_goal, tv_label_add, tv_label_glass1,
            tv_label_glass2, tv_label_glass3, tv_label_today,tv_todayDrinkTotal, tv_label_history,
            tv_intakeWater, tv_goalIntakeWater, tv_label_glass11, tv_label_glass22, tv_label_glass33,tv_label_liter;
    LinearLayout ll_glass, ll_bottleSmall, ll_bottleLarge, bottom_bar, linear_profile, ll_health_center, ll_setting,ll_emegency;
    RelativeLayout rl_viewHistroy, rl_todayList;
    ImageView slidemenu, lprofile, ivsetting, healthimage, img_back, imgsetting,imgemergency;
    Toolbar toolbar;
    TextView txt_title,  txt_emg;
    TextView txt_myprofile, txt_setting, txt_heath_tracker;
    DatabaseHelper dbHelper;
    /**
     * Duration in ms for both the percentage text and the arc animation. It is 0 until a drink
     * button is tapped; each button then sets it to 700, 1400 or 2100 before calling
     * getDataFromDB. The value stays in place for later calls, such as the refresh in onResume.
     */
    int animationTime;
    /**
     * Daily goal in ml, set by checkSharedPreference. It stays 0 until a stored weight matches one
     * of the brackets, and getDataFromDB skips the progress update while it is 0.
     */
    int GoalToDrink;

    DrinkWaterAdapter drinkWaterAdapter;
    RecyclerView recyclerView;
    NestedScrollView nestedScrollView;

    /**
     * The three buttons append each new row here and also insert it in the database, but the list
     * on screen is built from getTodaysDrinkList, not from this field.
     */
    public ArrayList<WaterTrackerChildModel> arrayDrinkList = new ArrayList<>();
    private Paint p = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first because this class never calls setContentView. The frame
        // with id fm and the left_drawer resized below have to be in the content view by the time
        // it returns.
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The screen's own layout is inflated without a parent and then added as a child of that
        // frame.
        frameLayout.addView(inflater.inflate(R.layout.act_watertracker_home, null, false));

        // The drawer panel is given the full screen width in pixels.
        int Width = getResources().getDisplayMetrics().widthPixels;
        int left_Width = (Width);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer.getLayoutParams();
        params.width = left_Width;
        left_drawer.setLayoutParams(params);
        // Order matters here. initialize binds the views and dbHelper that every later call uses,
        // checkSharedPreference sets GoalToDrink before getDataFromDB divides by it, and
        // clickEvent needs the bound views.
        requestPermissions();
        initialize();
        checkSharedPreference();
        clickEvent();
        getDataFromDB();

    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so on first start the goal and today's data
        // load twice. The second pass finds the percentage unchanged and does not animate the
        // text. After that, both are refreshed whenever the screen comes back to the front.
        super.onResume();
        checkSharedPreference();
        getDataFromDB();
    }

       public void requestPermissions() {
        try {
            // Asks for the storage write permission, with request code 1, each time the screen is
            // created; any exception is only printed.
            ActivityCompat.requestPermissions(ActWaterTrackerHome.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initialize() {


        dbHelper = new DatabaseHelper(this);

        // Bottom-bar and toolbar children are looked up inside their own containers, so these ids
        // are resolved within those views only.
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        lprofile = (ImageView) bottom_bar.findViewById(R.id.lprofile);
        healthimage = (ImageView) bottom_bar.findViewById(R.id.healthimage);
        imgsetting = (ImageView) bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = (ImageView) bottom_bar.findViewById(R.id.imgemergency);
        // The health tracker tab icon starts in its active state on this screen.
        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
        linear_profile = (LinearLayout) bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = (LinearLayout) bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = (LinearLayout) bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = (LinearLayout) bottom_bar.findViewById(R.id.ll_emegency);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_title = (TextView) toolbar.findViewById(R.id.txt_title);
        slidemenu = (ImageView) toolbar.findViewById(R.id.img_menu);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);
        txt_title.setText("Water Intake Tracker");
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);

        dbHelper = new DatabaseHelper(this);
        progressBar = (CircularProgressBar) findViewById(R.id.progressBar);
        ll_glass = (LinearLayout) findViewById(R.id.ll_glass);
        ll_bottleSmall = (LinearLayout) findViewById(R.id.ll_bottleSmall);
        ll_bottleLarge = (LinearLayout) findViewById(R.id.ll_bottleLarge);
        rl_viewHistroy = (RelativeLayout) findViewById(R.id.rl_viewHistroy);
        rl_todayList = (RelativeLayout) findViewById(R.id.rl_todayList);
        tv_intakeWater = (TextView) findViewById(R.id.tv_intakeWater);
        tv_goalIntakeWater = (TextView) findViewById(R.id.tv_goalIntakeWater);
        tv_todayDrinkTotal = (TextView) findViewById(R.id.tv_todayDrinkTotal);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_lable_intake = (TextView) findViewById(R.id.tv_lable_intake);
        tv_label_goal = (TextView) findViewById(R.id.tv_label_goal);
        tv_label_add = (TextView) findViewById(R.id.tv_label_add);
        tv_label_glass1 = (TextView) findViewById(R.id.tv_label_glass1);
        tv_label_glass11 = (TextView) findViewById(R.id.tv_label_glass11);
        tv_label_glass2 = (TextView) findViewById(R.id.tv_label_glass2);
        tv_label_glass22 = (TextView) findViewById(R.id.tv_label_glass22);
        tv_label_glass3 = (TextView) findViewById(R.id.tv_label_glass3);
        tv_label_glass33 = (TextView) findViewById(R.id.tv_label_glass33);
        tv_label_today = (TextView) findViewById(R.id.tv_label_today);
        tv_label_liter = (TextView) findViewById(R.id.tv_label_liter);

        tv_label_history = (TextView) findViewById(R.id.tv_label_history);
        ivsetting = (ImageView) findViewById(R.id.ivsetting);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        nestedScrollView.getParent().requestChildFocus(nestedScrollView, nestedScrollView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With nested scrolling off, the list does not scroll on its own; the surrounding
        // NestedScrollView scrolls it together with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that adapter content changes do not change the list's own size.
        recyclerView.setHasFixedSize(true);


        App.fonts.setGothamTextBold(getApplicationContext(), tv_progress);
        App.fonts.setGothamTextBold(getApplicationContext(), tv_goalIntakeWater);
        App.fonts.setGothamTextRegular(getApplicationContext(), tv_lable_intake);
        App.fonts.setGothamTextRegular(getApplicationContext(), tv_label_goal);
        App.fonts.setGothamTextRegular(getApplicationContext(), tv_intakeWater);
        App.fonts.setDamaTextBold(getApplicationContext(), tv_label_add);
        App.fonts.setDamaTextBold(getApplicationContext(), tv_label_glass1);
        App.fonts.setDamaTextBold(getApplicationContext(), tv_label_glass2);
        App.fonts.setDamaTextBold(getApplicationContext(), tv_label_glass3);
        App.fonts.setDamaTextBold(getApplicationContext(), tv_label_today);
        App.fonts.setDamaTextBold(getApplicationContext(), tv_todayDrinkTotal);
        App.fonts.setDamaTextBold(getApplicationContext(), tv_label_history);
        App.fonts.setDamaTextRegular(getApplicationContext(), tv_label_glass11);
        App.fonts.setDamaTextRegular(getApplicationContext(), tv_label_glass22);
        App.fonts.setDamaTextRegular(getApplicationContext(), tv_label_glass33);
        App.fonts.setDamaTextRegular(getApplicationContext(), tv_label_liter);


    }

    /**
     * Reads the weight bracket string saved in preferences and turns it into the daily goal. Each
     * bracket label maps to a value 3 above its lower bound; for example "60 - 65 KGs" gives 63.
     * Matching ignores case but otherwise needs the exact text. A null, empty or unmatched string
     * leaves waters at 0, so GoalToDrink and the goal label keep their previous values.
     */
    public void checkSharedPreference() {
        try {
            if (App.sharePrefrences.getStringPref(App.Sh_Weight) != null
                    && App.sharePrefrences.getStringPref(App.Sh_Weight).length() > 0) {
                int waters = 0;
                String weight = App.sharePrefrences.getStringPref(App.Sh_Weight);
                if (weight.equalsIgnoreCase("40 - 45 KGs")) {
                    waters = 43;
                } else if (weight.equalsIgnoreCase("45 - 50 KGs")) {
                    waters = 47;
                } else if (weight.equalsIgnoreCase("50 - 55 KGs")) {
                    waters = 53;
                } else if (weight.equalsIgnoreCase("55 - 60 KGs")) {
                    waters = 57;
                } else if (weight.equalsIgnoreCase("60 - 65 KGs")) {
                    waters = 63;
                } else if (weight.equalsIgnoreCase("65 - 70 KGs")) {
                    waters = 67;
                } else if (weight.equalsIgnoreCase("70 - 75 KGs")) {
                    waters = 73;
                } else if (weight.equalsIgnoreCase("75 - 80 KGs")) {
                    waters = 77;
                } else if (weight.equalsIgnoreCase("80 - 85 KGs")) {
                    waters = 83;
                } else if (weight.equalsIgnoreCase("85 - 90 KGs")) {
                    waters = 87;
                } else if (weight.equalsIgnoreCase("90 - 95 KGs")) {
                    waters = 93;
                } else if (weight.equalsIgnoreCase("95 - 100 KGs")) {
                    waters = 97;
                } else if (weight.equalsIgnoreCase("100 - 105 KGs")) {
                    waters = 103;
                } else if (weight.equalsIgnoreCase("105 - 110 KGs")) {
                    waters = 107;
                } else if (weight.equalsIgnoreCase("110 - 115 KGs")) {
                    waters = 113;
                } else if (weight.equalsIgnoreCase("115 - 120 KGs")) {
                    waters = 117;
                } else if (weight.equalsIgnoreCase("120 - 125 KGs")) {
                    waters = 123;
                } else if (weight.equalsIgnoreCase("125 - 130 KGs")) {
                    waters = 127;
                } else if (weight.equalsIgnoreCase("130 - 135 KGs")) {
                    waters = 133;
                } else if (weight.equalsIgnoreCase("135 - 140 KGs")) {
                    waters = 137;
                } else if (weight.equalsIgnoreCase("140 - 145 KGs")) {
                    waters = 143;
                } else if (weight.equalsIgnoreCase("145 - 150 KGs")) {
                    waters = 147;
                } else if (weight.equalsIgnoreCase("150 - 155 KGs")) {
                    waters = 153;
                } else if (weight.equalsIgnoreCase("155 - 160 KGs")) {
                    waters = 157;
                } else if (weight.equalsIgnoreCase("160 - 165 KGs")) {
                    waters = 163;
                } else if (weight.equalsIgnoreCase("165 - 170 KGs")) {
                    waters = 167;
                } else if (weight.equalsIgnoreCase("170 - 175 KGs")) {
                    waters = 173;
                } else if (weight.equalsIgnoreCase("175 - 180 KGs")) {
                    waters = 177;
                } else if (weight.equalsIgnoreCase("180 - 185 KGs")) {
                    waters = 183;
                } else if (weight.equalsIgnoreCase("185 - 190 KGs")) {
                    waters = 187;
                } else if (weight.equalsIgnoreCase("190 - 195 KGs")) {
                    waters = 193;
                } else if (weight.equalsIgnoreCase("195 - 200 KGs")) {
                    waters = 197;
                }
                App.showLog(TAG, "weight: " + waters);
                // Integer division truncates before the multiply. So 63 gives (630 / 30) * 100 =
                // 21 * 100 = 2100 ml, and 43 gives (430 / 30) * 100 = 14 * 100 = 1400 ml.
                if (waters > 0) {
                    // daily goal in ml, from the middle of the weight bracket
                    GoalToDrink = ((waters * 10) / 30) * 100;
                    App.showLog(TAG, "GoalToDrink: " + GoalToDrink);
                    // The label uses float division instead. For example, 63 / 30 = 2.1, which is
                    // passed to App.roundFigureFloatValues with 1 and shown as the goal in litres.
                    float rounded = (float) waters / 30;
                    rounded = App.roundFigureFloatValues(rounded, 1);
                    tv_goalIntakeWater.setText(rounded + " litres");
                }
            }
        } catch (Exception e) {
            // Any exception while reading the preference is printed, and the goal stays as it was.
            e.printStackTrace();
        }

    }

    /**
     * Registers every click and touch listener. The try only guards the registration itself; an
     * exception thrown later inside a callback is not caught here.
     */
    public void clickEvent() {
        try {


            // Each drink button builds a row stamped with the current time and date, using the
            // size and image-name constants from App. It stores the row, then reloads so the
            // totals, progress and list include it. animationTime is set first so the reload
            // animates for 700 ms here.
            ll_glass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationTime = 700;
                    WaterTrackerChildModel objDrinkChild = new WaterTrackerChildModel();
                    objDrinkChild.drink_list_time = App.timeCurrentHHMM();
                    objDrinkChild.drink_list_date = App.dateCurrentYYYYMMDD();
                    objDrinkChild.drink_list_img = App.Sh_Glass250_Img;
                    objDrinkChild.drink_list_quantityml = App.Sh_Glass250;

                    arrayDrinkList.add(objDrinkChild);
                    dbHelper.insertDrinkList(objDrinkChild);
                    getDataFromDB();
                }
            });

            // Same steps with the 550 constants and a 1400 ms animation.
            ll_bottleSmall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationTime = 1400;
                    WaterTrackerChildModel objDrinkChild = new WaterTrackerChildModel();
                    objDrinkChild.drink_list_time = App.timeCurrentHHMM();
                    objDrinkChild.drink_list_date = App.dateCurrentYYYYMMDD();
                    objDrinkChild.drink_list_img = App.Sh_Glass550_Img;
                    objDrinkChild.drink_list_quantityml = App.Sh_Glass550;

                    arrayDrinkList.add(objDrinkChild);
                    dbHelper.insertDrinkList(objDrinkChild);
                    getDataFromDB();
                }
            });

            // Same steps with the 750 constants and a 2100 ms animation.
            ll_bottleLarge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animationTime = 2100;
                    WaterTrackerChildModel objDrinkChild = new WaterTrackerChildModel();
                    objDrinkChild.drink_list_time = App.timeCurrentHHMM();
                    objDrinkChild.drink_list_date = App.dateCurrentYYYYMMDD();
                    objDrinkChild.drink_list_img = App.Sh_Glass750_Img_New;
                    objDrinkChild.drink_list_quantityml = App.Sh_Glass750_New;

                    arrayDrinkList.add(objDrinkChild);
                    dbHelper.insertDrinkList(objDrinkChild);
                    getDataFromDB();
                }
            });
            // Opens the history screen and finishes this one, removing it from the back stack.
            rl_viewHistroy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent a = new Intent(ActWaterTrackerHome.this, ActWaterTrackerHistory.class);
                    startActivity(a);
                    finish();
                }
            });

            // Opens the calculate screen without finishing this one, so onResume reloads the goal
            // and data when this screen is shown again.
            ivsetting.setOnClickListener(new View.OnClickListener()

            {
                public void onClick(View view) {
                    Intent a = new Intent(ActWaterTrackerHome.this, ActWaterTrackerCalculate.class);
                    startActivity(a);
                }
            });

            slidemenu.setOnClickListener(new View.OnClickListener()

            {
                public void onClick(View view) {

                    // Toggles the left drawer: it closes when open and opens otherwise.
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        drawer.openDrawer(left_drawer);
                    }

                }
            });

            img_back.setOnClickListener(new View.OnClickListener()

            {
                // With the drawer closed, this calls the overridden onBackPressed, which starts
                // HealthTrackerListActivity, and then finishes this screen.
                public void onClick(View view) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        onBackPressed();
                        finish();
                    }

                }
            });

            // The touch listeners only swap the tab icon on press and on release. Returning false
            // leaves the event unconsumed, so the click listener on the same view still fires.
            linear_profile.setOnTouchListener(new View.OnTouchListener()

            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                    }
                    return false;
                }
            });

            ll_setting.setOnTouchListener(new View.OnTouchListener()

            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                    }
                    return false;
                }
            });

            // Settings opens with the extra From set to "Settings", and this screen finishes.
            ll_setting.setOnClickListener(new View.OnClickListener()

            {
                public void onClick(View view) {
                    Intent a = new Intent(ActWaterTrackerHome.this, Setting.class);
                    a.putExtra("From", "Settings");
                    startActivity(a);
                    finish();
                }
            });

            linear_profile.setOnClickListener(new View.OnClickListener()

            {
                public void onClick(View view) {
                    // The isLogin flag picks the profile screen or the login screen; either way
                    // this screen finishes.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {
                        Intent intent = new Intent(ActWaterTrackerHome.this, MyProfile.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(ActWaterTrackerHome.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            });

            ll_health_center.setOnTouchListener(new View.OnTouchListener()

            {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
                    }

                    return false;
                }


            });

            ll_emegency.setOnTouchListener(new View.OnTouchListener()
            {                    @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
                }
                 return false;
            }
            });

            ll_emegency.setOnClickListener(new View.OnClickListener()

            {
                public void onClick(View view) {
                    // A non-empty stored user_id counts as logged in and opens Emergency,
                    // finishing this screen. Otherwise only a toast with the login message is
                    // shown.
                    if(App.sharePrefrences.getStringPref("user_id").length() > 0)
                    {
                        Intent a = new Intent(getApplicationContext(), Emergency.class);
                        startActivity(a);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads today's rows and refreshes every figure that depends on them. The previous
     * percentage is read back from tv_progress so the text can animate from it. If that text is
     * not a plain integer, parseInt throws and the catch skips the whole refresh, including
     * SetAdapter.
     */
    public void getDataFromDB() {
        try {
            int prevProgress = Integer.parseInt(tv_progress.getText().toString().trim());
            // Rows are selected by today's date string from App.dateCurrentYYYYMMDD, the same call
            // the buttons use to stamp new rows.
            ArrayList<WaterTrackerChildModel> arr = dbHelper.getTodaysDrinkList(App.dateCurrentYYYYMMDD());
            if (arr != null && arr.size() >= 0) {
                int total = 0;
                for (int i = 0; i < arr.size(); i++) {
                    // Quantities are stored as strings and summed as ints. A row whose quantity is
                    // not numeric throws, and the refresh ends in the catch.
                    total = total + Integer.parseInt(arr.get(i).drink_list_quantityml);
                }
                tv_intakeWater.setText(total + "ml");
                // The today section is hidden when nothing has been logged.
                if (total == 0) {
                    rl_todayList.setVisibility(View.GONE);
                } else {
                    rl_todayList.setVisibility(View.VISIBLE);
                }
                // Converts to litres with float division; for example, 800 ml gives 0.8 and 2000
                // ml gives 2.0.
                float totals = (float) total / 1000;
                tv_todayDrinkTotal.setText("" + totals);
                // String.valueOf keeps a decimal part, so splitting on the dot gives the whole and
                // fraction parts, and a zero fraction is dropped. 2000 ml shows "2" with " litre",
                // and 10000 ml shows "10" with " litres". Every other case keeps the decimal and
                // uses " litre", e.g. "0.8".
                if (totals >= 10){
                    String[] i =  String.valueOf(totals).split("\\.");
                    if(Integer.parseInt(i[1])==0){
                        tv_todayDrinkTotal.setText(""+i[0]);
                        tv_label_liter.setText(" litres");
                    }
                    else
                    {
                        tv_todayDrinkTotal.setText("" + totals);
                        tv_label_liter.setText(" litre");
                    }
                } else
                {
                    String[] j =  String.valueOf(totals).split("\\.");
                    if(Integer.parseInt(j[1])==0){
                        tv_todayDrinkTotal.setText(""+j[0]);
                        tv_label_liter.setText(" litre");
                    }
                    else {
                        tv_todayDrinkTotal.setText("" + totals);
                        tv_label_liter.setText(" litre");
                    }
                }

                // Whole-number percent of the goal, and it can go past 100: 1650 ml against a 2100
                // ml goal gives 165000 / 2100 = 78, while 2300 ml gives 109. GoalToDrink is the
                // divisor here. If it is still 0, the progress and the toast are skipped and
                // SetAdapter still runs.
                if (GoalToDrink > 0) {
                int intArcProgress = (total * 100) / GoalToDrink;
                // Both animations start from what is on screen now and run for animationTime.
                animateTextView(prevProgress, intArcProgress, tv_progress);
                arcProgressBarAnimation(intArcProgress);


                // The toast needs strictly more than the goal, so exactly 2100 ml against a 2100
                // ml goal does not show it. It appears again on every later refresh that stays
                // over the goal, including the one in onResume.
                if (total > GoalToDrink) {
                    Toast.makeText(ActWaterTrackerHome.this, "You have reached daily drink target.", Toast.LENGTH_SHORT).show();
                }
                }

            }
            // The list is rebuilt from the same rows on every refresh, even while the goal is
            // still 0.
            SetAdapter(arr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Animates the integer in textview from initialValue to finalValue over animationTime ms, in
     * either direction. Equal values start no animator, and the text is left as it is.
     */
    public void animateTextView(int initialValue, int finalValue, final TextView textview) {
        App.showLog(TAG, "in-animateTextView: initialValue: " + initialValue + " : " + finalValue);

        if (initialValue < finalValue) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
            valueAnimator.setDuration(animationTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Each frame writes the current integer as plain text, which is what the next
                    // getDataFromDB parses back as the previous percentage.
                    textview.setText(valueAnimator.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
        } else if (finalValue < initialValue) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
            valueAnimator.setDuration(animationTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    textview.setText(valueAnimator.getAnimatedValue().toString());
                }
            });
            valueAnimator.start();
        }
    }


    /**
     * Animates the circular bar from its current progress to intArcProgress, and any target at or
     * below the current value animates down. The upward branch also requires the current progress
     * to be at most 100. So a bar already past 100 does not move up: at 109, a target of 120
     * leaves it unchanged.
     */
    public void arcProgressBarAnimation(final int intArcProgress) {
        try {

            int prevProgress = (int) progressBar.getProgress();
            Handler handler = new Handler();
            if (progressBar.getProgress() >= intArcProgress) {
                App.showLog(TAG, "progressBar: " + progressBar.getProgress());
                App.showLog(TAG, "intArcProgress: " + intArcProgress);
                ValueAnimator valueAnimator = ValueAnimator.ofInt((int) progressBar.getProgress(), intArcProgress);
                valueAnimator.setDuration(animationTime);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // setProgress takes a float, so the animated Integer is turned into one
                        // through its string form.
                        progressBar.setProgress(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
                    }
                });
                valueAnimator.start();
            } else if (progressBar.getProgress() <= intArcProgress && progressBar.getProgress() <= 100) {
                App.showLog(TAG, "progressBar: " + progressBar.getProgress());
                App.showLog(TAG, "intArcProgress: " + intArcProgress);
                ValueAnimator valueAnimator = ValueAnimator.ofInt((int) progressBar.getProgress(), intArcProgress);
                valueAnimator.setDuration(animationTime);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        progressBar.setProgress(Float.parseFloat(valueAnimator.getAnimatedValue().toString()));
                    }
                });
                valueAnimator.start();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds a new adapter over the given list on each call, replacing the previous one. Swipe
     * state held by the old adapter's ViewBinderHelper is not carried over.
     */
    public void SetAdapter(ArrayList<WaterTrackerChildModel> arr) {
        try {
            drinkWaterAdapter = new DrinkWaterAdapter(this, arr);
            recyclerView.setAdapter(drinkWaterAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            startActivity(new Intent(getApplicationContext(), HealthTrackerListActivity.class));
        }
    }

    /**
     * Binds each logged drink to a swipe-to-reveal row showing its quantity, time and an image.
     * Swiping reveals a delete area that removes the row from the database and from the list.
     */
    public class DrinkWaterAdapter extends RecyclerView.Adapter<DrinkWaterAdapter.VersionViewHolder> {
        ArrayList<WaterTrackerChildModel> mArrModelDrinkList;
        Context mContext;
        /**
         * setOpenOnlyOne(true) in the constructor lets at most one row stay swiped open at a time.
         */
        private ViewBinderHelper binderHelper = new ViewBinderHelper();

        class VersionViewHolder extends RecyclerView.ViewHolder {

            SwipeRevealLayout swipeLayout;
            View deleteLayout, viewLast;
            TextView glass_quantity, glass_time;
            ImageView glass_img;

            public VersionViewHolder(View itemView) {
                super(itemView);

                swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipeLayout);
                deleteLayout = itemView.findViewById(R.id.delete_layout);
                glass_quantity = (TextView) itemView.findViewById(R.id.glass_quantity);
                glass_time = (TextView) itemView.findViewById(R.id.glass_time);
                glass_img = (ImageView) itemView.findViewById(R.id.glass_img);
                viewLast = itemView.findViewById(R.id.viewLast);


            }
        }


        public DrinkWaterAdapter(Context mContext, ArrayList<WaterTrackerChildModel> mArrModelDrinkList) {
            this.mArrModelDrinkList = mArrModelDrinkList;
            this.mContext = mContext;
            binderHelper.setOpenOnlyOne(true);
        }

        @Override
        public DrinkWaterAdapter.VersionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_drinkwater_row, parent, false);
            return new DrinkWaterAdapter.VersionViewHolder(v);

        }


        @Override
        public void onBindViewHolder(final DrinkWaterAdapter.VersionViewHolder holder, final int position) {
            try {


                final WaterTrackerChildModel run = mArrModelDrinkList.get(position);

                if (mArrModelDrinkList != null && position >= 0 && position < mArrModelDrinkList.size()) {
                    // The helper keys each row's swipe state by its position, written as a string.
                    binderHelper.bind(holder.swipeLayout, position + "");
                }

                holder.glass_quantity.setText(run.drink_list_quantityml.toString() + " ml");
                // App.convert24hrto12hr turns the stored time into 12-hour text, and a lowercase
                // am or pm marker in it is shown in capitals.
                String time = App.convert24hrto12hr(run.drink_list_time.toString());
                if (time.contains("am")) {
                    holder.glass_time.setText("" + time.replace("am", "AM"));
                } else {
                    holder.glass_time.setText("" + time.replace("pm", "PM"));
                }
                String strImage = run.drink_list_img.toString();
                // The stored image value is a drawable resource name, resolved here to an id in
                // this package. Picasso shows drink_glass as a placeholder until the image loads.
                int MyImgId = getResources().getIdentifier(strImage, "drawable", getPackageName());
                Picasso.get().load(MyImgId).placeholder(R.drawable.drink_glass).into(holder.glass_img);
                // The last row hides its viewLast view.
                if (position == mArrModelDrinkList.size() - 1) {
                    holder.viewLast.setVisibility(View.GONE);
                }

                holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes by the row's database id. getDataFromDB then recomputes totals
                        // and progress and installs a fresh adapter from the database. The remove
                        // and notify calls that follow act on this adapter's own list.
                        dbHelper.delete_id_DrinkList(mArrModelDrinkList.get(position).id);
                        getDataFromDB();
                        mArrModelDrinkList.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, mArrModelDrinkList.size());

                    }
                });


                App.fonts.setDamaTextBold(getApplicationContext(), holder.glass_quantity);
                App.fonts.setDamaTextRegular(getApplicationContext(), holder.glass_time);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount()
        {
            // The count follows the list passed to the constructor, so it shrinks by one after
            // each delete made through this adapter.
            return mArrModelDrinkList.size();
        }

        /**
         * saveStates and restoreStates forward to the ViewBinderHelper, so the open or closed
         * state of swipe rows can be kept in a Bundle and restored.
         */
        public void saveStates(Bundle outState) {
            binderHelper.saveStates(outState);
        }

        public void restoreStates(Bundle inState) {
            binderHelper.restoreStates(inState);
        }

        /**
         * Performs the same deletion steps as a row's delete area, for a caller that holds a
         * position.
         */
        public void removeItem(int position) {
            dbHelper.delete_id_DrinkList(mArrModelDrinkList.get(position).id);
            getDataFromDB();
            mArrModelDrinkList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mArrModelDrinkList.size());
        }
    }

}
