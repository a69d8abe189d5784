/*
 * Submits a UHID and appointment ID through ActOnlineConsultation's form. A pair the server knows
 * is saved in preferences, and the screen finishes and opens ActAppointmentDetails with
 * isShowInfoAlert "0"; a blank ID is refused locally with a toast, while an unknown pair shows the
 * server's message, saves no UHID and leaves the screen open.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import backend.BackendServer;
import com.common.App;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Entering the online consultation (home tile / drawer when no appointment is stored). */
@RunWith(RobolectricTestRunner.class)
public class ActOnlineConsultationTest {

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
     * Builds a fresh activity on each call, sets both fields directly and clicks submit; the click
     * returns before any server reply, so callers wait for the outcome themselves.
     */
    private ActOnlineConsultation submit(String uhid, String appointmentId) {
        ActOnlineConsultation activity = Robolectric.buildActivity(ActOnlineConsultation.class).setup().get();
        activity.edt_uhid.setText(uhid);
        activity.edt_appointment_id.setText(appointmentId);
        activity.txt_submt.performClick();
        return activity;
    }

    @Test
    public void knownPairIsStoredAndOpensTheAppointment() throws Exception {
        ActOnlineConsultation activity = submit("KD100234", "5001");
        TestSupport.await(activity::isFinishing);
        assertEquals("KD100234", App.sharePrefrences.getStringPref("UHID"));
        assertEquals("5001", App.sharePrefrences.getStringPref("appointmentId"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActAppointmentDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("isShowInfoAlert"));
    }

    @Test
    public void missingIdOrUnknownPairShowsWhyAndStoresNothing() throws Exception {
        // A single space counts as a missing ID, and the toast is checked at once because no
        // request is involved.
        submit("KD100234", " ");
        assertEquals("Please enter your appointment ID", ShadowToast.getTextOfLatestToast());

        ActOnlineConsultation activity = submit("KD100234", "9999");
        // The server's reply arrives in the background; the earlier blank-ID toast does not start
        // with "No appointment", so the wait skips past it.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast().startsWith("No appointment"));
        assertEquals("No appointment found for this UHID and appointment ID", ShadowToast.getTextOfLatestToast());
        // Nothing was saved for the refused pair, so the stored UHID reads as empty.
        assertEquals("", App.sharePrefrences.getStringPref("UHID"));
        assertFalse(activity.isFinishing());
    }
}
