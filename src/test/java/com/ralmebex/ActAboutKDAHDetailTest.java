/*
 * Opens ActAboutKDAHDetail with the extras SubAboutKDAH passes and checks three things: the
 * toolbar title comes from "toolbartitle", the "dtl" HTML is loaded into the WebView as data, and
 * tapping the link text starts ActWebViewDetail with the "url" extra as "page_url".
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An About entry as SubAboutKDAH opens it, and its link. */
@RunWith(RobolectricTestRunner.class)
public class ActAboutKDAHDetailTest {

    @Test
    public void showsTheEntryAndOpensItsLink() throws Exception {
        // The server is started and stopped at once; none of the checks below depend on a backend
        // reply.
        TestSupport.serve().stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActAboutKDAHDetail.class).putExtra("aboutpic", "about_why2.png")
                .putExtra("dtl", "<p>Modern equipment.</p>").putExtra("url", "http://127.0.0.1/tour.html")
                .putExtra("toolbartitle", "Technology").putExtra("title", "whykdah");
        ActAboutKDAHDetail activity = Robolectric.buildActivity(ActAboutKDAHDetail.class, intent).setup().get();
        assertEquals("Technology", activity.txt_title.getText().toString());
        // getLastLoadData reports the last loadData call on the WebView; contains lets the screen
        // wrap the fragment in more markup.
        assertTrue(shadowOf(activity.webview).getLastLoadData().data.contains("<p>Modern equipment.</p>"));

        // performClick runs the link's listener at once, so the started intent is already queued
        // on the next line.
        activity.txt_url.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActWebViewDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/tour.html", next.getStringExtra("page_url"));
    }
}
