/*
 * Calls NotificationServiceSample.startActivityForPushMessage with a push payload built in a
 * Bundle, then reads which activity the application was asked to start. The open helper returns
 * that intent, or null when nothing was started, so one test can cover the three known type codes
 * and an unknown one. An @After hook resets the static App.showKDAHMainActivity flag that handling
 * a push changes.
 */
package com.pushwoosh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import com.common.App;
import com.pushwoosh.notification.PushMessage;
import com.ralmebex.EventDetailActivity;
import com.ralmebex.HealthTipsDetailActivity;
import com.ralmebex.NewsDetailActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An opened Pushwoosh push goes, by its type, to the health tip, event or news detail screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceSampleTest {

    /**
     * Builds a payload with "type", "nid", "title" and the image key "b"; the news case checks
     * that "b" is passed on as the "img" extra. getNextStartedActivity consumes the queued intent,
     * so each call sees only the start it caused.
     */
    private static Intent open(String type, String nid) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("nid", nid);
        data.putString("title", "New cath lab opens");
        data.putString("b", "news_1.png");
        new NotificationServiceSample().startActivityForPushMessage(new PushMessage(data));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // A push tap holds the splash back from home (App.showKDAHMainActivity); the next test is a new start.
    @After
    public void newStart() {
        App.showKDAHMainActivity = true;
    }

    @Test
    public void openedPushRoutesByType() {
        Intent news = open("3", "1");
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("Notification", news.getStringExtra("From"));
        assertEquals("1", news.getStringExtra("nid"));
        assertEquals("news_1.png", news.getStringExtra("img"));
        // Type "1" leads to the health tip screen with the nid passed as "hid"; type "2" below
        // leads to events with it as "eid".
        Intent tip = open("1", "2");
        assertEquals(HealthTipsDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("2", tip.getStringExtra("hid"));
        Intent event = open("2", "1");
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra("eid"));
        // Type "9" matches no route, so no activity is queued and the helper yields null.
        assertNull(open("9", "1"));
    }
}
