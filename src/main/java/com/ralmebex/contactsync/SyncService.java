/*
 * Hosts one SyncAdapter shared by all instances of this service and gives its binder to the sync
 * framework.
 */
package com.ralmebex.contactsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.App;

public class SyncService extends Service {
    private static final Object sSyncAdapterLock = new Object();
    private static SyncAdapter syncAdapter = null;


    @Override
    public void onCreate() {
        super.onCreate();

        App.showLog("===SyncService===","=====onCreate=====");

        // The lock keeps concurrent onCreate calls from building two adapters.
        synchronized (sSyncAdapterLock) {
            if (syncAdapter == null) {
                App.showLog("===SyncService===","=====synchronized & Call SyncAdapter=====");
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Depends on onCreate having set syncAdapter, which the service lifecycle runs before
        // onBind.
        return syncAdapter.getSyncAdapterBinder();
    }

}
