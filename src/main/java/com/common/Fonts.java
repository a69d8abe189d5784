/*
 * Gives views the app's typefaces, loading each font file from the app's assets at most once per
 * instance of this class. Every public setter passes an asset path to get, which looks it up in
 * the shared cache and reads the file only on the first request for that path. The setter then
 * applies the resulting Typeface to the given view. Setters that use the same path, such as bold
 * text and bold buttons, share one Typeface object.
 */
package com.common;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The app's typefaces (App.fonts). Each face is read once from src/main/assets and kept.
 */
public class Fonts {

    private static final String RALEWAY_BOLD = "fonts/Raleway-Bold.ttf";
    private static final String RALEWAY_REGULAR = "fonts/Raleway-Regular.ttf";
    private static final String RALEWAY_MEDIUM = "Raleway_Medium.ttf";
    private static final String DAMA_BOLD = "fonts/Dama-Bold.ttf";
    private static final String DAMA_REGULAR = "fonts/Dama-Regular.ttf";
    private static final String GOTHAM_BOLD = "fonts/Gotham-Bold.ttf";
    private static final String GOTHAM_REGULAR = "fonts/Gotham-Regular.ttf";
    private static final String GOTHAM_MEDIUM = "fonts/Gotham-Medium.ttf";

    /**
     * Keyed by asset path. Entries are added and never removed, so each loaded face stays held for
     * the life of this instance.
     */
    private final HashMap<String, Typeface> cache = new HashMap<>();

    /**
     * Example: setTextViewBold reads the Raleway bold file and stores it, and a later
     * setButtonBold reuses that same object. A load that throws stores nothing.
     */
    private Typeface get(Context context, String asset) {
        Typeface typeface = cache.get(asset);
        if (typeface == null) {
            // Any Context works here, because only the application's assets are read.
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), asset);
            cache.put(asset, typeface);
        }
        return typeface;
    }

    public void setTextViewBold(Context context, TextView textView) {
        textView.setTypeface(get(context, RALEWAY_BOLD));
    }

    public void setTextRegular(Context context, TextView textView) {
        textView.setTypeface(get(context, RALEWAY_REGULAR));
    }

    public void setTextMedium(Context context, TextView textView) {
        textView.setTypeface(get(context, RALEWAY_MEDIUM));
    }

    public void setButtonBold(Context context, Button button) {
        button.setTypeface(get(context, RALEWAY_BOLD));
    }

    public void setEdittextRegular(Context context, EditText editText) {
        editText.setTypeface(get(context, RALEWAY_REGULAR));
    }

    public void setEdittextMedium(Context context, EditText editText) {
        editText.setTypeface(get(context, RALEWAY_MEDIUM));
    }

    public void setDamaTextBold(Context context, TextView textView) {
        textView.setTypeface(get(context, DAMA_BOLD));
    }

    public void setDamaTextRegular(Context context, TextView textView) {
        textView.setTypeface(get(context, DAMA_REGULAR));
    }

    public void setGothamTextBold(Context context, TextView textView) {
        textView.setTypeface(get(context, GOTHAM_BOLD));
    }

    public void setGothamTextRegular(Context context, TextView textView) {
        textView.setTypeface(get(context, GOTHAM_REGULAR));
    }

    public void setGothamTextMedium(Context context, TextView textView) {
        textView.setTypeface(get(context, GOTHAM_MEDIUM));
    }
}
