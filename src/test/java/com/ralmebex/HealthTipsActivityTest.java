/*
 * Starts the backend inside the test and stops it in finally. It checks that the health tips list
 * is empty at first. It then opens HealthTipsDetailActivity from a notification intent and waits
 * until its WebView shows the tip, after which a new list holds that one tip and opens it again.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Health tips from the drawer: empty until a tip is stored, here by a tip notification fetching it from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HealthTipsActivityTest {

    @Test
    public void notifiedTipIsListedAndOpensFromTheList() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            HealthTipsActivity empty = Robolectric.buildActivity(HealthTipsActivity.class).setup().get();
            // Nothing is stored yet, so the list shows its no-data view.
            assertEquals(View.VISIBLE, empty.nodatafound.getVisibility());

            // The intent comes from NewsEventActivityTest.notification; waiting for the tip's text
            // in the WebView means it was fetched.
            HealthTipsDetailActivity tip = Robolectric.buildActivity(HealthTipsDetailActivity.class,
                    NewsEventActivityTest.notification(HealthTipsDetailActivity.class, "1", "hid", "2")).setup().get();
            TestSupport.await(() -> NewsEventActivityTest.shows(tip.webview, "Thirty minutes of walking"));

            // A fresh list now shows the stored tip as its only row.
            HealthTipsActivity list = Robolectric.buildActivity(HealthTipsActivity.class).setup().get();
            RecyclerView rows = list.findViewById(R.id.health_tips_recyclerView);
            assertEquals(1, rows.getChildCount());
            assertEquals("Walk every day", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
            rows.getChildAt(0).findViewById(R.id.rl_health_tips).performClick();
            HealthTipsDetailActivity again = Robolectric.buildActivity(HealthTipsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            // Checked without waiting, since the text is shown as soon as the screen opens.
            assertTrue(NewsEventActivityTest.shows(again.webview, "Thirty minutes of walking"));
        } finally {
            server.stop();
        }
    }
}
