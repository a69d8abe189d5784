/*
 * Holds one chat row as the caller builds it. The text and whether it is the user's own are public
 * fields. Type, file name, sender image, date and call status are set once in the constructor and
 * only read back through getters.
 */
package com.api.Model;

/**
 * One row of the chat list shown by MessageAdapter.
 */
public class Message {

    public String message;
    public boolean isMine;
    private String type;
    private String filename;
    private String strFromImage;
    private String strDate;
    private String callStatus;

    public Message(String id, String message, boolean isMine, String desc, String type, String filename, String fromImage, String toImage, String strDate, String callStatus, String callType) {
        this.message = message;
        this.isMine = isMine;
        this.type = type;
        this.filename = filename;
        this.strFromImage = fromImage;
        this.strDate = strDate;
        this.callStatus = callStatus;
    }

    public String getType() {
        return type;
    }

    public String getFilename() {
        return filename;
    }

    public String getStrFromImage() {
        return strFromImage;
    }

    public String getStrDate() {
        return strDate;
    }

    public String getCallStatus() {
        return callStatus;
    }
}
