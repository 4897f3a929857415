/*
 * Shows a horizontal strip of drama categories above a grid of shorts, with loading, empty and
 * failure states and a "last played" banner. onViewCreated wires the views and listeners, asks the
 * presenter for the category blocks and shows the loading state; the presenter answers through
 * onCategoriesLoaded or onRequestFailed. selectCategory switches to the loading state and starts
 * loadCategory, and the presenter later calls onDramasLoaded, which drops any result whose block
 * id differs from currentCategory. The view-state methods share requestStartTime and two handlers,
 * and each one cancels the delayed switches queued by the others. visibilityListener is registered
 * with PlaybackStateManager when the view is built and removed when it is destroyed.
 */
package app.drama.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.drama.adapter.DramaGroupAdapter;
import app.drama.adapter.ShortsAdapter;
import app.drama.adapter.TopSliderViewHolder;
import adtype.AdType;
import ads3.AdsManager;
import app.util4.PresenterBinding;
import app.drama.feed.ClosedCaptionParser;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import compose.lambda.AsyncTimeoutQueue;
import contract.ShortsListContract;
import contract.ShortsListView;
import app.billing.DispatchRunnable;
import app.common2.MultiHandler;
import app.feed.host.HomeTabFragment;
import app.content.model.BlockLabel;
import app.content.model.ContentItem;
import app.base.mvp.PresenterSupportFragment;
import app.drama.PlaybackStateManager;
import app.task2.ShortsListTask;
import drama.ui.DramaUiUtils;

import com.telterel.presenters.ViewPagerShortsPresenter;
import com.telterel.core.ui.view.OuterRecyclerView;
import com.telterel.core.ui.view.RecyclerViewOnViewPager2;
import com.welvelix.common.ui.view.AspectRatioImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import you.drama.shorts.R;

/**
 * The presenter bound by the annotation is reached through presenter and cast to
 * ViewPagerShortsPresenter; this fragment serves as both list view contracts the presenter calls
 * back.
 */
@PresenterBinding(ViewPagerShortsPresenter.class)
public class TelteRelListFragment extends PresenterSupportFragment<ShortsListContract> implements ShortsListView, views.DramaShortsListView {
    public static final AppLogger LOG = new AppLogger("TelteRelListFragment");
    /**
     * Cleared on the first onDramasLoaded call that matches the current category; in the shown
     * code it is otherwise only written to the log.
     */
    public boolean isFirstLoad = true;

    //view
    public SwipeRefreshLayout refreshLayout;
    public OuterRecyclerView dramaRecyclerView;
    public RecyclerViewOnViewPager2 categoryRecyclerView;
    public ImageView menuButton;
    public LinearLayout lastPlayLayout;
    public ImageView lastPlayCloseButton;
    public TextView lastPlayTitle;
    public TextView lastPlayEpisode;
    public AspectRatioImageView lastPlayThumbnail;
    public RelativeLayout lastPlayClickArea;

    public LinearLayout noDramaLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout noConnectionLayout;
    public TextView retryButton;

    public ShortsAdapter dramaAdapter;
    public DramaGroupAdapter categoryAdapter;

    public ClosedCaptionParser headerBinding;

    /*
     * states
     */
    public BlockLabel currentCategory = null;
    /**
     * Index into categoryAdapter.items of currentCategory, written only by selectCategory.
     */
    public int currentPosition = 0;
    /**
     * Starts true, so the banner is not brought back by updateLastPlayVisibility until a type 3
     * category has hidden it once and set this to false.
     */
    public boolean lastPlayDismissed = true;
    /**
     * Cleared by onDramasLoaded, by onRefreshFinished and by updateRefreshEnabled when refresh is
     * turned off; onRefreshFinished uses it to choose between stopping the spinner and showing the
     * failure state.
     */
    public boolean isRequestPending;
    public boolean needsRefresh;
    /** Cleared with the global flag by PlaybackStateManager.resetPlaybackState. */
    public boolean playbackActive;
    /** How far the list has scrolled down, in pixels, since the header binding was set. */
    public int lastIndex;
    /**
     * One instance per fragment, so the addIfAbsent and remove calls in the view lifecycle always
     * act on the same listener object.
     */
    public final ShortsFragmentHolder visibilityListener = new ShortsFragmentHolder(this);

