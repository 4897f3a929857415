/*
 * Keeps a GridLayoutConfig prompt describing the preview playing in the grid (mode 3) or the top
 * carousel (mode 2), tied to the key of StartupDeepLinkManager's pending prompt. updatePrompt
 * captures it on pause, on view destruction and when state is saved. onSaveInstanceState writes it
 * to a bundle, which onViewCreated reads back and drops unless the same request is still pending.
 * After recreation, onCategoriesLoaded reselects the remembered group, and onDramasLoaded hands
 * the prompt to the grid adapter as pendingHandoff, restores the scroll state and schedules the 90
 * ms delayed autoplay. shouldSuppressPrompt gates first-player pause and resume while a handoff or
 * blocking work is pending.
 */
package app.drama.feed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.carousel.BaseCarouselView;
import app.carousel.SlideViewHolder;
import app.carousel2.CarouselPreviewCoordinator;
import app.content.model.BlockLabel;
import app.deeplink.StartupDeepLinkManager;
import app.deeplink.PromptHolder;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.WindowFocusListener;
import app.event.EventParams;
import app.drama.adapter.DramaGroupAdapter;
import app.drama.adapter.ShortsAdapter;
import app.drama.background.TelteRelListFragment;
import app.drama.shorts.GridAutoplayAdapter;
import app.drama.shorts.GridAutoplayHolder;
import app.drama.shorts.TabTextStyler;
import playback.GridLayoutConfig;

import com.zenvovia.activities.MainActivity;
import java.util.ArrayList;
import java.util.List;

import you.drama.shorts.R;

/**
 * Drama list fragment that remembers the running preview playback as a prompt
 * and restores it after the view is recreated.
 */
public class ForYouListFragment extends TelteRelListFragment {

    public static final int START_INDEX = 0;

    /**
     * Snapshot kept across view recreation. Its uses check it with isValidFor against the pending
     * prompt's key, and validatePrompt or clearPrompt drop it.
     */
    @Nullable
    public GridLayoutConfig prompt;
    @Nullable public Parcelable layoutState; // scroll state of the content list
    /**
     * Block id of the first enabled category when the prompt was captured. onDramasLoaded hands
     * off only for a cacheKey equal to it, and onCategoriesLoaded uses it to reselect the
     * category.
     */
    public String group;
    /**
     * True once a live preview was captured or the prompt was handed to the grid. While a prompt
     * exists and this is false, shouldSuppressPrompt returns true.
     */
    public boolean promptShown;
    /**
     * When set, pauseFirstPlayer does nothing and refreshPrompt does not resume an interrupted
     * grid preview.
     */
    public boolean suppressed;
    /**
     * Set when blocking work paused the grid preview, so refreshPrompt knows to resume it once the
     * work is done. It also makes shouldSuppressPrompt true in the meantime.
     */
    public boolean wasInterrupted;
    @Nullable
    public RecyclerView contentList;
    @Nullable
    public FeedScrollListener scrollListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted by scheduleAutoPlay and removed whenever playback should stop or the view goes away.
     */
    public final AutoplayRunnable delayedPlay = new AutoplayRunnable(this, 0);
    // 1: none, 2: carousel preview, 3: grid preview
    public int mode = 1;

    /**
     * Added to the deep-link manager's pendingMainRunnables in onViewCreated and removed in
     * onDestroyView, so the manager holds it only while the view exists.
     */
    public final AutoplayRunnable configListener = new AutoplayRunnable(this, 1);
    /**
     * Added to the view tree observer in onViewCreated and removed in onDestroyView if that
     * observer is still alive.
     */
    public final WindowFocusListener windowFocusListener = new WindowFocusListener(this, 2);

    @Override
    public final void pauseFirstPlayer() {
        // The first player is paused only when nothing suppresses it and the fragment is resumed;
        // during a pending handoff or blocking work the call is dropped.
        if (suppressed) {
            return;
        }
        if (shouldSuppressPrompt()) {
            return;
        }
        if (!isResumed()) {
            return;
        }
        super.pauseFirstPlayer();
    }

    @Override
    public final void resumeFirstPlayer() {
        // While suppressed the mode is left as it is, so a carousel preview can still be captured
        // by updatePrompt later.
        if (shouldSuppressPrompt()) {
            super.resumeFirstPlayer();
            return;
        }
        // Otherwise a carousel preview (mode 2) falls back to none, while a grid preview (mode 3)
        // keeps its mode.
        if (mode == 2) {
            mode = 1;
        }
        super.resumeFirstPlayer();
    }

