/*
 * Adds muted preview playback to one grid card at a time on top of a shorts list adapter. A
 * generation counter ties every asynchronous step to the request that started it: stopPreview,
 * recycling and setPaused bump it, and startPreview and PreviewCallback act only while their copy
 * still matches. schedulePreview looks up play data in a small cache keyed by drama id and
 * episode. On a miss it runs PrefetchTask on one background thread, which caches the result and
 * posts RefreshTask so startPreview runs on the UI thread. visiblePosition, currentDramaId and
 * recyclerView describe the active card.
 */
package app.drama.shorts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.BaseCarouselView;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppLogger;
import app.deeplink.StartupDeepLinkManager;
import app.deeplink.PromptHolder;
import app.dispatch2.DispatchRunnable;
import app.drama.adapter.ShortsAdapter;
import app.drama.adapter.TopSliderViewHolder;
import app.drama2.CarouselHighlightConfig;
import app.drama2.PaidDramaStore;
import app.nativead.adapter.AdItemViewHolder;
import app.remoteconfig.RemoteConfig;
import highlight.CarouselHighlight;
import playback.GridLayoutConfig;
import runnables.dispatch.InstallInfoCallback;
import runners.SelectorRunnable;
import app.text.StringBuilders;
import views.ListUtils;

import com.tencent.rtmp.TXVodPlayer;
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import you.drama.shorts.R;

public final class GridAutoplayAdapter extends ShortsAdapter {
    public static final AppLogger LOG = new AppLogger("CyteVelShortsGrid");
    /**
     * One worker thread, so prefetches run one at a time in submission order; being static, it is
     * shared by every adapter instance.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new InstallInfoCallback(3));
    /**
     * Main-thread handler that runs the start timeout posted in setPaused.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps keys like "abc_3" (drama id, underscore, episode) to play data in insertion order;
     * every access locks on the map because PrefetchTask writes to it from the executor thread.
     */
    public final LinkedHashMap cache = new LinkedHashMap();
    /**
     * Adapter position of the card allowed to play, or -1 for none; startPreview refuses to play
     * while it is -1.
     */
    public int visiblePosition = -1;
    /**
     * lastDramaId and lastRatio form the resume point: PreviewCallback stores the drama and the
     * player's current position, and startPreview resumes there only for the same drama when the
     * value exceeds 0.05.
     */
    public String lastDramaId;
    public String currentDramaId;
    public RecyclerView recyclerView;
    /**
     * Timeout posted by setPaused; cleared by cancelPendingStart, which onFirstFrame calls once
     * video appears.
     */
    public DispatchRunnable pendingRunnable;
    public float lastRatio;
    /**
     * Token bumped whenever previews must be invalidated; schedulePreview, PrefetchTask,
     * RefreshTask and PreviewCallback carry a copy in a parameter or field named position or
     * episode, and startPreview and PreviewCallback ignore any copy that no longer matches.
     */
    public int generation = 0;
    /**
     * Saved player state waiting to be consumed, either by the carousel header in
     * onViewAttachedToWindow or by the next startPreview, which clears it whether or not it
     * applies.
     */
    public GridLayoutConfig pendingHandoff;
    public boolean paused;
    /**
     * Set from the play data's getVersion() each time startPreview plays.
     */
    public int currentEpisode;

    public GridAutoplayAdapter(Context context) {
        super(context);
    }

    /**
     * Stops any preview first, which bumps the generation so callbacks and prefetches for the old
     * list are ignored, then drops cached play data and the resume point before rebinding.
     */
    @Override
    public final void setData(List dramas, List tabs, int listType, boolean isMultiSpan, boolean isLastSpan) {
        stopPreview();
        synchronized (this.cache) {
            this.cache.clear();
        }
        this.lastDramaId = null;
        this.lastRatio = 0f;
        super.setData(dramas, tabs, listType, isMultiSpan, isLastSpan);
    }

    /**
     * Same reset as setData; while rankings are shown, canAutoplayAt also returns false for every
     * position.
     */
    @Override
    public final void setRankings(List rankingsDramas, List tabs) {
        stopPreview();
        synchronized (this.cache) {
            this.cache.clear();
        }
        this.lastDramaId = null;
        this.lastRatio = 0f;
        super.setRankings(rankingsDramas, tabs);
    }

