package com.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * The app's own preferences (App.sharePrefrences), kept in one SharedPreferences file. A missing
 * (or null) String reads as "", a missing int as 0 and a missing boolean as false.
 */
public class SharePrefrences {

    public static final String PREF_NAME = "KDAH_Prefs";

    private final SharedPreferences preferences;

    public SharePrefrences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getStringPref(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBooleanPref(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getIntPref(String key) {
        return preferences.getInt(key, 0);
    }

    public void setPref(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setPref(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setPref(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** A bitmap stored in preferences as Base64 text. */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
