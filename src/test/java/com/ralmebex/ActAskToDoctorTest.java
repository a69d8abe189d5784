/*
 * Reaches ActAskToDoctor the way a user does, through the ask icon on a doctor profile opened by
 * DoctorProfileTest.open, then fills the form field by field. Once the country spinner is filled
 * with India selected, submits are checked in order: a first name with a digit brings the
 * name-format toast, then an empty question its own toast, and a complete form finishes the screen
 * and starts KDAH_MainActivity. A server is started before each test and stopped after it.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import backend.BackendServer;
import com.api.Model.CountryModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Asking a doctor a question from a doctor's profile. */
@RunWith(RobolectricTestRunner.class)
public class ActAskToDoctorTest {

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
    public void questionIsSentAndLeadsHome() throws Exception {
        DoctorProfile profile = DoctorProfileTest.open("2");
        profile.img_asktodoctor.performClick();
        final ActAskToDoctor ask = Robolectric.buildActivity(ActAskToDoctor.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        final Spinner country = ask.findViewById(R.id.spinner_country);
        // The spinner gets its adapter only once the country list has arrived.
        TestSupport.await(() -> country.getAdapter() != null);
        assertEquals("India", ((CountryModel) country.getSelectedItem()).name);

        TestSupport.type(ask, R.id.edt_firstname, "Nina2");
        TestSupport.type(ask, R.id.edt_lastname, "Patel");
        TestSupport.type(ask, R.id.edt_city, "Pune");
        TestSupport.type(ask, R.id.edt_mobile, "9820011111");
        TestSupport.type(ask, R.id.edt_email, "nina@example.com");
        // Every other field is valid here, so the toast can only come from the digit in "Nina2".
        ask.findViewById(R.id.txt_submit).performClick();
        assertEquals(ask.getString(R.string.enter_fname_formate), ShadowToast.getTextOfLatestToast());
        TestSupport.type(ask, R.id.edt_firstname, "Nina");
        // With the name corrected, the check moves on to the question, which is still empty.
        ask.findViewById(R.id.txt_submit).performClick();
        assertEquals(ask.getString(R.string.enter_question), ShadowToast.getTextOfLatestToast());

        TestSupport.type(ask, R.id.edt_question, "Is an EEG needed after a faint?");
        ask.findViewById(R.id.txt_submit).performClick();
        // The screen finishes only after the server answers, so the test polls for it.
        TestSupport.await(ask::isFinishing);
        assertEquals(KDAH_MainActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
    }
}
