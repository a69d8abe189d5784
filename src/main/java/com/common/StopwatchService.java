package com.common;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Stopwatch for the step screen. It is started as well as bound, so the elapsed time survives
 * while the screen is away; the screen polls getFormattedElapsedTime().
 */
public class StopwatchService extends Service {

    public class LocalBinder extends Binder {
        public StopwatchService getService() {
            return StopwatchService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private boolean mRunning = false;
    // elapsedRealtime() when the current run began
    private long mStartedAt = 0;
    // time of the runs before the current one
    private long mElapsedBefore = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void start() {
        if (!mRunning) {
            mStartedAt = SystemClock.elapsedRealtime();
            mRunning = true;
        }
    }

    public void pause() {
        if (mRunning) {
            mElapsedBefore += SystemClock.elapsedRealtime() - mStartedAt;
            mRunning = false;
        }
    }

    public void reset() {
        mElapsedBefore = 0;
        mStartedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Elapsed time as "HH:MM:SS".
     */
    public String getFormattedElapsedTime() {
        long ms = mElapsedBefore + (mRunning ? SystemClock.elapsedRealtime() - mStartedAt : 0);
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
