package refresh;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Tells the refresh layout whether its list can still scroll up; by default, as the layout itself
 * decides, while the child can scroll towards its top a pull scrolls it instead of refreshing.
 */
public interface PullListener extends SwipeRefreshLayout.OnChildScrollUpCallback {
    @Override
    default boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        return child != null && child.canScrollVertically(-1);
    }
}
