/*
 * Simulates a walk on StepTrackerActivity without a device. The test adds an accelerometer to the
 * shadow sensor manager and hands the stopwatch and step services' binders to the activity's bind
 * requests. It then presses START, feeds sensor readings and advances the main looper clock before
 * pressing STOP. After STOP the tests read the walk from DatabaseHelper and from
 * StepTrackerResultActivity. One test changes the default time zone, and the zone is restored
 * after each test.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.api.Model.StepTrackerModel;
import com.common.DatabaseHelper;
import com.common.StepService;
import com.common.StopwatchService;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Step tracker: a walk timed between START and STOP is stored and listed among the results. */
@RunWith(RobolectricTestRunner.class)
public class StepTrackerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * A shadow sensor that walk registers with the sensor manager before the screen is built, so
     * the screen finds an accelerometer.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    /**
     * Saved so restoreZone can put it back, since TimeZone.setDefault lasts for the whole JVM and
     * would carry into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The step screen with its services bound: START, the steps, the seconds pass, STOP.
    private StepTrackerActivity walk(int steps, int seconds) {
        shadowOf(sensors).addSensor(accelerometer);
        // Each service is created and its binder registered for an intent naming its class, so the
        // activity's bindService calls for these classes receive these instances.
        for (Service s : new Service[]{Robolectric.setupService(StopwatchService.class), Robolectric.setupService(StepService.class)}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, s.getClass()),
                    new ComponentName(app, s.getClass()), s.onBind(null));
        }
        StepTrackerActivity screen = Robolectric.setupActivity(StepTrackerActivity.class);
        View view = screen.getWindow().getDecorView();
        screen.findViewById(R.id.start_stop_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two readings per step, alternating 13 and 7 on the z axis, 250 ms apart in nanosecond
        // timestamps; each high-low pair counts as one step, so 3 steps send 6 readings ending at
        // 1.5 s.
        for (int i = 1; i <= steps * 2; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(i * 250000000L).setValues(new float[]{0, 0, i % 2 == 1 ? 13f : 7f}).build());
        }
        // Advancing the looper clock by the given seconds plus 50 ms lets the stopwatch tick that
        // many times; for 5 seconds that is 5050 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 50));
        assertEquals("STOP", text(view, R.id.txt_submit));
        assertEquals("" + steps, text(view, R.id.bpmvalue));
        // a step each half second: 120 steps a minute, beside the speed
        assertEquals("120", text(view, R.id.pace));
        assertTrue(text(view, R.id.avgspeed).endsWith("km/hr"));
        // The second press is STOP, which stores the walk and resets the screen.
        screen.findViewById(R.id.start_stop_area).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void stopStoresTheWalkAndResetsTheScreen() {
        StepTrackerActivity screen = walk(3, 5);
        // Element 0 is this walk; its time is the 5 seconds passed to walk, written as hours,
        // minutes and seconds.
        StepTrackerModel walk = new DatabaseHelper(screen).getStepTrackerData().get(0);
        assertEquals("3", walk.Step_Count);
        assertEquals("00:00:05", walk.time);
        assertEquals("START", text(screen.getWindow().getDecorView(), R.id.txt_submit));
        assertEquals("0", text(screen.getWindow().getDecorView(), R.id.bpmvalue));
        assertEquals("00", text(screen.getWindow().getDecorView(), R.id.secondtext));
        // START started the step service, not only bound it
        boolean stepService = false;
        // Drains every started-service intent and looks for one naming StepService.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            stepService |= StepService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(stepService);
    }

    @Test
    public void previousResultsListTheWalkWithItsDateOutsideUsZones() {
        // A zone outside the US; the row must still begin with today's date, upper-cased, as day,
        // full month name and year.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        StepTrackerActivity screen = walk(2, 2);
        screen.findViewById(R.id.previousresult).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        StepTrackerResultActivity results = Robolectric.buildActivity(StepTrackerResultActivity.class, next).setup().get();
        View row = ((RecyclerView) results.findViewById(R.id.recycler_search)).findViewHolderForAdapterPosition(0).itemView;
        // SimpleDateFormat uses the default zone just set, so the expected date and the shown date
        // are computed in the same zone.
        assertTrue(text(row, R.id.recordtime).startsWith(new SimpleDateFormat("dd MMMM yyyy").format(new Date()).toUpperCase()));
        // The same 2 seconds the walk stored, shown with spaces around the colons.
        assertEquals("00  :  00  :  02", text(row, R.id.timedata));
    }
}
