/*
 * Exercises the Settings screen, with seed user 1 signed in through App.sharePrefrences before
 * each test. Push notifications go through the server, so each change is checked by opening a new
 * Settings screen whose GetSettings reply sets the switch. Share info is only read from and
 * written to the IsSendMessage preference. open waits on the screen's progress handler, which is
 * shown while a request is pending. Without a user id the screen toasts a login message and leaves
 * the push switch disabled.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;
import backend.BackendServer;
import com.common.App;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Settings switches: push notifications kept on the server (seed user 1), share info kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.serve();
        // The preferences are set before any screen is built, since Setting reads them as it is
        // created.
        App.sharePrefrences.setPref("user_id", "1");
        App.sharePrefrences.setPref("isLogin", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // a Settings screen once its GetSettings (and any SaveSettings it starts) has answered
    private static Setting open() throws Exception {
        final Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Polling the progress handler rather than the switch covers both the GetSettings load and
        // any save it starts.
        TestSupport.await(() -> !setting.mProgressBarHandler.isShow());
        return setting;
    }

    @Test
    public void pushNotificationsAreSwitchedOnTheServer() throws Exception {
        final Setting setting = open();
        ToggleButton push = setting.findViewById(R.id.pushnotification);
        assertTrue(push.isChecked());
        // Tapping the row flips the switch at once; the server update follows and is waited on
        // below.
        setting.findViewById(R.id.rl_pushnotification).performClick();
        assertFalse(push.isChecked());
        TestSupport.await(() -> !setting.mProgressBarHandler.isShow());
        // A fresh screen reads the value back from the server, which shows the change was saved
        // there and not only on the view.
        assertFalse(((ToggleButton) open().findViewById(R.id.pushnotification)).isChecked());

        // Tapping the switch itself also saves, turning it back on.
        push.performClick();
        TestSupport.await(() -> !setting.mProgressBarHandler.isShow());
        assertTrue(((ToggleButton) open().findViewById(R.id.pushnotification)).isChecked());
    }

    @Test
    public void shareInfoIsStoredForTheMissedMedicineMessage() throws Exception {
        App.sharePrefrences.setPref("IsSendMessage", "yes");
        Setting setting = open();
        assertTrue(((ToggleButton) setting.findViewById(R.id.shareinfo)).isChecked());
        setting.findViewById(R.id.rl_shareinfo).performClick();
        // Share info is written straight into preferences as yes or no with no request, so no wait
        // is needed.
        assertEquals("no", App.sharePrefrences.getStringPref("IsSendMessage"));
        setting.findViewById(R.id.shareinfo).performClick();
        assertEquals("yes", App.sharePrefrences.getStringPref("IsSendMessage"));
    }

    @Test
    public void withoutAnAccountPushNotificationsAskForALogin() {
        App.sharePrefrences.setPref("user_id", "");
        App.sharePrefrences.setPref("isLogin", false);
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // The login message appears as the screen opens, before any tap.
        assertEquals(setting.getString(R.string.login_message), ShadowToast.getTextOfLatestToast());
        setting.findViewById(R.id.rl_pushnotification).performClick();
        // After the row is tapped the switch is still disabled, so a signed-out user cannot change
        // it.
        assertFalse(setting.findViewById(R.id.pushnotification).isEnabled());
    }
}
