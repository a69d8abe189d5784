/*
 * Handles the Answer and Decline buttons of the incoming-call notification posted by
 * MyFirebaseMessagingService. It reads the call session id, closes any open incoming-call screen,
 * then asks CometChat to accept or reject the call. Accepting successfully opens CallActivity with
 * the caller's uid and name. Each callback, success or error, cancels notification 5, the id the
 * messaging service posts call notifications under. The notification shade is then closed.
 */
package com.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.cometchat.pro.core.Call;
import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.User;

import screen.CallActivity;
import screen.CometChatCallActivity;

public class CallNotificationAction extends BroadcastReceiver {

    String TAG = "CallNotificationAction";

    @Override
    public void onReceive(final Context context, Intent intent) {

        final String sessionId = intent.getStringExtra("sessionId");


        // Finishes the incoming-call screen held in the static field, if one exists, so it does
        // not stay open once the user acts from the notification.
        if (CometChatCallActivity.callActivity != null) {
            CometChatCallActivity.callActivity.finish();
        }


        Log.e(TAG, "onReceive: " + intent.getStringExtra("sessionId"));
        // Only the action "Answers" accepts; any other action, including the "Decline" the service
        // sends, rejects the call.
        if (intent.getAction().equals("Answers")) {
            CometChat.acceptCall(sessionId, new CometChat.CallbackListener<Call>() {
                @Override
                public void onSuccess(Call call) {
                    Log.d(TAG, "onSuccess: ");
                    Intent callActivityIntent = new Intent(context, CallActivity.class);
                    callActivityIntent.putExtra("sessionId", call.getSessionId());
                    // The initiator is read as a User to pass its uid and name on to the call
                    // screen.
                    callActivityIntent.putExtra("uid", ((User) call.getCallInitiator()).getUid());
                    callActivityIntent.putExtra("name", ((User) call.getCallInitiator()).getName());
                    // The context is a receiver context, not an activity, so Android requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                    callActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(callActivityIntent);
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    // Id 5 matches the id MyFirebaseMessagingService posts call notifications
                    // under, so the answered call's notification is removed.
                    notificationManager.cancel(5);

                }

                @Override
                public void onError(CometChatException e) {
                    Toast.makeText(context, "Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    // The notification is cancelled on failure too, so its buttons cannot be
                    // pressed again for the same session.
                    notificationManager.cancel(5);

                }
            });
        } else {
            CometChat.rejectCall(sessionId, "rejected", new CometChat.CallbackListener<Call>() {
                @Override
                public void onSuccess(Call call) {
                    Log.e(TAG, "onSuccess: " + call.getCallStatus());
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    notificationManager.cancel(5);
                }

                @Override
                public void onError(CometChatException e) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e(TAG, "onError: " + e.getCode() + e.getDetails());
                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                    notificationManager.cancel(5);
                }
            });
        }
        // Sent straight after the accept or reject request is issued, without waiting for its
        // asynchronous callbacks, so the notification shade collapses at once.
        Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(it);
    }
}