    /**
     * Does nothing when the state is unchanged. Pausing pauses the active card's player and marks
     * pauseRequested on it. Resuming restarts a preview only when autoplay is enabled and the
     * player is missing or not playing. Either way it returns early unless the card at
     * visiblePosition is a GridAutoplayHolder still bound to currentDramaId.
     */
    public final void setPaused(boolean value) {
        if (this.paused != value) {
            this.paused = value;
            // Drops any earlier timeout so it cannot fire after the state flips.
            cancelPendingStart();
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                int i = this.visiblePosition;
                if (i != -1) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (!(holder instanceof GridAutoplayHolder)) {
                        return;
                    }
                    GridAutoplayHolder gridAutoplayHolder = (GridAutoplayHolder) holder;
                    if (TextUtils.equals(this.currentDramaId, gridAutoplayHolder.dramaId)) {
                        if (value) {
                            CyteVelCarouselPreviewPlayerView cyteVelCarouselPreviewPlayerView = gridAutoplayHolder.player;
                            if (cyteVelCarouselPreviewPlayerView != null) {
                                cyteVelCarouselPreviewPlayerView.pauseRequested = true;
                                TXVodPlayer vodPlayer = cyteVelCarouselPreviewPlayerView.vodPlayer;
                                if (vodPlayer != null) {
                                    vodPlayer.pause();
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        if (!isAutoplayEnabled()) {
                            return;
                        }
                        CyteVelCarouselPreviewPlayerView currentPlayer = gridAutoplayHolder.player;
                        if (currentPlayer == null || !currentPlayer.isPlaying()) {
                            // A new generation makes any prefetch or callback left from before the
                            // pause stale.
                            int nextGeneration = this.generation + 1;
                            this.generation = nextGeneration;
                            cancelPendingStart();
                            DispatchRunnable timeout = new DispatchRunnable(this, nextGeneration, 20);
                            this.pendingRunnable = timeout;
                            // Math.max(1, 5) * 1000L is 5000, so the timeout runs 5 s after
                            // resuming unless the first frame cancels it earlier.
                            this.handler.postDelayed(timeout, Math.max(1, 5) * 1000L);
                            // The generation goes in as the position argument; startPreview
                            // compares it to generation.
                            schedulePreview(gridAutoplayHolder, nextGeneration);
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the drama and its id on the holder after the base binding. If the holder now shows a
     * drama other than the active one, its preview is hidden and its player is stopped and
     * detached from callbacks but kept for reuse, so a reused holder does not show a previous
     * drama's video.
     */
    @Override
    public final void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.bindContentViewHolder(holder, position);
        if (holder instanceof GridAutoplayHolder) {
            GridAutoplayHolder gridAutoplayHolder = (GridAutoplayHolder) holder;
            ContentItem drama = (ContentItem) this.dramaList.get(position);
            gridAutoplayHolder.drama = drama;
            String id = drama.getId();
            gridAutoplayHolder.dramaId = id;
            if (!TextUtils.equals(this.currentDramaId, id)) {
                gridAutoplayHolder.previewContainer.setVisibility(View.GONE);
                CyteVelCarouselPreviewPlayerView cyteVelCarouselPreviewPlayerView = gridAutoplayHolder.player;
                if (cyteVelCarouselPreviewPlayerView != null) {
                    cyteVelCarouselPreviewPlayerView.stop();
                    gridAutoplayHolder.player.setDramaPlayerCallback(null);
                    gridAutoplayHolder.player.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passes a carousel handoff to the header slider when the slider attaches: it becomes the
     * carousel's pending scroll and autoplay request, and a SelectorRunnable is posted to its view
     * pager. pendingHandoff is cleared only once a BaseCarouselView has received it; any other
     * holder leaves it in place.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        GridLayoutConfig gridLayoutConfig = this.pendingHandoff;
        if (gridLayoutConfig != null && "carousel".equals(gridLayoutConfig.layout) && (holder instanceof TopSliderViewHolder)) {
            Object obj = ((TopSliderViewHolder) holder).slider;
            if (obj instanceof BaseCarouselView) {
                BaseCarouselView baseCarouselView = (BaseCarouselView) obj;
                GridLayoutConfig handoff = this.pendingHandoff;
                if ("carousel".equals(handoff.layout)) {
                    baseCarouselView.pendingScroll = handoff;
                    baseCarouselView.autoPlayer.pendingRequest = handoff;
                    baseCarouselView.viewPager.post(new SelectorRunnable(23, baseCarouselView, handoff));
                }
                this.pendingHandoff = null;
            }
        }
    }

    /**
     * Recycling the active card ends the preview state: generation is bumped, the timeout
     * cancelled, and visiblePosition, currentDramaId and recyclerView cleared. Any recycled holder
     * then loses its player entirely, which is stopped, released and removed, unlike
     * bindContentViewHolder, which only stops it; startPreview builds a new one when needed.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof GridAutoplayHolder) {
            GridAutoplayHolder gridAutoplayHolder = (GridAutoplayHolder) holder;
            if (TextUtils.equals(this.currentDramaId, gridAutoplayHolder.dramaId)) {
                this.generation++;
                cancelPendingStart();
                this.visiblePosition = -1;
                this.currentDramaId = null;
                this.recyclerView = null;
            }
            gridAutoplayHolder.previewContainer.setVisibility(View.GONE);
            CyteVelCarouselPreviewPlayerView cyteVelCarouselPreviewPlayerView = gridAutoplayHolder.player;
            if (cyteVelCarouselPreviewPlayerView != null) {
                cyteVelCarouselPreviewPlayerView.setDramaPlayerCallback(null);
                gridAutoplayHolder.player.stop();
                gridAutoplayHolder.player.release();
                gridAutoplayHolder.previewContainer.removeView(gridAutoplayHolder.player);
                gridAutoplayHolder.player = null;
            }
            gridAutoplayHolder.drama = null;
            gridAutoplayHolder.dramaId = null;
        }
    }

    /**
     * View type 1 gets the autoplay grid card with its preview container; every other type is
     * built by the base adapter.
     */
    @Override
    public final AdItemViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            return super.createContentViewHolder(parent, viewType);
        }
        View view = ListUtils.inflate(parent, R.layout.item_you_drama_grid_autoplay, parent, false);
        return new GridAutoplayHolder(this, view);
    }

    /**
     * The header is the vertical top slider, the holder type that onViewAttachedToWindow checks
     * for carousel handoffs.
     */
    @Override
    public final TopSliderViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        return new TopSliderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_you_drama_top_slider_vertical, viewGroup, false));
    }

    /**
     * True for any non-negative position that is not the header (position 0 when a header exists),
     * an ad or the footer, and false for every position while rankings are shown. Example: with a
     * header, 0 gives false and a non-ad, non-footer 3 gives true.
     */
    public final boolean canAutoplayAt(int adapterPosition) {
        return adapterPosition >= 0 && (!hasHeader() || adapterPosition != 0) && !isAdPosition(adapterPosition) && !isFooterPosition(adapterPosition) && !hasRankings();
    }

    /**
     * Does nothing when no timeout is pending, so callers can invoke it before posting a new one
     * without checking.
     */
    public final void cancelPendingStart() {
        if (this.pendingRunnable == null) return;
        this.handler.removeCallbacks(this.pendingRunnable);
        this.pendingRunnable = null;
    }

    /**
     * position is the generation token, passed on unchanged. The episode is 1 unless the highlight
     * config gives one of at least 1; drama "abc" with highlight episode 3 yields key "abc_3". A
     * cache hit starts the preview at once on this thread; a miss hands the fetch to PrefetchTask.
     * Disabled autoplay or a holder without a drama or id stops the preview instead.
     */
    public final void schedulePreview(GridAutoplayHolder holder, int position) {
        if (!isAutoplayEnabled()) {
            stopPreview();
            return;
        }
        ContentItem drama = holder.drama;
        String dramaId = holder.dramaId;
        if (drama == null || TextUtils.isEmpty(dramaId)) {
            stopPreview();
            return;
        }
        int episode = 1;
        if (!TextUtils.isEmpty(dramaId)) {
            CarouselHighlight highlightItem = (CarouselHighlight) CarouselHighlightConfig.getCarouselHighlights().get(dramaId);
            if (highlightItem != null && highlightItem.episode >= 1) {
                episode = highlightItem.episode;
            }
        }
        String cacheKey = new StringBuilder().append(dramaId == null ? "" : dramaId).append("_").append(episode).toString();
        ContentSummary cached = getCachedResult(cacheKey);
        if (cached != null) {
            startPreview(holder, drama, dramaId, cached, position);
            return;
        }
        Runnable task = new PrefetchTask(this, dramaId, episode, cacheKey, holder, drama, position);
        EXECUTOR.execute(task);
    }

    /**
     * Every guard must pass before the player is touched: autoplay on, token equal to generation,
     * an active card, dramaId still current, and the holder attached and still bound to dramaId. A
     * late prefetch for a card that was scrolled away or rebound therefore returns without effect.
     */
    public final void startPreview(GridAutoplayHolder holder, ContentItem drama, String dramaId, ContentSummary result, int position) {
        if (!isAutoplayEnabled()) return;
        if (position != generation) return;
        if (visiblePosition == -1) return;
        if (!TextUtils.equals(currentDramaId, dramaId)) return;
        View itemView = holder.itemView;
        FrameLayout previewContainer = holder.previewContainer;
        if (!itemView.isAttachedToWindow()) return;
        if (!TextUtils.equals(holder.dramaId, dramaId)) return;
        CyteVelCarouselPreviewPlayerView player = holder.player;
        // First use on this holder: build a player with hidden controls, no looping and scale mode
        // 0, then add it full size (-1 is MATCH_PARENT) into the emptied container, hidden until
        // the setup below.
        if (player == null) {
            Context context = holder.itemView.getContext();
            player = new CyteVelCarouselPreviewPlayerView(context);
            player.controlsVisible = false;
            player.looping = false;
            player.scaleMode = 0;
            player.init(context);
            holder.player = player;
            player = holder.player;
            player.resetView();
            player = holder.player;
            player.ensurePlayer();
            TXVodPlayer vodPlayer = player.vodPlayer;
            if (vodPlayer != null) {
                vodPlayer.setRenderMode(0);
            }
            player = holder.player;
            player.setVisibility(View.GONE);
            previewContainer.removeAllViews();
            player = holder.player;
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -1);
            previewContainer.addView(player, layoutParams2);
            player = holder.player;
        }
        // Reset on every start, not only on creation, because the player may still hold a previous
        // drama's state.
        player.stop();
        player.resetView();
        player.ensurePlayer();
        TXVodPlayer vodPlayer = player.vodPlayer;
        if (vodPlayer != null) {
            vodPlayer.setRenderMode(0);
        }
        player.setMuted(true);
        player.setThumbnail(drama.getThumbnailUrl());
        player.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        // The default start is the highlight's startPosition when it is 0 or more, else 0; for
        // example, a highlight at 12 starts at 12.
        int offsetedDramaPosition = 0;
        if (!TextUtils.isEmpty(dramaId)) {
            CarouselHighlight item = (CarouselHighlight) CarouselHighlightConfig.getCarouselHighlights().get(dramaId);
            if (item != null) {
                int highlightStart = item.startPosition;
                if (highlightStart >= 0) {
                    offsetedDramaPosition = highlightStart;
                }
            }
        }
        float startPos = offsetedDramaPosition;
        GridLayoutConfig gridLayoutConfig = this.pendingHandoff;
        // Consumed here whether or not it applies, so a stale handoff cannot affect a later
        // preview.
        this.pendingHandoff = null;
        StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(this.context);
        PromptHolder taggedHolder = manager.pendingPrompt;
        float playPosition = startPos;
        // A handoff from the grid continues from its saved position when it targets this drama and episode.
        if (gridLayoutConfig == null || manager.getActiveTarget() != null || (taggedHolder != null && !gridLayoutConfig.isValidFor((String) taggedHolder.key))) {
            // Falls back to the resume point: with lastDramaId equal to dramaId and lastRatio
            // 30.5, play starts at 30.5; with lastRatio 0.03 it stays at startPos.
            if (TextUtils.equals(this.lastDramaId, dramaId) && this.lastRatio > 0.05f) {
                playPosition = this.lastRatio;
            }
        } else {
            String dataKey = gridLayoutConfig.dataKey;
            // The handoff applies only when its layout is "grid", its dataKey equals both the
            // result's primary id and dramaId, and its count equals the result's version.
            if (dataKey == null || !"grid".equals(gridLayoutConfig.layout) || !dataKey.equals(result.getPrimaryId()) || gridLayoutConfig.count != result.getVersion() || !dataKey.equals(dramaId)) {
                if (TextUtils.equals(this.lastDramaId, dramaId) && this.lastRatio > 0.05f) {
                    playPosition = this.lastRatio;
                }
            } else {
                playPosition = gridLayoutConfig.aspectRatio;
            }
        }
        this.currentEpisode = result.getVersion();
        // The callback gets startPos, not playPosition, so a replay after the end goes back to the
        // highlight start.
        player.setDramaPlayerCallback(new PreviewCallback(this, position, dramaId, player, startPos, result));
        net.pubnative.lite.sdk.a_2.r(StringBuilders.of("grid preview play dramaId=", dramaId, " pos="), this.visiblePosition, LOG);
        player.play(result, playPosition);
    }

    /**
     * Bumps generation before anything else so pending prefetches and player callbacks are
     * ignored, then hides and stops the active card's player without releasing it. The active-card
     * fields are cleared even when nothing was playing.
     */
    public final void stopPreview() {
        this.generation++;
        cancelPendingStart();
        if (this.recyclerView != null) {
            int position = this.visiblePosition;
            if (position != -1) {
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = this.recyclerView.findViewHolderForAdapterPosition(position);
                if ((findViewHolderForAdapterPosition instanceof GridAutoplayHolder)) {
                    GridAutoplayHolder gridAutoplayHolder = (GridAutoplayHolder) findViewHolderForAdapterPosition;
                    gridAutoplayHolder.previewContainer.setVisibility(View.GONE);
                    CyteVelCarouselPreviewPlayerView cyteVelCarouselPreviewPlayerView = gridAutoplayHolder.player;
                    if (cyteVelCarouselPreviewPlayerView != null) {
                        cyteVelCarouselPreviewPlayerView.stop();
                        gridAutoplayHolder.player.setDramaPlayerCallback(null);
                        gridAutoplayHolder.player.setVisibility(View.GONE);
                    }
                }
            }
        }
        this.visiblePosition = -1;
        this.currentDramaId = null;
        this.recyclerView = null;
    }

    /**
     * The key is a cache key such as "abc_3", not a bare drama id. A locked entry is removed and
     * reported as a miss, so the caller fetches fresh data.
     */
    public final ContentSummary getCachedResult(String dramaId) {
        synchronized (this.cache) {
            ContentSummary summary = (ContentSummary) this.cache.get(dramaId);
            if (summary != null && summary.isLocked()) {
                this.cache.remove(dramaId);
                return null;
            }
            return summary;
        }
    }

    /**
     * Locked summaries are never stored; getCachedResult would discard them anyway.
     */
    public final void cacheResult(ContentSummary summary, String dramaId) {
        if (summary.isLocked()) {
            return;
        }
        synchronized (this.cache) {
            this.cache.put(dramaId, summary);
            // Keep at most 12 entries, dropping the oldest first.
            while (this.cache.size() > 12) {
                String eldestKey = (String) ((Map.Entry) this.cache.entrySet().iterator().next()).getKey();
                this.cache.remove(eldestKey);
            }
        }
    }

    /**
     * All four must hold: not paused, no blocking deep-link work, the HomeGridAutoplayEnabled
     * remote flag on (off by default), and the last selected tab tagged "Home".
     */
    public final boolean isAutoplayEnabled() {
        if (this.paused) {
            return false;
        }
        if (StartupDeepLinkManager.getInstance(this.context).hasBlockingWork()) {
            return false;
        }
        boolean featureEnabled = RemoteConfig.getInstance().getBoolean(CarouselHighlightConfig.getConfigServerName(), "HomeGridAutoplayEnabled", false);
        if (!featureEnabled) {
            return false;
        }
        return "Home".equals(PaidDramaStore.getLastSelectedTabTag(this.context));
    }
}
