package com.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * A spinning ProgressBar laid over the activity's content (android.R.id.content). It starts hidden;
 * while shown, the overlay takes the touches so the screen below cannot be used.
 */
public class ProgressBarHandler {

    private final ViewGroup mContent;
    private final RelativeLayout mOverlay;

    public ProgressBarHandler(Activity activity) {
        mContent = (ViewGroup) activity.findViewById(android.R.id.content);

        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
        progressBar.setIndeterminate(true);

        mOverlay = new RelativeLayout(activity);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setClickable(true);
        mOverlay.addView(progressBar);
        hide();
        attach();
    }

    private void attach() {
        mContent.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show() {
        if (mOverlay.getParent() == null) {
            attach();
        }
        mOverlay.bringToFront();
        mOverlay.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mOverlay.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mOverlay.getVisibility() == View.VISIBLE;
    }

    /** Hides the bar and takes it off the screen; a later show() puts it back. */
    public void dismiss() {
        hide();
        mContent.removeView(mOverlay);
    }
}
