/*
 * Hosts the vertical For You feed, with one ForYouPlayerFragment per drama held in a ViewPager2
 * through FeedPagerAdapter in mode 0. onViewCreated builds the views, asks the presenter to load
 * the feed and logs a start-load event. The presenter later calls back into onDataLoaded or
 * showNoConnection. onPageSelected pauses the player that was current, resumes the newly selected
 * one and asks the presenter to work on the new drama. The paused and adShown flags, set by the
 * lifecycle methods, feed isAutoplayBlocked, and endedKeys makes sure each play-end event is
 * logged once per drama and version.
 */
package app.drama.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.EventTracker;
import app.base.mvp.PresenterSupportFragment;
import base.BasePresenter;
import app.carousel.PageChangeDispatcher;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.deeplink.StartupDeepLinkEvents;
import app.dispatch2.ClickHandler;
import app.drama.contract.ForYouPresenter;
import app.drama.contract.ForYouView2;
import app.drama.task.ContentLoadTask;
import app.drama2.CarouselHighlightConfig;
import app.params.EventParams;
import app.feed.host.ForYouTabFragment;
import app.license2.BackgroundTask;
import app.remoteconfig.RemoteConfig;
import app.cytevel.tasks.DispatchRunnable;
import app.util.DeviceUtils;
import app.util.LocaleUtils;
import app.util4.PresenterBinding;

import com.telterel.presenters.ViewPagerForYouPresenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;

import insets.WindowInsetsWrapper;

import you.drama.shorts.R;

@PresenterBinding(ViewPagerForYouPresenter.class)
public class ViewPagerForYouFragment extends PresenterSupportFragment<ForYouPresenter> implements ForYouView2 {
    public static final AppLogger LOG = new AppLogger("ViewPagerForYouFragment");
    /**
     * Name of the SharedPreferences file that holds the swipe guide flag.
     */
    private static final String CONFIG_DEFAULT = "th_drama_shorts_config";

    public View topBarMask;
    public FeedPagerAdapter adapter;
    public RelativeLayout noConnectionLayout;
    public RelativeLayout loadingLayout;
    public FrameLayout cancelFavToast;
    public ImageView searchIcon;
    public ViewPager2 pager;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout lottieContainer;
    public RelativeLayout favToastLayout;
    public java.util.Timer slideTimer;
    /**
     * Starts true; nothing in this class reads or changes it after construction.
     */
    public boolean shouldReload;
    /**
     * Page whose player was last resumed; onPageSelected reads it to find the page to pause, and
     * onResume reads it to reload that drama.
     */
    public int currentPosition = 0;
    public long loadStartTime;
    /**
     * Starts true, so autoplay is blocked until onResume clears it; onPause and onDestroyView set
     * it again.
     */
    public boolean paused;
    public boolean adShown;
    public boolean viewReady;
    public final HashSet shownEndKeys;
    /**
     * Holds "dramaId:version" keys that already produced a play-end event.
     */
    public final HashSet endedKeys;
    public final HashSet preloadedKeys;
    public int interstitialInterval;
    public boolean fragmentReady;
    public int pendingPosition;

