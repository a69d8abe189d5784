/*
 * Tests MyProfile for seed user 1, signed in through shared preferences, against a local server.
 * syncAndOpen first lets the home screen fill the doctor table and then opens the profile. The
 * tests check that the server's profile and favourite doctors are shown. They walk
 * ActChangePassword through each rule with the toast it shows and check the password the server
 * stores. They also check that logging out clears the preferences, favourites, medicine rows and
 * scheduled alarms.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.common.App;
import com.common.DatabaseHelper;
import com.lorvirio.Alarm;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The signed-in seed user 1 on MyProfile: profile and favourites, password change, log out. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    private BackendServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);
    private MyProfile profile;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.serve();
        App.sharePrefrences.setPref("user_id", "1");
        // The stored first name "Old" differs from the expected "Demo User", so the assertion
        // proves the screen shows the server's profile and not the cached name.
        App.sharePrefrences.setPref("fname", "Old");
        App.sharePrefrences.setPref("isLogin", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // the doctor table as the home screen's sync fills it (its permission request left aside), then the profile screen
    private void syncAndOpen() throws Exception {
        Robolectric.buildActivity(KDAH_MainActivity.class).setup();
        TestSupport.await(() -> db.getDoctorDetailByNameForInAppSearch("asha", "asha").size() == 1);
        profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        // Clearing the queue leaves only activities started by the test's own taps to be read
        // later.
        shadowOf(profile).clearNextStartedActivities();
    }

    @Test
    public void showsTheServerProfileAndFavouriteDoctors() throws Exception {
        syncAndOpen();
        final RecyclerView favs = profile.findViewById(R.id.fav_recycler);
        // Favourites arrive from the server, so the list is read only once it holds its one row.
        TestSupport.await(() -> favs.getChildCount() == 1);
        assertEquals("Demo User", ((TextView) profile.findViewById(R.id.txtfname)).getText().toString());
        assertEquals("Male", ((TextView) profile.findViewById(R.id.txtgender)).getText().toString());
        assertEquals("Dr. Asha Rao", ((TextView) favs.getChildAt(0).findViewById(R.id.name)).getText().toString());
        favs.getChildAt(0).findViewById(R.id.img_user).performClick();
        assertEquals("1", shadowOf(profile).getNextStartedActivity().getStringExtra("Docid"));
    }

    @Test
    public void changingThePasswordFollowsTheRulesAndTheServer() throws Exception {
        profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        profile.findViewById(R.id.img_change_pwd).performClick();
        ActChangePassword change = Robolectric.buildActivity(ActChangePassword.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // Each row holds the old password, the new one, the confirmation and the toast expected on
        // submit. The rows run in order, and only the last, whose new password has a trailing
        // space, succeeds.
        String[][] rules = {{"", "", "", "Please enter your old password."}, {"demo123", "", "", "Please enter new password."},
                {"demo123", "abc", "", change.getString(R.string.enter_con_password)},
                {"demo123", "abcdef", "abcdeg", change.getString(R.string.enter_con_password_match)},
                {"demo123", "demo123", "demo123", "Your old password and new password cannot be the same. Please enter a unique new password."},
                {"demo123", "abc", "abc", change.getString(R.string.pwd_validation)},
                {"wrong1", "secret1", "secret1", " Your old password doesn't match our records. Please re-enter and try again."},
                {"demo123", "secret1 ", "secret1", "Password changed Successfully"}};
        // The loop relies on the screen staying open after each rejected row, so the same fields
        // are filled again. Each step waits for its exact toast, because the last two rows depend
        // on the server.
        for (String[] r : rules) {
            TestSupport.type(change, R.id.edt_email, r[0]);
            TestSupport.type(change, R.id.edt_password, r[1]);
            TestSupport.type(change, R.id.edt_con_pwd, r[2]);
            change.findViewById(R.id.txt_submit).performClick();
            TestSupport.await(() -> r[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(change.isFinishing());
        // stored as sign-in will send it, without the trailing space
        assertEquals("secret1", TestSupport.row(server, "users", 0).get("pass").getAsString());
    }

    @Test
    public void loggingOutClearsTheAccountFavouritesAndMedicineAlarms() throws Exception {
        syncAndOpen();
        TestSupport.await(() -> db.getAllFavouriteDoctors().size() == 1);
        // Adds a medicine and an alarm tied to its new id, so the logout has a medicine alarm to
        // remove.
        db.create(new Alarm(), null, null, "1", "" + db.addmedicine("Aspirin", "capsule", "1", "1", "", "1", "55", "add", "2030-01-01"), "11", "12", "13");
        // Scheduling each stored alarm puts exactly one into AlarmManager, as the next assertion
        // checks.
        for (Alarm a : db.getAll()) a.schedule(app, a.getBroadCastID(), a, null);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        profile.findViewById(R.id.ll_logout).performClick();
        // The logout starts the home screen only after its work is done. peekNextStartedActivity
        // leaves the intent in the queue, so the next line can still take it.
        TestSupport.await(() -> shadowOf(profile).peekNextStartedActivity() != null);
        assertEquals(KDAH_MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertFalse(App.sharePrefrences.getBooleanPref("isLogin"));
        // The user id is left as an empty string after logout, not absent.
        assertEquals("", App.sharePrefrences.getStringPref("user_id"));
        assertTrue(db.getAllFavouriteDoctors().isEmpty());
        assertEquals(0, db.getTotalMedicineFrindAlram());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
