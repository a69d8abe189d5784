/*
 * Before each test it starts the backend and stores the prefs a login for user 1 leaves behind.
 * The first test reaches EditProfileActivity from MyProfile and checks the prefilled fields. It
 * saves a new last name, city and empty address, then resumes MyProfile to see the stored values.
 * The second test checks that an empty first name and an email the backend refuses both keep the
 * form open.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import backend.BackendServer;
import com.common.App;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Editing the signed-in user's profile from MyProfile (seed user 1, prefs as the login leaves them). */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.serve();
        // Key and value pairs in one flat array; the loop steps by two so each key is followed by
        // its value.
        String[] prefs = {"user_id", "1", "email", "demo@example.com", "fname", "Demo", "lname", "User", "phone", "9820012345",
                "city", "Mumbai", "country", "India", "gen", "Male", "age", "35", "add", "1 Link Road"};
        for (int i = 0; i < prefs.length; i += 2) App.sharePrefrences.setPref(prefs[i], prefs[i + 1]);
        App.sharePrefrences.setPref("isLogin", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void savedChangesShowOnMyProfile() throws Exception {
        // Kept as a controller so MyProfile can later be paused and resumed to show the saved
        // values.
        ActivityController<MyProfile> profile = Robolectric.buildActivity(MyProfile.class).setup();
        profile.get().findViewById(R.id.ll_edtprofile).performClick();
        // Built from the intent MyProfile started, so the form receives whatever MyProfile sends;
        // city and gender come prefilled from the stored prefs.
        final EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(profile.get()).getNextStartedActivity()).setup().get();
        assertEquals("Mumbai", ((EditText) edit.findViewById(R.id.edt_city)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.rdmale)).isChecked());

        TestSupport.type(edit, R.id.edt_lname, "Patel");
        TestSupport.type(edit, R.id.edt_city, "Pune");
        // The address is cleared, and the "add" pref must end up as an empty string, so an empty
        // address is accepted.
        TestSupport.type(edit, R.id.edt_address, "");
        edit.findViewById(R.id.txt_submit).performClick();
        // The form finishes only after a successful save, so the test waits for that.
        TestSupport.await(edit::isFinishing);
        // Resuming MyProfile makes it read the prefs again; the full name is the first and last
        // name joined by one space.
        profile.pause().resume();
        TestSupport.await(() -> App.sharePrefrences.getStringPref("city").equals("Pune"));
        assertEquals("", App.sharePrefrences.getStringPref("add"));
        assertEquals("Demo Patel", ((TextView) profile.get().findViewById(R.id.txtfname)).getText().toString());
    }

    @Test
    public void anEmptyNameOrAnotherUsersEmailIsRefused() throws Exception {
        // Built with no intent; the fields are prefilled from the stored prefs.
        final EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // An empty first name is refused by a toast straight away, before any request.
        TestSupport.type(edit, R.id.edt_fname, "");
        edit.findViewById(R.id.txt_submit).performClick();
        assertEquals(edit.getString(R.string.enter_fname), ShadowToast.getTextOfLatestToast());

        TestSupport.type(edit, R.id.edt_fname, "Demo");
        // The backend refuses this email with a message starting "An account", and the form must
        // stay open.
        TestSupport.type(edit, R.id.edt_email, "pending@example.com");
        edit.findViewById(R.id.txt_submit).performClick();
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("An account"));
        assertFalse(edit.isFinishing());
    }
}