    /**
     * Captures the live grid or carousel preview as the prompt, falling back to the
     * pending request, and remembers the selected category.
     */
    public final void updatePrompt() {
        // Needs an added fragment with a view, because it reads the carousel, the grid holders and
        // the category list from that view.
        if (!isAdded()) {
            return;
        }
        if (getView() == null) {
            return;
        }
        StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(requireContext());
        PromptHolder active = manager.pendingPrompt;
        if (active == null) {
            return;
        }
        // The pending prompt's key is the source that every snapshot is tied to and later
        // validated against.
        String source = (String) active.key;
        if (!manager.isPromptFor(source)) {
            return;
        }
        GridAutoplayAdapter gridAdapter = getPromptAdapter();
        View sliderView = getView() == null ? null : getView().findViewById(R.id.top_slider);
        BaseCarouselView carousel = sliderView instanceof BaseCarouselView
                ? (BaseCarouselView) sliderView
                : null;
        GridLayoutConfig snapshot = null;
        // Grid case: the holder at the adapter's visible position must exist, be a
        // GridAutoplayHolder and be playing the adapter's current drama with an episode above 0.
        if (mode == 3 && gridAdapter != null) {
            RecyclerView rv = gridAdapter.recyclerView;
            if (rv != null && gridAdapter.visiblePosition != -1) {
                RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(gridAdapter.visiblePosition);
                if (vh instanceof GridAutoplayHolder) {
                    GridAutoplayHolder holder = (GridAutoplayHolder) vh;
                    // Only a preview that is actually playing is taken over.
                    if (holder.player != null && holder.player.prepared &&
                            holder.player.playback != null &&
                            TextUtils.equals(gridAdapter.currentDramaId, holder.dramaId) &&
                            gridAdapter.currentEpisode > 0) {
                        snapshot = new GridLayoutConfig(
                                source,
                                "grid",
                                gridAdapter.currentDramaId,
                                gridAdapter.currentEpisode,
                                holder.player.getTargetPromptResumePosition(),
                                gridAdapter.visiblePosition
                        );
                    }
                }
            }
            // With no live grid preview, the code falls back to a handoff the grid still holds,
            // but only if it is valid for the same source.
            if (snapshot == null && gridAdapter.pendingHandoff != null &&
                    gridAdapter.pendingHandoff.isValidFor(source)) {
                snapshot = gridAdapter.pendingHandoff;
            }
        } else if (mode == 2 && carousel != null) {
            // Carousel case: the selected slide needs a drama id, a prepared player with playback,
            // and a preview length above 0. Its position comes from the controller's selection.
            CarouselPreviewCoordinator preview = carousel.autoPlayer;
            EventParams ctrl = preview.controller;
            SlideViewHolder slide = ctrl.getSelectedHolder();
            if (slide != null && slide.dramaId != null && slide.previewPlayer.prepared &&
                    slide.previewPlayer.playback != null &&
                    preview.previewLength > 0) {
                snapshot = new GridLayoutConfig(
                        source,
                        "carousel",
                        slide.dramaId,
                        preview.previewLength,
                        slide.previewPlayer.getTargetPromptResumePosition(),
                        ctrl.getSelectedPosition()
                );
            }
            // Otherwise the carousel's pending request is reused if it is still valid for this
            // source.
            if (snapshot == null && preview.pendingRequest != null && preview.pendingRequest.isValidFor(source)) {
                snapshot = preview.pendingRequest;
            }
        }
        // Only a live or pending preview marks the prompt as shown; falling back to the stored
        // prompt below leaves promptShown unchanged.
        if (snapshot != null) {
            promptShown = true;
        }
        GridLayoutConfig effective = snapshot;
        if (effective == null && prompt != null && prompt.isValidFor(source)) {
            effective = prompt;
        }
        // With nothing valid for this source, the stored prompt, scroll state and group all stay
        // untouched.
        if (effective == null || !effective.isValidFor(source)) {
            return;
        }

        prompt = effective;
        // The list's scroll state is saved together with the prompt so onDramasLoaded can restore
        // it.
        if (contentList != null && contentList.getLayoutManager() != null) {
            layoutState = contentList.getLayoutManager().onSaveInstanceState();
        }
        RecyclerView cats = getView().findViewById(R.id.rv_categories);
        // Without the category list the prompt and scroll state are still stored; only group is
        // not updated.
        if (cats == null || !(cats.getAdapter() instanceof DramaGroupAdapter)) {
            return;
        }
        DramaGroupAdapter catAdapter =
                (DramaGroupAdapter) cats.getAdapter();
        // The first enabled category wins. When no entry is enabled, or items is null, group keeps
        // its previous value.
        for (int i = 0; i < catAdapter.getItemCount(); i++) {
            BlockLabel item = catAdapter.items == null ? null : (BlockLabel) catAdapter.items.get(i);
            if (item != null && item.enabled) {
                group = item.block.getId();
                break;
            }
        }
    }

