/*
 * Moves a bottom bar with vertical nested scrolling inside a CoordinatorLayout. The behavior
 * accepts any vertical scroll and, before the scrolling child uses each delta, offsets the bar by
 * an amount derived from its bottom edge and the parent height.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import g3.a_2;

import executors.b_2;

public class NestedBottomBarLayoutBehavior extends a_2 {

    public NestedBottomBarLayoutBehavior(Context context, AttributeSet attrs) {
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
        // Scrolls that are only horizontal are refused, so only vertical deltas reach
        // onNestedPreScroll.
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
        // child view bottom
        final int childY1 = child.getBottom();
        // child view bottom + delta distance
        final int childYpc = childY1 + dy;
    
        final int parentHeight = coordinatorLayout.getHeight();
        final int parentMaxScroll = parentHeight;
    
        // shift y, keeping the bar between the parent's bottom edge and fully hidden below it
        final int consumeY = b_2.h(childYpc, parentMaxScroll, parentHeight + childHeight) - childY1;
    
        // consumeY is h's result minus the current bottom, so the offset leaves the bar's bottom
        // at exactly that result. consumed is left unwritten, so the bar reports none of dy as
        // used.
        child.offsetTopAndBottom(consumeY);
    }

}
