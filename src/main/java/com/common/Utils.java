package com.common;

/**
 * Pedometer-wide flags shared by the step screen and the step service.
 */
public class Utils {

    private static Utils instance = null;

    /**
     * Whether spoken step reports are wanted (default preference "speak").
     */
    private boolean mSpeak = false;

    private Utils() {
    }

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void setSpeak(boolean speak) {
        mSpeak = speak;
    }
}
