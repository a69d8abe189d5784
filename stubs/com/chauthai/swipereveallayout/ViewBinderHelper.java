// Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper: keeps the open/closed state of
// SwipeRevealLayout rows by a row id, so recycled row views show the state of the row they now bind,
// can close the other rows when one opens (setOpenOnlyOne) and save/restore the states in a Bundle.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private static final String BUNDLE_OPEN_IDS = "ViewBinderHelper_openIds";

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        // a recycled layout no longer shows the row it was bound to before
        layouts.values().remove(swipeLayout);
        layouts.put(id, swipeLayout);
        if (openIds.contains(id)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
        swipeLayout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout layout, boolean opened) {
                if (!opened) {
                    openIds.remove(id);
                    return;
                }
                if (openOnlyOne) {
                    for (Map.Entry<String, SwipeRevealLayout> e : layouts.entrySet()) {
                        if (e.getValue() != layout && e.getValue().isOpened()) {
                            e.getValue().close(true);
                        }
                    }
                    openIds.clear();
                }
                openIds.add(id);
            }
        });
    }

    public void saveStates(Bundle outState) {
        if (outState != null) {
            outState.putStringArrayList(BUNDLE_OPEN_IDS, new ArrayList<>(openIds));
        }
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.getStringArrayList(BUNDLE_OPEN_IDS) != null) {
            openIds.clear();
            openIds.addAll(inState.getStringArrayList(BUNDLE_OPEN_IDS));
        }
    }
}
