/*
 * Keeps a WebView's top edge attached to the bottom of the top bar in the same CoordinatorLayout,
 * so the page area grows or shrinks as that bar slides. Any sibling whose behavior is
 * NestedTopBarLayoutBehavior counts as the dependency.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import g3.a_2;

public class NestedWebViewLayoutBehavior extends a_2 {

    public NestedWebViewLayoutBehavior(Context context, AttributeSet attrs) {
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast requires the child to be a WebView; any other view type throws
        // ClassCastException.
        WebView webView = (WebView) child;
        // The web view follows the top bar, the sibling laid out by NestedTopBarLayoutBehavior.
        ViewGroup.LayoutParams params = dependency.getLayoutParams();
        return params instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof NestedTopBarLayoutBehavior;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        WebView webView = (WebView) child;
        
        if (dependency != null) {
            // setTop changes only the top edge and leaves the bottom in place, so the view's
            // height changes with the bar's position.
            webView.setTop(dependency.getBottom());
        }
        return true;
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        WebView webView = (WebView) child;
        // Returning false lets CoordinatorLayout lay the child out with its default handling.
        return false;
    }
}
