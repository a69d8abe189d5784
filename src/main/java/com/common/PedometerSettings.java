package com.common;

import android.content.SharedPreferences;

/**
 * Remembers whether the step service is running, and when the step screen last left it, in the
 * given (default) preferences.
 */
public class PedometerSettings {

    /**
     * A run left alone longer than this counts as over: the next START begins from zero.
     */
    private static final long NEW_START_AFTER = 10 * 60 * 1000;

    SharedPreferences mSettings;

    public PedometerSettings(SharedPreferences settings) {
        mSettings = settings;
    }

    public boolean isServiceRunning() {
        return mSettings.getBoolean("service_running", false);
    }

    /**
     * True when the service was never left running with a timestamp, or was left longer ago than
     * NEW_START_AFTER.
     */
    public boolean isNewStart() {
        return mSettings.getLong("last_seen", 0) < System.currentTimeMillis() - NEW_START_AFTER;
    }

    public void saveServiceRunningWithTimestamp(boolean running) {
        mSettings.edit()
                .putBoolean("service_running", running)
                .putLong("last_seen", System.currentTimeMillis())
                .commit();
    }

    public void saveServiceRunningWithNullTimestamp(boolean running) {
        mSettings.edit()
                .putBoolean("service_running", running)
                .putLong("last_seen", 0)
                .commit();
    }
}
