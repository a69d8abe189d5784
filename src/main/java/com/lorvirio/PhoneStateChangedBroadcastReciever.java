/*
 * Receives a broadcast and only logs its own class name with "onReceive()", taking no other
 * action.
 */
package com.lorvirio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.App;

public class PhoneStateChangedBroadcastReciever extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        App.showLog(getClass().getSimpleName(), "onReceive()");
    }
}
