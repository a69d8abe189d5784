package com.common;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Message dialogs of the app (app.popup).
 */
public class Popup {

    /** A dialog with the given title and message and one OK button that closes it. */
    public void showMessageDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
