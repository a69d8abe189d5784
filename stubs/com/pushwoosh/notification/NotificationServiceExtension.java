// Stand-in for the Pushwoosh SDK's com.pushwoosh.notification.NotificationServiceExtension: the app's
// hook for incoming pushes (onMessageReceived) and for opened ones (startActivityForPushMessage).
// No Pushwoosh service delivers pushes here (MyFirebaseMessagingService shows them), so nothing calls it
// but the app's subclass; the default open action starts nothing.
package com.pushwoosh.notification;

public class NotificationServiceExtension {

    /** @return true when the push was handled and should not be shown */
    public boolean onMessageReceived(PushMessage message) {
        return false;
    }

    protected void startActivityForPushMessage(PushMessage message) {
    }
}
