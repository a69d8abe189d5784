/*
 * Handles Pushwoosh push messages for the app. Incoming messages are only logged. When the user
 * opens one, the library's default launch runs first; then the payload is turned into a Bundle and
 * routed by its "type" value to a detail screen. getNotiDetails reads the bundle keys, and
 * sendNotificationPushWoosh builds a back stack that puts KDAH_MainActivity's parent chain under
 * HealthTipsDetailActivity, EventDetailActivity or NewsDetailActivity. Exceptions anywhere on that
 * path are printed and swallowed.
 */
package com.pushwoosh;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.common.App;
import com.ralmebex.EventDetailActivity;
import com.ralmebex.HealthTipsDetailActivity;
import com.ralmebex.KDAH_MainActivity;
import com.ralmebex.NewsDetailActivity;
import com.pushwoosh.notification.NotificationServiceExtension;
import com.pushwoosh.notification.PushMessage;


public class NotificationServiceSample extends NotificationServiceExtension {
    String TAG = "NotificationServiceSample";

    @Override
    public boolean onMessageReceived(final PushMessage message) {

        Log.d(TAG, "onMessageReceived: "+message.toJson().toString());

        App.showLog(TAG,"NotificationService.onMessageReceived: " + message.toJson().toString());

        // Returning false leaves the display of the message to the library's default handling.
        return false;
    }

    @Override
    protected void startActivityForPushMessage(PushMessage message) {
        // The superclass launch runs before the detail stack below is started.
        super.startActivityForPushMessage(message);
        Log.d(TAG, "startActivityForPushMessage: "+message.toJson().toString());

        App.showLog(TAG,"NotificationService.startActivityForPushMessage: " + message.toJson().toString());
        handlePush(message);

    }


    private void handlePush(PushMessage message) {

        Log.d(TAG, "handlePush: "+message.toJson().toString());
        try {
            App.showLog(TAG,"NotificationService.handlePush: " + message.toJson().toString());

            // Any exception from toBundle or the routing below is caught here, so a bad payload
            // never escapes this callback.
            getNotiDetails(message.toBundle());
        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    /**
     * Copies each known key only when it is present. Otherwise title, img, type and nid stay null
     * and header stays "KDAH". The image URL arrives under key "b". A missing type reaches
     * type.equals as null, throws, and ends in the catch below.
     */
    public void getNotiDetails(Bundle extras) {
        String title = null;
        String header = "KDAH";
        String img = null;
        String notificationType = null;
        String type = null;
        String nid = null;

        try {

            if (extras.getString("title")!=null) {
                title = extras.getString("title");
                Log.d(TAG, "title: "+title);
            }

            if (extras.getString("header")!=null) {
                header = extras.getString("header");
                Log.d(TAG, "header: "+header);
            }

            if (extras.getString("b")!=null) {
                img = extras.getString("b");
                Log.d(TAG, "img: "+img);
            }
            if (extras.getString("notificationType")!=null) {
                notificationType = extras.getString("notificationType");
                Log.d(TAG, "notificationType: "+notificationType);
            }
            if (extras.getString("type")!=null) {
                type = extras.getString("type");
                Log.d(TAG, "type: "+type);
            }
            if (extras.getString("nid")!=null) {
                nid = extras.getString("nid");
                Log.d(TAG, "nid: "+nid);
            }
            // "type": 1 for health tip, 2 for events, 3 for news

            sendNotificationPushWoosh(title, nid, "date", img, type, "detail", header);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are positional: getNotiDetails passes the bundle title as message, nid as id and
     * header as title, plus the fixed strings "date" and "detail". For example, type "3" with nid
     * "12" opens NewsDetailActivity with extras nid=12, date="date" and From="Notification". Type
     * values other than 1, 2 and 3 start nothing.
     */
    private void sendNotificationPushWoosh(String message, String id, String date, String img, String type, String detail, String title) {

        if(type.equals("1")) {
            // Cleared before the launch; each of the three branches does the same.
            App.showKDAHMainActivity=false;

            Intent intent = new Intent(App.getInstance(), KDAH_MainActivity.class);
            // Only this detail intent is launched; KDAH_MainActivity enters the task through
            // addParentStack below.
            intent = new Intent(App.getInstance(), HealthTipsDetailActivity.class);

            intent.putExtra("From", "Notification");
            intent.putExtra("hid", id);
            intent.putExtra("message", message);
            intent.putExtra("date", date);
            intent.putExtra("img", img);
            intent.putExtra("type", type);
            intent.putExtra("detail", detail);

            // The stack holds KDAH_MainActivity's manifest-declared parent chain followed by the
            // detail intent. startActivities launches it with the detail screen on top.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
            stackBuilder.addParentStack(KDAH_MainActivity.class);
            stackBuilder.addNextIntent(intent);

            stackBuilder.startActivities();
        }

        if(type.equals("2")) {
            App.showKDAHMainActivity=false;
            Intent intent = new Intent(App.getInstance(), KDAH_MainActivity.class);
            intent = new Intent(App.getInstance(), EventDetailActivity.class);

           intent.putExtra("From", "Notification");
            // Event screens get only From, eid and type; they receive no message, date or image
            // extras.
            intent.putExtra("eid", id);
            intent.putExtra("type", type);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
            stackBuilder.addParentStack(KDAH_MainActivity.class);
            stackBuilder.addNextIntent(intent);

            stackBuilder.startActivities();
        }

        if(type.equals("3")) {

            App.showKDAHMainActivity=false;
            Intent intent = new Intent(App.getInstance(), KDAH_MainActivity.class);
            intent = new Intent(App.getInstance(), NewsDetailActivity.class);
            intent.putExtra("From", "Notification");
            intent.putExtra("nid", id);
            intent.putExtra("message", message);
            intent.putExtra("date", date);
            intent.putExtra("img", img);
            intent.putExtra("type", type);


            TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
            stackBuilder.addParentStack(KDAH_MainActivity.class);
            stackBuilder.addNextIntent(intent);

            stackBuilder.startActivities();
        }


    }
}
