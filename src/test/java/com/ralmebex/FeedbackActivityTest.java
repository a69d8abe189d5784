/*
 * Starts the backend around each test, fills the Feedback form, and submits it three times. An
 * eleven-digit mobile is refused with the phone-format message. With ten digits but no feedback
 * text, the feedback message is shown. A complete form finishes the screen, shows the sent message
 * and starts KDAH_MainActivity.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import backend.BackendServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback from the drawer's Feedback screen to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void sentFeedbackThanksAndReturnsHome() throws Exception {
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The form is filled only once the country spinner has an adapter.
        TestSupport.await(() -> ((Spinner) feedback.findViewById(R.id.spinner_country)).getAdapter() != null);
        TestSupport.type(feedback, R.id.edt_firstname, "Nina");
        TestSupport.type(feedback, R.id.edt_lastname, "Patel");
        TestSupport.type(feedback, R.id.edt_mobile, "98200111112");
        TestSupport.type(feedback, R.id.edt_email, "nina@example.com");
        feedback.findViewById(R.id.txt_submit).performClick();
        // Eleven digits fail the phone check before the feedback field is looked at.
        assertEquals(feedback.getString(R.string.enter_phone_formate), ShadowToast.getTextOfLatestToast());
        TestSupport.type(feedback, R.id.edt_mobile, "9820011111");
        feedback.findViewById(R.id.txt_submit).performClick();
        // Ten digits pass, so the next check, the empty feedback, is reported.
        assertEquals(feedback.getString(R.string.enter_feedback), ShadowToast.getTextOfLatestToast());

        TestSupport.type(feedback, R.id.edt_feedback, "Friendly staff.");
        feedback.findViewById(R.id.txt_submit).performClick();
        // A successful send finishes the screen, so the test waits for that before checking the
        // toast and the next screen.
        TestSupport.await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(KDAH_MainActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }
}
