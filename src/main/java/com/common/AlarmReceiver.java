/*
 * Plays the default ringtone when an alarm broadcast arrives, then hands the same intent to
 * AlarmService. It uses startWakefulService, so the device keeps a wake lock while the service
 * starts and posts its notification.
 */
package com.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.ralmebex.ActAddNewMedicine;

/**
 * broadcast receiver class
 */
public class AlarmReceiver extends WakefulBroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		ActAddNewMedicine.instance();
		
		Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		if(ringtone == null)
		{
			ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
		}
		
		// The ringtone is played on the receiver's thread before the service is started, so the
		// sound begins even if the service start is delayed.
		Ringtone r = RingtoneManager.getRingtone(context, ringtone);
		r.play();
		
		
		// start the service
		ComponentName comp = new ComponentName(context.getPackageName(), AlarmService.class.getName());
        // setComponent retargets the incoming intent itself, so any extras it carries reach
        // AlarmService unchanged.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
	}
	
}
