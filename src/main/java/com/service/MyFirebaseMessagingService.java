/*
 * Turns Firebase Cloud Messaging data messages into system notifications. onMessageReceived parses
 * the data map: payloads with a "message" entry become CometChat messages shown by
 * showNotifcation, while payloads without one, or whose JSON fails to parse, go to
 * showPushWooshNotification, which builds a back stack of screens from a "type" code.
 * Incoming-call notifications use id 5 and carry Answer and Decline broadcasts that
 * CallNotificationAction handles. The fields json, isCall and call are set in onMessageReceived
 * and read afterwards by showNotifcation and getCallIntent, so those methods depend on that call
 * order. Static helpers subscribe to and unsubscribe from per-user and per-group topics.
 */
package com.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.cometchat.pro.core.Call;
import com.cometchat.pro.core.CometChat;
import com.cometchat.pro.helpers.CometChatHelper;
import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.Group;
import com.common.App;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralmebex.ActAppointmentDetails;
import com.ralmebex.ActChat;
import com.ralmebex.EventDetailActivity;
import com.ralmebex.HealthTipsDetailActivity;
import com.ralmebex.KDAH_MainActivity;
import com.ralmebex.NewsDetailActivity;
import com.ralmebex.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import screen.messagelist.CometChatMessageListActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Used both as the channel id and the channel name for generic pushes.
     */
    private static final String CHANNEL_NAME = "FCM";
    /**
     * Request code of the Answer broadcast; the Decline broadcast uses 1.
     */
    private static final int REQUEST_CODE = 12;
    /**
     * Static, so other code can read the latest token without a service instance; it stays null
     * until onNewToken runs.
     */
    public static String token;
    /**
     * Incremented on every received message; it belongs to this service instance and is not
     * persisted.
     */
    private int count = 0;

    /**
     * Data map of the latest message; showNotifcation reads its "title" and "alert" entries.
     */
    private JSONObject json;
    private Intent intent;
    /**
     * isCall is reset to false only when a payload with a "message" entry arrives.
     */
    private boolean isCall;
    /**
     * Last call received; getCallIntent reads its session id for the Answer and Decline buttons.
     */
    private Call call;

    /**
     * Topic name is the fixed prefix plus the uid, e.g. "u1" gives "YOUR_APP_ID_user_u1"; only
     * success is logged, and a failure is not reported.
     */
    public static void subscribeUser(final String UID) {
        FirebaseMessaging.getInstance().subscribeToTopic("YOUR_APP_ID_user_" + UID)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e(TAG, UID + " Subscribed Success");
                    }
                });
    }

    public static void unsubscribeUser(final String UID) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("YOUR_APP_ID_user_" + UID)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e(TAG, UID + " Unsubscribed Success");
                    }
                });
    }

    /**
     * Same scheme as subscribeUser with the "group" prefix, e.g. "g7" gives
     * "YOUR_APP_ID_group_g7".
     */
    public static void subscribeGroupNotification(final String GUID) {
        FirebaseMessaging.getInstance().subscribeToTopic("YOUR_APP_ID_group_" + GUID)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Log.e(TAG, GUID + " Subscribed Success");
                    }
                });
    }

    /**
     * No listener is attached, so the outcome of the unsubscribe is not observed.
     */
    public static void unsubscribeGroupNotification(final String GUID) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("YOUR_APP_ID_group_" + GUID);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        token = s;
        Log.d(TAG, "onNewToken: KDAH: " + s);
    }

    /**
     * Runs once per incoming data message and dispatches it to one of the two notification
     * builders.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {
            Log.d(TAG, "onMessageReceived: remoteMessage: " + remoteMessage);
            count = count + 1;

            // The data map is wrapped as JSON and kept in a field so showNotifcation can read it
            // later.
            json = new JSONObject(remoteMessage.getData());
            Log.e(TAG, "onMessageReceived: data" + remoteMessage.getData().toString());
            Log.e(TAG, "onMessageReceived: body " + remoteMessage.getData().get("body"));
            Log.e(TAG, "onMessageReceived: text" + remoteMessage.getData().get("text"));
            Log.e(TAG, "onMessageReceived: title" + remoteMessage.getData().get("title"));
            Log.e(TAG, "onMessageReceived: message" + remoteMessage.getData().get("message"));
            // An empty data map produces no notification at all.
            if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {

                if (remoteMessage.getData().get("message") != null) {

                    // The "message" value is itself a JSON string; if it does not parse, the catch
                    // below falls back to the generic push notification.
                    BaseMessage baseMessage = CometChatHelper.processMessage(new JSONObject(remoteMessage.getData().get("message")));


                    // Reset for every message so a previous call's flag does not carry over.
                    isCall = false;
                    if (baseMessage instanceof Call) {
                        call = ((Call) baseMessage);
                        isCall = true;
                    }

                    Log.d(TAG, "onMessageReceived: isCall: " + isCall);

                    // Chat messages always notify. Calls notify only while CometChat reports no
                    // active call, so a call arriving during another call is not shown. Any other
                    // category also notifies.
                    if (baseMessage.getCategory().equals("message")) {
                        showNotifcation(baseMessage);
                    } else if (isCall) {
                        if (CometChat.getActiveCall() == null) {
                            showNotifcation(baseMessage);
                        }

                    } else {
                        showNotifcation(baseMessage);
                    }
                } else {
                    // Data with no "message" entry is treated as a generic push.
                    showPushWooshNotification(remoteMessage);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "onMessageReceived: JSONException: " + e.getMessage());
            // The same payload is retried as a generic push when its JSON cannot be parsed.
            showPushWooshNotification(remoteMessage);
        }
    }

    /**
     * Reads the keys header, title, notificationType, type, nid, b and ci. Header defaults to
     * "KDAH" and title to an empty string; the rest stay null when absent. Returns early on a null
     * message or an empty data map.
     */
    public void showPushWooshNotification(RemoteMessage remoteMessage) {
        Log.d(TAG, "showPushWooshNotification: ");
        if (remoteMessage == null || remoteMessage.getData().isEmpty()) {
            return;
        }

        String strNotificationTitle = null;
        String strNotificationHeader = null;
        String strNotificationText = null;
        String strNotificationType = null;
        String strURL = null;
        String strNid = null;
        String strSmallImage = null;

        if (remoteMessage.getData().get("header") != null) {
            strNotificationHeader = remoteMessage.getData().get("header");
        } else {
            strNotificationHeader = "KDAH";
        }

        if (remoteMessage.getData().get("title") != null) {
            strNotificationTitle = remoteMessage.getData().get("title");
        } else {
            strNotificationTitle = "";
        }

        // This value is only logged and never used to build the notification.
        if (remoteMessage.getData().get("notificationType") != null) {
            strNotificationText = remoteMessage.getData().get("notificationType");
        }

        if (remoteMessage.getData().get("type") != null) {
            strNotificationType = remoteMessage.getData().get("type");
            Log.d(TAG, "type: " + strNotificationType);

        }

        if (remoteMessage.getData().get("nid") != null) {
            strNid = remoteMessage.getData().get("nid");

        }

        // "b" is used as the big picture URL and "ci" as the large icon URL below.
        if (remoteMessage.getData().get("b") != null) {
            strURL = remoteMessage.getData().get("b");
        }

        if (remoteMessage.getData().get("ci") != null) {
            strSmallImage = remoteMessage.getData().get("ci");
        }

        Log.d(TAG, "showPushWooshNotification: title: " + strNotificationTitle);
        Log.d(TAG, "showPushWooshNotification: header: " + strNotificationHeader);
        Log.d(TAG, "showPushWooshNotification: notificationType: " + strNotificationText);
        Log.d(TAG, "showPushWooshNotification: type: " + strNotificationType);
        Log.d(TAG, "showPushWooshNotification: nid: " + strNid);
        Log.d(TAG, "showPushWooshNotification: img: " + strURL);
        Log.d(TAG, "showPushWooshNotification: smallImage: " + strSmallImage);

        // Current millis narrowed to int keeps only the low 32 bits; pushes arriving at different
        // milliseconds get different ids, so each stays a separate notification with its own
        // PendingIntent.
        int notificationId = (int) System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Android ignores importance and vibration changes when a channel with an existing id is
        // created again, so these settings apply only the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String description = "FCM";
            NotificationChannel channel = new NotificationChannel(CHANNEL_NAME, description, importance);
            channel.setShowBadge(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(channel);

        }

        // The main activity is always at the bottom of the stack, so Back from a detail screen
        // returns to it; with a missing or unknown type, tapping opens only this screen.
        Intent intent = new Intent(getApplicationContext(), KDAH_MainActivity.class);


        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(intent);


        // Types "1", "2" and "3" push the health tip, event or news detail screen on top, passing
        // nid as the item id. Each branch also clears App.showKDAHMainActivity.
        if (strNotificationType != null && strNotificationType.equals("1")) {
            App.showKDAHMainActivity = false;
            Intent intentHealthTipsDetails = new Intent(App.getInstance(), HealthTipsDetailActivity.class);
            intentHealthTipsDetails.putExtra("From", "Notification");
            intentHealthTipsDetails.putExtra("hid", strNid);
            intentHealthTipsDetails.putExtra("message", strNotificationTitle);
            intentHealthTipsDetails.putExtra("date", "date");
            intentHealthTipsDetails.putExtra("img", strURL);
            intentHealthTipsDetails.putExtra("type", strNotificationType);
            intentHealthTipsDetails.putExtra("detail", "detail");
            stackBuilder.addNextIntent(intentHealthTipsDetails);
        }
        if (strNotificationType != null && strNotificationType.equals("2")) {
            App.showKDAHMainActivity = false;
            Intent intentEventDetails = new Intent(App.getInstance(), EventDetailActivity.class);
            intentEventDetails.putExtra("From", "Notification");
            intentEventDetails.putExtra("eid", strNid);
            intentEventDetails.putExtra("type", strNotificationType);
            stackBuilder.addNextIntent(intentEventDetails);
        }
        if (strNotificationType != null && strNotificationType.equals("3")) {
            App.showKDAHMainActivity = false;
            Intent intentNewsDetails = new Intent(App.getInstance(), NewsDetailActivity.class);
            intentNewsDetails.putExtra("From", "Notification");
            intentNewsDetails.putExtra("nid", strNid);
            intentNewsDetails.putExtra("message", strNotificationTitle);
            intentNewsDetails.putExtra("date", "date");
            intentNewsDetails.putExtra("img", strURL);
            intentNewsDetails.putExtra("type", strNotificationType);
            stackBuilder.addNextIntent(intentNewsDetails);
        }

        // Type "9" pushes two screens: the chat on top and the appointment details beneath it.
        if (strNotificationType != null && strNotificationType.equals("9")) {
            App.showKDAHMainActivity = false;
            Intent intentAppointmentStaffTimings = new Intent(getApplicationContext(), ActAppointmentDetails.class);
            stackBuilder.addNextIntent(intentAppointmentStaffTimings);
            Intent intentChat = new Intent(getApplicationContext(), ActChat.class);
            stackBuilder.addNextIntent(intentChat);
        }

        // The request code is this notification's id, so FLAG_UPDATE_CURRENT only replaces extras
        // of an identical intent posted under the same id.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Both downloads run on this thread before the notification is posted; either bitmap is
        // null when its URL is missing or the fetch fails.
        Bitmap bitmapSmallImage = getBitmapFromURL(strSmallImage);
        Bitmap bitmapBigImage = getBitmapFromURL(strURL);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_NAME)
                .setSmallIcon(R.drawable.n_icon)
                .setContentTitle(strNotificationHeader)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(strNotificationTitle))
                .setContentText(strNotificationTitle)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setColor(getResources().getColor(R.color.colorPrimary));
        Log.d(TAG, "showPushWooshNotification: bitmapSmallImage: " + bitmapSmallImage);
        if (bitmapSmallImage != null) {
            notificationBuilder.setLargeIcon(bitmapSmallImage);
        }
        Log.d(TAG, "showPushWooshNotification: bitmapBigImage: " + bitmapBigImage);

        // BigPictureStyle replaces the BigTextStyle set above, so when a picture loads the title
        // is no longer shown as expanded text.
        if (bitmapBigImage != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmapBigImage));
        }
        notificationManager.notify(notificationId, notificationBuilder.build());


    }

    /**
     * Returns null for a null URL or on any IOException, including a malformed URL; decodeStream
     * also returns null for data it cannot decode. The stream and connection are closed in finally
     * blocks even when decoding throws.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            Log.d(TAG, "getBitmapFromURL: strURL: " + strURL);
            if (strURL != null) {
                URL url = new URL(strURL);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }

            return null;
        } catch (IOException e) {
            Log.d(TAG, "getBitmapFromURL: " + e.getMessage());
            return null;
        }
    }

    /**
     * @param baseMessage {@link BaseMessage}
     */
    private void showNotifcation(BaseMessage baseMessage) {
        // Builds the CometChat message or call notification from the message and from the json
        // field set by onMessageReceived.
        Log.d(TAG, "showNotifcation: ");
        try {
            Date date = new Date();
            long currentTime = date.getTime();

            // Tapping a chat notification opens the message list with extras describing either the
            // sending user or the receiving group.
            Intent messageIntent = new Intent(getApplicationContext(), CometChatMessageListActivity.class);
            messageIntent.putExtra("type", baseMessage.getReceiverType());
            // For one-to-one messages the sender's details identify the conversation; for group
            // messages the receiver is read as a Group.
            if (baseMessage.getReceiverType().equals("user")) {
                messageIntent.putExtra("uid", baseMessage.getSender().getUid());
                messageIntent.putExtra("name", baseMessage.getSender().getName());
                messageIntent.putExtra("avatar", baseMessage.getSender().getAvatar());
                messageIntent.putExtra("status", baseMessage.getSender().getStatus());

            } else if (baseMessage.getReceiverType().equals("group")) {
                messageIntent.putExtra("guid", ((Group) baseMessage.getReceiver()).getGuid());
                messageIntent.putExtra("name", ((Group) baseMessage.getReceiver()).getName());
                messageIntent.putExtra("avatar", ((Group) baseMessage.getReceiver()).getIcon());
                messageIntent.putExtra("member_count", ((Group) baseMessage.getReceiver()).getMembersCount());
                messageIntent.putExtra("group_description", ((Group) baseMessage.getReceiver()).getDescription());
                messageIntent.putExtra("group_type", ((Group) baseMessage.getReceiver()).getGroupType());
                messageIntent.putExtra("group_owner", ((Group) baseMessage.getReceiver()).getOwner());
                messageIntent.putExtra("group_password", ((Group) baseMessage.getReceiver()).getPassword());
            }
            // getString throws when "title" or "alert" is missing; the catch at the end then drops
            // the notification. The sender's avatar is downloaded here as the large icon.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, "2")
                            .setSmallIcon(R.drawable.n_icon)
                            .setContentTitle(json.getString("title"))
                            .setContentText(json.getString("alert"))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setColor(getResources().getColor(R.color.colorPrimary))
                            .setLargeIcon(getBitmapFromURL(baseMessage.getSender().getAvatar()))
                            .setGroup("group_id")
                            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));


            new NotificationCompat.Builder(this, "2")
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(count + " messages")
                    .setSmallIcon(R.drawable.n_icon)
                    .setGroup("group_id")
                    .setGroupSummary(true);


            // All CometChat notifications use channel "2", created with high importance on API 26
            // and above.
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("2", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
            // Call notifications get their own group so they are not bundled with chat messages.
            if (isCall) {
                mBuilder.setGroup("group_id" + "Call");
                // Answer and Decline buttons, with a ringtone sound, are added only when the alert
                // is exactly "Incoming audio call" or "Incoming video call".
                if (json.getString("alert").equals("Incoming audio call") || json.getString("alert").equals("Incoming video call")) {
                    mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                    // Each button broadcasts to CallNotificationAction; the action string
                    // ("Answers" or "Decline") tells the receiver which path to take.
                    mBuilder.addAction(0, "Answer",
                            PendingIntent.getBroadcast(getApplicationContext(), REQUEST_CODE, getCallIntent("Answers"), PendingIntent.FLAG_UPDATE_CURRENT));
                    mBuilder.addAction(0, "Decline",
                            PendingIntent.getBroadcast(getApplicationContext(), 1, getCallIntent("Decline"), PendingIntent.FLAG_UPDATE_CURRENT));

                }

                // Call notifications are posted only when the app is not in the foreground. The
                // fixed id 5 makes a new call replace the previous one and lets
                // CallNotificationAction cancel it.
                if (!isAppInForeground()) {
                    notificationManager.notify(5, mBuilder.build());

                } else {
                    Log.e(TAG, "App in foreground. Ignoring notification");
                }

            } else {
                if (baseMessage.getCategory().equals("message")) {
                    // The message id is the request code, so each message keeps its own
                    // PendingIntent and extras.
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), baseMessage.getId(), messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mBuilder.setContentIntent(resultPendingIntent);
                }


                // Using the message id as the notification id keeps messages separate; a repeated
                // id replaces the earlier notification.
                notificationManager.notify(baseMessage.getId(), mBuilder.build());
            }


        } catch (Exception e) {
            // Any failure, including missing JSON keys or a failed cast, is only printed and no
            // notification is shown.
            e.printStackTrace();
        }
    }

    /**
     * getMyMemoryState fills in the importance of this app's own process, which is compared with
     * the foreground level.
     */
    private boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Reads the call field, so it depends on onMessageReceived having stored a call first; the
     * action string carries the user's choice.
     */
    private Intent getCallIntent(String action) {
        Intent callIntent = new Intent(getApplicationContext(), CallNotificationAction.class);
        callIntent.putExtra("sessionId", call.getSessionId());
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setAction(action);
        return callIntent;
    }


}