    /**
     * Drops the stored prompt and the pending handoffs of the grid and the carousel.
     */
    public final void clearPrompt() {
        // Works without a view. The grid handoff is cleared only while contentList is set, and the
        // carousel part only when the view holds a top_slider carousel.
        prompt = null;
        layoutState = null;
        group = null;
        promptShown = false;

        GridAutoplayAdapter gridAdapter = getPromptAdapter();
        if (gridAdapter != null) {
            gridAdapter.pendingHandoff = null;
        }

        View sliderView = getView() == null ? null : getView().findViewById(R.id.top_slider);
        BaseCarouselView carousel = sliderView instanceof BaseCarouselView
                ? (BaseCarouselView) sliderView
                : null;
        if (carousel != null) {
            carousel.pendingScroll = null;
            carousel.autoPlayer.pendingRequest = null;
        }
    }

    @Nullable
    public final GridAutoplayAdapter getPromptAdapter() {
        // Returns null before onViewCreated has found rv_content, after onDestroyView, or when the
        // list's adapter is not the grid adapter.
        if (contentList == null) {
            return null;
        }
        RecyclerView.Adapter<?> adapt = contentList.getAdapter();
        return adapt instanceof GridAutoplayAdapter ? (GridAutoplayAdapter) adapt : null;
    }

    public final boolean shouldSuppressPrompt() {
        // Evaluates as (prompt != null && !promptShown) || wasInterrupted || (context present &&
        // blocking work pending). For example, a restored prompt not yet handed to the grid blocks
        // pauseFirstPlayer until onDramasLoaded sets promptShown.
        return prompt != null && !promptShown || wasInterrupted ||
                getContext() != null && StartupDeepLinkManager.getInstance(requireContext()).hasBlockingWork();
    }

    /**
     * Restarts the delayed autoplay.
     */
    public final void scheduleAutoPlay() {
        // Removing first collapses repeated calls into one run, 90 ms after the last call.
        handler.removeCallbacks(delayedPlay);
        handler.postDelayed(delayedPlay, 90L);
    }

    /**
     * Cancels the delayed autoplay and stops the playback; the grid preview is only
     * stopped when the prompt is not suppressed.
     */
    public final void stopPrompt() {
        handler.removeCallbacks(delayedPlay);
        // In the suppressed case, refreshPrompt decides whether the grid stays paused or resumes,
        // and mode keeps its value.
        if (shouldSuppressPrompt()) {
            refreshPrompt();
            resumeFirstPlayer();
            return;
        }
        resumeFirstPlayer();
        GridAutoplayAdapter adapt = getPromptAdapter();
        if (adapt != null) {
            adapt.stopPreview();
        }
        // Back to no preview, so updatePrompt captures nothing until mode is set to 2 or 3 again.
        mode = 1;
    }

    /**
     * Pauses the grid preview while blocking work is pending and resumes it once
     * that work is done.
     */
    public final void refreshPrompt() {
        if (!isAdded() || getView() == null) {
            return;
        }
        // A prompt that no longer matches the pending request is dropped before the pause state is
        // decided.
        validatePrompt();
        GridAutoplayAdapter adapt = getPromptAdapter();
        // The wasInterrupted flag set in this branch is what later lets the resume branch run.
        if (StartupDeepLinkManager.getInstance(requireContext()).hasBlockingWork()) {
            wasInterrupted = true;
            handler.removeCallbacks(delayedPlay);
            if (adapt != null) {
                adapt.setPaused(true);
            }
        } else if (wasInterrupted && isResumed() && !suppressed &&
                getActivity() instanceof MainActivity && ((MainActivity) getActivity()).canResumePlayback()) {
            // This branch is reached only after an earlier interruption, with the fragment
            // resumed, not suppressed, and hosted by a MainActivity that allows playback. Clearing
            // the flag makes this resume happen once.
            wasInterrupted = false;
            if (adapt != null) {
                adapt.setPaused(false);
            }
            scheduleAutoPlay();
        }
    }

