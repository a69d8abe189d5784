/*
 * Requests an appointment starting from a doctor's profile, which DoctorProfileTest.open returns
 * for doctor id "1". Tapping request-appointment starts MAkeAppointment, and the test builds the
 * form from that started intent. It checks that the country and doctor are filled in and that the
 * doctor field is locked. It then steps through the phone, missing-date and same-day checks until
 * a valid request finishes the form and opens the home screen. Each test runs against its own
 * local server.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.DatePicker;
import backend.BackendServer;
import com.api.Model.CountryModel;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Requesting an appointment with the doctor whose profile the request starts from. */
@RunWith(RobolectricTestRunner.class)
public class MAkeAppointmentTest {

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
     * Opens the date dialog, moves its picker to today plus daysAhead and confirms. Calendar.add
     * carries over month and year, so 31 December plus 1 gives 1 January. Calendar months start at
     * 0 as DatePicker months do, so they pass straight through.
     */
    static void pickDate(MAkeAppointment form, int daysAhead) {
        form.text_select_date.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void requestForTheProfilesDoctorIsSent() throws Exception {
        DoctorProfile profile = DoctorProfileTest.open("1");
        profile.txt_request_appointment.performClick();
        final MAkeAppointment form = Robolectric.buildActivity(MAkeAppointment.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // The country spinner gets its adapter only once the country list arrives, so the
        // prefilled values are read after that.
        TestSupport.await(() -> form.spinner_country.getAdapter() != null);
        assertEquals("India", ((CountryModel) form.spinner_country.getSelectedItem()).name);
        assertEquals("Dr. Asha Rao", form.doc_spinner_autoComplete.getText().toString());
        assertFalse(form.doc_spinner_autoComplete.isEnabled());

        TestSupport.type(form, R.id.edt_firstname, "Nina Patel");
        TestSupport.type(form, R.id.edt_city, "Pune");
        // This number has 11 digits and gets the phone-format toast; the 10-digit number typed
        // later passes this check.
        TestSupport.type(form, R.id.edt_mobile, "98200111112");
        TestSupport.type(form, R.id.edt_email, "nina@example.com");
        form.findViewById(R.id.rdfemale).performClick();
        form.time_spinner.setSelection(1);
        form.txt_submit.performClick();
        assertEquals(form.getString(R.string.enter_phone_formate), ShadowToast.getTextOfLatestToast());
        TestSupport.type(form, R.id.edt_mobile, "9820011111");
        form.txt_submit.performClick();
        assertEquals("Please select date.", ShadowToast.getTextOfLatestToast());
        // Today's date passes the missing-date check but gets the same-day refusal. Only
        // tomorrow's date, picked next, lets the request go through.
        pickDate(form, 0);
        form.txt_submit.performClick();
        assertEquals("Sorry, we can not schedule your appointment today. Please select further dates.", ShadowToast.getTextOfLatestToast());

        pickDate(form, 1);
        form.txt_submit.performClick();
        TestSupport.await(form::isFinishing);
        assertEquals(KDAH_MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