    @Override
    public void onDestroyView() {
        // Unregisters the listener added in onViewCreated, so the manager stops calling into this
        // fragment once its view is gone.
        PlaybackStateManager.INSTANCE.listeners.remove(visibilityListener);
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_telterel_list, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        LOG.debug("VP shorts tag: " + getTag());

        // Stores the application in a static holder, overwritten on every view creation.
        AppContextHolder.application = requireActivity().getApplication();

        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        dramaRecyclerView = rootView.findViewById(R.id.rv_content);

        // Pull-to-refresh starts off; updateRefreshEnabled turns it on only for a type 1 category
        // whose id is "hot".
        refreshLayout.setEnabled(false);
        // Separate ShortsRefreshListener instances, each bound to this fragment, serve as the
        // scroll-up check, the refresh listener, the recycler callback, the child fragment result
        // listener and the category label provider.
        refreshLayout.setOnChildScrollUpCallback(new ShortsRefreshListener(this));
        refreshLayout.setOnRefreshListener(new ShortsRefreshListener(this));
        dramaRecyclerView.setCallback(new ShortsRefreshListener(this));

        categoryRecyclerView = rootView.findViewById(R.id.rv_categories);
        menuButton = rootView.findViewById(R.id.iv_menu);
        lastPlayLayout = rootView.findViewById(R.id.ll_last_play);
        lastPlayCloseButton = rootView.findViewById(R.id.iv_last_play_close);
        ImageView lastPlayPlayButton = rootView.findViewById(R.id.iv_last_play_play);
        lastPlayTitle = rootView.findViewById(R.id.tv_last_play_title);
        lastPlayEpisode = rootView.findViewById(R.id.tv_last_play_episode);
        noDramaLayout = rootView.findViewById(R.id.ll_no_drama);
        lastPlayThumbnail = rootView.findViewById(R.id.iv_last_play_thumbnail);
        lastPlayClickArea = rootView.findViewById(R.id.last_play_click_area);
        loadingLayout = rootView.findViewById(R.id.rl_loading);
        noConnectionLayout = rootView.findViewById(R.id.rl_no_connection);
        retryButton = rootView.findViewById(R.id.tv_retry);
        rootView.findViewById(R.id.end_fake_mask_view);

        // A return of 0 from the overridable hook keeps the image set in the layout.
        int playResId = getPlayButtonImageRes();
        if (playResId != 0) {
            lastPlayPlayButton.setImageResource(playResId);
        }

        // The integer tells the shared click listener class which of the three buttons it is
        // attached to.
        menuButton.setOnClickListener(new ShortsClickListener(this, 0));
        lastPlayCloseButton.setOnClickListener(new ShortsClickListener(this, 1));
        retryButton.setOnClickListener(new ShortsClickListener(this, 2));
        // Receives "on_dismiss" results posted by child fragments; the registration follows this
        // fragment's lifecycle.
        getChildFragmentManager().setFragmentResultListener(
                "on_dismiss", this, new ShortsRefreshListener(this));

        // The span count depends on the current screen, so it is recomputed on configuration
        // changes and on every successful drama load.
        int spanCount = DramaUiUtils.calculateSpanCount(requireContext());
        updateGridLayout(spanCount);

        dramaAdapter = createDramaAdapter();
        dramaRecyclerView.setAdapter(dramaAdapter);
        dramaRecyclerView.addOnScrollListener(new ShortsScrollListener(this));
        TouchDirectionInterceptor interceptor = new TouchDirectionInterceptor();
        interceptor.callback = null;
        dramaRecyclerView.addOnItemTouchListener(interceptor);
        // The adapter gets a MultiHandler bound to this fragment as its content loader.
        dramaAdapter.contentLoader = new MultiHandler(this);

        categoryAdapter = createCategoryAdapter();
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.labelProvider = new ShortsRefreshListener(this);

        ((ViewPagerShortsPresenter) presenter.H()).loadCategoryBlocks();

        // Runs after the category request is started; the delayed loading layout is cancelled by
        // whichever result callback arrives first.
        showLoadingViews();
        // addIfAbsent keeps the listener from being registered twice if the view is created again.
        PlaybackStateManager.INSTANCE.listeners.addIfAbsent(visibilityListener);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A new screen width can change the span count, so the grid manager is rebuilt and the
        // current category reloaded; loadCategory ignores null, so nothing is requested before a
        // category is chosen.
        int spanCount = DramaUiUtils.calculateSpanCount(requireContext());
        updateGridLayout(spanCount);
        loadCategory(currentCategory);
    }

