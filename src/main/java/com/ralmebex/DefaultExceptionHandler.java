/*
 * Installed as a thread's uncaught-exception handler, it schedules a restart of the main activity
 * instead of letting the crash end the app. It builds an intent that clears the existing task,
 * wraps it in a PendingIntent and asks the alarm manager to fire it one second later. It then
 * finishes the given activity and exits the process with status 2.
 */
package com.ralmebex;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.common.App;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {
    Activity activity;
    public DefaultExceptionHandler(Activity currentActivity) {
        activity=currentActivity;
    }

    private Thread.UncaughtExceptionHandler defaultUEH;


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Intent intent = new Intent(activity, KDAH_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getInstance().getBaseContext(), 0, intent, intent.getFlags());
        AlarmManager mgr = (AlarmManager) App.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
        activity.finish();
        System.exit(2);
    }
}
