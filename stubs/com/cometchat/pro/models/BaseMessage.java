// Stand-in for the CometChat Pro SDK's com.cometchat.pro.models.BaseMessage (a chat or call message as
// delivered in a push payload, see CometChatHelper.processMessage).
package com.cometchat.pro.models;

public class BaseMessage {

    private final int id;
    private final String category;
    private final String receiverType;
    private final User sender;
    private final Object receiver;

    /**
     * @param receiver a User for receiverType "user", a Group for "group"
     */
    public BaseMessage(int id, String category, String receiverType, User sender, Object receiver) {
        this.id = id;
        this.category = category;
        this.receiverType = receiverType;
        this.sender = sender;
        this.receiver = receiver;
    }

    public int getId() {
        return id;
    }

    /** "message" for chat messages, "call" for calls. */
    public String getCategory() {
        return category;
    }

    /** "user" or "group". */
    public String getReceiverType() {
        return receiverType;
    }

    public User getSender() {
        return sender;
    }

    public Object getReceiver() {
        return receiver;
    }
}