    /**
     * Type 3 is treated as the custom category here; callers must ensure currentCategory is not
     * null, as updateLastPlayVisibility does.
     */
    public final boolean isCurrentCategoryCustom() {
        return currentCategory.block.type == 3;
    }

    /**
     * With a visible banner and a type 3 category, the banner is hidden and lastPlayDismissed set
     * false. With a hidden banner, a non type 3 category, lastPlayDismissed false and no active
     * playback, it is shown again. Null currentCategory leaves everything unchanged.
     */
    public final void updateLastPlayVisibility() {
        if (currentCategory != null) {
            if (lastPlayLayout.getVisibility() == View.VISIBLE) {
                if (isCurrentCategoryCustom()) {
                    lastPlayLayout.setVisibility(View.GONE);
                    lastPlayDismissed = false;
                }
            } else if (!isCurrentCategoryCustom()) {
                if (!lastPlayDismissed) {
                    if (!PlaybackStateManager.INSTANCE.active
                            && lastPlayLayout.getVisibility() == View.GONE) {
                        lastPlayLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            restoreLastPlay();
        }
    }

    /**
     * True only for the exact id "hot"; null or empty ids give false.
     */
    public static boolean isHotCategory(String blockId) {
        if (!TextUtils.isEmpty(blockId)) {
            List<String> hotIds = Collections.singletonList("hot");
            if (hotIds != null && !hotIds.isEmpty() && hotIds.contains(blockId))
                return true;
        }
        return false;
    }

    public final void updateRefreshEnabled() {
        if (refreshLayout != null) {
            final boolean b;
            BlockLabel label = currentCategory;
            if (label != null) {
                AsyncTimeoutQueue block = label.block;
                // Example: a type 1 block with id "hot" enables refresh; a type 1 block with any
                // other id, or a type 3 block, disables it.
                b = block.type == 1 && isHotCategory(block.getId());
            } else {
                b = false;
            }
            refreshLayout.setEnabled(b);
            // When refresh is disabled, a running spinner is stopped and the pending flag cleared.
            if (!b) {
                refreshLayout.setRefreshing(false);
                isRequestPending = false;
            }
        }
    }

    public int currentPosition1 = 0;
    /**
     * 0 means no start time is known; every view-state method resets it to 0, so its elapsed time
     * is measured only once.
     */
    public long requestStartTime = 0;
    /**
     * failureHandler holds the delayed switch to the failure state and loadingHandler the delayed
     * switch to the loading state; clearing both in each state method lets only the latest state
     * take effect.
     */
    public final Handler failureHandler = new Handler();
    public final Handler loadingHandler = new Handler();

    // Helper to check and restore last played state
    public final void restoreLastPlay() {
        lastPlayLayout.setVisibility(View.GONE); // Default reset
        // The banner stays hidden unless a non-empty last_play_id is stored in the private
        // "drama_shorts_config" preferences and no playback is active.
        SharedPreferences prefs = requireContext().getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
        String lastPlayId = prefs != null ? prefs.getString("last_play_id", "") : "";
        if (!TextUtils.isEmpty(lastPlayId) && !PlaybackStateManager.INSTANCE.active) {
            // Trigger update
            ViewPagerShortsPresenter currentInstance = (ViewPagerShortsPresenter) this.presenter.H();
            // The id is read again through the presenter's view context; nothing runs if the
            // presenter has no view or that view has no context.
            ShortsListView currentView = (ShortsListView) currentInstance.view;
            if (currentView != null && currentView.getContext() != null) {
                SharedPreferences prefs1 = currentView.getContext().getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE);
                String lastId = prefs1 != null ? prefs1.getString("last_play_id", "") : "";
                ArrayList<String> ids = new ArrayList<>();
                ids.add(lastId);
                Context context = currentView.getContext();
                // The lookup runs on the medium executor with a one-element id list, so it does
                // not block the main thread.
                DispatchRunnable task = new DispatchRunnable(currentInstance, context, ids, lastId);
                ThreadPools.mediumExecutor.execute(task);
            }
        }
    }

    /**
     * Null labels are ignored. Type 3 blocks are loaded by a ShortsListTask on the medium
     * executor, using the presenter's view context and argument 0; it is skipped if that view or
     * context is missing. Every other type is requested from the presenter by its block.
     */
    public final void loadCategory(BlockLabel blockLabel) {
        if (blockLabel != null) {
            AsyncTimeoutQueue block = blockLabel.block;
            com.facebook.applinks.a_2 potentialLeak = this.presenter;

            if (3 == block.type) {
                ViewPagerShortsPresenter presenterInstance = (ViewPagerShortsPresenter) potentialLeak.H();
                ShortsListView v = (ShortsListView) presenterInstance.view;
                if (v != null && v.getContext() != null) {
                    final Context context = v.getContext();
                    ShortsListTask task = new ShortsListTask(presenterInstance, context, 0);
                    ThreadPools.mediumExecutor.execute(task);
                }
            } else {
                ((ViewPagerShortsPresenter) potentialLeak.H()).requestDramaByCategoryKey(block);
            }
        }
    }

    /**
     * The loading state and scroll resets happen before the load starts. currentCategory is
     * replaced here, so onDramasLoaded drops any late result for the previous category. The banner
     * and refresh updates come last because they read the new currentCategory.
     */
    public final void selectCategory(int position) {
        if (this.categoryAdapter == null) {
            return;
        }
        ArrayList<BlockLabel> list = this.categoryAdapter.items;
        // position must be a valid index into the adapter's items, otherwise get throws.
        BlockLabel blockLabel = (list == null) ? null : list.get(position);
        if (blockLabel != null) {
            showLoadingViews();
            dramaRecyclerView.scrollToPosition(0);
            categoryRecyclerView.scrollToPosition(position);
            resumeFirstPlayer();
            this.categoryAdapter.selectItem(position);
            loadCategory(blockLabel);
            currentCategory = blockLabel;
            currentPosition = position;
            updateLastPlayVisibility();
            updateRefreshEnabled();
        }
    }

    public final void updateGridLayout(int spanCount) {
        // A new manager is built on each call; the span lookup keeps a reference to it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        dramaRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public void pauseFirstPlayer() {
        // Only adapter position 0 can hold the top slider; if that row is not laid out the lookup
        // returns null and nothing happens.
        RecyclerView.ViewHolder holder = dramaRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof TopSliderViewHolder) {
            ((TopSliderViewHolder) holder).slider.pause();
        }
    }

    public void resumeFirstPlayer() {
        RecyclerView.ViewHolder holder = dramaRecyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof TopSliderViewHolder) {
            ((TopSliderViewHolder) holder).slider.resume();
        }
    }

