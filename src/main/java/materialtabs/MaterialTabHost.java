package materialtabs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs of equal width (icon with text below). The first tab added starts selected. Tapping
 * another tab selects it and tells the listeners (onTabUnselected for the old tab, then
 * onTabSelected); tapping the selected tab calls onTabReselected. setSelectedNavigationItem only
 * moves the highlight and calls no listener.
 */
public class MaterialTabHost extends LinearLayout {

    private final List<MaterialTab> tabs = new ArrayList<>();
    private MaterialTab currentTab;
    private Typeface typeface;

    public MaterialTabHost(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(final MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        if (typeface != null) {
            tab.text.setTypeface(typeface);
        }
        tab.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(tab);
            }
        });
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (currentTab == null) {
            select(tab);
        }
    }

    /**
     * Sets the font of the titles of all tabs, and of those added later.
     */
    public void settypeFace(Typeface typeface) {
        this.typeface = typeface;
        for (MaterialTab tab : tabs) {
            tab.text.setTypeface(typeface);
        }
    }

    /**
     * Highlights the tab whose title equals title (ignoring case); without such a tab, the tab at
     * position. Callers pass fixed positions for tabs that may be absent, so the title decides.
     */
    public void setSelectedNavigationItem(int position, String title) {
        MaterialTab selected = null;
        for (MaterialTab tab : tabs) {
            if (tab.tabTitle != null && tab.tabTitle.equalsIgnoreCase(title)) {
                selected = tab;
                break;
            }
        }
        if (selected == null && position >= 0 && position < tabs.size()) {
            selected = tabs.get(position);
        }
        if (selected != null) {
            select(selected);
        }
    }

    public MaterialTab getCurrentTab() {
        return currentTab;
    }

    private void select(MaterialTab selected) {
        for (MaterialTab tab : tabs) {
            tab.setSelected(tab == selected);
        }
        currentTab = selected;
    }

    private void onTabClicked(MaterialTab tab) {
        if (tab == currentTab) {
            if (tab.listener != null) {
                tab.listener.onTabReselected(tab);
            }
            return;
        }
        MaterialTab previous = currentTab;
        select(tab);
        if (previous != null && previous.listener != null) {
            previous.listener.onTabUnselected(previous);
        }
        if (tab.listener != null) {
            tab.listener.onTabSelected(tab);
        }
    }
}
