package layout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A retry action; as a pull-to-refresh listener it runs on each refresh gesture.
 */
public interface ActionCallback extends SwipeRefreshLayout.OnRefreshListener {
    void onAction();

    @Override
    default void onRefresh() {
        onAction();
    }
}