    @Override
    public void onRefreshFinished() {
        // A pending pull-to-refresh only needs its spinner stopped; a finish with nothing pending
        // is handled as a failed request.
        if (isRequestPending) {
            isRequestPending = false;
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        } else {
            showRequestFailedViews();
        }
    }

    @Override
    public void onRequestFailed() {
        showRequestFailedViews();
    }

    public final void showRequestFailedViews() {
        LOG.debug("changeViewsWhenRequestFailed");
        failureHandler.removeCallbacksAndMessages(null);
        loadingHandler.removeCallbacksAndMessages(null);
        // Example: a request started 400 ms ago posts the failure state after 600 ms; with no
        // start time, or 1000 ms or more elapsed, it is applied at once.
        long loadingDuration = (requestStartTime > 0) ? (SystemClock.elapsedRealtime() - requestStartTime) : 0;
        LOG.debug("changeViewsWhenRequestFailed, interval: " + loadingDuration);
        Runnable action = new ShortsViewStateRunnable(this, 3);
        // Keep the loading state visible for at least one second
        if (loadingDuration > 0 && loadingDuration < 1000) {
            failureHandler.postDelayed(action, 1000 - loadingDuration);
        } else {
            action.run();
        }
        requestStartTime = 0;
    }

    public final void showLoadingViews() {
        LOG.debug("changeViewsWhenStartLoading");
        failureHandler.removeCallbacksAndMessages(null);
        loadingHandler.removeCallbacksAndMessages(null);
        // The loading layout appears only after 100 ms, so a result arriving sooner cancels it
        // through showContentViews and no spinner flashes; the list and the other state layouts
        // are hidden at once.
        loadingHandler.postDelayed(new ShortsViewStateRunnable(this, 2), 100);
        dramaRecyclerView.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        noDramaLayout.setVisibility(View.GONE);
        requestStartTime = 0;
    }

