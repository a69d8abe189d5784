// Stand-in for the Pushwoosh SDK's com.pushwoosh.notification.PushMessage: one push, holding its data
// keys (title, header, type, nid, b, ...) as a Bundle.
package com.pushwoosh.notification;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage {

    private final Bundle data;

    public PushMessage(Bundle data) {
        this.data = new Bundle(data);
    }

    public Bundle toBundle() {
        return new Bundle(data);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (String key : data.keySet()) {
            try {
                json.put(key, JSONObject.wrap(data.get(key)));
            } catch (JSONException e) {
                // a key can't be null in a Bundle, so put does not fail
            }
        }
        return json;
    }
}
