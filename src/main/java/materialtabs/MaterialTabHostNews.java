package materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tabs of equal width (icon with text below) for the news and events screen. The first tab
 * added starts selected. Tapping another tab selects it and tells the listeners (onTabUnselected
 * for the old tab, then onTabSelected); tapping the selected tab calls onTabReselected.
 * setSelectedNavigationItem only moves the highlight and calls no listener.
 */
public class MaterialTabHostNews extends LinearLayout {

    private final List<MaterialTabNews> tabs = new ArrayList<>();
    private MaterialTabNews currentTab;

    public MaterialTabHostNews(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MaterialTabHostNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MaterialTabNews newTab() {
        return new MaterialTabNews(getContext());
    }

    public void addTab(final MaterialTabNews tab) {
        tab.position = tabs.size();
        tabs.add(tab);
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
     * Highlights the tab at position; a position without a tab changes nothing.
     */
    public void setSelectedNavigationItem(int position) {
        if (position >= 0 && position < tabs.size()) {
            select(tabs.get(position));
        }
    }

    private void select(MaterialTabNews selected) {
        for (MaterialTabNews tab : tabs) {
            tab.setSelected(tab == selected);
        }
        currentTab = selected;
    }

    private void onTabClicked(MaterialTabNews tab) {
        if (tab == currentTab) {
            if (tab.listener != null) {
                tab.listener.onTabReselected(tab);
            }
            return;
        }
        MaterialTabNews previous = currentTab;
        select(tab);
        if (previous != null && previous.listener != null) {
            previous.listener.onTabUnselected(previous);
        }
        if (tab.listener != null) {
            tab.listener.onTabSelected(tab);
        }
    }
}