    public ViewPagerForYouFragment() {
        // The remote value defaults to 2 and is narrowed to int.
        interstitialInterval = (int) RemoteConfig.getInstance().getLong(2L, CarouselHighlightConfig.getConfigServerName(), "ForYouInterstitialInterval");
        shouldReload = true;
        paused = true;
        viewReady = false;
        adShown = false;
        shownEndKeys = new HashSet();
        endedKeys = new HashSet();
        preloadedKeys = new HashSet();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager_for_you, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        LOG.debug("VP for you tag: " + getTag());
        topBarMask = view.findViewById(R.id.top_bar_mask);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // The refresh spinner ends 100 dp from the top, so it is drawn below the top bar instead
        // of under it.
        swipeRefresh.setProgressViewOffset(true, 0, LocaleUtils.dpToPx(100.0F));
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_loading);
        loadingLayout.findViewById(R.id.tv_loading).setVisibility(View.GONE);
        favToastLayout = (RelativeLayout) view.findViewById(R.id.rl_fav_toast);
        cancelFavToast = (FrameLayout) view.findViewById(R.id.fl_cancel_fav_toast);
        lottieContainer = (RelativeLayout) view.findViewById(R.id.lottie_container);
        lottieContainer.setOnClickListener(new ForYouClickListener(this, 0));
        noConnectionLayout = (RelativeLayout) view.findViewById(R.id.rl_no_connection);
        searchIcon = (ImageView) view.findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(new ForYouClickListener(this, 1));
        pager = (ViewPager2) view.findViewById(R.id.vp2_feed);
        // 1 is ViewPager2.ORIENTATION_VERTICAL, so pages are swiped up and down.
        pager.setOrientation(1);
        adapter = new FeedPagerAdapter(this, this);
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new PageChangeDispatcher(this, 7));
        // With the flag on (the default), a limit of 1 keeps one neighbouring page created ahead
        // of time; -1 is ViewPager2's default limit.
        int maxWidth = RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "PreloadForYouNextDrama", true) ? 1 : -1;
        pager.setOffscreenPageLimit(maxWidth);
        swipeRefresh.setOnRefreshListener(new ForYouInsetsListener(this));
        ((RecyclerView) pager.getChildAt(0)).addOnItemTouchListener(new SwipeGuideTouchListener(this));
        ((ViewPagerForYouPresenter) presenter.getPresenter()).loadFeed();
        EventTracker analyticsClient = EventTracker.getInstance();
        HashMap eventData = new HashMap();
        eventData.put("source", "for_you");
        analyticsClient.trackEvent("start_load_drama", eventData);
        // Start time of the initial feed load, stored right after the start-load event.
        loadStartTime = System.currentTimeMillis();
        DeviceUtils.applyDefaultInsets(2, view.findViewById(R.id.controller_view));
        View rootView = topBarMask;
        ForYouInsetsListener pagerTransformer = new ForYouInsetsListener(this);
        // Adapts the platform insets to the wrapper type used by ForYouInsetsListener and returns
        // the unwrapped result.
        rootView.setOnApplyWindowInsetsListener((v, insets) -> pagerTransformer.onApplyInsets(v, new WindowInsetsWrapper(insets)).impl);
    }

    @Override
    public final void onDestroyView() {
        // Reset so isAutoplayBlocked reports true while there is no view; with pager null,
        // onPageSelected and isCurrentDrama do nothing until the view is created again.
        paused = true;
        adShown = false;
        fragmentReady = false;
        pager = null;
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        paused = false;
        View rootView = getView();
        if (rootView != null) {
            // Posting defers the task until the view's message queue runs it, after the pending
            // layout pass.
            rootView.post(new BackgroundTask(7, this, rootView));
        }
        // Asks the presenter to refresh the current drama in the background, but only while its
        // view still has a Context.
        ContentItem currentItem = adapter.getItem(currentPosition);
        if (currentItem != null) {
            ForYouPresenter presenter = (ForYouPresenter) this.presenter.getPresenter();
            String dramaId = currentItem.getId();
            ViewPagerForYouPresenter viewPagerPresenter = (ViewPagerForYouPresenter) presenter;
            ForYouView2 target = (ForYouView2) viewPagerPresenter.view;
            if (target != null && target.getContext() != null) {
                Context context = target.getContext();
                ContentLoadTask action = new ContentLoadTask(viewPagerPresenter, context, dramaId, 0);
                ThreadPools.mediumExecutor.execute(action);
            }
        }
        // A cancelled java.util.Timer cannot be reused, so each resume creates a new one for
        // onPause to cancel.
        slideTimer = new Timer();
    }

    @Override
    public final void onPause() {
        paused = true;
        super.onPause();
        java.util.Timer timer = slideTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    public final void onPageSelected(int position) {
        View view = getView();
        // Ignores callbacks whose position is no longer the pager's current item, for example
        // after the user has swiped on quickly.
        if (view != null && pager != null && position == pager.getCurrentItem()) {
            int previousPos = currentPosition;
            ForYouPlayerFragment fragment = getFragmentAt(previousPos);
            // Re-selecting the same page does not pause it; only a player that loses focus is
            // paused.
            if (previousPos != position && fragment != null) {
                fragment.pausePlayback();
            }
            // Updated before resuming so that later lookups through currentPosition point at the
            // new page.
            currentPosition = position;
            ContentItem currentItem = adapter.getItem(position);
            if (currentItem != null) {
                ForYouPresenter presenter = (ForYouPresenter) this.presenter.getPresenter();
                String dramaId = currentItem.getId();
                BasePresenter presenter2 = (ViewPagerForYouPresenter) presenter;
                ForYouView2 view2 = (ForYouView2) presenter2.view;
                if (view2 != null && view2.getContext() != null) {
                    // The presenter's view is checked for a Context first, so nothing is queued
                    // once the view has been detached.
                    DispatchRunnable action = new DispatchRunnable(presenter2, view2, dramaId, 19);
                    ThreadPools.mediumExecutor.execute(action);
                }
            }
            ForYouPlayerFragment playerFragment = getFragmentAt(position);
            if (playerFragment != null) {
                // The reason string is shared with the ad-closed path that resumes playback the
                // same way.
                playerFragment.resumePlayback("page_selected_or_ad_closed");
            }
        }
    }

    public final ForYouPlayerFragment getFragmentAt(int position) {
        FeedPagerAdapter adapter2 = adapter;
        // Returns null for a missing adapter or an index outside items, so callers only need a
        // null check.
        if (adapter2 == null || position < 0 || position >= adapter2.items.size()) {
            return null;
        }
        FeedPagerAdapter adapter3 = adapter;
        // The child fragment is looked up by the tag "f" plus the item id, which is the drama id
        // hash from FeedPagerAdapter; a missing fragment or one that is not a player gives null.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + adapter3.getItemId(position));
        return fragment instanceof ForYouPlayerFragment ? (ForYouPlayerFragment)fragment : null;
    }

    /** Immersive playback hides the pager's own controls (the top mask and search); leaving it shows them. */
    public final void setControlsVisible(boolean visible) {
        topBarMask.setVisibility(visible ? View.VISIBLE : View.GONE);
        setSearchVisible(visible);
    }

    /** The page in front plays again in place: the swipe guide shows if it is still due. */
    public final void onPlaybackResumed() {
        updateSwipeGuide();
    }

    public final void setSearchVisible(boolean visible) {
        if (visible) {
            searchIcon.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the parent tab's active flag; any other parent gives false.
     */
    public final boolean isParentSelected() {
        Fragment parentFragment = getParentFragment();
        // False when not hosted by ForYouTabFragment.
        if (parentFragment instanceof ForYouTabFragment) {
            return ((ForYouTabFragment) parentFragment).active;
        }
        return false;
    }

    public final boolean isAutoplayBlocked() {
        // Blocked while this fragment is paused or an ad is shown. Otherwise it follows the
        // parent's paused flag, but only under ForYouTabFragment.
        if (!paused && !adShown) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ForYouTabFragment) {
                return ((ForYouTabFragment) parentFragment).paused;
            }
            return false;
        }
        return true;
    }

    /**
     * Replaces the feed and loading views with the offline layout; tapping retry hands retryAction
     * to ClickHandler (selector 16).
     */
    public final void showNoConnection(Runnable retryAction) {
        noConnectionLayout.setVisibility(View.VISIBLE);
        swipeRefresh.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        noConnectionLayout.findViewById(R.id.tv_retry).setOnClickListener(new ClickHandler(16, this, retryAction));
    }

    /** The first dramas are in the pager: the feed shows, with the swipe guide if it is due. */
    public final void onDataLoaded() {
        // showLoading actually shows the content area and hides the loading and offline views, so
        // the guide check below sees the no-connection layout gone.
        showLoading();
        updateSwipeGuide();
    }

    /**
     * Despite its name, this hides the loading and no-connection views and shows the refresh
     * layout that holds the pager.
     */
    public final void showLoading() {
        noConnectionLayout.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public final boolean isCurrentDrama(String dramaId) {
        if (getView() != null && pager != null) {
            FeedPagerAdapter adapter2 = adapter;
            if (adapter2 != null) {
                // Uses the pager's current item, not currentPosition, so it reflects the page on
                // screen even before onPageSelected has run.
                ContentItem currentItem = adapter2.getItem(pager.getCurrentItem());
                if (currentItem == null) {
                    return false;
                }
                return currentItem.getId().equals(dramaId);
            }
        }
        return false;
    }

    public final void updateSwipeGuide() {
        boolean guideVisible;
        Context context = requireContext();
        String configName = CONFIG_DEFAULT;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(configName, 0);
        boolean hasShownGuide = prefs != null && prefs.getBoolean("has_shown_swipe_guide", false);
        // The guide shows only when it has never been shown and the no-connection layout is GONE;
        // a layout that is merely INVISIBLE still hides the guide.
        if (hasShownGuide || noConnectionLayout.getVisibility() != View.GONE) {
            guideVisible = false;
        } else {
            guideVisible = true;
        }
        int visibility = View.GONE;
        if (guideVisible) {
            visibility = View.VISIBLE;
        }
        lottieContainer.setVisibility(visibility);
    }

    public static void reportPlayEnd(ViewPagerForYouFragment fragment, ContentItem item, ContentSummary summary) {
        // Example: drama "d42" with version 3 gives "d42:3"; HashSet.add returns false for a
        // repeat, so the event goes out once per pair for this fragment instance.
        String key = item.getId() + ":" + summary.getVersion();
        if (!fragment.endedKeys.add(key)) {
            return;
        }
        EventTracker analyticsClient = EventTracker.getInstance();
        EventParams eventData = new EventParams(25);
        // Adds the shared flow parameters before the fields specific to this event.
        StartupDeepLinkEvents.addFlowParams(eventData, null);
        eventData.putString("drama_id", item.getId());
        eventData.putInt(summary.getVersion(), "number");
        eventData.putString("drama_source", summary.getSecondaryId());
        eventData.putString("source", "for_you");
        // The collected values are passed on as a HashMap, as trackEvent expects.
        analyticsClient.trackEvent("play_drama_end", (HashMap) eventData.values);
    }
}
