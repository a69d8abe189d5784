/*
 * Signs in user 1 through prefs before each test. It drives the AddNewEmergence form and the
 * Emergency list to add, edit, delete and limit contacts and to send the alert. save fills and
 * submits the form and returns the intent the form starts afterwards, and synced opens Emergency
 * with that intent. synced waits until the stored contact total matches the list and the first row
 * is no longer marked edited, so the tests chain as synced(save(...)).
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import backend.BackendServer;
import com.common.App;
import com.common.DatabaseHelper;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Emergency contacts of a signed-in user: add, sync with the server, edit, delete, and the alert. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest {

    /**
     * The application, used for strings, the database and the location service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = TestSupport.serve();
        App.sharePrefrences.setPref("isLogin", true);
        App.sharePrefrences.setPref("user_id", "1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addedContactIsSyncedOnTheNextVisit() throws Exception {
        Emergency list = Robolectric.buildActivity(Emergency.class).setup().get();
        list.findViewById(R.id.fab_add_medicin).performClick();
        // The add button opens the form; its started intent becomes the form's intent and the
        // form's result becomes the list's.
        Emergency again = synced(save(shadowOf(list).getNextStartedActivity(), "Ravi", "9820144444"));
        assertEquals(app.getString(R.string.emergency_save_contact), ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi", again.data.get(0).nm);
        // A non-empty eid after the sync shows the backend gave the contact an id.
        assertFalse(again.data.get(0).eid.isEmpty());
    }

    @Test
    public void editedContactIsResentAndDeletedOneRemoved() throws Exception {
        // A null intent opens the form in add mode.
        Emergency list = synced(save(null, "Ravi", "9820144444"));
        // The RecyclerView is measured and laid out at 480 by 800 by hand so that a view holder
        // exists for position 0 and its edit area can be clicked.
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 480, 800);
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.editarea).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        Emergency after = synced(save(edit, "Ravi Kumar", "9820144444"));
        assertEquals("Ravi Kumar", after.data.get(0).nm);
        // "0" means the edited contact was sent again and marked synced.
        assertEquals("0", after.data.get(0).isedited);

        // The form opened again with the same edit intent deletes that contact from the local
        // table.
        AddNewEmergence screen = Robolectric.buildActivity(AddNewEmergence.class, edit).setup().get();
        screen.findViewById(R.id.deletearea).performClick();
        assertTrue(new DatabaseHelper(app).getAllEmergency().isEmpty());
    }

    @Test
    public void contactRulesShortNumberDuplicateAndLimit() throws Exception {
        // A five-digit number is refused, so nothing is stored.
        save(null, "Ravi", "98201");
        assertTrue(new DatabaseHelper(app).getAllEmergency().isEmpty());
        save(null, "Ravi", "9820144444");
        // The same number under another name is refused as a duplicate.
        save(null, "Asha", "9820144444");
        assertEquals(app.getString(R.string.emergency_alredy_exits), ShadowToast.getTextOfLatestToast());
        // Adds EmergencyMaximumContacts minus one more contacts with distinct numbers; with a
        // maximum of 5 that is C1 to C4, which with Ravi makes 5, so the add button then shows the
        // limit toast.
        for (int i = 1; i < App.EmergencyMaximumContacts; i++) save(null, "C" + i, "981000000" + i);
        Emergency list = Robolectric.buildActivity(Emergency.class).setup().get();
        list.findViewById(R.id.fab_add_medicin).performClick();
        assertEquals(app.getString(R.string.emergency_max_contact, 5), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertIsSentWithTheLastKnownLocation() throws Exception {
        save(null, "Ravi", "9820144444");
        // Grants location permission and sets a GPS last-known position, then confirms the alert
        // dialog; the test waits for the success toast.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.44);
        here.setLongitude(77.04);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Emergency list = Robolectric.buildActivity(Emergency.class).setup().get();
        list.sendbutton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> "Message sent to your friends successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    // The add/edit form saved; returns the Emergency screen it goes back to after 350 ms.
    private Intent save(Intent in, String name, String number) {
        // With a null intent the form adds a new contact, and with an edit intent it changes that
        // contact.
        AddNewEmergence form = Robolectric.buildActivity(AddNewEmergence.class, in).setup().get();
        TestSupport.type(form, R.id.editmedicine, name);
        TestSupport.type(form, R.id.editnumber, number);
        form.findViewById(R.id.txt_save).performClick();
        // Runs the delayed start; without it, getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        return shadowOf(form).getNextStartedActivity();
    }

    /**
     * The wait condition reads the first row, so it expects the list to hold at least one contact.
     */
    private Emergency synced(Intent back) throws Exception {
        Emergency list = Robolectric.buildActivity(Emergency.class, back).setup().get();
        TestSupport.await(() -> App.sharePrefrences.getIntPref(App.sharedPre_totalEmergency) == list.data.size()
                && "0".equals(list.data.get(0).isedited));
        return list;
    }
}
