/*
 * Holds a shared match-parent MarginLayoutParams with zero margins, and a recursive check for
 * whether any view in a subtree is in a running layout transition.
 */
package app.pager.util;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutChangeChecker {
    public static final ViewGroup.MarginLayoutParams EMPTY_MARGIN_PARAMS = new ViewGroup.MarginLayoutParams(-1, -1);

    static {
        EMPTY_MARGIN_PARAMS.setMargins(0, 0, 0, 0);
    }

    /**
     * Searches depth first and returns true at the first ViewGroup whose LayoutTransition reports
     * a layout change in progress. Views that are not groups, and groups with no children, give
     * false.
     */
    public static boolean hasRunningLayoutTransition(View view) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
        if (layoutTransition != null && layoutTransition.isChangingLayout()) {
            return true;
        }
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (hasRunningLayoutTransition(viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
