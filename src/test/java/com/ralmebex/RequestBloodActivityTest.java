/*
 * Opens the blood collection request screen with the From extra that sets its title, fills every
 * field and submits against a local BackendServer. Each date field is set through the dialog it
 * opens, which is accepted with its OK button. The first submit has no time slot and is refused by
 * toast. Choosing the second spinner entry lets the request go through, after which the screen
 * finishes, confirms by toast and starts KDAH_MainActivity.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Requesting a blood collection from the drawer shortcut, as BaseActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class RequestBloodActivityTest {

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
     * Clicking the field opens a dialog, and pressing OK without changing anything keeps whatever
     * date the dialog starts on.
     */
    private static void pickDate(RequestBloodActivity blood, int id) {
        blood.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void sentRequestConfirmsAndReturnsHome() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), RequestBloodActivity.class).putExtra("From", "Request Blood Collection");
        final RequestBloodActivity blood = Robolectric.buildActivity(RequestBloodActivity.class, in).setup().get();
        assertEquals("Request Blood Collection", ((TextView) blood.findViewById(R.id.txt_title)).getText().toString());
        TestSupport.type(blood, R.id.edt_patientname, "Ravi Kumar");
        TestSupport.type(blood, R.id.edt_age, "42");
        ((RadioButton) blood.findViewById(R.id.rdmale)).setChecked(true);
        pickDate(blood, R.id.text_select_dob);
        TestSupport.type(blood, R.id.edt_address, "12 Lake Road, Pune");
        TestSupport.type(blood, R.id.edt_mobile, "9820011111");
        pickDate(blood, R.id.text_select_date);
        blood.findViewById(R.id.txt_submit).performClick();
        // With every other field filled, the time slot is the one thing left to refuse.
        assertEquals("Please select time.", ShadowToast.getTextOfLatestToast());

        ((Spinner) blood.findViewById(R.id.time_spinner)).setSelection(1);
        blood.findViewById(R.id.txt_submit).performClick();
        // await keeps idling the main looper until the server's reply has been handled and the
        // screen finishes.
        TestSupport.await(blood::isFinishing);
        assertEquals(blood.getString(R.string.blood_request_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(KDAH_MainActivity.class.getName(), shadowOf(blood).getNextStartedActivity().getComponent().getClassName());
    }
}
