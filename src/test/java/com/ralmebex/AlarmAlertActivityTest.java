/*
 * Robolectric tests follow medicine alarms through the real DatabaseHelper, the shadowed
 * AlarmManager and AlarmService. A helper adds a medicine with one alarm row. The tests start
 * AlarmService and read what it scheduled. The intent held by that alarm's PendingIntent goes to
 * AlarmAlertBroadcastReciever or to AlarmAlertActivity. The tests then check the notification, the
 * alert dialog's list, the stored reminder time and the restart of the service. Other tests check
 * that only active alarms are set, that boot starts the service, that a medicine past its end date
 * cancels instead of alerting, and that switching off the last alarm clears it.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import com.common.DatabaseHelper;
import com.lorvirio.Alarm;
import com.lorvirio.AlarmAlertBroadcastReciever;
import com.lorvirio.AlarmService;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A medicine alarm going off: AlarmService sets it, the receiver notifies, the alert marks it taken. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAlertActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Uses the application context, so every test writes to the same database the activities and
     * service read.
     */
    private final DatabaseHelper db = new DatabaseHelper(app);
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    /**
     * Adds a medicine ending 2099-01-31 whose reminder column is "90" followed by the time, e.g.
     * "9008:30", the same form the updateMedicine calls below write, and returns its new id as a
     * string.
     */
    private String medicine(String time, boolean active) {
        String mid = "" + db.addmedicine("Metformin", "capsule", "-30720", "1", "", "1", "90" + time, "add", "2099-01-31");
        Alarm alarm = new Alarm();
        alarm.setAlarmTime(time);
        alarm.setAlarmActive(active);
        // The time without its colon, e.g. "21:05" to "2105", is the value the scheduling test
        // finds again as the broadcast request code.
        db.create(alarm, null, null, "1 tab", mid, time.replace(":", ""), "", "");
        return mid;
    }

    @Test
    public void takenDoseGoesBackToItsSetTime() throws Exception {
        // a dose set for 08:30, snoozed to 08:40 (old_time keeps 08:30)
        String mid = medicine("08:30", true);
        Alarm snoozed = new Alarm();
        snoozed.setAlarmTime("08:40");
        // The snooze keeps 08:30 as the old time and moves the alarm to 08:40, using the alarm id
        // of the first stored medicine.
        db.updateSnooze(snoozed, null, null, "", db.GetDatamedicine().get(0).alaramid, mid);
        // startCommand runs onStartCommand, which schedules the next active alarm.
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();

        // a player without a source reports an error on start(), as on a device
        ShadowMediaPlayer.setCreateListener((p, s) -> s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        new AlarmAlertBroadcastReciever().onReceive(app, fired);
        // the one besides AlarmService's own foreground notice
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()
                .stream().filter(n -> n.contentIntent != null).findFirst().get();
        assertEquals("Medicine Reminder", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT,
                app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()).getImportance());
        // The content intent may start several activities; the last one is the alert screen.
        Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
        AlarmAlertActivity alert = Robolectric.buildActivity(AlarmAlertActivity.class, stack[stack.length - 1]).setup().get();
        ListView due = ShadowDialog.getLatestDialog().findViewById(R.id.medicine_listview);
        assertEquals(1, due.getAdapter().getCount());

        // Clearing first means the check below sees only the start that follows the tap.
        shadowOf(app).clearStartedServices();
        // After this button, the alert finishes, the reminder time is back to 08:30 rather than
        // the snoozed 08:40, and AlarmService is started again.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(alert.isFinishing());
        assertEquals("08:30", db.GetDatamedicine().get(0).reminder_time);
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceSetsOnlyActiveAlarmsAtTheirNextTime() {
        medicine("07:15", false);
        medicine("21:05", true);
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        // The 07:15 alarm is inactive, so only the 21:05 one is scheduled.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ScheduledAlarm set = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(set.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // 21:05 is set for today or tomorrow, whichever is still ahead.
        assertTrue(set.triggerAtTime > System.currentTimeMillis());
        // the cancels rebuild it with the receiver, the broadcast id and FLAG_UPDATE_CURRENT alone
        Intent cancel = new Intent(app, AlarmAlertBroadcastReciever.class);
        // FLAG_NO_CREATE returns the existing PendingIntent only if request code and intent match,
        // so assertSame shows the alarm used code 2105 and a plain intent for the receiver.
        assertSame(set.operation, PendingIntent.getBroadcast(app, 2105, cancel, PendingIntent.FLAG_NO_CREATE));
    }

    @Test
    public void bootHasTheAlarmsSetAgain() {
        shadowOf(app).clearStartedServices();
        // The boot broadcast reaches the app's registered receiver, which starts AlarmService.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pastEndDateCancelsTheAlarmInsteadOfAlerting() {
        String mid = medicine("08:30", true);
        // The end date 2020-01-31 is already past.
        db.updateMedicine("Metformin", "capsule", "-30720", "1", "", "1", mid, "9008:30", "add", "2020-01-31");
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        PendingIntent set = shadowOf(alarms).peekNextScheduledAlarm().operation;
        // create() alone is enough: the activity finishes and removes the alarm, and a later
        // service start does not set it again.
        AlarmAlertActivity alert = Robolectric.buildActivity(AlarmAlertActivity.class, shadowOf(set).getSavedIntent()).create().get();
        assertTrue(alert.isFinishing());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void dueAlertStaysOpenBesideAnEndedMedicineAndShowsTheDoseOfTheSlotThatFired() {
        String ended = medicine("07:00", true);
        db.updateMedicine("Metformin", "capsule", "-30720", "1", "", "1", ended, "9007:00", "add", "2020-01-31");
        // A second medicine with two slots: 08:30 takes "5 mg" and 20:30 takes "10 mg", from the
        // comma-separated dose list.
        String mid = "" + db.addmedicine("Amlodipine", "capsule", "-30720", "1", "", "1", "", "add", "2099-01-31");
        Alarm morning = new Alarm();
        morning.setAlarmTime("08:30");
        Alarm evening = new Alarm();
        evening.setAlarmTimeDataAnother("20:30");
        db.create(morning, evening, null, "5 mg,10 mg", mid, "830", "2030", "");

        Intent due = new Intent(app, AlarmAlertActivity.class).putExtra("alarm", morning).putExtra("id", mid).putExtra("time", "08:30");
        AlarmAlertActivity alert = Robolectric.buildActivity(AlarmAlertActivity.class, due).setup().get();
        // The ended 07:00 medicine does not close an alert that is due for a live one.
        assertFalse(alert.isFinishing());
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.medicine_listview);
        assertEquals(1, list.getAdapter().getCount());
        // Only the 08:30 slot is listed, with the first dose in the list.
        assertEquals("5 mg", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_dosage)).getText().toString());
    }

    @Test
    public void switchingOffTheLastActiveAlarmCancelsIt() {
        medicine("21:05", true);
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        Alarm off = db.getAll().get(0);
        off.setAlarmActive(false);
        // The alarm is stored as inactive, so the next service run has nothing to set and clears
        // what was set.
        db.update(off);
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
