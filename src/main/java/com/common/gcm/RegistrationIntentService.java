package com.common.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.App;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.ralmebex.R;

import java.io.IOException;

/**
 * IntentService runs onHandleIntent on a worker thread, so the blocking token and subscribe calls
 * are allowed here.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String[] TOPICS = {"global"};

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //to store deviceId in sharedpref.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // [START register_for_gcm]
            // [START get_token]
            InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
            // The token is stored under DEVICE_ID before sending or subscribing, so it is kept
            // even if a later step throws.
            String deviceId = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    "GCM", null);
            // [END get_token]
            Log.i("RegIntentService", "GCM Registration Token received");

            sharedPreferences.edit().putString(QuickstartPreferences.DEVICE_ID, deviceId).apply();
            sendRegistrationToServer(deviceId);

            // Subscribe to topic channels
            subscribeTopics(deviceId);

            // Remember that the token has been handled.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, true).apply();
            // [END register_for_gcm]
        } catch (Exception e) {
            // Any failure in getToken or subscribeTopics ends up here and records
            // SENT_TOKEN_TO_SERVER as false.
            App.showLog(TAG, "Failed to complete token refresh "+e);
            // Record that the token was not sent to the server.
            sharedPreferences.edit().putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false).apply();
        }
        // Notify UI that registration has completed, so the progress indicator can be hidden.
        Intent registrationComplete = new Intent(QuickstartPreferences.REGISTRATION_COMPLETE);
        // The broadcast goes out on both success and failure, so listeners must read
        // SENT_TOKEN_TO_SERVER for the outcome.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Persist registration to third-party servers. Currently does nothing.
     *
     * @param deviceId The new token.
     */
    private void sendRegistrationToServer(String deviceId) {
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        GcmPubSub pubSub = GcmPubSub.getInstance(getApplicationContext());
        for (String topic : TOPICS) {
            // Each entry becomes a topic path, so "global" subscribes to "/topics/global".
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
