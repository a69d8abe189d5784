/*
 * Builds one tab of the news host in code: a vertical LinearLayout that centres a 24dp icon above
 * an 11sp single-line title, with sizes scaled by density. Unlike MaterialTab, it keeps no title
 * string and its TextView is private, so its host can neither match tabs by title nor change their
 * font, and selects them by position only. The setters return the tab so calls can be chained.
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
 * One tab of a MaterialTabHostNews: an icon with its title below. Made by MaterialTabHostNews.newTab().
 */
public class MaterialTabNews {

    final LinearLayout view;
    private final TextView text;
    private final ImageView icon;
    MaterialTabListenerNews listener;
    /**
     * Set by the host to the list size at addTab, so the first tab added is 0.
     */
    int position;

    MaterialTabNews(Context context) {
        // At density 3.0 the padding is 18px and the icon 72px square; the int casts truncate, so
        // density 1.33 gives 7px padding and a 31px icon.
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
        // Every tab begins at half alpha until the host selects it.
        setSelected(false);
    }

    public MaterialTabNews setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        return this;
    }

    public MaterialTabNews setTextBelowIcon(String title) {
        text.setText(title);
        return this;
    }

    public MaterialTabNews setTabListener(MaterialTabListenerNews listener) {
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
