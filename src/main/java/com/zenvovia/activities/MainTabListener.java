/*
 * Reacts to bottom-tab changes on the main screen. On a selection it may open the rate screen when
 * the stored previous tab was ForYou, and may show the guess-you-like sheet on Home. It then
 * stores the new tag for the next call. Reselecting ForYou walks from the tab fragment to its
 * pager fragment and asks that fragment's presenter to reload from its current items.
 */
package com.zenvovia.activities;

import rate.RateHelper;

import prefs.AppPreferences;

import app.feed.host.ForYouTabFragment;

import app.drama.contract.ForYouPresenter;

import app.drama.feed.GuessYouLikeFragment;
import app.drama.feed.ViewPagerForYouFragment;

import app.drama2.LastSeenTimestamp;

import app.util.DeviceUtils;

import tabs.TabHost;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

/**
 * 监听Tab变化
 */
public final class MainTabListener implements TabHost.TabListener {

    private final MainActivity activity;

    public MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(String tabTag) {
        Context context = activity;
        // Read before the new tag is stored at the end, so it holds the tab being left, or null on
        // the first selection ever.
        String lastTab = AppPreferences.INSTANCE.getString(context, "last_selected_tab_tag", null);
        if ("ForYou".equals(lastTab) && RateHelper.shouldShowRateStars(context)) {
            // The show time is stored before the rate screen starts.
            AppPreferences.INSTANCE.putLong(context, "last_show_rate_stars_time", System.currentTimeMillis());
            context.startActivity(new Intent(context, RateStarsActivity.class));
        }
        // The "guess you like" sheet on Home: forced by the config flag, else at most once every 2 hours
        if ("Home".equalsIgnoreCase(tabTag) && DeviceUtils.isNetworkAvailable(context)) {
            LastSeenTimestamp instance = LastSeenTimestamp.getInstance();
            SharedPreferences sharedPreferences = context.getSharedPreferences("drama_shorts_config", 0);
            // The timestamp is updated only when the sheet is shown, so checks that skip it do not
            // push the two-hour window out.
            if (sharedPreferences.getBoolean("always_show_you_might_like", false) || System.currentTimeMillis() - instance.timestampMillis > 7200000) {
                GuessYouLikeFragment guessYouLikeFragment = new GuessYouLikeFragment();
                guessYouLikeFragment.setArguments(new Bundle());
                guessYouLikeFragment.showDialog(activity, "GuessYouLikeBottomSheetFragment");
                instance.timestampMillis = System.currentTimeMillis();
            }
        }
        // Stored on every selection, whether or not anything was shown.
        AppPreferences.INSTANCE.putString(context, "last_selected_tab_tag", tabTag);
    }

    @Override
    public final void onTabReselected(String tabTag) {
        //刷新效果
        if (tabTag.equals("ForYou")) {
            // Any lookup in this chain can be null before its fragment exists; a null step ends
            // the refresh without error.
            ForYouTabFragment recommendFragment = (ForYouTabFragment) activity.getTabHost().tabAdapter.getFragmentByTag("ForYou");
            if (recommendFragment != null) {
                ViewPagerForYouFragment forYouPageFragment = (ViewPagerForYouFragment) recommendFragment.getChildFragmentManager().findFragmentByTag("ViewPagerForYou");
                if (forYouPageFragment != null) {
                    SwipeRefreshLayout mSwipeRefreshLayout = forYouPageFragment.swipeRefresh;
                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                    // The presenter gets a new list holding the adapter's current items, not the
                    // adapter's own list.
                    ArrayList display = new ArrayList<>(forYouPageFragment.adapter.items);
                    ((ForYouPresenter) forYouPageFragment.presenterDelegate.getPresenter()).refresh(display);
                }
            }
        }
    }
}
