/*
 * Runs a step-tracking screen that starts and stops a step-counting service and a stopwatch
 * service, shows their live readings, and saves each finished session to a local database. Both
 * services are reached through bound connections. Step readings come back through a callback that
 * posts messages to mHandler, which writes the step, pace, distance, speed and calorie views. A
 * separate self-repeating tick on mHandlers redraws the hours, minutes and seconds from the
 * stopwatch. The running state lives in PedometerSettings preferences, so onResume can rebuild the
 * START or STOP state, and the click handler and resetValues use the settings object and value
 * views that onResume sets up.
 */
package com.ralmebex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.common.App;
import com.common.DatabaseHelper;
import com.common.PedometerSettings;
import com.common.StepService;
import com.common.StopwatchService;
import com.common.Utils;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.Date;

public class StepTrackerActivity extends BaseActivity {
    LinearLayout bottom_bar, linear_profile, ll_health_center, ll_setting, ll_emegency;
    ImageView lprofile, healthimage, imgsetting, imgemergency, img_back, slidemenu;
    Toolbar health_tips;
    TextView txt_title, txt_myprofile, txt_emg, txt_heath_tracker, txt_setting, hourtext, minutetext, secondtext;
    private TextView previousresult, txt_submit;
    RelativeLayout start_stop_area;
    DonutProgress donut_progress;
    DatabaseHelper dbHelper;
    private static final String TAG = "Pedometer";
    private SharedPreferences mSettings;
    private PedometerSettings mPedometerSettings;
    private Utils mUtils;
    private int mStepValue, mPaceValue = 0;
    private float mDistanceValue, mSpeedValue;
    private int mCaloriesValue;
    private TextView mStepValueView, mPaceValueView, mDistanceValueView, mSpeedValueView, mCaloriesValueView;
    /**
     * Local copy of the running flag, set in onResume, in the START branch and by
     * startStepService. It decides whether STOP saves a row and which path resetValues takes.
     */
    private boolean mIsRunning;
    private boolean mQuitting = false;
    private StopwatchService m_stopwatchService;
    /**
     * Set as soon as bindService is called, not when the connection arrives, so
     * unbindStopwatchService also unbinds a connection that has not yet delivered the service.
     */
    private boolean mStopwatchBound = false;

    /**
     * Stopwatch Service
     */
    // desired granularity, miliseconds
    private final long mFrequency = 100;

    // message what, for mHandlers.handleMessage
    private final int TICK_WHAT = 2;

    /**
     * Clock refresh loop. Each message updates the time text and posts the next one 100 ms later,
     * so one post keeps it ticking every 100 ms. TICK_WHAT messages are removed on STOP, pause and destroy.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message m) {
            updateElapsedTime();
            sendMessageDelayed(Message.obtain(this, TICK_WHAT), mFrequency);
        }
    };

    /**
     * Splits the stopwatch's formatted time on colons and puts the first three parts into the
     * hour, minute and second views, so a string such as "01:05:09" shows 01, 05 and 09. The
     * string needs at least three colon-separated parts or the indexing throws. Does nothing while
     * no service has been delivered.
     */
    public void updateElapsedTime() {
        if (null != m_stopwatchService) {
            String s = m_stopwatchService.getFormattedElapsedTime();

            String arr[] = s.split(":");

            hourtext.setText(arr[0]);
            minutetext.setText(arr[1]);
            secondtext.setText(arr[2]);


        }
    }

