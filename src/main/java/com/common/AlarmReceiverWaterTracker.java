/*
 * Posts a water-intake reminder when an alarm broadcast arrives, but only inside the user's waking
 * window. The window comes from three preference values: wake-up time, sleep time and reminder
 * interval. The receiver shrinks that window by one interval at each end and compares it with the
 * current local time of day. When the time falls inside, it posts a sound notification that opens
 * ActWaterTrackerHome with its parent back stack.
 */
package com.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.ralmebex.ActWaterTrackerHome;
import com.ralmebex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmReceiverWaterTracker extends BroadcastReceiver{

    String TAG = "AlarmReceiverWaterTracker";

    @Override
    public void onReceive(Context context, Intent intent) {
        App.showLog(TAG,"--------------------onReceive--------------------");
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        wakeLock.acquire();
        wakeLock.release();
        // All three preferences must be present and non-empty, or the broadcast is ignored and
        // nothing is posted. Only emptiness is checked here, so the numeric parsing below still
        // throws NumberFormatException on a non-numeric value.
        if (App.sharePrefrences.getStringPref(App.Noti_wakeuptime)!=null && App.sharePrefrences.getStringPref(App.Noti_wakeuptime).length() > 0 &&
                App.sharePrefrences.getStringPref(App.Noti_Sleeptime)!=null && App.sharePrefrences.getStringPref(App.Noti_Sleeptime).length() > 0 &&
                App.sharePrefrences.getStringPref("intervalInMilli")!=null && App.sharePrefrences.getStringPref("intervalInMilli").length() > 0) {

            String getCurrenttimeInMillisec = "";

            long Noti_wakeuptime = Long.parseLong(App.sharePrefrences.getStringPref(App.Noti_wakeuptime));
            long Noti_Sleeptime = Long.parseLong(App.sharePrefrences.getStringPref(App.Noti_Sleeptime));
            long intervalInMilli = Long.parseLong(App.sharePrefrences.getStringPref("intervalInMilli"));

            long CurrenttimeInMillisec = 0;
            // Formatting the current local time as HHmmss and parsing it back drops the date. The
            // result is a time of day counted from the formatter's epoch day, so it can be
            // compared with the stored wake and sleep values only if they were built the same way.
            SimpleDateFormat time = new SimpleDateFormat("HHmmss");
            getCurrenttimeInMillisec = time.format(App.gmttoLocalDate(App.localToGMT()));
            // If parsing fails, the current time stays 0 and the window test below uses 0.
            try {
                CurrenttimeInMillisec = time.parse(getCurrenttimeInMillisec).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The window starts one interval after wake-up, so no reminder fires right at wake-up
            // time.
            Calendar calendarWakeupTime = Calendar.getInstance();
            calendarWakeupTime.setTimeInMillis(Noti_wakeuptime + intervalInMilli);
            long calendarIncrease = calendarWakeupTime.getTimeInMillis();

            // The window ends one interval before sleep, so no reminder fires right at bedtime.
            Calendar calendarSleepTime = Calendar.getInstance();
            calendarSleepTime.setTimeInMillis(Noti_Sleeptime - intervalInMilli);
            long calendarDecrease = calendarSleepTime.getTimeInMillis();

            App.showLog(TAG, "Noti_wakeuptime: " + Noti_wakeuptime);
            App.showLog(TAG, "CurrenttimeInMillisec: " + CurrenttimeInMillisec);
            App.showLog(TAG,"Noti_Sleeptime: "+Noti_Sleeptime);
            App.showLog(TAG,"IntervalInMilli: "+intervalInMilli);
            App.showLog(TAG, "calendarWakeupTime Increase By IntervalInMilli: " + calendarWakeupTime.getTimeInMillis());
            App.showLog(TAG, "calendarSleepTime Decrease By IntervalInMilli: " + calendarSleepTime.getTimeInMillis());

            // The window is inclusive at both ends. For example, with wake-up at 8:00, sleep at
            // 22:00 and a one-hour interval (all on the same clock), reminders post only from 9:00
            // to 21:00. A broadcast at 8:30 or 21:30 is dropped without any notification.
            if (calendarIncrease <= CurrenttimeInMillisec && CurrenttimeInMillisec <= calendarDecrease) {
                App.showLog(TAG, "------------------Got Notification------------------");

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, App.KDAH_CHANNEL)
                        .setSmallIcon(R.drawable.kdah_logo)
                        .setAutoCancel(true)
                        .setContentTitle("KDAH")
                        .setContentText("Water Intake Reminder")
                        .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0));

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(defaultSoundUri);

                // The back stack built here means pressing Back from ActWaterTrackerHome goes to
                // its declared parent rather than leaving the app.
                Intent resultIntent = new Intent(context, ActWaterTrackerHome.class);
                // Create the TaskStackBuilder
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // Adds the back stack for the Intent
                stackBuilder.addParentStack(ActWaterTrackerHome.class);
                // Adds the Intent that starts the Activity to the top of the stack
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                // This replaces the content intent set on the builder above, so a tap opens
                // ActWaterTrackerHome.
                mBuilder.setContentIntent(resultPendingIntent);

                // Time-based id, so each reminder is posted as a separate notification
                final int uniqueIdentifier = (int) System.currentTimeMillis();

                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(uniqueIdentifier, mBuilder.build());
            }
        }
    }
}
