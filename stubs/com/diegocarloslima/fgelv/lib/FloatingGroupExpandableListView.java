// Stand-in for com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView: an ExpandableListView that
// keeps the header of the expanded group being scrolled through pinned ("floating") at its top, pushed up
// by the next group's header; tapping the floating header collapses that group.
package com.diegocarloslima.fgelv.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

public class FloatingGroupExpandableListView extends ExpandableListView {

    private WrapperExpandableListAdapter adapter;
    private View floatingView;
    private int floatingType = -1;
    private int floatingGroup = -1;
    private int floatingOffset;
    private boolean touchOnFloating;
    private float downX, downY;

    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(WrapperExpandableListAdapter adapter) {
        this.adapter = adapter;
        floatingView = null;
        floatingType = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updateFloatingView();
        if (floatingGroup >= 0) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + floatingOffset);
            floatingView.draw(canvas);
            canvas.restore();
        }
    }

    private void updateFloatingView() {
        floatingGroup = -1;
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        if (group < 0 || !isGroupExpanded(group)) {
            return;
        }
        // the group's own header is fully in view: nothing to float
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }
        int type = adapter.getGroupType(group);
        floatingView = adapter.getGroupView(group, true, type == floatingType ? floatingView : null, this);
        floatingType = type;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = floatingView.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        floatingView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        floatingView.layout(0, 0, width, floatingView.getMeasuredHeight());

        floatingOffset = 0;
        if (group + 1 < adapter.getGroupCount()) {
            int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - first;
            if (next >= 0 && next < getChildCount()) {
                int nextTop = getChildAt(next).getTop() - getPaddingTop();
                floatingOffset = Math.min(0, nextTop - floatingView.getMeasuredHeight());
            }
        }
        floatingGroup = group;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchOnFloating = floatingGroup >= 0 && isOnFloating(ev.getY());
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(ev.getX() - downX) > slop || Math.abs(ev.getY() - downY) > slop) {
                    touchOnFloating = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchOnFloating && floatingGroup >= 0 && isOnFloating(ev.getY())) {
                    touchOnFloating = false;
                    int group = floatingGroup;
                    // the row under the header must not take this tap
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    // The floating header collapses its group at once in this stub and no
                    // OnGroupClickListener is asked first, unlike the library, where such a
                    // listener can consume the tap and keep the group as it is.
                    collapseGroup(group);
                    setSelectedGroup(group);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isOnFloating(float y) {
        float top = getPaddingTop() + floatingOffset;
        return y >= top && y < top + floatingView.getHeight();
    }
}
