/*
 * Handles an alarm broadcast in two steps. It first registers a call-state listener that pauses
 * this receiver's MediaPlayer while the phone rings and starts it again when the line goes idle.
 * It then posts a "Medicine Reminder" notification whose back stack puts the alarm screen above
 * the main screen. A second entry point, given an AlarmService, posts a high-priority reminder and
 * promotes that service to the foreground. Both paths read the medicine name from
 * App.sharePrefrences into a field. A static field keeps the previous call listener so it can be
 * unregistered before a new one is added.
 */
package com.lorvirio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.common.App;
import com.ralmebex.AlarmAlertActivity;
import com.ralmebex.KDAH_MainActivity;
import com.ralmebex.R;

public class AlarmAlertBroadcastReciever extends BroadcastReceiver {



    String TAG = "AlarmAlertBroadcastReciever";
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private boolean isplay = true;
    private boolean alarmActive;

        String medicinename="";
    Alarm alarm;
    PendingIntent pendingIntent =null;
    /**
     * Static so it outlives this receiver instance; each onReceive unregisters the stored listener
     * and then replaces it.
     */
    private static PhoneStateListener lastPhoneStateListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        App.showLog(TAG,"-------onReceive-------");

        // A fresh player for each broadcast. The listener reads this field when the call state
        // changes, not the value it had when the listener was created.
        mediaPlayer = new MediaPlayer();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (mediaPlayer != null) {
                            try {
                                // pause and start throw IllegalStateException when the player's
                                // state does not allow them. The exception is dropped, so a
                                // call-state change never crashes the listener.
                                mediaPlayer.pause();
                            } catch (IllegalStateException e) {

                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.start();
                            } catch (IllegalStateException e) {

                            }
                        }
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // Unregistering the previous listener first means only the most recent broadcast's
        // listener gets call-state changes.
        if (lastPhoneStateListener != null) {
            telephonyManager.listen(lastPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        lastPhoneStateListener = phoneStateListener;
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        showNotification(context, intent);

    }


    public void showNotification(Context mContext, Intent intentGet) {
        // A null preference leaves medicinename unchanged: empty on first use, or the last name
        // this instance read.
        if(App.sharePrefrences.getStringPref("medicinename")!=null) {
            medicinename = App.sharePrefrences.getStringPref("medicinename");

        }


        try {
            String id = "";
            String time = "";
            // With a null intent, id and time stay empty and alarm keeps its old value. If an
            // extra is missing, getStringExtra returns null.
            if (intentGet != null) {
                id = intentGet.getStringExtra("id");
                time = intentGet.getStringExtra("time");
                alarm = (Alarm) intentGet.getSerializableExtra("alarm");
            }
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(mContext,"com.ralmebex")
                    .setAutoCancel(true)
                     .setSmallIcon(R.drawable.kdah_logo)
                    .setAutoCancel(true)
                    .setContentTitle("Medicine Reminder")
                .setContentText("Take "+medicinename)
                    .setSound(soundUri);


            Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates once for 500 ms, apart from any vibration the notification itself triggers.
            v.vibrate(500);

            // Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(mContext, KDAH_MainActivity.class);
            resultIntent.putExtra("From", "MyFirebaseMessagingService");

            Intent resultIntent2 = new Intent(mContext, AlarmAlertActivity.class);
            resultIntent2.putExtra("alarm", this.alarm);
            resultIntent2.putExtra("id", id);
            resultIntent2.putExtra("time", time);

            // The parents of both activities go on the stack first, then the main screen, then the
            // alarm screen. The alarm screen opens on top, and Back returns to the main screen.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
            stackBuilder.addParentStack(KDAH_MainActivity.class);
            stackBuilder.addParentStack(AlarmAlertActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            stackBuilder.addNextIntent(resultIntent2);


            // The low 32 bits of the clock serve as both the request code and the notification id.
            // Alarms firing in different milliseconds get separate PendingIntents and separate
            // notifications; the value may be negative, which both accept.
            int m = (int) System.currentTimeMillis();
            PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, m, resultIntent2,
                    PendingIntent.FLAG_ONE_SHOT );

            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take
            // the new intents' extras.
            notificationCompatBuilder.setContentIntent(stackBuilder.getPendingIntent(m, PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26. The "com.ralmebex" channel must exist before notify, or
            // the notification is dropped there.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not reset its user-changed
                // settings, so this can run on every alarm.
                NotificationChannel notificationChannel = new NotificationChannel("com.ralmebex", com.common.App.KDAH_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(notificationChannel);
            }
            manager.notify(m, notificationCompatBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void showNotification(AlarmService service, Context context, Intent intentGet) {
        try {

            App.showLog(TAG,"-------showNotification-------");

            // getExtras is null when the intent has no extras. The lookup then throws, and the
            // catch below clears the two flags.
            Bundle bundle = intentGet.getExtras();
            this.alarm = (Alarm) bundle.getSerializable("alarm");

            final Intent intent = new Intent(context, AlarmAlertActivity.class);
            intent.putExtra("alarm", this.alarm);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            androidx.core.app.TaskStackBuilder taskStackBuilder = androidx.core.app.TaskStackBuilder.create(context);
            taskStackBuilder.addParentStack(AlarmAlertActivity.class);
            taskStackBuilder.addNextIntent(intent);

            // Request code 0 is fixed, so each call updates the same PendingIntent and it carries
            // the newest alarm.
            this.pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            if (App.sharePrefrences.getStringPref("medicinename")!=null) {
                medicinename=App.sharePrefrences.getStringPref("medicinename");

            }

            Notification notification = new NotificationCompat.Builder(context, App.KDAH_CHANNEL)
                  .setSmallIcon(R.drawable.kdah_logo)
                    .setAutoCancel(true)
                    .setContentTitle("Medicine Reminder")
                    .setContentText("Take "+medicinename)
                     .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();


            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            // A clock-based id keeps each reminder separate from earlier ones and from the
            // foreground notification, which uses id 1.
            notificationManager.notify((int) System.currentTimeMillis(), notification);

            // NotificationChannel exists only from API 26, so the channel is created there before
            // the foreground call. Older versions go straight to startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                startMyOwnForeground(context, notification, service);
            }else {
                service.startForeground(1,notification);
            }
        } catch (Exception e) {
             // Only this failure path changes the two flags.
             isplay = false;
            this.alarmActive = false;
            e.printStackTrace();
        }

    }

    /**
     * Creates the channel with no sound and no badge, and hides its content on a secure lock
     * screen. It then promotes the service to the foreground with id 1, replacing that service's
     * earlier foreground notification. A null service skips the promotion but still creates the
     * channel.
     */
    private void startMyOwnForeground(Context context, Notification notification, AlarmService service) {
        try {


            String NOTIFICATION_CHANNEL_ID = "com.ralmebex";
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, App.KDAH_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
            if (service != null) {
                service.startForeground(1, notification);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
