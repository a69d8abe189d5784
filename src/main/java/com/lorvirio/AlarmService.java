/*
 * Runs as an Android service that reads every stored alarm from the database helper, schedules
 * each active one and finds the earliest. Each start command calls getNext, and when no active
 * alarm exists it instead cancels the pending broadcast of every stored alarm. On Android O and
 * later, onCreate posts a short-lived foreground notification on its own channel and then asks the
 * service to stop. The helper opened in onCreate is used by both paths and closed in onDestroy.
 */
package com.lorvirio;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.api.Model.MedicineModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.ralmebex.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AlarmService extends Service {

    String TAG = AlarmService.class.getSimpleName();
    /**
     * Static handle set to the running instance in onStart and replaced by getServiceObject.
     */
    private static AlarmService self;
    DatabaseHelper dbheHelper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        App.showLog(TAG, "onCreate()");


        // Opened before any start command arrives, since getNext and onStartCommand both read
        // alarms through it.
        dbheHelper = new DatabaseHelper(getApplicationContext());
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "com.ralmebex";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, App.KDAH_CHANNEL, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            Intent intent = new Intent(this, AlarmService.class);
            intent.putExtra("stop", "true");
            // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, and
            // dismissing the notification starts this service again with the extra stop set to
            // true.
            PendingIntent pendingDeleteIntent = PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setCategory(Notification.CATEGORY_ALARM)
                    .setSmallIcon(R.drawable.kdah_logo)
                    .setAutoCancel(true)
                    .setContentText("Medicine Tracker services")
                    .setTimeoutAfter(100)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(false)
                    .setDeleteIntent(pendingDeleteIntent)
                    .setCategory(Notification.CATEGORY_SERVICE);
            Notification notification = notificationBuilder.build();
            // On O and later a started service must call startForeground with a notification, and
            // the 100 ms timeout removes it almost at once.
            startForeground(1, notification);
            stopSelf();
        }
    }
    public static AlarmService getServiceObject(){
        self=new AlarmService();
        return self;
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        self=this;
    }

    public Alarm getNext() {

        // The set is ordered by alarm time in milliseconds, and equal times compare as 0, so an
        // alarm at the same instant as one already in the set is not added, though it is still
        // scheduled below.
        Set<Alarm> alarms = new TreeSet<Alarm>(new Comparator<Alarm>() {
            @Override
            public int compare(Alarm lhs, Alarm rhs) {
                long a = lhs.getAlarmTime().getTimeInMillis() - rhs.getAlarmTime().getTimeInMillis();
                if(a>0){
                    return 1;
                } else if(a<0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        List<Alarm> all = dbheHelper.getAll();
        List<Alarm> allPendingAlarmList = new ArrayList<>();
        MedicineModel medicineModel=new MedicineModel();
        //collect the active alarms and schedule each of them
        for (Alarm a : all) {
            if (a.getAlarmActive()) {
                alarms.add(a);
                if(!TextUtils.isEmpty(a.getBroadCastID())) {
                    a.schedule(getApplicationContext(), a.getBroadCastID(), a, medicineModel);
                }else {
                    // An alarm with no broadcast ID is scheduled under the ID "0".
                    a.schedule(getApplicationContext(), String.valueOf(0), a, medicineModel);
                }
                App.showLog(TAG, a.getBroadCastID());
            }
        }

        //returns the first element in the TreeSet which will be the next alarm to go off in time
        Iterator<Alarm> itr = alarms.iterator();
        if(itr.hasNext()) {
            App.showLog(TAG, itr.next().getAlarmTimeString() + "");
            // The first element of the sorted set is the earliest alarm: for times 9:00 and 7:30
            // the 7:30 alarm is returned.
            return alarms.iterator().next();
        } else {
            return null;
        }

    }

    @Override
    public void onDestroy() {
        dbheHelper.close();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        App.showLog(TAG, "onStartCommand()");

        Alarm next = getNext();
        if (next != null) {
            App.showLog(TAG, next.getTimeUntilNextAlarmMessage());
        } else {
            Intent myIntent = null;
            PendingIntent pendingIntent = null;
            for (Alarm a : dbheHelper.getAll()) {
            try {
                myIntent = new Intent(getApplicationContext(), AlarmAlertBroadcastReciever.class);
                myIntent.putExtra("alarm", new Alarm());
                // An empty ID maps to "0", and a non-numeric ID makes parseInt throw, which the
                // catch below prints so the loop moves on to the next alarm.
                String broadCastID = TextUtils.isEmpty(a.getBroadCastID()) ? String.valueOf(0) : a.getBroadCastID();
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), Integer.parseInt(broadCastID), myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(getApplicationContext().ALARM_SERVICE);
                // Cancel matches on request code and target receiver, not on extras, so the blank
                // Alarm extra still matches a pending broadcast with the same request code.
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            }

        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return Service.START_STICKY;
    }

}
