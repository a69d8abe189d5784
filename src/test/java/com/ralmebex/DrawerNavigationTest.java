/*
 * Checks where the side drawer's group entries, its shortcut areas, the home button and the search
 * box lead, using ActCredit as the host screen. On the home screen it checks that the medicine
 * tracker, emergency and profile entries are gated on a login stored in prefs. The opens helper
 * turns one click into the class of the activity it started, or null when nothing started, and
 * both tests are built on it.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import backend.BackendServer;
import com.common.App;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The side drawer (BaseActivity) and the home screen's bottom bar: where each entry leads, and the login gates. */
@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    /**
     * Started before and stopped after each test.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Drains every intent started earlier so that the one read after the click belongs to it. It
     * then runs the click and maps the next started intent to its class, which Class.forName must
     * be able to load.
     */
    private static Class<?> opens(Activity a, Runnable click) throws Exception {
        while (shadowOf(a).getNextStartedActivity() != null) ;
        click.run();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        TestSupport.onTop(ActCredit.class);
        ActCredit a = Robolectric.buildActivity(ActCredit.class).setup().get();
        // Department Services only expands (no departments yet); App Info is the screen on show.
        Class<?>[] menu = {null, ActAboutKDAH.class, HealthTipsActivity.class, HealthCheckUpWebViewActivity.class,
                ActOnlinePaymentWebview.class, NewsEventActivity.class, FeedbackActivity.class, null, Setting.class};
        // Array positions match drawer group positions; null marks a group that starts nothing,
        // and the group's label is the assertion message, so a failure names the entry.
        for (int i = 0; i < menu.length; i++) {
            final int group = i;
            // performItemClick gets the group as both position and id, with no view.
            assertEquals(a.groupItem.get(i), menu[i], opens(a, () -> a.drawerList.performItemClick(null, group, group)));
        }
        assertEquals(MAkeAppointment.class, opens(a, a.appointmentarea::performClick));
        assertEquals(VirtualTourActivity.class, opens(a, a.virtualtourarea::performClick));
        assertEquals(RequestBloodActivity.class, opens(a, a.bloodarea::performClick));
        assertEquals(FindDoctor.class, opens(a, a.findadoctorarea::performClick));
        assertEquals(PhoneDirectory.class, opens(a, a.phonearea::performClick));
        assertEquals(KDAH_MainActivity.class, opens(a, a.home::performClick));

        // The spaces around the text check that the query reaches SearchInAppActivity trimmed, as
        // "heart".
        a.searchedit.setText(" heart ");
        a.searchedit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets any delayed start run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchInAppActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("heart", search.getStringExtra("searchname"));
    }

    @Test
    public void trackerEmergencyAndProfileNeedALogin() throws Exception {
        TestSupport.onTop(KDAH_MainActivity.class);
        // No login prefs are set yet, so this home screen sees a signed-out user.
        KDAH_MainActivity home = Robolectric.buildActivity(KDAH_MainActivity.class).setup().get();
        String login = home.getString(R.string.login_message);
        assertNull(opens(home, home.medicinetrackerarea::performClick));
        assertEquals(login, ShadowToast.getTextOfLatestToast());
        // Cleared so that the emergency check cannot pass on the toast left by the tracker tap.
        ShadowToast.reset();
        assertNull(opens(home, home.ll_emegency::performClick));
        assertEquals(login, ShadowToast.getTextOfLatestToast());
        // Signed out, both the login text and the profile bar lead to LoginActivity.
        assertEquals(LoginActivity.class, opens(home, home.logintext::performClick));
        assertEquals(LoginActivity.class, opens(home, home.linear_profile::performClick));

        // With both user_id and isLogin stored, the same entries open their screens and every
        // profile entry leads to MyProfile.
        App.sharePrefrences.setPref("user_id", "7");
        App.sharePrefrences.setPref("isLogin", true);
        assertEquals(MedicineTracker.class, opens(home, home.medicinetrackerarea::performClick));
        assertEquals(Emergency.class, opens(home, home.ll_emegency::performClick));
        assertEquals(MyProfile.class, opens(home, home.logintext::performClick));
        assertEquals(MyProfile.class, opens(home, home.imageview::performClick));
        assertEquals(MyProfile.class, opens(home, home.linear_profile::performClick));
    }
}
