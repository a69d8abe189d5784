/*
 * Holds one static full wake lock that turns the screen on when acquired. lockOn creates it once
 * and acquires it on every call, while lockOff releases it once and ignores any exception.
 */
package com.lorvirio;

import android.content.Context;
import android.os.PowerManager;

public class StaticWakeLock {
	private static PowerManager.WakeLock wl;
	
	public static void lockOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		 
		if(wl == null) {
			 wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "MATH_ALARM");
		}
		
		wl.acquire();
	}
	
	public static void lockOff(Context context) {
		try {
			if(null != wl) {
				wl.release();
			}
		} catch (Exception e) {
		}		
	}
}
