package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh of a page that refreshes by itself (kind 3: the privacy page); a pull changes nothing. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final int kind;

    public RefreshListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
    }
}
