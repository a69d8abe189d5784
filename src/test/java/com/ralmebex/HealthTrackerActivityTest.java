/*
 * Starts the heart-beat tracker and feeds its camera preview callback small frames whose
 * brightness rises and falls 72 times a minute. It advances the clock 40 ms per frame until the
 * activity releases its camera. Then it checks the BPM text, the button label back at START, and
 * the camera field cleared.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** Heart-beat tracker: camera frames with a pulse in them give the BPM after the ten-second window. */
@RunWith(RobolectricTestRunner.class)
public class HealthTrackerActivityTest {

    @Test
    public void pulseInPreviewFramesShowsBpmAndReleasesCamera() {
        HealthTrackerActivity activity = Robolectric.setupActivity(HealthTrackerActivity.class);
        TextView bpm = activity.findViewById(R.id.txt_bpm);
        TextView start = activity.findViewById(R.id.txt_start);
        // Start switches the button to STOP and the reading to the measuring text.
        start.performClick();
        assertEquals(activity.getString(R.string.bpm_measuring), bpm.getText().toString());
        assertEquals("STOP", start.getText().toString());

        // 16x12 NV21 frames at 25 fps; a 1.2 Hz pulse (72 BPM) in the luma, neutral chroma
        byte[] frame = new byte[16 * 12 * 3 / 2];
        // Fills the whole frame with 128, the neutral chroma; only the luma part is rewritten for
        // each frame.
        Arrays.fill(frame, (byte) 128);
        // At most 300 frames of 40 ms, 12 seconds, so the ten-second window can end; the loop
        // stops once the camera field is null.
        for (int i = 0; i < 300 && activity.camera != null; i++) {
            // The first 192 bytes are luma: 150 at frame 0, about 170 near frame 5, and one cycle
            // every 25/1.2 ≈ 20.8 frames, which is 1.2 Hz or 72 BPM.
            Arrays.fill(frame, 0, 16 * 12, (byte) (150 + 20 * Math.sin(2 * Math.PI * 1.2 * i / 25)));
            shadowOf(activity.camera).invokePreviewCallback(frame);
            ShadowSystemClock.advanceBy(Duration.ofMillis(40));
        }
        // When the window ends, the reading is shown, the button returns to START and the camera
        // field is cleared.
        assertEquals("72 BPM", bpm.getText().toString());
        assertEquals("START", start.getText().toString());
        assertNull(activity.camera);
    }
}
