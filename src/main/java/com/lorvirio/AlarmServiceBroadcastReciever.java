package com.lorvirio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.common.App;

/**
 * Sent after the medicine alarms change (and fit for BOOT_COMPLETED): starts AlarmService, which
 * schedules every active alarm again. From API 26 the service is started in the foreground, as
 * AlarmService.onCreate calls startForeground there.
 */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        App.showLog(getClass().getSimpleName(), "onReceive()");
        Intent serviceIntent = new Intent(context, AlarmService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }
}
