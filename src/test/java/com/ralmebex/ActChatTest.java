/*
 * Tests ActChat for the appointment saved in preferences before each test; open() builds the
 * screen and waits until llMain is shown. doctorSends appends a doctor message to the chat array
 * of the server's first consultations row, so the next request returns it. The first test sends a
 * text, waits through one 10-second poll for the doctor's reply and then has the server refuse
 * further messages. The second opens a closed chat and checks the hidden input, hand-bound rows
 * for an image with no file and a call entry, a failed file pick, and that the polling scheduler
 * shuts down on destroy.
 */
package com.ralmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.api.Model.Message;
import com.common.App;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Chatting with the doctor of the stored appointment (J27), opened from the appointment's chat icon. */
@RunWith(RobolectricTestRunner.class)
public class ActChatTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = TestSupport.serve();
        App.sharePrefrences.setPref("UHID", "KD100234");
        App.sharePrefrences.setPref("appointmentId", "5001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private ActivityController<ActChat> open() throws Exception {
        ActivityController<ActChat> chat = Robolectric.buildActivity(ActChat.class).setup();
        TestSupport.await(() -> chat.get().llMain.getVisibility() == View.VISIBLE);
        return chat;
    }

    // A message from the doctor, added to the stored appointment's chat.
    private void doctorSends(String id, String type, String message, String at) throws Exception {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("doctor_id", "1");
        row.addProperty("message_type", type);
        row.addProperty("message", message);
        row.addProperty("created_at", at);
        TestSupport.row(server, "consultations", 0).getAsJsonArray("chat").add(row);
    }

    @Test
    public void sentTextAndTheDoctorsPolledAnswerJoinTheHistory() throws Exception {
        ActChat chat = open().get();
        assertTrue(chat.tvAppointmentDetail.getText().toString().startsWith("You are currently chatting with Dr. Asha Rao regarding Appointment ID: 5001"));
        // The seeded row holds one message before anything is sent.
        assertEquals(1, chat.lstMessage.size());
        assertEquals(View.VISIBLE, chat.rlChat.getVisibility());

        TestSupport.type(chat, R.id.edtMessage, "Uploaded it this morning.");
        chat.ivSendMessage.performClick();
        // The sent text joins the list only after the server accepts it, so the test waits on the
        // list size.
        TestSupport.await(() -> chat.lstMessage.size() == 2);
        assertEquals("Uploaded it this morning.", chat.lstMessage.get(1).message);
        // isMine marks the user's own message, as opposed to the doctor's.
        assertTrue(chat.lstMessage.get(1).isMine);
        assertEquals(2, chat.listChat.getAdapter().getItemCount());

        // the poll every 10 s asks for what came after the last message shown
        doctorSends("2000", "Text", "Thanks, that looks fine.", "2025-03-03 10:40:00");
        // The poll runs on chat.scheduler in real time, so the test sleeps through one 10-second
        // interval instead of idling the looper.
        Thread.sleep(10000);
        TestSupport.await(() -> chat.lstMessage.size() == 3);
        assertEquals("Thanks, that looks fine.", chat.lstMessage.get(2).message);

        // From now on the server refuses messages for this appointment, and the refusal surfaces
        // as a snackbar.
        TestSupport.row(server, "consultations", 0).addProperty("can_chat", "0");
        TestSupport.type(chat, R.id.edtMessage, "One more thing");
        chat.ivSendMessage.performClick();
        TestSupport.await(() -> "Chat is closed for this appointment".equals(TestSupport.snackbar(chat)));
        chat.onBackPressed();
    }

    @Test
    public void closedChatIsReadOnlyAndPollsNoMoreOnceDestroyed() throws Exception {
        // can_chat is set to "0" before the screen opens, so the message input row rlChat starts
        // hidden.
        TestSupport.row(server, "consultations", 0).addProperty("can_chat", "0");
        // an image message whose file name never arrived
        doctorSends("2", "Image", "", "2025-03-01 09:05:00");
        ActivityController<ActChat> screen = open();
        ActChat chat = screen.get();
        assertEquals(View.GONE, chat.rlChat.getVisibility());
        // The seeded message plus the image message added above.
        assertEquals(2, chat.lstMessage.size());
        RecyclerView.Adapter adapter = chat.listChat.getAdapter();
        // Row 1 is created and bound by hand because the recycler lays nothing out in this
        // headless test.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(chat.listChat, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        row.itemView.findViewById(R.id.tv_message_detail).performClick();
        // Tapping an image message with no file name opens no viewer.
        assertNull(shadowOf(chat).getNextStartedActivity());
        // a call-history row gets the call layout
        chat.lstMessage.add(new Message("3", "Missed voice call", false, "", "Call", "", "", "", "01 Mar 2025", "Missed", "Audio"));
        RecyclerView.ViewHolder call = adapter.onCreateViewHolder(chat.listChat, adapter.getItemViewType(2));
        adapter.onBindViewHolder(call, 2);
        assertEquals("Missed voice call", ((TextView) call.itemView.findViewById(R.id.tvMessage)).getText().toString());
        // a pick that failed inside the resolver sends nothing
        chat.PickiTonCompleteListener(null, false, false, false, "Failed");
        assertEquals(3, chat.lstMessage.size());
        // Driving the lifecycle through destroy must shut down the scheduler behind the poll.
        screen.pause().stop().destroy();
        assertTrue(chat.scheduler.isShutdown());
    }
}
