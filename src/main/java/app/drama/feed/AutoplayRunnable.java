/*
 * Decides, each time it runs with selector 0, whether the For You grid's top slider or one grid
 * cell should hold video playback, and records the outcome in the fragment's mode field: 1 for no
 * grid preview, 2 for the slider and 3 for a grid preview. It reads the fragment's RecyclerView
 * and GridAutoplayAdapter, which can stop a preview, and it writes the adapter's preview
 * bookkeeping (position, drama id, generation token) before it schedules a new preview. After a
 * grid preview is chosen, it looks at the next eligible visible cell and submits a background
 * TaskRunnable for it when the adapter has no cached result. Any other selector only calls
 * refreshPrompt.
 */
package app.drama.feed;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import highlight.CarouselHighlight;
import app.drama.adapter.TopSliderViewHolder;
import app.drama.shorts.GridAutoplayAdapter;
import app.drama.shorts.GridAutoplayHolder;
import app.dispatch2.DispatchRunnable;
import app.drama2.CarouselHighlightConfig;
import app.remoteconfig.RemoteConfig;
import app.runnables.TaskRunnable;

import java.util.Map;

import you.drama.shorts.R;

public final class AutoplayRunnable implements Runnable {
    /**
     * Fragment whose views, adapter and mode flag every branch reads and writes.
     */
    public final ForYouListFragment owner;

    public AutoplayRunnable(ForYouListFragment fragment, int selector) {
        this.selector = selector;
        this.owner = fragment;
    }