    /**
     * onServiceConnected is delivered asynchronously on the main thread, so code right after
     * bindStopwatchService can still see a null reference, which is why every use checks it.
     * onServiceDisconnected runs only when the connection is lost, not on unbindService, so the
     * reference stays set after an unbind.
     */
    private ServiceConnection m_stopwatchServiceConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            m_stopwatchService = ((StopwatchService.LocalBinder) service)
                    .getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            m_stopwatchService = null;

        }
    };

    private void bindStopwatchService() {
        Intent i = new Intent(this, StopwatchService.class);
        bindService(i, m_stopwatchServiceConn, Context.BIND_AUTO_CREATE);
        mStopwatchBound = true;
    }

    private void unbindStopwatchService() {
        // Only a bound connection is unbound; unbinding one that is not bound throws
        // IllegalArgumentException.
        if (mStopwatchBound) {
            unbindService(m_stopwatchServiceConn);
            mStopwatchBound = false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RelativeLayout contentView = (RelativeLayout) findViewById(R.id.linearContentLayout);
        FrameLayout frameContent = (FrameLayout) findViewById(R.id.fm);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The step_tracker layout is added to the frame before initialize and onResume run, so
        // their findViewById lookups can find the views inside it.
        View view = inflater.inflate(R.layout.step_tracker, null, false);
        frameContent.addView(view);

        mStepValue = 0;
        mPaceValue = 0;
        dbHelper = new DatabaseHelper(this);

        mUtils = Utils.getInstance();


        // Widens the left drawer to the full screen width.
        int newWidth = getResources().getDisplayMetrics().widthPixels;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) left_drawer
                .getLayoutParams();
        params.width = newWidth;
        left_drawer.setLayoutParams(params);
        // Starting the service before binding keeps it alive after the last unbind, as a started
        // service runs until it is stopped, so the stopwatch outlives unbindStopwatchService and
        // this activity.
        startService(new Intent(this, StopwatchService.class));
        bindStopwatchService();
        App.appTrackScreen(StepTrackerActivity.this, App.GAI_StepTracker);
        // initialize must come first because clickEvent attaches listeners to the views it looks
        // up.
        initialize();
        clickEvent();
    }

    public void initialize() {
        health_tips = findViewById(R.id.health_tips);
        txt_title = health_tips.findViewById(R.id.txt_title);
        slidemenu = health_tips.findViewById(R.id.img_menu);
        img_back = health_tips.findViewById(R.id.img_back);
        setSupportActionBar(health_tips);
        txt_title.setText("Step Tracker");
        bottom_bar = findViewById(R.id.btm_bar);
        lprofile = bottom_bar.findViewById(R.id.lprofile);
        healthimage = bottom_bar.findViewById(R.id.healthimage);
        imgsetting = bottom_bar.findViewById(R.id.imgsetting);
        imgemergency = bottom_bar.findViewById(R.id.imgemergency);
        // Marks the health tracker tab as the current one in the bottom bar.
        healthimage.setImageDrawable(getResources().getDrawable(R.drawable.health_tracker_active));
        linear_profile = bottom_bar.findViewById(R.id.linear_profile);
        ll_health_center = bottom_bar.findViewById(R.id.ll_health_center);
        ll_setting = bottom_bar.findViewById(R.id.ll_setting);
        ll_emegency = bottom_bar.findViewById(R.id.ll_emegency);
        hourtext = findViewById(R.id.hourtext);
        minutetext = findViewById(R.id.minutetext);
        secondtext = findViewById(R.id.secondtext);
        previousresult = findViewById(R.id.previousresult);
        txt_submit = findViewById(R.id.txt_submit);
        start_stop_area = findViewById(R.id.start_stop_area);
        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
        donut_progress = findViewById(R.id.donut_progress);
        // The ring counts up to 60, and text colour 0 is fully transparent, so the ring draws no
        // visible text of its own.
        donut_progress.setTextSize(-100);
        donut_progress.setMax(60);
        donut_progress.setTextColor(0);
        int colorValue = Color.parseColor("#99093C69");
        donut_progress.setUnfinishedStrokeColor(colorValue);
    }

    /**
     * All listeners are attached inside one try block; an exception prints its stack trace and
     * leaves every later listener unattached.
     */
    public void clickEvent() {
        try {
            slidemenu.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        drawer.openDrawer(left_drawer);
                    }
                }
            });
            // Back icon behaves like onBackPressed: it closes an open drawer first and only
            // finishes the screen when no drawer is open.
            img_back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (drawer != null && drawer.isDrawerOpen(left_drawer)) {
                        drawer.closeDrawers();
                    } else {
                        finish();
                    }

                }
            });
            // Each touch listener swaps the icon on press and release and returns false, so the
            // event is not consumed and the click listener on the same view still fires.
            linear_profile.setOnTouchListener(new View.OnTouchListener() {
                @SuppressWarnings("deprecation")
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
            ll_setting.setOnTouchListener(new View.OnTouchListener() {
                @SuppressWarnings("deprecation")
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

            ll_setting.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Each navigation target replaces this screen: finish() right after
                    // startActivity removes it, so it is not left underneath the new screen.
                    Intent intent = new Intent(StepTrackerActivity.this, Setting.class);
                    intent.putExtra("From", "Settings");
                    startActivity(intent);
                    finish();

                }
            });
            linear_profile.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A logged-in user goes to the profile screen, anyone else to the login
                    // screen.
                    if (App.sharePrefrences.getBooleanPref("isLogin")) {
                        Intent intent = new Intent(StepTrackerActivity.this, MyProfile.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent = new Intent(StepTrackerActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }


                }
            });
            ll_health_center.setOnTouchListener(new View.OnTouchListener() {
                @SuppressWarnings("deprecation")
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
            ll_emegency.setOnTouchListener(new View.OnTouchListener() {
                @SuppressWarnings("deprecation")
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

            ll_emegency.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The emergency screen opens only when a non-empty user_id is stored;
                    // otherwise a toast is shown and the screen stays.
                    if (App.sharePrefrences.getStringPref("user_id").length() > 0) {

                        Intent intent = new Intent(getApplicationContext(),
                                Emergency.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(StepTrackerActivity.this, getResources()
                                .getString(R.string.login_message), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The branch is chosen by the label text: "START" begins a session, any other text
            // ends it, and each branch finishes by switching the label.
            start_stop_area.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != txt_submit && txt_submit.getText().toString().equals("START")) {

                        // At this point mIsRunning still holds the value read in onResume. When it
                        // is false, resetValues zeroes the views and the stored "state" values
                        // locally.
                        resetValues(true);


                        txt_submit.setBackgroundResource(R.drawable.selecter_color_chnage_press);
                        // The previous running flag is read into mIsRunning before the new one is
                        // persisted. The branch below then chooses between a fresh service start and just
                        // re-binding.
                        mIsRunning = mPedometerSettings.isServiceRunning();
                        mPedometerSettings.saveServiceRunningWithNullTimestamp(true);
                        // A fresh service start happens only when nothing was running and the
                        // settings report a new start; startStepService then sets mIsRunning to
                        // true. Otherwise the screen just re-binds, and mIsRunning keeps the
                        // persisted value.
                        if (!mIsRunning && mPedometerSettings.isNewStart()) {
                            startStepService();
                            bindStepService();


                            // One tick message starts the 100 ms refresh loop, which keeps itself
                            // going until TICK_WHAT messages are removed.
                            mHandlers.sendMessageDelayed(
                                    Message.obtain(mHandlers, TICK_WHAT),
                                    mFrequency);

                            // The stopwatch is started only if its connection has already
                            // delivered the service; otherwise only a log line is written.
                            if (null != m_stopwatchService) {
                                m_stopwatchService.start();
                            } else {
                                Log.e("null", "" + m_stopwatchService);
                            }

                        } else {
                            bindStepService();
                            bindStopwatchService();

                            mHandlers.sendMessageDelayed(
                                    Message.obtain(mHandlers, TICK_WHAT),
                                    mFrequency);

                            if (null != m_stopwatchService) {
                                m_stopwatchService.start();
                            } else {
                                Log.e("null", "" + m_stopwatchService);
                            }
                        }

                        txt_submit.setText("STOP");

                    } else {
                        txt_submit.setBackgroundResource(R.drawable.selecter_color_chnage_press_blue);
                        // Ticks are removed first; after the reset below, a single
                        // updateElapsedTime call draws the reset time.
                        mHandlers.removeMessages(TICK_WHAT);
                        // Only a session this screen holds as running is saved and stopped; with
                        // mIsRunning false this branch only rewrites the flags and resets the
                        // display.
                        if (mIsRunning) {
                            // The row is read from the on-screen text, so it must be written
                            // before resetValues and the text resets below overwrite the views
                            // with zeros. Duration is stored as "hh:mm:ss" and the date as
                            // Date.toGMTString(), which new Date(String) reads back in any zone.
                            dbHelper.insertStepTracker(mStepValueView.getText().toString(), mCaloriesValueView.getText().toString(), mSpeedValueView.getText().toString(), mDistanceValueView.getText().toString(),
                                    hourtext.getText().toString() + ":" + minutetext.getText().toString() + ":" + secondtext.getText().toString(), new Date().toGMTString());
                            // mService stays non-null after this unbind because
                            // onServiceDisconnected is not called for an unbind, so the next call
                            // still reaches the service.
                            unbindStepService();
                            mService.StpService();
                            // The stopwatch reference also survives the unbind, so pause, reset
                            // and one updateElapsedTime still reach it and show the reset time.
                            unbindStopwatchService();
                            if (null != m_stopwatchService) {
                                m_stopwatchService.pause();
                                m_stopwatchService.reset();
                                updateElapsedTime();
                            } else {
                                Log.e("null", "" + m_stopwatchService);
                            }


                        }
                        // Persists the running flag, with a timestamp unless mQuitting is set.
                        if (mQuitting) {
                            mPedometerSettings
                                    .saveServiceRunningWithNullTimestamp(mIsRunning);
                        } else {
                            mPedometerSettings
                                    .saveServiceRunningWithTimestamp(mIsRunning);
                        }


                        // mIsRunning may still be true here with mService connected, in which case
                        // resetValues asks the service to reset and leaves the views alone. The
                        // explicit texts below zero the views on either path.
                        resetValues(true);
                        mStepValueView.setText("0");
                        mDistanceValueView.setText("0\n kms");
                        mSpeedValueView.setText("0\n km/hr");
                        mCaloriesValueView.setText("0\ncals");
                        txt_submit.setText("START");
                        // Leaves the persisted running flag false whatever was saved above, so a
                        // later onResume shows START.
                        mPedometerSettings.saveServiceRunningWithNullTimestamp(false);
                    }
                }
            });

            previousresult.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StepTrackerActivity.this, StepTrackerResultActivity.class);
                    startActivity(intent);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are rebuilt on every resume, and the "speak" preference, false by default, is
        // passed to the shared Utils instance.
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        mPedometerSettings = new PedometerSettings(mSettings);
        mUtils.setSpeak(mSettings.getBoolean("speak", false));

        // Read from preferences if the service was running on the last onPause
        mStepValueView = (TextView) findViewById(R.id.bpmvalue);
        mPaceValueView = (TextView) findViewById(R.id.pace);
        mDistanceValueView = (TextView) findViewById(R.id.distance);
        mSpeedValueView = (TextView) findViewById(R.id.avgspeed);
        mCaloriesValueView = (TextView) findViewById(R.id.calories);
        // When the settings say a session is running, the STOP state is restored, both services
        // are re-bound and the tick loop is restarted, because onPause removed it.
        mIsRunning = mPedometerSettings.isServiceRunning();
        if (mIsRunning) {
            txt_submit.setBackgroundResource(R.drawable.selecter_color_chnage_press);
            txt_submit.setText("STOP");

            bindStepService();
            bindStopwatchService();

            mHandlers.sendMessageDelayed(
                    Message.obtain(mHandlers, TICK_WHAT),
                    mFrequency);

            if (null != m_stopwatchService) {
                m_stopwatchService.start();
            } else {
                Log.e("null", "" + m_stopwatchService);
            }
        } else {
            txt_submit.setText("START");
            txt_submit.setBackgroundResource(R.drawable.selecter_color_chnage_press_blue);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the display tick is stopped here; both service connections stay bound until
        // onDestroy.
        mHandlers.removeMessages(TICK_WHAT);
    }

    @Override
    protected void onDestroy() {
        mHandlers.removeMessages(TICK_WHAT);
        // The step service is unbound only when bound, because unbinding a connection that is not
        // registered throws IllegalArgumentException; the stopwatch check sits inside
        // unbindStopwatchService.
        if (mStepServiceBound) {
            unbindStepService();
        }
        unbindStopwatchService();
        super.onDestroy();
    }

    /**
     * Set by mConnection when the step service connects, and cleared only when the connection is
     * lost.
     */
    private StepService mService;
    private boolean mStepServiceBound = false;

    /**
     * On connect the activity registers mCallback, so readings flow into mHandler, and then has
     * the service reload its settings.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = ((StepService.StepBinder) service).getService();

            mService.registerCallback(mCallback);
            mService.reloadSettings();

        }

        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };

    /**
     * Guarded by mIsRunning so a service already held as running is not started again; the flag is
     * set before startService.
     */
    private void startStepService() {
        if (!mIsRunning) {
            Log.i(TAG, "[SERVICE] Start");
            mIsRunning = true;
            startService(new Intent(StepTrackerActivity.this,
                    StepService.class));
        }
    }

    /**
     * The two flags are distinct bits, so adding them gives the same value as a bitwise OR.
     * mStepServiceBound is set only if bindService did not throw.
     */
    private void bindStepService() {
        try {
            Log.i(TAG, "[SERVICE] Bind");
            bindService(new Intent(StepTrackerActivity.this,
                            StepService.class), mConnection,
                    Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
            mStepServiceBound = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unbinds without checking mStepServiceBound, so callers must know the connection is bound:
     * onDestroy checks the flag, and the STOP branch relies on mIsRunning.
     */
    private void unbindStepService() {
        Log.i(TAG, "[SERVICE] Unbind");
        unbindService(mConnection);
        mStepServiceBound = false;
    }

    /**
     * With a connected service and a running session, the service resets its own counters and the
     * views are left unchanged. Otherwise the four value views are zeroed here, and updateDisplay
     * decides only whether the zeros are also committed synchronously to the "state" preferences.
     */
    private void resetValues(boolean updateDisplay) {
        if (mService != null && mIsRunning) {
            mService.resetValues();
        } else {
            mStepValueView.setText("0");
            mDistanceValueView.setText("0");
            mSpeedValueView.setText("0");
            mCaloriesValueView.setText("0");
            SharedPreferences state = getSharedPreferences("state", 0);
            SharedPreferences.Editor stateEditor = state.edit();
            if (updateDisplay) {
                stateEditor.putInt("steps", 0);
                stateEditor.putInt("pace", 0);
                stateEditor.putFloat("distance", 0);
                stateEditor.putFloat("speed", 0);
                stateEditor.putFloat("calories", 0);
                stateEditor.commit();
            }
        }
    }

    /**
     * An open drawer is closed first; Back finishes the screen only when no drawer is open.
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
     * Callbacks only post messages, so the view updates run on mHandler's looper, which is the
     * main thread because the handler is built with the activity. Floats are multiplied by 1000
     * and truncated to fit the int arg1, keeping three decimals: a distance of 1.2347 becomes 1234
     * and is read back as 1.234. Calories are truncated to a whole number.
     */
    private StepService.ICallback mCallback = new StepService.ICallback() {
        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
        }

        public void paceChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(PACE_MSG, value, 0));
        }

        public void distanceChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(DISTANCE_MSG,
                    (int) (value * 1000), 0));
        }

        public void speedChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(SPEED_MSG,
                    (int) (value * 1000), 0));
        }

        public void caloriesChanged(float value) {
            mHandler.sendMessage(mHandler.obtainMessage(CALORIES_MSG,
                    (int) (value), 0));
        }
    };

    /**
     * Message codes for mHandler only. TICK_WHAT shares the value 2 with PACE_MSG without
     * clashing, because tick messages go to mHandlers.
     */
    private static final int STEPS_MSG = 1;
    private static final int PACE_MSG = 2;
    private static final int DISTANCE_MSG = 3;
    private static final int SPEED_MSG = 4;
    private static final int CALORIES_MSG = 5;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STEPS_MSG:
                    mStepValue = msg.arg1;
                    mStepValueView.setText("" + mStepValue);
                    break;
                case PACE_MSG:
                    mPaceValue = msg.arg1;
                    // A pace of zero or less is shown as "0".
                    if (mPaceValue <= 0) {
                        mPaceValueView.setText("0");
                    } else {
                        mPaceValueView.setText("" + (int) mPaceValue);
                    }
                    break;
                case DISTANCE_MSG:
                    // Undoes the callback's scaling: arg1 1234 becomes 1.234 km.
                    mDistanceValue = msg.arg1 / 1000f;
                    if (mDistanceValue <= 0) {
                        mDistanceValueView.setText("0\n kms"
                        );
                    } else {
                        App.showLog("===valuesstep===", mDistanceValue + "");
                        App.showLog("===valuesstep===", mDistanceValue + 0.000001f + "\n kms");
                        // Adding 0.000001 makes the decimal string at least four characters long
                        // before it is cut to four. For example, 0.5 becomes "0.500001" and shows
                        // "0.50", while a bare "0.5" has only three characters and substring(0, 4)
                        // would throw. A value of 12.345 shows "12.3".
                        mDistanceValueView.setText((mDistanceValue + 0.000001f + "").substring(0, 4) + "\n kms"
                        );
                    }
                    break;
                case SPEED_MSG:
                    mSpeedValue = msg.arg1 / 1000f;
                    if (mSpeedValue <= 0) {
                        mSpeedValueView.setText(
                                "0\n km/hr");
                    } else {
                        // Same scaling and four-character cut as distance: a speed of 3.2 shows
                        // "3.20".
                        mSpeedValueView.setText((mSpeedValue + 0.000001f + "").substring(0, 4) + "\n km/hr"
                        );
                    }
                    break;
                case CALORIES_MSG:
                    // The reported calories are kept in mCaloriesValue, but the text shows the
                    // current step count divided by 20 using integer division, so 437 steps show
                    // "21\ncals".
                    mCaloriesValue = msg.arg1;
                    mCaloriesValueView.setText(
                            (mStepValue / 20) + "\ncals");
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        ;
    };

    /**
     * The stop request is sent only while a service connection is held, but mIsRunning is cleared
     * in every case.
     */
    private void stopStepService() {
        Log.i(TAG, "[SERVICE] Stop");
        if (mService != null) {
            Log.i(TAG, "[SERVICE] stopService");
            stopService(new Intent(StepTrackerActivity.this,
                    StepService.class));
        }
        mIsRunning = false;
    }

}
