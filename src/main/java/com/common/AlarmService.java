/*
 * Posts a medicine reminder for each intent it handles, on the IntentService worker thread.
 * AlarmReceiver starts it after playing the alarm sound. Tapping the notification opens
 * ActAddNewMedicine.
 */
package com.common;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ralmebex.ActAddNewMedicine;
import com.ralmebex.R;

/**
 * Service class
 * 
 */
public class AlarmService extends IntentService
{
	
	private NotificationManager alarmNotificationManager;
	
	public AlarmService()
	{
		super("AlarmService");
	}
	
	@Override
	public void onHandleIntent(Intent intent)
	{
		sendNotification("Please Take Your Medicine");
	}
	
	private void sendNotification(String msg)
	{
		App.showLog("AlarmService", "Preparing to send notification...: " + msg);
		
		alarmNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this,
				0, new Intent(this, ActAddNewMedicine.class), 0);
		
		// setOngoing keeps the notification from being swiped away. It stays until code cancels it
		// or it is replaced.
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(this, App.KDAH_CHANNEL)
						.setContentTitle("Alarm")
						.setSmallIcon(R.drawable.kdah_logo)
						.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
						.setOngoing(true)
						.setContentText(msg);
		
		mBuilder.setContentIntent(pendingNotificationIntent);
		// A fixed id means each new alarm replaces the previous reminder instead of stacking a
		// second one.
		int mNotificationId = 1;
		alarmNotificationManager.notify(mNotificationId, mBuilder.build());
		App.showLog("AlarmService", "Notification sent.");
	}
	
}