    /**
     * Picks the branch in run(): 0 runs the autoplay decision, any other value refreshes the
     * prompt.
     */
    public final int selector;

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ForYouListFragment fragment = this.owner;
                // Exits without touching mode or the preview when the fragment is detached, has no
                // view, is not resumed or has prompts suppressed.
                if (!fragment.isAdded() || fragment.getView() == null || !fragment.isResumed() || fragment.shouldSuppressPrompt()) {
                    return;
                }
                RecyclerView recyclerView = fragment.contentList;
                GridAutoplayAdapter adapter = fragment.getPromptAdapter();
                if (recyclerView == null || adapter == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a GridLayoutManager is handled; with any other layout manager run() returns
                // and nothing changes.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager glm = (GridLayoutManager) layoutManager;
                    int firstVisible = glm.findFirstVisibleItemPosition();
                    int lastVisible = glm.findLastVisibleItemPosition();
                    // A -1 position means no item is laid out, so there is nothing to measure yet.
                    if (firstVisible == -1 || lastVisible == -1) {
                        return;
                    }
                    boolean hasSlider = adapter.hasHeader() && firstVisible == 0;
                    if (hasSlider) {
                        RecyclerView.ViewHolder sliderHolder = recyclerView.findViewHolderForAdapterPosition(firstVisible);
                        if (sliderHolder instanceof TopSliderViewHolder) {
                            View root = sliderHolder.itemView;
                            float areaPercentage = ForYouListFragment.visibleFraction(recyclerView, root.findViewById(R.id.top_slider));
                            // At 20% or more visible the slider owns playback. The grid preview
                            // stops, and pauseFirstPlayer runs only on entering state 2.
                            if (areaPercentage >= 0.2f) {
                                adapter.stopPreview();
                                if (fragment.mode != 2) {
                                    fragment.pauseFirstPlayer();
                                }
                                fragment.mode = 2;
                                return;
                            }
                        }
                        // Reached when the slider shows less than 20% or its holder is not yet a
                        // TopSliderViewHolder, so the first player resumes before the grid is
                        // considered.
                        fragment.resumeFirstPlayer();
                    } else {
                        fragment.resumeFirstPlayer();
                    }
                    // The remote flag defaults to false, so unless the server turns grid autoplay
                    // on, any preview stops and mode becomes 1.
                    if (!RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "HomeGridAutoplayEnabled", false)) {
                        adapter.stopPreview();
                        fragment.mode = 1;
                        return;
                    }
                    // Example: firstVisible 0, lastVisible 5 with a slider gives startPos 1; if
                    // only the slider is on screen (0 and 0), startPos 1 exceeds 0 and the preview
                    // stops.
                    int startPos = firstVisible + (hasSlider ? 1 : 0);
                    if (startPos > lastVisible) {
                        adapter.stopPreview();
                        fragment.mode = 1;
                        return;
                    }
                    int targetPos = ForYouListFragment.findVisibleIndex(adapter, recyclerView, startPos, lastVisible);
                    // -1 means no visible position in the range qualified, which is handled like
                    // an empty grid.
                    if (targetPos == -1) {
                        adapter.stopPreview();
                        fragment.mode = 1;
                        return;
                    }
                    if (adapter.isAutoplayEnabled() && adapter.canAutoplayAt(targetPos)) {
                        RecyclerView.ViewHolder targetHolder = recyclerView.findViewHolderForAdapterPosition(targetPos);
                        if (targetHolder instanceof GridAutoplayHolder) {
                            GridAutoplayHolder triggerHolder = (GridAutoplayHolder) targetHolder;
                            if (!(triggerHolder.previewContainer == null || TextUtils.isEmpty(triggerHolder.dramaId))) {
                                // A new preview starts only when the position or the drama
                                // differs, so repeated idle runs on the same cell keep the running
                                // preview.
                                if (adapter.visiblePosition != targetPos || !TextUtils.equals(adapter.currentDramaId, triggerHolder.dramaId)) {
                                    adapter.stopPreview();
                                    // lastRatio is reset only for a different drama; the same
                                    // drama reached at a new position keeps its value.
                                    if (!TextUtils.equals(adapter.lastDramaId, triggerHolder.dramaId)) {
                                        adapter.lastDramaId = triggerHolder.dramaId;
                                        adapter.lastRatio = 0.0f;
                                    }
                                    adapter.recyclerView = recyclerView;
                                    adapter.visiblePosition = targetPos;
                                    adapter.currentDramaId = triggerHolder.dramaId;
                                    // Each new preview gets a fresh token, and both the timeout
                                    // task and schedulePreview receive it.
                                    int token = adapter.generation + 1;
                                    adapter.generation = token;
                                    adapter.cancelPendingStart();
                                    DispatchRunnable task = new DispatchRunnable(adapter, token, 20);
                                    adapter.pendingRunnable = task;
                                    // The delay is max(1, 5) seconds, which is 5000 ms.
                                    adapter.handler.postDelayed(task, ((long) Math.max(1, 5)) * 1000);
                                    adapter.schedulePreview(triggerHolder, token);
                                }
                                // Mode 3 is set whether a preview was just started or was already
                                // running on this cell.
                                fragment.mode = 3;
                                // Searches from the cell after the target so that the next
                                // eligible cell can be prepared ahead of time.
                                int nextPos = ForYouListFragment.findVisibleIndex(adapter, recyclerView, targetPos + 1, lastVisible);
                                if (nextPos != -1 && adapter.isAutoplayEnabled() && adapter.canAutoplayAt(nextPos)) {
                                    RecyclerView.ViewHolder nextHolder = recyclerView.findViewHolderForAdapterPosition(nextPos);
                                    if (nextHolder instanceof GridAutoplayHolder) {
                                        GridAutoplayHolder nextTrigger = (GridAutoplayHolder) nextHolder;
                                        if (!(nextTrigger.previewContainer == null || TextUtils.isEmpty(nextTrigger.dramaId))) {
                                            String nextKey = nextTrigger.dramaId;
                                            // Falls back to 1 when the drama has no highlight
                                            // entry or its highlight position is below 1.
                                            int safeSourcePosition = 1;
                                            if (!TextUtils.isEmpty(nextKey)) {
                                                Map<String, CarouselHighlight> highlights = CarouselHighlightConfig.getCarouselHighlights();
                                                CarouselHighlight highlight = highlights.get(nextKey);
                                                if (highlight != null) {
                                                    int extractedPos = highlight.position;
                                                    if (extractedPos >= 1) {
                                                        safeSourcePosition = extractedPos;
                                                    }
                                                }
                                            }
                                            // Example: drama "abc" with highlight position 3 gives
                                            // "abc_3"; with no highlight it gives "abc_1".
                                            String variantId = nextKey + "_" + safeSourcePosition;
                                            if (adapter.getCachedResult(variantId) == null) {
                                                // Runs on the adapter's shared static executor, so
                                                // the main thread is not blocked; the cache check
                                                // above keeps a cached variant from being submitted
                                                // again.
                                                GridAutoplayAdapter.EXECUTOR.execute(new TaskRunnable(adapter, variantId, nextKey, safeSourcePosition, 6));
                                            }
                                        }
                                    }
                                }
                                return;
                            }
                        }
                    }
                    // Reached when autoplay is off, the target is not allowed, its holder is not a
                    // GridAutoplayHolder, or the holder lacks a container or id.
                    fragment.mode = 1;
                    return;
                }
                return;
            default:
                // Every selector other than 0 ends up here.
                this.owner.refreshPrompt();
                return;
        }
    }
}
