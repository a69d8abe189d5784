// Stand-in for the CometChat Pro SDK's com.cometchat.pro.exceptions.CometChatException (error passed to
// CometChat.CallbackListener.onError).
package com.cometchat.pro.exceptions;

public class CometChatException extends Exception {

    private final String code;
    private final String details;

    public CometChatException(String code, String details) {
        super(details);
        this.code = code;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public String getDetails() {
        return details;
    }
}
