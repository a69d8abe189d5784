/*
 * Chat row descriptor whose type is one of the five constants 0 to 4.
 */
package com.api.Model;

public class ModelMessageType {
    public static final int TEXT_MY_MESSAGE = 0;
    public static final int TEXT_OTHER_MESSAGE = 1;
    public static final int IMAGE_MY_MESSAGE = 2;
    public static final int IMAGE_OTHER_MESSAGE = 3;
    public static final int CALL_MESSAGE = 4;
    public String text;
    public int data;
    public int type;

    /**
     * Arguments come in the order type, text, data, which differs from the order of the field
     * declarations.
     */
    public ModelMessageType(int type, String text, int data) {

        this.type = type;
        this.data = data;
        this.text = text;

    }

}
