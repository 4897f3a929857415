/*
 * Routes refresh and category-selection events to TelteRelListFragment. A selection from the chips
 * and the sheet's result both end in selectCategory.
 */
package app.drama.background;

import com.telterel.presenters.ViewPagerShortsPresenter;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import app.drama.adapter.OnItemSelectListener;
import refresh.PullListener;
import reload.OnReloadListener;

/**
 * Pull-to-refresh handler for the shorts list; it also hears the category picked on the chips or in
 * the category sheet ("on_dismiss" result).
 */
public final class ShortsRefreshListener implements OnRefreshListener, PullListener, OnReloadListener, OnItemSelectListener, FragmentResultListener {
    public final TelteRelListFragment fragment;

    public ShortsRefreshListener(TelteRelListFragment telteRelListFragment) {
        this.fragment = telteRelListFragment;
    }

    @Override
    public void onRefresh() {
        TelteRelListFragment fragment = this.fragment;
        // Only a block of type 1 whose key passes isHotCategory accepts pull-to-refresh. It marks
        // a request pending and asks the presenter for that category's dramas.
        if (fragment.currentCategory != null && fragment.currentCategory.block.type == 1 && TelteRelListFragment.isHotCategory(fragment.currentCategory.block.getKey())) {
            fragment.isRequestPending = true;
            ((ViewPagerShortsPresenter) fragment.presenter.get()).requestDramaByCategoryKey(fragment.currentCategory.block);
        } else {
            // Every other case, including having no current category, stops the spinner at once
            // since nothing will be loaded.
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemSelected(int position) {
        fragment.selectCategory(position);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        // A result without "selected_index" selects position 0, the Bundle.getInt default.
        fragment.selectCategory(result.getInt("selected_index"));
    }
}