    /**
     * Returns whether the stored prompt still matches the pending request; clears it otherwise.
     */
    public final boolean validatePrompt() {
        if (prompt == null) {
            return false;
        }
        StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(requireContext());
        PromptHolder active = manager.pendingPrompt;
        // The prompt is dropped when the manager already has an active target or the pending
        // prompt's key no longer matches. With no pending prompt and no active target, the prompt
        // is kept and true is returned.
        if (manager.getActiveTarget() != null || (active != null && !prompt.isValidFor((String) active.key))) {
            clearPrompt();
            return false;
        }
        return true;
    }

    @Override
    public final void onCategoriesLoaded(ArrayList categories) {
        super.onCategoriesLoaded(categories);
        // Nothing to reselect without a prompt, a remembered group or a view.
        if (prompt == null || group == null || getView() == null) return;
        for (int i = 0; i < categories.size(); i++) {
            if (group.equals(((BlockLabel) categories.get(i)).block.getId())) {
                // Index 0 needs no post. Any other matching index is posted to the view with a
                // DispatchRunnable, which runs on a later main-thread turn.
                if (i == 0) return;
                getView().post(new DispatchRunnable(this, i, 21));
                return;
            }
        }
        // The remembered group is not among the loaded categories, so the prompt cannot be
        // restored and is dropped.
        clearPrompt();
    }

    @Override
    public final void onDramasLoaded(@NonNull String cacheKey, List dramaList, List rankList) {
        super.onDramasLoaded(cacheKey, dramaList, rankList);
        // Hand the prompt to the grid once the remembered category has loaded.
        if (!validatePrompt() || promptShown || !cacheKey.equals(group)) {
            return;
        }
        GridAutoplayAdapter adapt = getPromptAdapter();
        if (adapt == null || contentList == null) return;
        adapt.pendingHandoff = prompt;
        if (layoutState != null && contentList.getLayoutManager() != null) {
            contentList.getLayoutManager().onRestoreInstanceState(layoutState);
        }
        // Marking the prompt as shown ends its effect on shouldSuppressPrompt.
        promptShown = true;
        contentList.requestLayout();
        scheduleAutoPlay();
    }

    @Override
    public final void onRefreshFinished() {
        // A finished refresh drops the stored prompt and both handoffs before the base class runs.
        clearPrompt();
        super.onRefreshFinished();
    }

    @Override
    public final void onRequestFailed() {
        // A failed request also drops the prompt before the failure views are shown.
        clearPrompt();
        showRequestFailedViews();
    }

    @Override
    public final ShortsAdapter createDramaAdapter() {
        // getPromptAdapter only recognises a GridAutoplayAdapter, so this type must stay in line
        // with it.
        return new GridAutoplayAdapter(requireContext());
    }

    @Override
    public final DramaGroupAdapter createCategoryAdapter() {
        return new TabTextStyler(requireContext());
    }

    @Override
    public final int getPlayButtonImageRes() { return R.drawable.dr_icon_last_play_play; }