    /**
     * isEmpty true shows the no-drama layout instead of the grid; both paths hide the loading and
     * no-connection layouts.
     */
    public final void showContentViews(boolean isEmpty) {
        LOG.debug("changeViewsWhenRequestSuccess");
        failureHandler.removeCallbacksAndMessages(null);
        loadingHandler.removeCallbacksAndMessages(null);
        loadingLayout.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        if (isEmpty) {
            noDramaLayout.setVisibility(View.VISIBLE);
            dramaRecyclerView.setVisibility(View.GONE);
        } else {
            noDramaLayout.setVisibility(View.GONE);
            dramaRecyclerView.setVisibility(View.VISIBLE);
        }
        requestStartTime = 0;
    }

    public DramaGroupAdapter createCategoryAdapter() {
        return new DramaGroupAdapter(requireContext());
    }

    public ShortsAdapter createDramaAdapter() {
        return new ShortsAdapter(requireContext());
    }

    @Override
    public void onDramasLoaded(String blockId, List<ContentItem> items, List<ContentItem> slides) {
        StringBuilder builder = new StringBuilder();
        builder.append("request dramas success, infoList.size(): ");
        builder.append(items.size());
        builder.append(", slidesList.size(): ");
        builder.append(slides.size());
        builder.append(", is first load: ");
        builder.append(isFirstLoad);
        builder.append(", groupId: ");
        builder.append(blockId);
        builder.append(", mCurrGroup id: ");

        BlockLabel curr = currentCategory;
        String blockLabelId = (curr == null) ? "null" : curr.block.getId();

        net.pubnative.lite.sdk.a_2.s(builder, blockLabelId, LOG);

        // Results for any block other than the current category are only logged and dropped.
        if (currentCategory != null && blockId.equals(currentCategory.block.getId())) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            isRequestPending = false;
            if (isFirstLoad) {
                isFirstLoad = false;
            }

            boolean isEmpty = items.isEmpty();
            showContentViews(isEmpty);

            // The native ad flag comes from the "N_HomeTab" placement, and isCustom here is true
            // for type 2 blocks.
            boolean shouldShowNativeAd = AdsManager.getInstance().shouldShowAd(AdType.Native, "N_HomeTab");
            BlockLabel curr1 = currentCategory;
            boolean isCustom = (curr1 != null && curr1.block.type == 2);

            // The layout manager is rebuilt before setData so the grid and the adapter use the
            // same span count.
            int spanCount = DramaUiUtils.calculateSpanCount(requireContext());
            updateGridLayout(spanCount);
            dramaAdapter.setData(items, slides, spanCount, shouldShowNativeAd, isCustom);

            // The header image is the first slide's thumbnail, else the first item's, else cleared
            // with null.
            if (headerBinding != null) {
                if (!slides.isEmpty()) {
                    ((HomeTabFragment) headerBinding.existingTracks).topPopularView.setImage(slides.get(0).getThumbnailUrl());
                } else if (!items.isEmpty()) {
                    ClosedCaptionParser binding = headerBinding;
                    ContentItem firstItem = items.get(0);
                    ((HomeTabFragment) binding.existingTracks).topPopularView.setImage(firstItem.getThumbnailUrl());
                } else {
                    ((HomeTabFragment) headerBinding.existingTracks).topPopularView.setImage(null);
                }
            }
            // Posted to the current thread's looper, so state runnable 0 runs after the current
            // message has finished.
            new Handler().post(new ShortsViewStateRunnable(this, 0));

        } else {
            LOG.debug("different category id, return");
        }
    }

    @Override
    public void onCategoriesLoaded(ArrayList<BlockLabel> infoList) {
        // An empty category list is shown as a failed request.
        if (infoList.isEmpty()) {
            showRequestFailedViews();
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("categories requested, infoList.size(): ");
        builder.append(infoList.size());
        LOG.debug(builder.toString());

        showContentViews(false);

        DramaGroupAdapter adapter = this.categoryAdapter;
        // The list is replaced wholesale, so a full notifyDataSetChanged is used.
        adapter.items = infoList;
        adapter.notifyDataSetChanged();

        // Queued on the category strip, so state runnable 1 runs after the view picks up the new
        // items.
        categoryRecyclerView.post(new ShortsViewStateRunnable(this, 1));
    }

    /**
     * Subclasses return a drawable resource id to replace the play button image; 0 leaves it
     * unchanged.
     */
    public int getPlayButtonImageRes() {
        return 0;
    }
}
