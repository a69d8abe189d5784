/*
 * Builds one tab's view in code: a vertical LinearLayout that centres a 24dp icon above an 11sp
 * single-line title, with sizes scaled by screen density. The host reads view, text, listener and
 * position directly. It sets position and click handling when the tab is added and calls
 * setSelected to mark the current tab. The setters return the tab, so calls can be chained after
 * newTab().
 */
package materialtabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a MaterialTabHost: an icon with its title below. Made by MaterialTabHost.newTab().
 */
public class MaterialTab {

    /**
     * Kept alongside the TextView so the host can match tabs by title, ignoring case; null until
     * setTextBelowIcon is called.
     */
    public String tabTitle;

    final LinearLayout view;
    final TextView text;
    private final ImageView icon;
    MaterialTabListener listener;
    int position;

    MaterialTab(Context context) {
        // Density turns dp into pixels. At density 2.0 the 6dp padding becomes 12px and the icon
        // 48px square; the int casts truncate, so density 1.5 gives 9px and 36px.
        float density = context.getResources().getDisplayMetrics().density;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, (int) (6 * density), 0, (int) (6 * density));
        icon = new ImageView(context);
        view.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        text.setSingleLine(true);
        text.setGravity(Gravity.CENTER);
        view.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // A new tab starts dimmed; the host brightens the first tab added and whichever tab it
        // selects later.
        setSelected(false);
    }

    public MaterialTab setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        return this;
    }

    public MaterialTab setTextBelowIcon(String title) {
        tabTitle = title;
        text.setText(title);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Index of the tab in its host, in the order the tabs were added.
     */
    public int getPosition() {
        return position;
    }

    /**
     * The selected tab shows in full, the others dimmed.
     */
    void setSelected(boolean selected) {
        view.setSelected(selected);
        view.setAlpha(selected ? 1f : 0.5f);
    }
}
