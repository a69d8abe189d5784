/*
 * Drives MyFirebaseMessagingService under Robolectric by giving it RemoteMessage data maps built
 * by push and reading back what it posts through the shadow NotificationManager. latest returns
 * the newest notification, moves the main looper clock forward, and checks that the notification's
 * channel was created. The first test checks the activity stack that each message type's content
 * tap opens. The second test fakes a background process and fires the Answer and Decline actions
 * of call notifications. The After method resets App.showKDAHMainActivity, which is static state
 * shared across tests.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import com.common.App;
import com.google.firebase.messaging.RemoteMessage;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import screen.CallActivity;

/** Push messages (J36) and the Answer/Decline buttons of a call notification (J37). */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own created
     * service.
     */
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Arguments alternate key, value, key, value; for example, push("title", "Hello") gives the
     * data map {title=Hello}. An odd count fails on the last key with an index error.
     */
    private static RemoteMessage push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return new RemoteMessage.Builder("kdah@fcm.googleapis.com").setData(data).build();
    }

    private Notification latest() {
        Notification n = null;
        // Picks the largest when; on a tie the earlier one in the shadow's list wins. At least one
        // notification must already be posted.
        for (Notification each : shadowOf(notifications).getAllNotifications()) if (n == null || each.when > n.when) n = each;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1)); // the next push gets another id
        assertNotNull("channel " + n.getChannelId(), notifications.getNotificationChannel(n.getChannelId()));
        return n;
    }

    // A push tap holds the splash back from home (App.showKDAHMainActivity); the next test is a new start.
    @After
    public void newStart() {
        App.showKDAHMainActivity = true;
    }

    @Test
    public void eachTypeOpensHomeWithItsDetailOnTop() {
        // Each row holds the message type, the expected short class of the second intent, and the
        // extra that must carry the nid value; null means no extra is checked.
        String[][] routes = {{"1", ".HealthTipsDetailActivity", "hid"}, {"2", ".EventDetailActivity", "eid"},
                {"3", ".NewsDetailActivity", "nid"}, {"9", ".ActAppointmentDetails", null}};
        for (String[] route : routes) {
            service.onMessageReceived(push("header", "KDAH", "title", "New for you", "type", route[0], "nid", "42"));
            // The content PendingIntent holds a stack of intents with home first, so index 0 is
            // the activity under the detail screen.
            Intent[] opened = shadowOf(latest().contentIntent).getSavedIntents();
            assertEquals(".KDAH_MainActivity", opened[0].getComponent().getShortClassName());
            assertEquals(route[1], opened[1].getComponent().getShortClassName());
            if (route[2] != null) assertEquals("42", opened[1].getStringExtra(route[2]));
        }
        // After the loop, latest() is the type "9" notification, whose stack is expected to hold a
        // third intent, to ActChat.
        assertEquals(".ActChat", shadowOf(latest().contentIntent).getSavedIntents()[2].getComponent().getShortClassName());
        service.onMessageReceived(push("title", "Hello"));
        // A push with no type is expected to open only one activity.
        assertEquals(1, shadowOf(latest().contentIntent).getSavedIntents().length);
    }

    @Test
    public void incomingCallCanBeDeclinedOrAnswered() throws Exception {
        // the app's process is in the background
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.ralmebex", Process.myPid(), null);
        // Cached importance makes the process look backgrounded, which is the case under test for
        // an incoming call.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        for (String session : new String[]{"s1", "s2"}) {
            service.onMessageReceived(push("title", "Dr. Asha Rao", "alert", "Incoming video call", "message",
                    "{\"id\":7,\"category\":\"call\",\"receiverType\":\"user\",\"sessionId\":\"" + session
                            + "\",\"sender\":{\"uid\":\"doc1\",\"name\":\"Dr. Asha Rao\"},\"receiver\":{\"uid\":\"KD100234\"}}"));
            Notification call = latest();
            assertEquals("Answer Decline", call.actions[0].title + " " + call.actions[1].title);
            // Session s1 presses Decline (index 1) and s2 presses Answer (index 0); either action
            // must clear the notification.
            call.actions[session.equals("s1") ? 1 : 0].actionIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, shadowOf(notifications).size());
        }
        // The first started activity must belong to s2, so the Decline of s1 is expected to start
        // no activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s2 doc1 Dr. Asha Rao", started.getStringExtra("sessionId") + " " + started.getStringExtra("uid") + " " + started.getStringExtra("name"));
    }
}
