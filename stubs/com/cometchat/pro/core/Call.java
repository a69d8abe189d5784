// Stand-in for the CometChat Pro SDK's com.cometchat.pro.core.Call (a call message: session id, initiator
// and status). A Call made from a push payload is remembered by CometChat so acceptCall/rejectCall find it.
package com.cometchat.pro.core;

import com.cometchat.pro.models.BaseMessage;
import com.cometchat.pro.models.User;

public class Call extends BaseMessage {

    private final String sessionId;
    private String callStatus;

    public Call(int id, String receiverType, User callInitiator, Object receiver, String sessionId, String callStatus) {
        super(id, "call", receiverType, callInitiator, receiver);
        this.sessionId = sessionId;
        this.callStatus = callStatus;
        CometChat.remember(this);
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The user who started the call (the sender of the call message). */
    public Object getCallInitiator() {
        return getSender();
    }

    /** "initiated" for a new call, then "ongoing" once accepted or the status given to rejectCall. */
    public String getCallStatus() {
        return callStatus;
    }

    void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }
}
