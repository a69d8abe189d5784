/*
 * A Robolectric test covers the app's account and its contacts sync. Opening AuthenticatorActivity
 * adds a "KDAH2016" account of type "com.ralmebex" with automatic contacts sync switched on.
 * Running SyncAdapter.onPerformSync against BackendServer fills the database's news and health
 * tips and records a sync time. Creating ContactUpdateService then writes a contact under that
 * account.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.os.Bundle;
import android.provider.ContactsContract;
import backend.BackendServer;
import com.common.App;
import com.common.DatabaseHelper;
import com.ralmebex.contactsync.AuthenticatorActivity;
import com.ralmebex.contactsync.ContactUpdateService;
import com.ralmebex.contactsync.SyncAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's account and its sync adapter: the account added, the backend's content synced into the database, the contact written. */
@RunWith(RobolectricTestRunner.class)
public class ContactSyncTest {

    @Test
    public void addedAccountSyncsTheBackendContentAndItsContact() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Settings > Accounts > add: the authenticator hands over this screen.
        Robolectric.buildActivity(AuthenticatorActivity.class).setup();
        Account[] accounts = AccountManager.get(app).getAccountsByType("com.ralmebex");
        // Opening the screen is enough to add the account.
        assertEquals("KDAH2016", accounts[0].name);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], ContactsContract.AUTHORITY));

        BackendServer server = TestSupport.serve();
        try {
            // Called directly rather than through the sync framework, with no provider client.
            new SyncAdapter(app, true).onPerformSync(accounts[0], new Bundle(), ContactsContract.AUTHORITY, null, new SyncResult());
            DatabaseHelper db = new DatabaseHelper(app);
            // The synced rows arrive after onPerformSync returns, so the test polls until both
            // news items are stored.
            TestSupport.await(() -> db.getAllNewsList().size() == 2);
            assertEquals("Walk every day", db.getAllHealthTips().get(0).title);
            // A non-empty "sync_time" shows that the sync completed.
            assertFalse(App.sharePrefrences.getStringPref("sync_time").isEmpty());
        } finally {
            server.stop();
        }

        Robolectric.buildService(ContactUpdateService.class).create();
        // Robolectric's content resolver records batched operations per authority, and toString
        // exposes their values.
        String written = shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).toString();
        // The message argument prints the recorded operations if the check fails.
        assertTrue(written, written.contains("account_name=KDAH2016") && written.contains("data1=sample"));
    }
}
