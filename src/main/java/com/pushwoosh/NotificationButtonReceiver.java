/*
 * Receives a broadcast and only writes log lines: one when an instance is built and one on each
 * delivery. The intent's contents are never read.
 */
package com.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.App;

public class NotificationButtonReceiver extends BroadcastReceiver {

    String TAG = "NotificationButtonReceiver";


    public NotificationButtonReceiver() {
        App.showLog("NotificationButtonReceiver","NotificationButtonReceiver - Constructor");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

      App.showLog(TAG,"NotificationButtonReceiver - onReceive");

    }
}
