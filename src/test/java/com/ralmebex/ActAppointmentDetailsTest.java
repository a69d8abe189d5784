/*
 * Exercises ActAppointmentDetails against the server for appointment 5001 of UHID KD100234, both
 * saved in App.sharePrefrences before each test. open() starts the screen with isShowInfoAlert "0"
 * and waits until llMain is visible, which the tests treat as the sign the details have loaded.
 * The first test walks a pending appointment through its alert dialog, chat, receipt download and
 * logout; the second edits the server's first consultations row in place between opens to reach
 * the complete, incomplete and unknown-appointment cases.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.common.App;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The online-consultation appointment (J24-J26), opened as ActOnlineConsultation leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ActAppointmentDetailsTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
        App.sharePrefrences.setPref("UHID", "KD100234");
        App.sharePrefrences.setPref("appointmentId", "5001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ActAppointmentDetails open() throws Exception {
        Intent intent = new Intent(App.getInstance(), ActAppointmentDetails.class).putExtra("isShowInfoAlert", "0");
        ActAppointmentDetails details = Robolectric.buildActivity(ActAppointmentDetails.class, intent).setup().get();
        TestSupport.await(() -> details.llMain.getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void pendingAppointmentShowsDetailsWaitUploadAndChatThenReceiptAndLeave() throws Exception {
        ActAppointmentDetails details = open();
        // Joins the five fields into one string so a single assertion shows all of them, in the
        // order date, time, id, status, doctor.
        assertEquals("03 Mar 2025 10:30 5001 Pending Dr. Asha Rao", details.tvDateData.getText() + " " + details.tvTimeData.getText()
                + " " + details.tvAppointmentId.getText() + " " + details.tvStatusData.getText() + " " + details.txtDoctorName.getText());
        assertEquals(View.VISIBLE, details.tvWarningWait.getVisibility());
        assertEquals(View.VISIBLE, details.lltvUploadNow.getVisibility());
        // The most recent dialog holds the appointment alert; its text sits in the platform
        // message view.
        TextView alert = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(details.getString(R.string.appointment_alert_message), alert.getText().toString());

        // the first time: the server's chat message; Continue opens the chat
        details.ivOpenChat.performClick();
        // button1 is the dialog's positive button, the Continue choice that opens the chat.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Idling the main looper runs work the click posted, so the chat activity start is queued
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActChat.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // The server notes the opened chat by setting is_chat_open on the row; that request
        // completes in the background, hence the wait.
        TestSupport.await(() -> TestSupport.row(server, "consultations", 0).get("is_chat_open").getAsInt() == 1);

        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_download_receipt));
        // The download card starts a view intent for the receipt once its URL is known, so the
        // test waits for any queued start.
        ShadowDialog.getLatestDialog().findViewById(R.id.cardDownload).performClick();
        TestSupport.await(() -> shadowOf(details).peekNextStartedActivity() != null);
        // The expected URI is the server's base URL plus the receipt file name for order ORD5001.
        assertEquals(server.url() + "receipt_ORD5001.pdf", shadowOf(details).getNextStartedActivity().getDataString());

        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_logout));
        assertTrue(details.isFinishing());
        // Logout clears the saved appointment id and returns to the entry screen.
        assertEquals("", App.sharePrefrences.getStringPref("appointmentId"));
        assertEquals(ActOnlineConsultation.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completeShowsPrescriptionIncompleteTheReasonUnknownLeaves() throws Exception {
        // TestSupport.row returns the JSON object the server answers from, so changes made to it
        // show up on the next request.
        JsonObject row = TestSupport.row(server, "consultations", 0);
        row.addProperty("appointment_status", "Complete");
        // Three files are added but only two are expected in photosList below, so one of them is
        // left out by the screen.
        for (String file : new String[]{"rx.png", "rx.pdf", "rx.txt"}) row.getAsJsonObject("prescription").getAsJsonArray("images").add(file);
        ActAppointmentDetails details = open();
        assertEquals(View.VISIBLE, details.btnViewPrescription.getVisibility());
        details.btnViewPrescription.performClick();
        // The prescription button asks for storage access before it moves on; granting through
        // Dexter lets the start go ahead.
        TestSupport.grantThroughDexter(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent prescription = shadowOf(details).getNextStartedActivity();
        assertEquals(2, prescription.getStringArrayListExtra("photosList").size());
        assertEquals(ActPrescription.class.getName(), prescription.getComponent().getClassName());

        row.addProperty("appointment_status", "Incomplete");
        row.addProperty("reason", "Doctor unavailable");
        // A second open re-reads the now incomplete row; the earlier activity is left as it is.
        details = open();
        assertEquals(View.VISIBLE, details.llInCompleted.getVisibility());
        assertEquals("Doctor unavailable", details.tvInCompletedData.getText().toString());

        App.sharePrefrences.setPref("appointmentId", "9999");
        // Built without extras, so the screen reads the appointment id from preferences, now 9999,
        // which the server does not know.
        ActAppointmentDetails unknown = Robolectric.buildActivity(ActAppointmentDetails.class).setup().get();
        TestSupport.await(unknown::isFinishing);
        assertEquals("No appointment found for this UHID and appointment ID", ShadowToast.getTextOfLatestToast());
        // The failed lookup also clears the saved UHID, not just the appointment id.
        assertEquals("", App.sharePrefrences.getStringPref("UHID"));
    }
}
