/*
 * Opens a news item and an event as a notification would, and waits until each detail web view
 * shows text from the local server. It then opens the news and events list and checks that both
 * items are listed. The list opens on the events tab, which shows the event with its start date,
 * and tapping either row starts its detail screen again. The server is started inside this one
 * test and stopped in finally, even when an assertion fails.
 */
package com.ralmebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News and events: items a notification opened (fetched from the backend stand-in) are listed and open again from the list. */
@RunWith(RobolectricTestRunner.class)
public class NewsEventActivityTest {

    @Test
    public void notifiedNewsAndEventAreListedAndOpenFromTheList() throws Exception {
        BackendServer server = TestSupport.serve();
        try {
            // The news detail is opened with notification extras for news id 2, and its page must
            // mention the national certification.
            NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, notification(NewsDetailActivity.class, "3", "nid", "2")).setup().get();
            TestSupport.await(() -> shows(news.webview, "national certification"));
            // WebPagesTest.mailedTo reports the addresses a mail link on this page reaches, and
            // exactly one is expected.
            assertArrayEquals(new String[]{"care@clinic.example"}, WebPagesTest.mailedTo(news, news.webview));
            EventDetailActivity event = Robolectric.buildActivity(EventDetailActivity.class, notification(EventDetailActivity.class, "2", "eid", "1")).setup().get();
            TestSupport.await(() -> shows(event.webview, "ECG and blood pressure"));

            NewsEventActivity lists = Robolectric.buildActivity(NewsEventActivity.class).setup().get();
            ViewPager pager = lists.findViewById(R.id.viewpager_news);
            // The list opens on the second tab, the events tab, and not on the first.
            assertEquals(1, pager.getCurrentItem());
            FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
            RecyclerView events = tabs.getItem(1).getView().findViewById(R.id.list_recyclerview);
            assertEquals(1, events.getChildCount());
            // The event row's start date is shown as two-digit day, short month and two-digit
            // year.
            assertEquals("01 Feb 99", ((TextView) events.getChildAt(0).findViewById(R.id.tv_start_date)).getText().toString());
            events.getChildAt(0).findViewById(R.id.rl_mainhealth_tips).performClick();
            assertEquals("1", shadowOf(lists).getNextStartedActivity().getStringExtra("EventId"));

            RecyclerView newsRows = tabs.getItem(0).getView().findViewById(R.id.news_recyclerview);
            assertEquals("Stroke unit certified", ((TextView) newsRows.getChildAt(0).findViewById(R.id.descrption_news)).getText().toString());
            newsRows.getChildAt(0).findViewById(R.id.rl_mainhealth_tips).performClick();
            // Tapping the news row gives an intent that rebuilds the detail screen, and the
            // rebuilt screen shows the same page text.
            Intent next = shadowOf(lists).getNextStartedActivity();
            NewsDetailActivity again = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
            assertTrue(shows(again.webview, "national certification"));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the intent a notification would send: From set to Notification, a type, and the item
     * id under the key that screen reads, such as nid or eid.
     */
    static Intent notification(Class<?> screen, String type, String key, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("From", "Notification").putExtra("type", type).putExtra(key, id);
    }

    /**
     * getLastLoadData stays null until the web view has loaded data, so it is checked before
     * reading its text.
     */
    static boolean shows(WebView web, String text) {
        return shadowOf(web).getLastLoadData() != null && shadowOf(web).getLastLoadData().data.contains(text);
    }
}
