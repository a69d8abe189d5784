/*
 * Lets the user pick a weight, a height, and a water reminder schedule. It stores the choices in
 * shared preferences and schedules or cancels a repeating alarm broadcast to
 * AlarmReceiverWaterTracker. onCreate binds the views, then checkSharedPreference restores earlier
 * choices into the spinners, toggle and time labels, and then clickEvent attaches the listeners.
 * Tapping a label opens its spinner, and the selection is copied back into that label; the wake-up
 * and sleep labels are filled by two time pickers in "h:mm AM" form. On save, the labels are
 * converted to today's milliseconds and persisted, and the reminder's start minute is parsed from
 * the wake-up label.
 */
package com.ralmebex;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.common.AlarmReceiverWaterTracker;
import com.common.App;
import com.common.DatabaseHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for water intake settings. It uses fm, left_drawer and drawer from BaseActivity, which
 * this class reads but never creates.
 */
@SuppressWarnings("deprecation")
public class ActWaterTrackerCalculate extends BaseActivity {
    Toolbar toolbar;
    TextView txt_title, txt_save, tv_remainder, tv_height, tv_weight;
    ImageView img_back;
    LinearLayout bottom_bar, ll_health_center, linear_profile, ll_emegency, ll_setting;
    ImageView imgsetting, lprofile, healthimage, imgemergency;
    Spinner spn_weight1, spn_remainder, spn_height;
    TextView txt_label_height, txt_label_weight, remindertitle, txt_label_remainder, reminderdiscription, txt_label_wakeuptime,
            txt_label_sleeptime, tv_fullwakeuptime, tv_fullsleeptime;
    DecimalFormat f1;
    ToggleButton remindertoggle;
    LinearLayout ll_remainder_lay;
    DatabaseHelper dbHelper;
    /**
     * Tag passed to every App.showLog call in this class.
     */
    String TAG = "ActWaterTrackerCalculate";
    String time = "";
    String from = "";
    /**
     * Start hour and minute of the two time pickers in 24-hour form: 7:00 for wake-up and 23:00
     * for sleep. The pick listeners write only to the labels, never back to these fields.
     */
    private int hourWakeUp = 7;
    private int minuteWakeUp = 0;
    private int hourSleep = 23;
    private int minuteSleep = 0;
    /**
     * Ids passed to showDialog and matched in onCreateDialog; each id gets its own picker.
     */
    static final int TIME_DIALOG_ID_WAKEUP = 999;
    static final int TIME_DIALOG_ID_SLEEP = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen layout is inflated into the fm container, which must already exist after
        // super.onCreate. If findViewById returned null here, addView would throw.
        FrameLayout fm = (FrameLayout) findViewById(R.id.fm);

