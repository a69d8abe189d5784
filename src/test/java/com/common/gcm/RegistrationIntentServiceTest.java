/*
 * Checks the push-token path from app start: building the splash activity must queue a start of
 * RegistrationIntentService, and running that queued intent through the service must leave a
 * non-empty "deviceId" and the SENT_TOKEN_TO_SERVER flag in the default shared preferences. The
 * captured intent is handed back to the service, so the service runs with exactly what the splash
 * asked for.
 */
package com.common.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.ralmebex.ActSplash;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token: the splash starts the registration; the token becomes the "deviceId" the screens send as did. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {

    @Test
    public void splashStoresThePushTokenAsDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms nothing was queued before the splash, so the service found afterwards comes
        // from the splash's own creation.
        assertNull(shadowOf(app).peekNextStartedService());
        Robolectric.buildActivity(ActSplash.class).create();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());

        // handleIntent runs the service's work on the test thread, so the preferences can be read
        // on the very next line.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A missing key falls back to the default and so fails this check the same way an empty
        // token would.
        assertFalse(prefs.getString("deviceId", "").isEmpty());
        assertTrue(prefs.getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false));
    }
}
