package com.common;

import android.app.Activity;
import android.widget.EditText;

/**
 * Input checks of the app's forms (app.validate).
 */
public class Validation {

    private final Popup popup;

    public Validation(Popup popup) {
        this.popup = popup;
    }

    /** False, after showing the title and message in a dialog, when the field is empty or blank. */
    public boolean validateText(Activity activity, EditText editText, String title, String message) {
        if (editText.getText().toString().trim().length() == 0) {
            popup.showMessageDialog(activity, title, message);
            return false;
        }
        return true;
    }
}
