// Stand-in for the CometChat Pro SDK's com.cometchat.pro.core.CometChat (chat/call service entry point).
// No chat server here: calls come only from push payloads (CometChatHelper.processMessage), and every
// request answers at once through the callback it is given. The app never logs in, so no user is logged in.
package com.cometchat.pro.core;

import com.cometchat.pro.exceptions.CometChatException;
import com.cometchat.pro.models.User;

import java.util.HashMap;
import java.util.Map;

public class CometChat {

    /** Answer of a request: onSuccess with its result or onError. */
    public abstract static class CallbackListener<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(CometChatException e);
    }

    private static User loggedInUser;
    private static Call activeCall;
    private static final Map<String, Call> calls = new HashMap<>();

    static synchronized void remember(Call call) {
        calls.put(call.getSessionId(), call);
    }

    public static User getLoggedInUser() {
        return loggedInUser;
    }

    public static Call getActiveCall() {
        return activeCall;
    }

    public static void logout(CallbackListener<String> listener) {
        loggedInUser = null;
        activeCall = null;
        listener.onSuccess("Logged out");
    }

    /** Nothing adds message listeners here, so there is nothing to remove. */
    public static void removeMessageListener(String listenerId) {
    }

    public static void acceptCall(String sessionId, CallbackListener<Call> listener) {
        Call call;
        synchronized (CometChat.class) {
            call = calls.get(sessionId);
        }
        if (call == null) {
            listener.onError(new CometChatException("ERR_CALL_NOT_FOUND", "No call with session id " + sessionId));
            return;
        }
        call.setCallStatus("ongoing");
        activeCall = call;
        listener.onSuccess(call);
    }

    public static void rejectCall(String sessionId, String status, CallbackListener<Call> listener) {
        Call call;
        synchronized (CometChat.class) {
            call = calls.remove(sessionId);
        }
        if (call == null) {
            listener.onError(new CometChatException("ERR_CALL_NOT_FOUND", "No call with session id " + sessionId));
            return;
        }
        call.setCallStatus(status);
        if (activeCall == call) {
            activeCall = null;
        }
        listener.onSuccess(call);
    }
}
