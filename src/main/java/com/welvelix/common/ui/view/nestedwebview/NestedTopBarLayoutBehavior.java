/*
 * Moves a top bar with vertical nested scrolling inside a CoordinatorLayout. It shifts the bar by
 * each scroll delta before the scrolling child sees it and reports the bar's own movement as
 * consumed scroll.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import g3.a_2;

import executors.b_2;

public class NestedTopBarLayoutBehavior extends a_2 {

    public NestedTopBarLayoutBehavior(Context context, AttributeSet attrs) {
    }
    
    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.q(layoutDirection, child);
        return true;
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
        View child,
        View directTargetChild,
        View target,
        int axes,
        int type) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }
    
    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
        View child,
        View target,
        int dx,
        int dy,
        int[] consumed,
        int type) {
        final int childHeight = child.getHeight();
        // child top moved by the delta distance
        final int childY = child.getTop();
        // Subtracting dy means that scrolling the content upward (positive dy) pushes the bar's
        // top upward.
        final int childYPc = childY - dy;

        final int parentMinY = 0;

        // keep the bar between fully hidden above the parent and its resting position
        final int consumeY = b_2.h(childYPc, -childHeight, parentMinY);

        // consumed[1] is the distance the bar's top travels. For example, with the top at 0, dy 30
        // and h yielding -30, consumed[1] is 30 and the offset below moves the top to -30, so the
        // scrolling child gets only what the bar did not take.
        consumed[1] = childY - consumeY;

        child.offsetTopAndBottom(-consumed[1]);
    }
}