    @Override
    public final void onDestroyView() {
        // The prompt is captured first, while the view, the grid holders and the carousel still
        // exist.
        updatePrompt();
        // Reset so that, after recreation, onDramasLoaded can hand the prompt to the new grid
        // again.
        promptShown = false;
        StartupDeepLinkManager.getInstance(requireContext()).pendingMainRunnables.remove(configListener);
        View view = getView();
        // The tree observer may no longer be alive at this point, and removing a listener from a
        // dead observer throws.
        if (view != null && view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        }
        handler.removeCallbacks(delayedPlay);
        GridAutoplayAdapter adapt = getPromptAdapter();
        if (adapt != null) adapt.stopPreview();
        // Cleared so a new view does not start in the interrupted state.
        wasInterrupted = false;
        resumeFirstPlayer();
        if (contentList != null) {
            FeedScrollListener pos = scrollListener;
            if (pos != null) contentList.removeOnScrollListener(pos);
        }
        // References are dropped before super so nothing holds the old list after the view is
        // gone.
        contentList = null;
        scrollListener = null;
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        // Without a pending prompt there is nothing to tie a snapshot to, so everything is
        // cleared. Otherwise the running preview is captured before super.onPause and stopPrompt
        // stop it.
        if (StartupDeepLinkManager.getInstance(requireContext()).pendingPrompt == null) {
            clearPrompt();
        } else {
            updatePrompt();
        }
        super.onPause();
        stopPrompt();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // refreshPrompt updates the interruption state before autoplay is scheduled.
        refreshPrompt();
        scheduleAutoPlay();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Captures the latest preview before writing. The bundle is written only when the stored
        // prompt matches the pending prompt's key.
        updatePrompt();
        GridLayoutConfig local = prompt;
        PromptHolder active = StartupDeepLinkManager.getInstance(requireContext()).pendingPrompt;
        if (local != null && active != null && local.isValidFor((String) active.key)) {
            Bundle promptState = new Bundle();
            // The keys hold the prompt's fields in constructor order (token, source, drama,
            // episode, seconds, position), which onViewCreated reads back in the same order.
            promptState.putString("token", local.ownerId);
            promptState.putString("source", local.layout);
            promptState.putString("drama", local.dataKey);
            promptState.putInt("episode", local.count);
            promptState.putFloat("seconds", local.aspectRatio);
            promptState.putInt("position", local.spacing);
            promptState.putString("group", group);
            promptState.putParcelable("layout", layoutState);
            outState.putBundle("home_prompt_playback", promptState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle state = savedInstanceState == null ? null : savedInstanceState.getBundle("home_prompt_playback");
        if (state != null) {
            // A missing position reads back as -1.
            prompt = new GridLayoutConfig(
                    state.getString("token"),
                    state.getString("source"),
                    state.getString("drama"),
                    state.getInt("episode"),
                    state.getFloat("seconds"),
                    state.getInt("position", -1));
            layoutState = state.getParcelable("layout");
            group = state.getString("group");
        }
        // A saved prompt is kept only while the same request is still pending.
        StartupDeepLinkManager active = StartupDeepLinkManager.getInstance(requireContext());
        PromptHolder activePrompt = active.pendingPrompt;
        if (prompt == null || activePrompt == null || !active.isPromptFor((String) activePrompt.key) ||
                !prompt.isValidFor((String) activePrompt.key)) {
            clearPrompt();
        }
        // Reset before super.onViewCreated so a restored prompt counts as not yet handed to the
        // new grid.
        promptShown = false;
        super.onViewCreated(view, savedInstanceState);
        StartupDeepLinkManager.getInstance(requireContext()).pendingMainRunnables.add(configListener);
        view.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        RecyclerView newRecycler = view.findViewById(R.id.rv_content);
        // Without rv_content, the old list and its scroll listener are detached and no autoplay is
        // scheduled.
        if (newRecycler == null) {
            if (contentList != null) {
                FeedScrollListener pos = scrollListener;
                if (pos != null) contentList.removeOnScrollListener(pos);
            }
            contentList = null;
            scrollListener = null;
            return;
        }
        // A listener left on a previous list is removed before the new one is attached, so only
        // one FeedScrollListener from this fragment stays registered.
        if (contentList != null) {
            FeedScrollListener pos = scrollListener;
            if (pos != null) contentList.removeOnScrollListener(pos);
        }
        contentList = newRecycler;
        scrollListener = new FeedScrollListener(this);
        contentList.addOnScrollListener(scrollListener);
        scheduleAutoPlay();
    }

    /**
     * Returns the fraction of {@code target}'s height that is visible inside {@code rv}.
     */
    public static float visibleFraction(RecyclerView rv, View target) {
        // Gives the visible share of the target's height inside the list, from 0 to 1. For
        // example, a 200 px thumbnail with a 50 px high intersection gives 0.25. The result stays
        // 0 when the target is null, not shown, has zero height or does not overlap the list.
        float fraction = 0f;
        if (target != null && target.isShown()) {
            int full = target.getHeight();
            if (full > 0) {
                Rect childVis = new Rect();
                if (target.getGlobalVisibleRect(childVis)) {
                    Rect rootVis = new Rect();
                    if (rv.getGlobalVisibleRect(rootVis)) {
                        Rect hit = new Rect();
                        if (hit.setIntersect(childVis, rootVis) && !hit.isEmpty()) {
                            fraction = hit.height() / (float) full;
                        }
                    }
                }
            }
        }
        return fraction;
    }

    /**
     * Finds the first autoplayable position whose thumbnail is ≥ 30 % visible
     * inside {@code rv} within the range {@code [first, last]}.
     */
    public static int findVisibleIndex(GridAutoplayAdapter adapter, RecyclerView rv,
                                int first, int last) {
        // Scans from first to last inclusive and returns the first autoplayable position whose
        // thumbnail passes 30 %. For example, with position 3 at 20 % and position 4 at 40 % it
        // returns 4. Positions without a laid-out holder are skipped, and -1 means none qualified.
        int result = -1;
        for (int pos = first; pos <= last; pos++) {
            if (adapter.canAutoplayAt(pos)) {
                RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
                if (vh != null) {
                    View thumb = vh.itemView.findViewById(R.id.iv_thumbnail);
                    if (visibleFraction(rv, thumb) >= 0.30f) {
                        result = pos;
                        break;
                    }
                }
            }
        }
        return result;
    }
}
