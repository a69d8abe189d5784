/*
 * On creation, replaces this account's contacts with a single placeholder contact through
 * ContactsManager.addContact; onBind returns null, so the service cannot be bound.
 */
package com.ralmebex.contactsync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ContactUpdateService extends Service
{
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate()
    {
        super.onCreate();

        ContactsManager.addContact(this, new MyContact("sample","sample",""));

    }
}
