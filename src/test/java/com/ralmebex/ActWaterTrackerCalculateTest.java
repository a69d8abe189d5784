/*
 * Robolectric tests drive the water intake settings screen and the water reminder receiver. The
 * first test fills in the weight, the reminder interval and the wake time, then saves. It checks
 * the stored preferences, a repeating alarm aimed at AlarmReceiverWaterTracker, and the delayed
 * start of ActWaterTrackerHome. It then reopens the screen, checks that the saved time is shown
 * again, and switches reminders off. The second test calls the receiver directly, with wake and
 * sleep preferences placed around the current time, and checks when a notification is posted.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;
import com.common.AlarmReceiverWaterTracker;
import com.common.App;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Water intake settings: the profile, the repeating reminder, and when the reminder posts. */
@RunWith(RobolectricTestRunner.class)
public class ActWaterTrackerCalculateTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow exposes the alarms the activity scheduled, so interval and target can be checked
     * without anything firing.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void savedProfileSetsRepeatingReminderAndOffCancelsIt() {
        // setupActivity runs create, start and resume, so the spinners and toggle are laid out
        // before the selections below.
        ActWaterTrackerCalculate calc = Robolectric.setupActivity(ActWaterTrackerCalculate.class);
        ((Spinner) calc.findViewById(R.id.spn_weight1)).setSelection(7);
        ((Spinner) calc.findViewById(R.id.spn_remainder)).setSelection(2);
        // On the first screen this click leads to an alarm after save; the same click on the
        // reopened screen leads to none being left.
        calc.findViewById(R.id.remindertoggle).performClick();
        calc.findViewById(R.id.tv_fullwakeuptime).performClick();
        // Clicking the wake-time field opens a TimePickerDialog, taken here as the latest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the picked 06:30 is applied before save reads it.
        shadowOf(Looper.getMainLooper()).idle();
        calc.findViewById(R.id.txt_save).performClick();

        // Spinner index 7 maps to "75 - 80 KGs" and index 2 to "every 2 hour"; the wake time is
        // stored as the string form of App.parseTodaysDate("06:30").
        assertEquals("75 - 80 KGs", App.sharePrefrences.getStringPref(App.Sh_Weight));
        assertEquals("" + App.parseTodaysDate("06:30"), App.sharePrefrences.getStringPref(App.Noti_wakeuptime));
        assertEquals("every 2 hour", App.sharePrefrences.getStringPref(App.Sh_Min_Selected));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Two hours is 2 * 60 * 60 * 1000 = 7,200,000 ms.
        assertEquals(2 * 60 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(AlarmReceiverWaterTracker.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Advancing 600 ms lets the home screen's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ActWaterTrackerHome.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());

        // reopened: the saved settings come back; switching reminders off cancels the alarm
        ActWaterTrackerCalculate again = Robolectric.setupActivity(ActWaterTrackerCalculate.class);
        // The stored 06:30 comes back on a 12-hour clock without a leading zero.
        assertEquals("6:30 AM", ((TextView) again.findViewById(R.id.tv_fullwakeuptime)).getText().toString());
        again.findViewById(R.id.remindertoggle).performClick();
        again.findViewById(R.id.txt_save).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderPostsOnlyInsideWakeWindowLessOneInterval() {
        NotificationManager posted = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // now is the current minute today in milliseconds, and hour is 3,600,000.
        long now = App.parseTodaysDate(App.timeCurrentHHMM()), hour = 60 * 60 * 1000;
        App.sharePrefrences.setPref("intervalInMilli", "" + hour);
        // Wake is half an hour back and sleep three hours ahead, so less than one interval has
        // passed since wake and nothing is posted.
        App.sharePrefrences.setPref(App.Noti_wakeuptime, "" + (now - hour / 2));
        App.sharePrefrences.setPref(App.Noti_Sleeptime, "" + (now + 3 * hour));
        new AlarmReceiverWaterTracker().onReceive(app, new Intent(app, AlarmReceiverWaterTracker.class));
        assertEquals(0, shadowOf(posted).getAllNotifications().size());

        // Moving wake two hours back puts now more than one interval past wake and still more than
        // one before sleep, so a notification is posted.
        App.sharePrefrences.setPref(App.Noti_wakeuptime, "" + (now - 2 * hour));
        new AlarmReceiverWaterTracker().onReceive(app, new Intent(app, AlarmReceiverWaterTracker.class));
        assertEquals("Water Intake Reminder", shadowOf(shadowOf(posted).getAllNotifications().get(0)).getContentText());
    }
}
