package com.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Counts steps from the accelerometer and reports steps, pace (steps a minute), distance (km),
 * speed (km/h) and calories to the registered callback, the step screen. The counters are kept in
 * the "state" preferences (keys steps, pace, distance, speed, calories) between runs; the screen
 * zeroes the same keys when no service is bound.
 */
public class StepService extends Service implements SensorEventListener {

    private static final String TAG = "StepService";

    /**
     * A step is a rise of the acceleration's magnitude this far (m/s^2) above gravity; the next
     * step can only start after the magnitude has fallen back below gravity.
     */
    private static final float STEP_THRESHOLD = 2.0f;
    /**
     * Rises closer together than this (ns) are one step: nobody walks five steps a second.
     */
    private static final long MIN_STEP_INTERVAL = 200000000L;
    /**
     * A longer gap (ns) means the walk paused, so the pace starts again from the next steps.
     */
    private static final long MAX_STEP_INTERVAL = 2000000000L;
    /**
     * Walking burns about half a kilocalorie per kg of body weight per km.
     */
    private static final float KCAL_PER_KG_KM = 0.5f;

    public interface ICallback {
        void stepsChanged(int value);

        void paceChanged(int value);

        void distanceChanged(float value);

        void speedChanged(float value);

        void caloriesChanged(float value);
    }

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    private final IBinder mBinder = new StepBinder();
    private SensorManager mSensorManager;
    private SharedPreferences mState;
    private ICallback mCallback;

    // settings: step length in cm, body weight in kg
    private float mStepLength;
    private float mBodyWeight;

    private int mSteps;
    private int mPace;
    private float mDistance;
    private float mSpeed;
    private float mCalories;

    // step detection
    private boolean mAbove = false;
    private long mLastStepTime = 0;
    // the last intervals between steps (ns), for the pace
    private final long[] mIntervals = new long[4];
    private int mIntervalCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "[SERVICE] onCreate");
        mState = getSharedPreferences("state", 0);
        mSteps = mState.getInt("steps", 0);
        mPace = mState.getInt("pace", 0);
        mDistance = mState.getFloat("distance", 0);
        mSpeed = mState.getFloat("speed", 0);
        mCalories = mState.getFloat("calories", 0);
        reloadSettings();

        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "[SERVICE] onDestroy");
        mSensorManager.unregisterListener(this);
        saveState();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The new callback gets the current values at once, so a screen that binds again shows them.
     */
    public void registerCallback(ICallback callback) {
        mCallback = callback;
        notifyCallback();
    }

    /**
     * Reads step length (cm) and body weight (kg) from the default preferences.
     */
    public void reloadSettings() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        mStepLength = settings.getFloat("step_length", 70f);
        mBodyWeight = settings.getFloat("body_weight", 60f);
    }

    public void resetValues() {
        mSteps = 0;
        mPace = 0;
        mDistance = 0;
        mSpeed = 0;
        mCalories = 0;
        mLastStepTime = 0;
        mIntervalCount = 0;
        saveState();
        notifyCallback();
    }

    /**
     * Stops counting and the service; the counters stay in "state".
     */
    public void StpService() {
        Log.i(TAG, "[SERVICE] StpService");
        mSensorManager.unregisterListener(this);
        saveState();
        stopSelf();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        if (!mAbove && magnitude > SensorManager.GRAVITY_EARTH + STEP_THRESHOLD) {
            mAbove = true;
            if (mLastStepTime == 0 || event.timestamp - mLastStepTime >= MIN_STEP_INTERVAL) {
                onStep(event.timestamp);
            }
        } else if (mAbove && magnitude < SensorManager.GRAVITY_EARTH) {
            mAbove = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void onStep(long time) {
        if (mLastStepTime != 0) {
            long interval = time - mLastStepTime;
            if (interval > MAX_STEP_INTERVAL) {
                mIntervalCount = 0;
            } else {
                mIntervals[mIntervalCount % mIntervals.length] = interval;
                mIntervalCount++;
            }
        }
        mLastStepTime = time;
        mSteps++;

        int n = Math.min(mIntervalCount, mIntervals.length);
        if (n > 0) {
            long sum = 0;
            for (int i = 0; i < n; i++) {
                sum += mIntervals[i];
            }
            mPace = (int) (60000000000L * n / sum);
        }
        mDistance = mSteps * mStepLength / 100000f;
        mSpeed = mPace * mStepLength * 60 / 100000f;
        mCalories = mDistance * mBodyWeight * KCAL_PER_KG_KM;
        notifyCallback();
    }

    private void notifyCallback() {
        if (mCallback != null) {
            mCallback.stepsChanged(mSteps);
            mCallback.paceChanged(mPace);
            mCallback.distanceChanged(mDistance);
            mCallback.speedChanged(mSpeed);
            mCallback.caloriesChanged(mCalories);
        }
    }

    private void saveState() {
        mState.edit()
                .putInt("steps", mSteps)
                .putInt("pace", mPace)
                .putFloat("distance", mDistance)
                .putFloat("speed", mSpeed)
                .putFloat("calories", mCalories)
                .commit();
    }
}
