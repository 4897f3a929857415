package app.drama.background;

import com.telterel.presenters.ViewPagerShortsPresenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import refresh.PullListener;
import reload.OnReloadListener;

/**
 * Pull-to-refresh handler for the shorts list.
 */
public final class ShortsRefreshListener implements OnRefreshListener, PullListener, OnReloadListener {
    public final TelteRelListFragment fragment;

    public ShortsRefreshListener(TelteRelListFragment telteRelListFragment) {
        this.fragment = telteRelListFragment;
    }

    @Override
    public void onRefresh() {
        TelteRelListFragment fragment = this.fragment;
        // Only a hot category with block type 1 is reloaded, with the pending flag set before the
        // request starts.
        if (fragment.currentCategory != null && fragment.currentCategory.block.type == 1 && TelteRelListFragment.isHotCategory(fragment.currentCategory.block.getKey())) {
            fragment.isRequestPending = true;
            ((ViewPagerShortsPresenter) fragment.presenter.get()).requestDramaByCategoryKey(fragment.currentCategory.block);
        } else {
            // Every other case stops the spinner right away so it does not keep spinning with no
            // request behind it.
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
