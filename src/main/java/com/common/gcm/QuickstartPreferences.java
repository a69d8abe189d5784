/*
 * Shared string keys: two default-preference keys and the local broadcast action sent after
 * registration finishes.
 */
package com.common.gcm;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String DEVICE_ID = "deviceId";
}
