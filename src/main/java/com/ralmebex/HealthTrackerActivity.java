/*
 * Measures the pulse from the camera preview. START opens the camera with the torch on and feeds
 * each preview frame to a fresh BeatCounter. The first frame after its ten-second window stops the
 * camera and shows the result. The camera field doubles as the state: it is non-null while
 * measuring, so one button both starts and stops, and onPause releases it.
 */
package com.ralmebex;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.common.App;

import java.util.List;

/**
 * Heart-beat tracker: the fingertip covers the camera with the torch on, and each preview frame's
 * red level rises and falls with the pulse. START measures for ten seconds and shows the BPM.
 */
public class HealthTrackerActivity extends Activity implements Camera.PreviewCallback {
    String TAG = "HealthTrackerActivity";
    TextView txt_title, txt_bpm, txt_start;
    ImageView img_back, slidemenu;
    SurfaceView surface_preview;
    Camera camera;
    BeatCounter beatCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_health_tracker);

        View health_tips = findViewById(R.id.health_tips);
        txt_title = health_tips.findViewById(R.id.txt_title);
        img_back = health_tips.findViewById(R.id.img_back);
        slidemenu = health_tips.findViewById(R.id.img_menu);
        slidemenu.setVisibility(View.GONE);
        txt_title.setText(getString(R.string.heart_beat_tracker));
        surface_preview = findViewById(R.id.surface_preview);
        txt_bpm = findViewById(R.id.txt_bpm);
        txt_start = findViewById(R.id.txt_start);

        App.fonts.setTextViewBold(getApplicationContext(), txt_title);
        App.fonts.setTextViewBold(getApplicationContext(), txt_bpm);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No camera means idle, so a tap starts. Otherwise the tap cancels and puts the
                // finger prompt back in place of the measuring text.
                if (camera == null) {
                    startMeasuring();
                } else {
                    stopMeasuring();
                    txt_bpm.setText(R.string.bpm_place_finger);
                }
            }
        });
    }

    public void startMeasuring() {
        // A new counter on each start, so beats and averages from an earlier run never carry over.
        beatCounter = new BeatCounter();
        try {
            // Camera.open() gives the first back-facing camera, or null if there is none. A null
            // then fails on getParameters and lands in the catch.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            // Devices without torch mode skip the flash setting and measure without the light.
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
            camera.setPreviewDisplay(surface_preview.getHolder());
            // Frames arrive on the looper of the thread that opened the camera, here the UI
            // thread, so onPreviewFrame can set text directly.
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            App.showLog(TAG, "startMeasuring: " + e.getMessage());
            // Releases a camera that opened but failed later. The early return keeps the button
            // label on start.
            stopMeasuring();
            Toast.makeText(HealthTrackerActivity.this, R.string.camera_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        txt_bpm.setText(R.string.bpm_measuring);
        txt_start.setText(R.string.stop_measure);
    }

    public void stopMeasuring() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no later frame reaches
            // onPreviewFrame.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        txt_start.setText(R.string.start_measure);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // -1 means the window is still open. Any other value, including 0 for fewer than two
        // beats, ends the run.
        int bpm = beatCounter.addFrame(data, SystemClock.elapsedRealtime());
        if (bpm < 0)
            return;
        App.showLog(TAG, "onPreviewFrame bpm: " + bpm);
        stopMeasuring();
        txt_bpm.setText(getString(R.string.bpm_value, bpm));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground releases the camera, and the user must press START again.
        stopMeasuring();
    }

    /**
     * Counts beats in the red level of NV21 frames: a beat is the smoothed level falling below its
     * slow rolling average. After WINDOW_MS it answers the BPM from the time between the first
     * and last beat.
     */
    static class BeatCounter {
        static final long WINDOW_MS = 10000;
        static final long MIN_BEAT_MS = 250; // at most 240 BPM
        long startTime = -1, firstBeat, lastBeat;
        int beats;
        /**
         * smooth follows the red level quickly and average follows it slowly. above records
         * whether smooth was over average on the previous frame.
         */
        double smooth, average;
        boolean above;

        /** The frame's mean red: mean Y plus 1.402 times the mean V offset (NV21: Y plane, then V/U pairs). */
        static double redAverage(byte[] nv21) {
            // NV21 holds width × height luma bytes followed by half as many V/U bytes, so two
            // thirds of the buffer is Y. A 640x480 frame has length 460800, ySize 307200 and 76800
            // V samples.
            int ySize = nv21.length * 2 / 3;
            long y = 0, v = 0;
            for (int i = 0; i < ySize; i++)
                y += nv21[i] & 0xff;
            for (int i = ySize; i < nv21.length; i += 2)
                v += nv21[i] & 0xff;
            // Example: a mean Y of 120 and a mean V of 170 give 120 + 1.402 × 42 ≈ 178.9.
            return (double) y / ySize + 1.402 * ((double) v / ((nv21.length - ySize) / 2) - 128);
        }

        /** Adds the frame taken at ms; answers the BPM once the window is over, else -1. */
        int addFrame(byte[] nv21, long ms) {
            double red = redAverage(nv21);
            // The first frame seeds both filters with its own level, so smooth is not above
            // average and no beat can count on it.
            if (startTime < 0) {
                startTime = ms;
                smooth = red;
                average = red;
            }
            smooth = smooth * 0.6 + red * 0.4;
            boolean now = smooth > average;
            // A beat is the frame where smooth drops from above the average to at or below it.
            // After the first beat, drops within 250 ms of the previous beat are ignored.
            if (above && !now && (beats == 0 || ms - lastBeat >= MIN_BEAT_MS)) {
                if (beats == 0)
                    firstBeat = ms;
                lastBeat = ms;
                beats++;
            }
            above = now;
            average = average * 0.9 + smooth * 0.1;
            if (ms - startTime < WINDOW_MS)
                return -1;
            // Example: 11 beats, the first at 1000 ms and the last at 9000 ms, give 10 × 60000 /
            // 8000 = 75 BPM.
            return beats < 2 ? 0 : (int) Math.round((beats - 1) * 60000.0 / (lastBeat - firstBeat));
        }
    }
}
