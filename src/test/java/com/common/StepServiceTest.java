/*
 * Feeds made-up accelerometer readings to StepService through Robolectric's shadow SensorManager
 * and reads the step count from a registered callback. start adds the accelerometer to the shadow
 * manager before it creates the service, and the callback keeps the latest steps, pace and
 * distance. The test checks that a jolt repeated within 100 ms counts once and that a peak below
 * the threshold counts nothing. It also checks that reset clears both the reported count and the
 * saved steps preference.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Step detection of the step tracker: the service counts steps from the accelerometer. */
@RunWith(RobolectricTestRunner.class)
public class StepServiceTest {

    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final float[] last = new float[3]; // steps, pace, distance

    private void shake(long ms, float magnitude) {
        // Sensor timestamps are in nanoseconds, so ms is multiplied by 1,000,000; only the z axis
        // carries the magnitude.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(ms * 1000000L).setValues(new float[]{0, 0, magnitude}).build());
    }

    private StepService start() {
        shadowOf(sensors).addSensor(accelerometer);
        StepService service = Robolectric.buildService(StepService.class).create().get();
        service.registerCallback(new StepService.ICallback() {
            public void stepsChanged(int value) { last[0] = value; }
            public void paceChanged(int value) { last[1] = value; }
            public void distanceChanged(float value) { last[2] = value; }
            public void speedChanged(float value) { }
            public void caloriesChanged(float value) { }
        });
        return service;
    }

    @Test
    public void joltsAndWobblesAreNoStepsAndResetClears() {
        StepService service = start();
        // The 13 peak followed by the drop to 7 is the one step counted.
        shake(1000, 13f);
        shake(1050, 7f);
        shake(1100, 13f);   // 100 ms after a step: the same step
        shake(1200, 7f);
        shake(1500, 11f);   // under the threshold
        shake(1600, 9f);
        assertEquals(1, (int) last[0]);

        service.resetValues();
        assertEquals(0, (int) last[0]);
        // Reset also writes 0 under "steps" in the "state" preferences; -1 is the default here, so
        // a missing key would fail this check.
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).getInt("steps", -1));
    }
}
