/*
 * Walks the virtual tour from the list of tours to one tour's stops and on to a stop's web page,
 * against a local BackendServer that is stopped in a finally block. Each screen is built from the
 * intent the previous one started. The test waits on each list until its RecyclerView holds two
 * rows. rows and name read the list and a row's name on any of these screens, since they share the
 * same list and row ids.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The virtual tour from the drawer: the tours from the backend stand-in, a tour's stops, a stop's page. */
@RunWith(RobolectricTestRunner.class)
public class VirtualTourActivityTest {

    @Test
    public void tourLeadsToAStopsPage() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            Intent drawer = new Intent(RuntimeEnvironment.getApplication(), VirtualTourActivity.class).putExtra("From", "Virtual Tour");
            VirtualTourActivity tours = Robolectric.buildActivity(VirtualTourActivity.class, drawer).setup().get();
            // Rows exist only after the reply is bound and laid out, so the wait checks the child
            // count rather than the adapter.
            TestSupport.await(() -> rows(tours).getChildCount() == 2);
            assertEquals("Main building", name(tours, 0));
            rows(tours).getChildAt(0).findViewById(R.id.rl_health_tips).performClick();

            VirtualTourDetailActivity stops = Robolectric.buildActivity(VirtualTourDetailActivity.class, shadowOf(tours).getNextStartedActivity()).setup().get();
            TestSupport.await(() -> rows(stops).getChildCount() == 2);
            assertEquals("Lobby", name(stops, 1));
            // Row 1, the second stop, is the one opened.
            rows(stops).getChildAt(1).findViewById(R.id.rl_health_tips).performClick();

            VirtualTourWebViewActivity page = Robolectric.buildActivity(VirtualTourWebViewActivity.class, shadowOf(stops).getNextStartedActivity()).setup().get();
            // The web view loads a file from the same server URL the app was pointed at in serve.
            assertEquals(server.url() + "tour_1_2.png", shadowOf(page.webview).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.virtual_tips_recyclerView);
    }

    /**
     * getChildAt returns null for a row that is not laid out, so row must be below the visible
     * child count.
     */
    static String name(Activity a, int row) {
        return ((TextView) rows(a).getChildAt(row).findViewById(R.id.name)).getText().toString();
    }
}