        View v = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.act_watertracker_calculate, null, false);

        fm.addView(v);

        // Stretches the drawer panel to the full screen width in pixels, so a 1080-pixel-wide
        // display gives a 1080-pixel drawer.
        int width = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = width;
        left_drawer.setLayoutParams(params);

        dbHelper = new DatabaseHelper(this);

        // The order matters. initialize binds every view field, checkSharedPreference writes saved
        // values into those views, and clickEvent attaches the listeners last.
        initialize();
        checkSharedPreference();
        clickEvent();
    }

    /**
     * Binds the bottom bar, toolbar, labels and spinners, builds the height list, and applies
     * fonts. No saved values or listeners are touched here.
     */
    public void initialize() {
        bottom_bar = (LinearLayout) findViewById(R.id.btm_bar);
        lprofile = (ImageView) bottom_bar.findViewById(R.id.lprofile);
        healthimage = (ImageView) bottom_bar.findViewById(R.id.healthimage);
        imgsetting = (ImageView) bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = (ImageView) bottom_bar.findViewById(R.id.imgemergency);

        // The health tab starts with its active icon; its touch listener switches it to the normal
        // icon on release.
        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
        linear_profile = (LinearLayout) bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = (LinearLayout) bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = (LinearLayout) bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = (LinearLayout) bottom_bar.findViewById(R.id.ll_emegency);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_title = (TextView) toolbar.findViewById(R.id.txt_title);
        txt_save = (TextView) toolbar.findViewById(R.id.txt_save);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        setSupportActionBar(toolbar);
        txt_title.setText("Water Intake Settings");
        tv_remainder = (TextView) findViewById(R.id.tv_remainder);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        tv_fullsleeptime = (TextView) findViewById(R.id.tv_fullsleeptime);
        tv_fullwakeuptime = (TextView) findViewById(R.id.tv_fullwakeuptime);


        txt_label_height = (TextView) findViewById(R.id.txt_label_height);
        txt_label_weight = (TextView) findViewById(R.id.txt_label_weight);
        remindertitle = (TextView) findViewById(R.id.remindertitle);
        txt_label_remainder = (TextView) findViewById(R.id.txt_label_remainder);
        reminderdiscription = (TextView) findViewById(R.id.reminderdiscription);
        txt_label_wakeuptime = (TextView) findViewById(R.id.txt_label_wakeuptime);
        txt_label_sleeptime = (TextView) findViewById(R.id.txt_label_sleeptime);

        spn_remainder = (Spinner) findViewById(R.id.spn_remainder);
        spn_height = (Spinner) findViewById(R.id.spn_height);
        spn_weight1 = (Spinner) findViewById(R.id.spn_weight1);
        remindertoggle = (ToggleButton) findViewById(R.id.remindertoggle);
        ll_remainder_lay = (LinearLayout) findViewById(R.id.ll_remainder_lay);
        // Sets each spinner's left padding to zero and keeps its top, right and bottom padding.
        spn_remainder.setPadding(0, spn_remainder.getPaddingTop(), spn_remainder.getPaddingRight(), spn_remainder
                .getPaddingBottom());
        spn_height.setPadding(0, spn_height.getPaddingTop(), spn_height.getPaddingRight(), spn_height.getPaddingBottom());
        spn_weight1.setPadding(0, spn_weight1.getPaddingTop(), spn_weight1.getPaddingRight(), spn_weight1.getPaddingBottom());

        ArrayList<String> heightArr = new ArrayList<String>();

        // Heights in cm, each shown with its feet and inches equivalent
        for (float i = 120; i <= 220; i++) {
            // Converts centimetres to feet at 30.48 cm per foot, then splits the float's decimal
            // text into whole feet and the fraction; the fraction times 12 gives inches. For 120
            // cm, 120/30.48 is 3.937008, so foot1 is 3 and inches is about 11.24.
            float value = (float) (i / 30.48);
            String[] foot = String.valueOf(value).split("\\.");
            int foot1 = Integer.parseInt(foot[0]);
            String value1 = "0" + "." + foot[1];
            float inches = Float.parseFloat(value1) * 12;

            // Inches are cut from the float's text, not rounded: two characters when the value is
            // 10 or more, one when below 10. So 11.24 gives 11 and the entry reads 120 cm (3'
            // 11"), while 122 cm has about 0.03 inches and shows 0. Only values below 12 inches
            // add an entry.
            if (inches >= 10 && inches < 12) {
                String inch = String.valueOf(inches).substring(0, 2);
                int intiger = (int) i;
                heightArr.add(intiger + " cm" + "     (" + foot1 + "' " + inch + "\")");
            } else if (inches < 10) {
                String inch = String.valueOf(inches).substring(0, 1);
                int intiger = (int) i;
                heightArr.add(intiger + " cm" + "     (" + foot1 + "' " + inch + "\")");
            }
        }


        // Only the height spinner gets an adapter in this method; its rows use the
        // inflate_spinner_time layout.
        ArrayAdapter<String> remainder = new ArrayAdapter<String>(getApplicationContext(), R.layout.inflate_spinner_time,
                heightArr);
        spn_height.setAdapter(remainder);

        // Toolbar texts and field labels get the bold face; the value texts and the description
        // get the regular face.
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
        App.fonts.setTextViewBold(getApplicationContext(), txt_save);
        App.fonts.setTextRegular(getApplicationContext(), tv_height);
        App.fonts.setTextRegular(getApplicationContext(), tv_weight);
        App.fonts.setTextRegular(getApplicationContext(), reminderdiscription);
        App.fonts.setTextRegular(getApplicationContext(), tv_remainder);
        App.fonts.setTextRegular(getApplicationContext(), tv_fullwakeuptime);
        App.fonts.setTextRegular(getApplicationContext(), tv_fullsleeptime);
        App.fonts.setTextViewBold(getApplicationContext(), txt_label_height);
        App.fonts.setTextViewBold(getApplicationContext(), txt_label_weight);
        App.fonts.setTextViewBold(getApplicationContext(), remindertitle);
        App.fonts.setTextViewBold(getApplicationContext(), txt_label_remainder);
        App.fonts.setTextViewBold(getApplicationContext(), txt_label_wakeuptime);
        App.fonts.setTextViewBold(getApplicationContext(), txt_label_sleeptime);
    }

    /**
     * Restores each setting only when its stored string is non-null and non-empty. Missing times
     * fall back to the app defaults and a missing interval selects position 0. A single try block
     * covers all steps, so an exception, such as a NumberFormatException from a malformed stored
     * time, is printed and skips every later restore step.
     */
    public void checkSharedPreference() {
        try {
            if (App.sharePrefrences.getStringPref(App.Sh_ToggleButton) != null
                    && App.sharePrefrences.getStringPref(App.Sh_ToggleButton).length() > 0) {
                // The toggle is stored as the text of a Boolean; parseBoolean ignores case, so any
                // spelling of true checks it and any other text unchecks it. When it is off, the
                // reminder panel is drawn at half opacity and its three fields are disabled, the
                // same as the toggle's click listener does.
                remindertoggle.setChecked(Boolean.parseBoolean(App.sharePrefrences.getStringPref(App.Sh_ToggleButton)));
                if (remindertoggle.isChecked()) {
                    ll_remainder_lay.setAlpha(1.0f);
                    tv_remainder.setEnabled(true);
                    tv_fullwakeuptime.setEnabled(true);
                    tv_fullsleeptime.setEnabled(true);
                } else {
                    ll_remainder_lay.setAlpha(0.5f);
                    tv_remainder.setEnabled(false);
                    tv_fullwakeuptime.setEnabled(false);
                    tv_fullsleeptime.setEnabled(false);
                }
            }

            if (App.sharePrefrences.getStringPref(App.Sh_Weight) != null
                    && App.sharePrefrences.getStringPref(App.Sh_Weight).length() > 0) {
                String weight = App.sharePrefrences.getStringPref(App.Sh_Weight);

                // Weight labels map to positions 0 through 31 in 5 kg steps, from 40 - 45 KGs to
                // 195 - 200 KGs, ignoring case. A label outside this list leaves the spinner where
                // it was. The positions assume the spinner lists the labels in this same order.
                if (weight.equalsIgnoreCase("40 - 45 KGs")) {
                    spn_weight1.setSelection(0);
                } else if (weight.equalsIgnoreCase("45 - 50 KGs")) {
                    spn_weight1.setSelection(1);
                } else if (weight.equalsIgnoreCase("50 - 55 KGs")) {
                    spn_weight1.setSelection(2);
                } else if (weight.equalsIgnoreCase("55 - 60 KGs")) {
                    spn_weight1.setSelection(3);
                } else if (weight.equalsIgnoreCase("60 - 65 KGs")) {
                    spn_weight1.setSelection(4);
                } else if (weight.equalsIgnoreCase("65 - 70 KGs")) {
                    spn_weight1.setSelection(5);
                } else if (weight.equalsIgnoreCase("70 - 75 KGs")) {
                    spn_weight1.setSelection(6);
                } else if (weight.equalsIgnoreCase("75 - 80 KGs")) {
                    spn_weight1.setSelection(7);
                } else if (weight.equalsIgnoreCase("80 - 85 KGs")) {
                    spn_weight1.setSelection(8);
                } else if (weight.equalsIgnoreCase("85 - 90 KGs")) {
                    spn_weight1.setSelection(9);
                } else if (weight.equalsIgnoreCase("90 - 95 KGs")) {
                    spn_weight1.setSelection(10);
                } else if (weight.equalsIgnoreCase("95 - 100 KGs")) {
                    spn_weight1.setSelection(11);
                } else if (weight.equalsIgnoreCase("100 - 105 KGs")) {
                    spn_weight1.setSelection(12);
                } else if (weight.equalsIgnoreCase("105 - 110 KGs")) {
                    spn_weight1.setSelection(13);
                } else if (weight.equalsIgnoreCase("110 - 115 KGs")) {
                    spn_weight1.setSelection(14);
                } else if (weight.equalsIgnoreCase("115 - 120 KGs")) {
                    spn_weight1.setSelection(15);
                } else if (weight.equalsIgnoreCase("120 - 125 KGs")) {
                    spn_weight1.setSelection(16);
                } else if (weight.equalsIgnoreCase("125 - 130 KGs")) {
                    spn_weight1.setSelection(17);
                } else if (weight.equalsIgnoreCase("130 - 135 KGs")) {
                    spn_weight1.setSelection(18);
                } else if (weight.equalsIgnoreCase("135 - 140 KGs")) {
                    spn_weight1.setSelection(19);
                } else if (weight.equalsIgnoreCase("140 - 145 KGs")) {
                    spn_weight1.setSelection(20);
                } else if (weight.equalsIgnoreCase("145 - 150 KGs")) {
                    spn_weight1.setSelection(21);
                } else if (weight.equalsIgnoreCase("150 - 155 KGs")) {
                    spn_weight1.setSelection(22);
                } else if (weight.equalsIgnoreCase("155 - 160 KGs")) {
                    spn_weight1.setSelection(23);
                } else if (weight.equalsIgnoreCase("160 - 165 KGs")) {
                    spn_weight1.setSelection(24);
                } else if (weight.equalsIgnoreCase("165 - 170 KGs")) {
                    spn_weight1.setSelection(25);
                } else if (weight.equalsIgnoreCase("170 - 175 KGs")) {
                    spn_weight1.setSelection(26);
                } else if (weight.equalsIgnoreCase("175 - 180 KGs")) {
                    spn_weight1.setSelection(27);
                } else if (weight.equalsIgnoreCase("180 - 185 KGs")) {
                    spn_weight1.setSelection(28);
                } else if (weight.equalsIgnoreCase("185 - 190 KGs")) {
                    spn_weight1.setSelection(29);
                } else if (weight.equalsIgnoreCase("190 - 195 KGs")) {
                    spn_weight1.setSelection(30);
                } else if (weight.equalsIgnoreCase("195 - 200 KGs")) {
                    spn_weight1.setSelection(31);
                }
            }

            // Times are restored only when both the wake-up and sleep preferences are present.
            // Each is stored as epoch milliseconds in text and is turned back into a time string
            // in 12-hour form. If either is missing, both labels show the defaults instead.
            if (App.sharePrefrences.getStringPref(App.Noti_wakeuptime) != null
                    && App.sharePrefrences.getStringPref(App.Noti_wakeuptime).length() > 0
                    && App.sharePrefrences.getStringPref(App.Noti_Sleeptime) != null
                    && App.sharePrefrences.getStringPref(App.Noti_Sleeptime).length() > 0) {


                String wakeup = App.convert24hrto12hr(App.convertTimeInMiliSeconds(Long.parseLong(App.sharePrefrences
                        .getStringPref(App.Noti_wakeuptime))));
                String sleep = App.convert24hrto12hr(App.convertTimeInMiliSeconds(Long.parseLong(App.sharePrefrences
                        .getStringPref(App.Noti_Sleeptime))));

                // If the text contains am, that suffix is upper-cased; otherwise any pm is
                // upper-cased. This gives the AM/PM form that the time pickers write and that save
                // parses.
                if (wakeup.contains("am")) {
                    tv_fullwakeuptime.setText("" + wakeup.replace("am", "AM"));
                } else {
                    tv_fullwakeuptime.setText("" + wakeup.replace("pm", "PM"));
                }

                if (sleep.contains("am")) {
                    tv_fullsleeptime.setText("" + sleep.replace("am", "AM"));
                } else {
                    tv_fullsleeptime.setText("" + sleep.replace("pm", "PM"));
                }
            } else {
                // Fallback when either saved time is missing: the default times go through the
                // same 12-hour conversion and suffix upper-casing.
                String wakeup = App.convert24hrto12hr(App.Defualt_WakeUpTime);
                String sleep = App.convert24hrto12hr(App.Defualt_SleepTime);

                if (wakeup.contains("am")) {
                    tv_fullwakeuptime.setText("" + wakeup.replace("am", "AM"));
                } else {
                    tv_fullwakeuptime.setText("" + wakeup.replace("pm", "PM"));
                }

                if (sleep.contains("am")) {
                    tv_fullsleeptime.setText("" + sleep.replace("am", "AM"));
                } else {
                    tv_fullsleeptime.setText("" + sleep.replace("pm", "PM"));
                }
            }


            // Interval labels map to positions 0 to 5: every 30 mins, then every 1 to 5 hour. An
            // unknown saved label leaves the selection unchanged, and no saved label selects
            // position 0.
            if (App.sharePrefrences.getStringPref(App.Sh_Min_Selected) != null
                    && App.sharePrefrences.getStringPref(App.Sh_Min_Selected).length() > 0) {
                String minutes = App.sharePrefrences.getStringPref(App.Sh_Min_Selected);
                if (minutes.equalsIgnoreCase("every 30 mins")) {
                    spn_remainder.setSelection(0);
                } else if (minutes.equalsIgnoreCase("every 1 hour")) {
                    spn_remainder.setSelection(1);
                } else if (minutes.equalsIgnoreCase("every 2 hour")) {
                    spn_remainder.setSelection(2);
                } else if (minutes.equalsIgnoreCase("every 3 hour")) {
                    spn_remainder.setSelection(3);
                } else if (minutes.equalsIgnoreCase("every 4 hour")) {
                    spn_remainder.setSelection(4);
                } else if (minutes.equalsIgnoreCase("every 5 hour")) {
                    spn_remainder.setSelection(5);
                }
            } else {
                spn_remainder.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All listeners are attached inside one try block, so an exception while attaching one is
     * printed and leaves every later listener unattached.
     */
    public void clickEvent() {
        try {
            // performClick opens the spinner's dropdown from its label, and the selection listener
            // copies the chosen item back into the label.
            tv_height.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    spn_height.performClick();
                }
            });
            spn_height.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    tv_height.setText("" + spn_height.getSelectedItem());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            tv_weight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    spn_weight1.performClick();
                }
            });
            spn_weight1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // tv_weight holds the text that save validates and stores, so this copy is
                    // what makes a new weight choice take effect.
                    tv_weight.setText("" + spn_weight1.getSelectedItem());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            tv_remainder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    spn_remainder.performClick();
                }
            });

            spn_remainder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // tv_remainder only displays the interval; the save handler reads the
                    // spinner's selected item directly.
                    tv_remainder.setText("" + spn_remainder.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            tv_fullwakeuptime.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {

                    // showDialog calls onCreateDialog only the first time an id is shown and
                    // reuses that dialog on later calls with the same id.
                    showDialog(TIME_DIALOG_ID_WAKEUP);

                }
            });
            tv_fullsleeptime.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {

                    showDialog(TIME_DIALOG_ID_SLEEP);

                }
            });
            // Save flow: validate the inputs, convert both time labels to today's milliseconds,
            // persist every setting, schedule or cancel the repeating reminder, then leave for the
            // tracker home after a delay.
            txt_save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    final String getWeight = tv_weight.getText().toString().trim();
                    // getSelectedItem is used without a null check, so the interval spinner must
                    // have a selection when save is tapped.
                    final String remindermessage = spn_remainder.getSelectedItem().toString().trim();
                    String wakeUp_time = tv_fullwakeuptime.getText().toString().trim();
                    String sleep_time = tv_fullsleeptime.getText().toString().trim();
                    if (checkValidation(wakeUp_time, sleep_time, getWeight, remindermessage, remindertoggle.isChecked())) {
                        // Each label goes through convert12hrto24hr and then parseTodaysDate. The
                        // resulting milliseconds are stored and later restored by
                        // checkSharedPreference, and a value of 0 for either time blocks
                        // scheduling below.
                        long time_hh = App
                                .parseTodaysDate(App.convert12hrto24hr(wakeUp_time));
                        long time_hh_2 = App
                                .parseTodaysDate(App.convert12hrto24hr(sleep_time));
                        App.showLog(TAG, "getAlarmTime: " + remindermessage);
                        App.showLog(TAG, "tv_fullwakeuptime: " + wakeUp_time);
                        App.showLog(TAG, "tv_fullsleeptime: " + sleep_time);
                        App.showLog(TAG, "24 hr tv_fullwakeuptime: " + App.convert12hrto24hr(wakeUp_time));
                        App.showLog(TAG, "24 hr tv_fullsleeptime: " + App.convert12hrto24hr(sleep_time));
                        App.showLog(TAG, "getWeight: " + getWeight);
                        App.showLog(TAG, "Noti_wakeuptime: " + time_hh);
                        App.showLog(TAG, "Noti_Sleeptime: " + time_hh_2);
                        String min = "";
                        int totalmin = 0;
                        // totalmin carries two units: 30 means minutes and 1 to 5 mean hours;
                        // handleNotification tells them apart only by the value 30. An unmatched
                        // label leaves min empty and totalmin 0.
                        if (remindermessage.equalsIgnoreCase("every 30 mins")) {
                            min = "every 30 mins";
                            totalmin = 30;
                        } else if (remindermessage.equalsIgnoreCase("every 1 hour")) {
                            min = "every 1 hour";
                            totalmin = 1;
                        } else if (remindermessage.equalsIgnoreCase("every 2 hour")) {
                            min = "every 2 hour";
                            totalmin = 2;
                        } else if (remindermessage.equalsIgnoreCase("every 3 hour")) {
                            min = "every 3 hour";
                            totalmin = 3;
                        } else if (remindermessage.equalsIgnoreCase("every 4 hour")) {
                            min = "every 4 hour";
                            totalmin = 4;
                        } else if (remindermessage.equalsIgnoreCase("every 5 hour")) {
                            min = "every 5 hour";
                            totalmin = 5;
                        }

                        // Saved as the text true or false, which checkSharedPreference parses back
                        // with parseBoolean.
                        Boolean toggle = remindertoggle.isChecked() ? true : false;

                        // This flag is set on every successful save; onBackPressed checks its
                        // presence to choose the home screen over the tracker list.
                        App.sharePrefrences.setPref(App.Sh_WaterTrackerDetails, App.Sh_DetailsSaved);
                        App.sharePrefrences.setPref(App.Sh_Weight, "" + getWeight);
                        App.sharePrefrences.setPref(App.Noti_wakeuptime, "" + time_hh);
                        App.sharePrefrences.setPref(App.Noti_Sleeptime, "" + time_hh_2);
                        App.sharePrefrences.setPref(App.Sh_Min_Selected, "" + min);
                        App.sharePrefrences.setPref(App.Sh_ToggleButton, "" + toggle);


                        // The interval is read back after being written, so an empty min from an
                        // unmatched label cancels the reminder instead of scheduling one. Turning
                        // the toggle off also cancels it.
                        if (remindertoggle.isChecked() && App.sharePrefrences.getStringPref(App.Sh_Min_Selected) != null
                                && App.sharePrefrences.getStringPref(App.Sh_Min_Selected).length() > 0
                                && time_hh != 0 && time_hh_2 != 0) {
                            App.showLog(TAG, "Notification Set: " + totalmin + ": " + time_hh + " : " + time_hh_2);
                            // The wake-up label itself is passed so the start minute can be parsed
                            // from it; the 24-hour form is only stored in preferences.
                            handleNotification(totalmin, time_hh, time_hh_2, wakeUp_time, App.convert12hrto24hr(wakeUp_time));
                        } else {
                            App.showLog(TAG, "Cancel Notification");
                            cancelNotification();
                        }

                        // After 550 ms the screen opens the tracker home and finishes itself, so
                        // it is not left on the back stack.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (getWeight.length() > 0) {
                                    Intent in = new Intent(ActWaterTrackerCalculate.this, ActWaterTrackerHome.class);
                                    startActivity(in);
                                    finish();
                                } else {
                                    Toast.makeText(ActWaterTrackerCalculate.this, "Enter Valid Weight", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 550);
                    }
                }
            });

            // Runs the same dim-and-disable logic as checkSharedPreference on each tap, so the
            // panel follows the toggle at once. The toggle state itself is persisted only on save.
            remindertoggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (remindertoggle.isChecked()) {
                        ll_remainder_lay.setAlpha(1.0f);
                        tv_remainder.setEnabled(true);
                        tv_fullwakeuptime.setEnabled(true);
                        tv_fullsleeptime.setEnabled(true);
                    } else {
                        ll_remainder_lay.setAlpha(0.5f);
                        tv_remainder.setEnabled(false);
                        tv_fullwakeuptime.setEnabled(false);
                        tv_fullsleeptime.setEnabled(false);
                    }
                }
            });

            // The toolbar arrow closes an open drawer first; otherwise it runs the same navigation
            // as the system back key.
            img_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        onBackPressed();
                        finish();
                    }
                }
            });
            // The bottom-bar touch listeners only swap icons on press and release. Returning false
            // leaves the event unconsumed, so the click listener on the same view still fires.
            linear_profile.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        lprofile.setImageDrawable(getResources().getDrawable(R.drawable.profile));
                    }
                    return false;
                }
            });
            ll_setting.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgsetting.setImageDrawable(getResources().getDrawable(R.drawable.settings));
                    }
                    return false;
                }
            });
            ll_setting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens the settings screen with From set to Settings, then finishes this one.
                    Intent in = new Intent(ActWaterTrackerCalculate.this, Setting.class);
                    in.putExtra("From", "Settings");
                    startActivity(in);
                    finish();
                }
            });
            linear_profile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens MyProfile when the isLogin flag is true and the login screen
                    // otherwise.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {
                        Intent in = new Intent(ActWaterTrackerCalculate.this, MyProfile.class);
                        startActivity(in);
                        finish();
                    } else {
                        Intent in = new Intent(ActWaterTrackerCalculate.this, LoginActivity.class);
                        startActivity(in);
                        finish();
                    }
                }
            });
            ll_health_center.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker));
                    }
                    return false;
                }
            });
            ll_emegency.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View arg0, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy));
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        imgemergency.setImageDrawable(getResources().getDrawable(R.drawable.emergyncy_active));
                    }
                    return false;
                }
            });
            ll_emegency.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The emergency screen opens only when a user_id is stored; otherwise a login
                    // message is shown and the user stays here.
                    if (App.sharePrefrences.getStringPref("user_id").length() > 0) {
                        Intent in = new Intent(getApplicationContext(), Emergency.class);
                        startActivity(in);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.login_message),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the inputs for the current mode are present. With the reminder on, weight,
     * interval, sleep time and wake-up time are checked in that order; the first empty one shows a
     * snackbar anchored to txt_save and returns false. With the reminder off, only the weight is
     * required.
     */
    private boolean checkValidation(String wakeUp_time, String sleep_time, String getWeight, String remindermessage, boolean isToggleOn) {
        if (isToggleOn) {
            if (getWeight.length() == 0) {
                App.showSnackBar(txt_save, "Please select weight.");
                return false;
            } else if (remindermessage.length() == 0) {
                App.showSnackBar(txt_save, "Please select weight.");
                return false;
            } else if (sleep_time.length() == 0) {
                App.showSnackBar(txt_save, "Please select sleep time.");
                return false;
            } else if (wakeUp_time.length() == 0) {
                App.showSnackBar(txt_save, "Please select wakeup time.");
                return false;
            }
            return true;
        } else {
            if (getWeight.length() == 0) {
                App.showSnackBar(txt_save, "Please select weight.");
                return false;
            }
            return true;
        }
    }

    /**
     * Builds a picker for each known id, starting at the fixed field values; any other id gets
     * null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case TIME_DIALOG_ID_WAKEUP:
                // The false argument selects 12-hour mode with an AM/PM choice.
                return new TimePickerDialog(this, timePickerListenerWakeup, hourWakeUp, minuteWakeUp,
                        false);
            case TIME_DIALOG_ID_SLEEP:
                return new TimePickerDialog(this, timePickerListenerSleep, hourSleep, minuteSleep,
                        false);
        }
        return null;
    }

    /**
     * Formats the picked 24-hour time as h:mm AM/PM with no leading zero on the hour: 14:05
     * becomes 2:05 PM, 0:30 becomes 12:30 AM, and 12:00 becomes 12:00 PM. Only the label is
     * updated; save parses it back.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListenerWakeup = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

            String am_pm = "AM";
            if (selectedHour > 12) {
                selectedHour -= 12;
                am_pm = "PM";
            } else if (selectedHour == 0) {
                selectedHour += 12;
                am_pm = "AM";
            } else if (selectedHour == 12) {
                am_pm = "PM";
            } else {
                am_pm = "AM";
            }

            // Minutes below 10 get a leading zero, so 7 gives 07; handleNotification later reads
            // this part as the start minute.
            String min = selectedMinute < 10 ? "0" + selectedMinute : String.valueOf(selectedMinute);

            String curTime = selectedHour + ":" + min + " " + am_pm;

            tv_fullwakeuptime.setText(curTime);
        }
    };

    /**
     * Same conversion as the wake-up listener. The sleep label it fills is validated and stored on
     * save, and handleNotification only logs it.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListenerSleep = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

            String am_pm = "AM";
            if (selectedHour > 12) {
                selectedHour -= 12;
                am_pm = "PM";
            } else if (selectedHour == 0) {
                selectedHour += 12;
                am_pm = "AM";
            } else if (selectedHour == 12) {
                am_pm = "PM";
            } else {
                am_pm = "AM";
            }

            String min = selectedMinute < 10 ? "0" + selectedMinute : String.valueOf(selectedMinute);

            String curTime = selectedHour + ":" + min + " " + am_pm;

            tv_fullsleeptime.setText(curTime);
        }
    };

	/**
	 * Only writes a log line.
	 */
	@SuppressWarnings("unused")
	private void startStopReminder() {
        App.showLog(TAG, "====startStopReminder======");
    }

    /**
     * Replaces any existing reminder with one repeating RTC_WAKEUP alarm. The interval is 30
     * minutes when alarmIntervalTime is 30 and that many hours otherwise, so 2 gives 7,200,000 ms.
     * The wakeupTime and sleepTime arguments are only logged.
     */
    private void handleNotification(int alarmIntervalTime, long wakeupTime, long sleepTime, String tvFullWakeUpTime, String time24hr) {

        // Cancelling first builds the same receiver intent and request code, so the old alarm is
        // removed before the new one is set.
        cancelNotification();

        long intervalInMilli;
        // The product is computed in int; the largest case, 5 hours, is 18,000,000 ms and fits
        // easily.
        if (alarmIntervalTime == 30) {
            intervalInMilli = 30 * 60 * 1000;// Minute*Second*MilliSecond
        } else {
            intervalInMilli = alarmIntervalTime * 60 * 60 * 1000;// Hour*Minute*Second*MilliSecond
        }
        // Parses the minute from the wake-up label: 7:05 AM splits on the colon into 7 and 05 AM,
        // then on the space into 05 and AM, giving minute 5. A label without a colon throws
        // ArrayIndexOutOfBoundsException.
        String[] time22 = tvFullWakeUpTime.split(":");
        String hh = time22[0];
        String[] time222 = time22[1].split(" ");

        // First reminder at the wake-up minute of the current hour
        Calendar mCal = Calendar.getInstance();
        // Only the minute and second are replaced, so the hour and date stay as now. At 10:40 with
        // a 7:05 wake-up label, the candidate start is 10:05:00 today; milliseconds keep their
        // current value.
        mCal.setTimeInMillis(System.currentTimeMillis());
        mCal.set(Calendar.MINUTE, Integer.parseInt(time222[0]));
        mCal.set(Calendar.SECOND, 0);

        long NotiStartTime = mCal.getTimeInMillis();

        // Stored next to the schedule; nothing in this activity reads them back.
        App.sharePrefrences.setPref("intervalInMilli", "" + intervalInMilli);
        App.sharePrefrences.setPref("WakeUpTime24hr", "" + time24hr);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Request code 0 and flags 0 identify this PendingIntent; cancelNotification must build an
        // identical one for cancel to match it.
        Intent intent = new Intent(this, AlarmReceiverWaterTracker.class);
        PendingIntent pendingIntent = PendingIntent
                .getBroadcast(this, 0, intent, 0);

        // Continuing the example: 10:05 is before 10:40, so with a 1-hour interval the first alarm
        // is at 11:05 and then every hour after. A start still ahead in this hour is used as it
        // is.
        if (mCal.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()) {
            // Start time already passed, so begin one interval later
            NotiStartTime = NotiStartTime + intervalInMilli;

            App.showLog(TAG, "NotiStartTime: " + NotiStartTime);

            // Both branches make the same setRepeating call and differ only in the start time
            // passed.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    NotiStartTime, intervalInMilli, pendingIntent);

        } else {

            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    NotiStartTime, intervalInMilli, pendingIntent);
        }

        App.showLog(TAG,"Current-Todays milisecond: " + Calendar.getInstance().getTimeInMillis());
        App.showLog(TAG,"alarmIntervalTime: " + alarmIntervalTime);
        App.showLog(TAG,"wakeupTime: " + wakeupTime);
        App.showLog(TAG,"sleepTime: " + sleepTime);
        App.showLog(TAG,"NotiStartTime: " + NotiStartTime);
        App.showLog(TAG,"intervalInMilli: " + intervalInMilli);
        App.showLog(TAG,"intervalMinutes: " + time222[0]);
        App.showLog(TAG,"tvFullWakeUpTime: " + tvFullWakeUpTime);

    }

    /**
     * Cancels the reminder by rebuilding the PendingIntent with the same receiver class, request
     * code 0 and flags, which AlarmManager matches to the one set in handleNotification. Any
     * exception is printed and ignored.
     */
    public void cancelNotification() {
        try {
            App.showLog(TAG,"------------------CancelAlarm------------------");

            Intent intent1 = new Intent(this, AlarmReceiverWaterTracker.class);
            PendingIntent sender = PendingIntent
                    .getBroadcast(this, 0, intent1, 0);

            AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager1.cancel(sender);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An open drawer is closed first and the screen stays. Otherwise the user goes to the tracker
     * home if details were ever saved, or to the tracker list if not, and this activity finishes
     * instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
            drawer.closeDrawers();
        } else {
            if (App.sharePrefrences.getStringPref(App.Sh_WaterTrackerDetails) != null
                    && App.sharePrefrences.getStringPref(App.Sh_WaterTrackerDetails).length() > 0) {
                startActivity(new Intent(getApplicationContext(), ActWaterTrackerHome.class));
                finish();
            } else {
                startActivity(new Intent(getApplicationContext(), HealthTrackerListActivity.class));
                finish();
            }

        }
    }
}
