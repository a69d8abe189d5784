/*
 * Tests the medicine reminders of user 1, who is signed in through shared preferences before each
 * test, against a local server. save fills the add/edit form, and openRow fetches the list and
 * taps its first row to get an edit intent. The tests read what the screens stored through a
 * DatabaseHelper on the application and what was scheduled through the shadow AlarmManager. Alarms
 * appear only after AlarmService is started by hand. Offline cases remove the active network, then
 * restore it and start ActSplash, which sends pending rows and opens the home screen.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import backend.BackendServer;
import com.api.Model.MedicineModel;
import com.common.App;
import com.common.DatabaseHelper;
import com.lorvirio.AlarmService;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Medicine reminders of a signed-in user: add, list, edit, delete, and the alarms they set. */
@RunWith(RobolectricTestRunner.class)
public class MedicineTrackerTest {

    /**
     * The application, a database helper and the alarm manager are shared by every test, so each
     * check looks at the same store and alarms the screens used.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(app);
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        // Setting isLogin and user_id directly signs the user in without going through the login
        // screen.
        server = TestSupport.serve();
        App.sharePrefrences.setPref("isLogin", true);
        App.sharePrefrences.setPref("user_id", "1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void addedReminderIsStoredWithItsDoseAndScheduled() throws Exception {
        MedicineTracker list = Robolectric.buildActivity(MedicineTracker.class).setup().get();
        list.findViewById(R.id.fab_add_medicin).performClick();
        // The floating button's intent has no "from" extra, so save also picks an end date, which
        // is the path for adding a new medicine.
        save(shadowOf(list).getNextStartedActivity(), "Metformin", "1 tab");

        MedicineModel row = db.GetDatamedicine().get(0);
        assertEquals("Metformin", row.medicine_name);
        assertEquals("1 tab", row.dosage);
        // the broadcast to AlarmServiceBroadcastReciever starts AlarmService, which sets the alarm
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        // The scheduled alarm's pending intent carries the intent it will fire, and this test
        // checks it has the chosen time and the stored row's id.
        Intent fire = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("08:30", fire.getStringExtra("time"));
        assertEquals(row.mid, fire.getStringExtra("id"));
    }

    @Test
    public void listComesFromTheServerOnlyWhenTheCountsDiffer() throws Exception {
        // A null intent opens the form for adding. After the local rows are cleared, a stored
        // total of 1 differs from the 0 rows left, and the list loads the medicine from the
        // server.
        save(null, "Metformin", "1 tab");
        db.clearRecordOfMedicine();
        App.sharePrefrences.setPref(App.sharedPre_totalMedicine, 1);
        assertEquals("Metformin", firstRow(Robolectric.buildActivity(MedicineTracker.class).setup().get()).medicine_name);

        db.clearRecordOfMedicine();
        // With a total of 0 and no local rows the counts match, so no load runs and the recycler
        // view never gets an adapter.
        App.sharePrefrences.setPref(App.sharedPre_totalMedicine, 0);
        assertEquals(null, Robolectric.buildActivity(MedicineTracker.class).setup().get().mRecyclerView.getAdapter());
    }

    @Test
    public void aServerMedicineWithTooFewTimesLeavesTheOthersLoaded() throws Exception {
        save(null, "Metformin", "1 tab");
        save(null, "Amlodipine", "5 mg");
        // The first server row gets reminder_type 3 while it still holds one reminder time. After
        // reloading, both medicines are stored but only one alarm is, so that row's problem does
        // not stop the other.
        TestSupport.row(server, "medicines", 0).addProperty("reminder_type", "3");
        db.clearRecordOfMedicine();
        App.sharePrefrences.setPref(App.sharedPre_totalMedicine, 2);
        firstRow(Robolectric.buildActivity(MedicineTracker.class).setup().get());
        assertEquals(2, db.GetDatamedicine().size());
        assertEquals(1, db.getAll().size());
    }

    @Test
    public void chosenDaysSurviveAListRefresh() throws Exception {
        // Monday and Wednesday are ticked, and after a reload from the server the row's schedule
        // reads "1,3".
        save(null, "Amlodipine", "5 mg", R.id.mon_check, R.id.wen_checkbox);
        db.clearRecordOfMedicine();
        App.sharePrefrences.setPref(App.sharedPre_totalMedicine, 1);
        assertEquals("1,3", firstRow(Robolectric.buildActivity(MedicineTracker.class).setup().get()).schedule);
    }

    @Test
    public void editedDoseReplacesTheStoredOneAndItsAlarm() throws Exception {
        save(null, "Metformin", "1 tab");
        // The edit intent is taken first, and then the service run schedules the alarm for the
        // saved medicine.
        Intent edit = openRow();
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        save(edit, "Metformin XR", "2 tabs");
        assertEquals("Metformin XR", db.GetDatamedicine().get(0).medicine_name);
        assertEquals("2 tabs", db.GetDatamedicine().get(0).dosage);
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        // After editing and running the service again, exactly one alarm is scheduled, so the edit
        // replaced the old alarm instead of adding a second.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void editingOnlyTheDoseKeepsTheReminderTime() throws Exception {
        save(null, "Metformin", "1 tab");
        // This opens the edited row and changes only the note in the time dialog, without touching
        // the picker. The field must still show 08:30 with the new dose in brackets.
        ActAddNewMedicine edit = Robolectric.buildActivity(ActAddNewMedicine.class, openRow()).setup().get();
        edit.findViewById(R.id.reminder_time_text).performClick();
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) time.findViewById(R.id.edt_note)).setText("2 tabs");
        time.findViewById(R.id.date_time_set).performClick();
        assertEquals("08:30(2 tabs)", ((TextView) edit.findViewById(R.id.reminder_time_text)).getText().toString());
    }

    @Test
    public void aSaveThatFailsOnTheNetworkKeepsItsAlarmAndIsSentAgainLater() throws Exception {
        // With the server stopped the save still finishes. Its row appears among those that
        // GetDetailmedicine("0") returns, and its 08:30 alarm is still stored.
        server.stop();
        save(null, "Metformin", "1 tab");
        assertEquals(1, db.GetDetailmedicine("0").size());
        assertEquals("08:30", db.getAll().get(0).getAlarmTimeString());
    }

    @Test
    public void medicinesAddedOfflineKeepTheirTimesAndReachTheServerAtTheNextStart() throws Exception {
        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // Removing the active network keeps both saves local.
        shadowOf(net).setActiveNetworkInfo(null);
        save(null, "Metformin", "1 tab");
        save(null, "Amlodipine", "5 mg");
        assertEquals(2, db.GetDatamedicine().size());
        assertEquals("08:30", db.GetDatamedicine().get(1).reminder_time);

        shadowOf(net).setActiveNetworkInfo(online);
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        // The splash waits before it moves on, so the main looper is run two seconds ahead of
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The pending list empties once both rows have been sent.
        TestSupport.await(() -> db.GetDetailmedicine("0").isEmpty());
        // one request a row, answered in any order; the home screen opens once
        String sent = TestSupport.row(server, "medicines", 0).get("medicine_name") + " " + TestSupport.row(server, "medicines", 1).get("medicine_name");
        assertTrue(sent.contains("Metformin") && sent.contains("Amlodipine"));
        assertEquals(KDAH_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean the home screen opened once per synced row, so none
        // may follow.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void deletedMedicineLosesItsRowsAndAlarm() throws Exception {
        save(null, "Metformin", "1 tab");
        Intent edit = openRow();
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        ActAddNewMedicine screen = Robolectric.buildActivity(ActAddNewMedicine.class, edit).setup().get();
        screen.findViewById(R.id.rl_dtl).performClick();
        TestSupport.await(screen::isFinishing);
        assertTrue(db.GetDatamedicine().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void splashSendsAnEditMadeOfflineAndMarksItSynced() throws Exception {
        save(null, "Metformin", "1 tab");
        Intent edit = openRow();
        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        save(edit, "Metformin XR", "2 tabs");
        assertEquals(1, db.GetDetailmedicine("0").size());

        shadowOf(net).setActiveNetworkInfo(online);
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.await(splash::isFinishing);
        assertTrue(db.GetDetailmedicine("0").isEmpty());
        assertEquals(KDAH_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // The list fetched from the server, its first row tapped: the edit intent it starts.
    private static Intent openRow() throws Exception {
        // The tapped row's click starts the edit screen, and its intent is returned.
        MedicineTracker list = Robolectric.buildActivity(MedicineTracker.class).setup().get();
        firstRow(list);
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_medicine).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Waits for the server list to arrive, then measures and lays out the recycler view at 480 by
     * 800 so its view holders exist for taps, and returns the first loaded medicine.
     */
    private static MedicineModel firstRow(MedicineTracker list) throws Exception {
        TestSupport.await(() -> list.mRecyclerView.getAdapter() != null);
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 480, 800);
        return list.data.get(0);
    }

    // The add/edit form: name, reminder on, 08:30 with the dose, the days ticked (else every day),
    // an end date when adding; saved.
    private static void save(Intent in, String name, String dose, int... days) throws Exception {
        ActAddNewMedicine add = Robolectric.buildActivity(ActAddNewMedicine.class, in).setup().get();
        TestSupport.type(add, R.id.editmedicine, name);
        add.findViewById(R.id.reminderarea).performClick();
        // The once-a-day option is chosen before any day boxes are ticked; with no days given it
        // is left alone and the reminder covers every day.
        if (days.length > 0) add.findViewById(R.id.rdonceday).performClick();
        for (int day : days) add.findViewById(day).performClick();
        add.findViewById(R.id.reminder_time_text).performClick();
        AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
        ((TimePicker) time.findViewById(R.id.time_picker)).setHour(8);
        ((TimePicker) time.findViewById(R.id.time_picker)).setMinute(30);
        ((EditText) time.findViewById(R.id.edt_note)).setText(dose);
        time.findViewById(R.id.date_time_set).performClick();
        // Edit intents carry a "from" extra, so the end date is only picked when adding; a null
        // intent counts as adding.
        if (in == null || !in.hasExtra("from")) {
            add.findViewById(R.id.txt_end_date).performClick();
            Dialog date = ShadowDialog.getLatestDialog();
            ((DatePicker) date.findViewById(R.id.datePicker1)).updateDate(2099, 0, 31);
            date.findViewById(R.id.btnOk).performClick();
        }
        add.findViewById(R.id.txt_save).performClick();
        // The save ends by finishing the form, which may wait for a server reply, so the wait is
        // on isFinishing.
        TestSupport.await(add::isFinishing);
    }
}
