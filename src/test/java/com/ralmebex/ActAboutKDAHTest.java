/*
 * Opens ActAboutKDAH against the server from TestSupport.serve, waits for its three section rows,
 * then taps rows by their visible name. A section with content starts ActAboutKDAHDetail directly
 * with its HTML and URL; a section with entries starts SubAboutKDAH, which is then built from that
 * queued intent and lists two entries of its own. The rows and tap helpers are package-visible
 * statics, and the server is stopped in finally so a failed assertion does not leave it running.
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

/** About the hospital from the drawer: the sections from the backend stand-in, a section's entries, an entry. */
@RunWith(RobolectricTestRunner.class)
public class ActAboutKDAHTest {

    @Test
    public void sectionListsItsEntriesWhichOpenTheirDetail() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            ActAboutKDAH about = Robolectric.buildActivity(ActAboutKDAH.class).setup().get();
            // Rows appear only after the asynchronous load, so the test polls for the count
            // instead of asserting at once.
            TestSupport.await(() -> rows(about).getChildCount() == 3);
            tap(about, "Chairman's message");
            Intent next = shadowOf(about).getNextStartedActivity();
            assertEquals(ActAboutKDAHDetail.class.getName(), next.getComponent().getClassName());
            assertEquals("<p>Care with compassion.</p>", next.getStringExtra("dtl"));
            assertEquals("https://hospital.example/chairman-message", next.getStringExtra("url"));

            tap(about, "Why choose us");
            // SubAboutKDAH is built from the exact intent ActAboutKDAH queued, so it gets whatever
            // section extras that tap set.
            SubAboutKDAH section = Robolectric.buildActivity(SubAboutKDAH.class, shadowOf(about).getNextStartedActivity()).setup().get();
            TestSupport.await(() -> rows(section).getChildCount() == 2);
            tap(section, "Technology");
            next = shadowOf(section).getNextStartedActivity();
            assertEquals("<p>Modern equipment.</p>", next.getStringExtra("dtl"));
            assertEquals("whykdah", next.getStringExtra("title"));
        } finally {
            server.stop();
        }
    }

    static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.health_tips_recyclerView);
    }

    /**
     * Clicks the R.id.rl_health_tips container of each laid-out row whose R.id.name text equals
     * name; an unknown name clicks nothing, and rows not attached as children of the RecyclerView
     * are not searched.
     */
    static void tap(Activity a, String name) {
        for (int i = 0; i < rows(a).getChildCount(); i++)
            if (name.equals(((TextView) rows(a).getChildAt(i).findViewById(R.id.name)).getText().toString()))
                rows(a).getChildAt(i).findViewById(R.id.rl_health_tips).performClick();
    }
}
