/*
 * Drives the home carousel's video preview and automatic page turning, with every delayed task
 * posted on a main-looper handler. A page selection goes to scheduleAutoPlay, which bumps the
 * token and cancels the three pending task slots. If previews are allowed, it starts a preview
 * through cached data or a background load, then showPreview and a 100 ms delayed start, and arms
 * a 5.1 s fallback advance. If previews are not allowed, it only schedules a 5 s advance. When
 * requestPlay confirms the current slide, a 15 s advance replaces the fallback. Tasks carry the
 * token they were made with and do nothing once it has moved, so scheduleAutoPlay, setPaused(true)
 * and reset each invalidate all earlier work.
 */
package app.carousel2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import app.event.EventParams;

import app.carousel.BaseCarouselView;
import app.carousel.MultiModeAdapter;
import app.carousel.SlideViewHolder;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.deeplink.StartupDeepLinkManager;
import dispatch.DispatchRunnable;
import app.drama2.CarouselHighlightConfig;
import app.drama2.PaidDramaStore;
import app.remoteconfig.RemoteConfig;
import playback.GridLayoutConfig;

import com.tencent.rtmp.TXVodPlayer;
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView;

/**
 * <p>캐러셀 미리보기의 자동 재생과 자동 넘김을 제어합니다.</p>
 */
public final class CarouselPreviewCoordinator {

    public static final AppLogger log = new AppLogger("CyteVelCarouselPreviewCoord");

    /**
     * Source of saved slide state (findSlideState) and cached play data; PreviewCacheTask writes
     * into its cache map under keys of the form dramaId#episode.
     */
    public final MultiModeAdapter cache;

    /**
     * Gives access to the carousel view, the selected position, items and view holders; its
     * carousel field is always cast to BaseCarouselView here.
     */
    public final EventParams controller;

    /**
     * Bound to the main looper, so every task posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * While true, autoplay, preview and play scheduling are all blocked; reset clears it.
     */
    public boolean paused;

    public int baseToken = 0;

    /**
     * Generation counter: tasks store the value current when they were made and compare it when
     * they run, so any increment makes all queued work stale.
     */
    public int token = 0;

    /**
     * Must be true for scheduleAutoPlay and retryAutoPlay to do anything; it is set from outside
     * this class.
     */
    public boolean enabled = false;

    /**
     * One-shot layout request read and cleared by the next preview start, which may take its
     * aspect ratio.
     */
    public GridLayoutConfig pendingRequest;

    /**
     * Slot for the 5.1 s fallback advance, a DramaPlayTask of kind 0.
     */
    public DramaPlayTask pendingPlayTask;

    /**
     * Slot for the delayed preview start posted by showPreview; the task clears it itself when it
     * runs.
     */
    public CarouselPreviewStartTask pendingStartTask;

    /**
     * Set by requestPlay once the current slide is confirmed. It suppresses the fallback advance
     * and lets unpausing schedule the 15 s advance. It is cleared by each new schedule and by
     * reset.
     */
    public boolean playRequested = false;

    /**
     * Version value of the play data of the last started preview.
     */
    public int previewLength;

    /**
     * Slot shared by two advance tasks, so only one of them can be pending at a time: the 5 s
     * advance used when previews are not allowed (CarouselTask kind 1), and the 15 s advance after
     * play is requested (kind 0).
     */
    public Runnable pendingLoadTask;

    /**
     * Counts automatic page turns made while the lap limit is on; it is compared against the item
     * count.
     */
    public int autoLapCount;

    /**
     * Once true with the lap limit on, no further advance or post-play advance is scheduled, but
     * previews still start on selection.
     */
    public boolean lapLimitReached;

    public CarouselPreviewCoordinator(MultiModeAdapter cache, EventParams controller) {
        this.cache = cache;
        this.controller = controller;
    }

    // RemoteConfig 의 HomeCarouselAutoLapLimitEnabled 값입니다.
    public static boolean isAutoLapLimited() {
        String lastCarouselKey = CarouselHighlightConfig.lastCarouselKey;
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String configServerName = CarouselHighlightConfig.getConfigServerName();
        // Passes true as the fallback, unlike the autoplay flag in canPlayPreview, which passes
        // false.
        return remoteConfig.getBoolean(configServerName, "HomeCarouselAutoLapLimitEnabled", true);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. It
     * returns null for null input or when the chain ends in a context that is neither an Activity
     * nor a wrapper.
     */
    public static Activity findActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    // 다음 페이지로 넘기고, 한 바퀴를 다 돌면 예약된 작업을 모두 취소합니다.
    public void advance(int page) {
        // The checks are repeated here because the task that calls advance may run seconds after
        // it was scheduled.
        if (!canAutoplay()) return;
        if (isAutoLapLimited() && lapLimitReached) return;
        EventParams controller = this.controller;
        int count = ((BaseCarouselView) controller.carousel).adapter.countItems();
        // With one item there is nothing to turn to, so the pager does not move and the lap count
        // does not grow.
        if (count <= 1) return;
        ((BaseCarouselView) controller.carousel).viewPager.setCurrentItem(page + 1, true);
        if (isAutoLapLimited()) {
            autoLapCount++;
            // The page turn happens before this check. Example: with 4 items, the fourth automatic
            // turn makes autoLapCount 4, so lapLimitReached becomes true and every queued start,
            // advance and play task is cancelled.
            if (autoLapCount >= count) {
                lapLimitReached = true;
                CarouselPreviewStartTask startTask = pendingStartTask;
                Handler handler = this.handler;
                if (startTask != null) {
                    handler.removeCallbacks(startTask);
                    pendingStartTask = null;
                }
                DramaPlayTask playTask = pendingPlayTask;
                if (playTask != null) {
                    handler.removeCallbacks(playTask);
                    pendingPlayTask = null;
                }
                Runnable loadTask = pendingLoadTask;
                if (loadTask != null) {
                    handler.removeCallbacks(loadTask);
                    pendingLoadTask = null;
                }
            }
        }
    }

    /**
     * 선택된 페이지가 page 이고, dramaId 가 있으면 그 페이지의 드라마와 같은지 확인합니다.
     */
    public boolean isCurrent(int page, String dramaId) {
        EventParams controller = this.controller;
        if (controller.getSelectedPosition() == page) {
            // A null dramaId skips the item comparison, so only the position has to match.
            if (dramaId != null) {
                ContentItem item = controller.getItem(page);
                if (item == null || !dramaId.equals(item.getId())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * - PlayData 를 캐시에서 찾아 미리보기를 표시하고, 없으면 백그라운드에서 불러옵니다.
     */
    public void startPreview(int requestId, int position) {
        // Returns without posting anything when previews are not allowed; any advance already
        // scheduled by the caller still stands.
        if (!canPlayPreview()) return;
        ContentItem item = controller.getItem(position);
        if (item == null) return;
        String dramaId = item.getId();
        MultiModeAdapter modeAdapter = this.cache;

        // - 저장된 정보가 없으면 status = 1로 설정이 됩니다.
        PlaybackInfo info = modeAdapter.findSlideState(dramaId);
        int status;
        if (info == null) {
            status = 1;
        } else {
            status = info.status;
        }

        // 캐시 데이터(ContentSummary)를 가져옵니다.
        ContentSummary summary = modeAdapter.getCachedState(status, item.getId());

        // With cached data, the kind 0 start task is posted at once; without it, the load path
        // reaches showPreview later through PreviewCacheTask.
        if (summary == null) {
            // 캐시 데이터가 없을 경우 : 백그라운드 스레드에서 데이터를 Load 합니다.
            PreviewDataLoadTask loadTask = new PreviewDataLoadTask(this, item, status, requestId, position);
            // The load runs off the main thread and then posts PreviewCacheTask with the same
            // requestId, so showPreview drops a load that finishes after the token has moved.
            ThreadPools.mediumExecutor.execute(loadTask);
            return;
        }
        // 캐시 데이터가 있을 경우 : UI Thread 영역의 Runnable 객체를 통해 미리보기를 표시합니다.
        AppContextHolder.post(new CarouselPreviewStartTask(requestId, position, 0, this, item, summary));
    }

    /**
     * - Drama 재생시 조건에 적합한지 확인하는 로직을 수행합니다.
     */
    public boolean canPlayPreview() {
        // Previews require all of the following: not paused, the carousel not already playing, no
        // blocking deep-link work, the remote autoplay flag on, the lifecycle resumed, and "Home"
        // as the last selected tab. In other words, this is canAutoplay plus the flag and tab
        // checks.
        boolean result;
        if (paused) {
            result = false;
        } else {
            BaseCarouselView baseCarouselView = (BaseCarouselView) controller.carousel;
            boolean condition1;
            if (!baseCarouselView.playing && !StartupDeepLinkManager.getInstance(baseCarouselView.getContext()).hasBlockingWork()) {
                String lastCarouselKey = CarouselHighlightConfig.lastCarouselKey;
                RemoteConfig remoteConfig = RemoteConfig.getInstance();
                String configServerName = CarouselHighlightConfig.getConfigServerName();
                if (remoteConfig.getBoolean(configServerName, "HomeCarouselAutoplayEnabled", false) && baseCarouselView.isLifecycleResumed()) {
                    Context context = baseCarouselView.context;
                    String lastSelectedTabTag = PaidDramaStore.getLastSelectedTabTag(context);
                    condition1 = "Home".equals(lastSelectedTabTag);
                } else {
                    condition1 = false;
                }
            } else {
                condition1 = false;
            }
            result = condition1;
        }
        return result;
    }

    /**
     * 페이지가 선택되면 예약된 작업을 정리하고 미리보기 재생 또는 자동 넘김을 예약합니다.
     */
    public void scheduleAutoPlay(int page) {
        // If this guard, the empty-adapter check or canAutoplay fails, the tasks already scheduled
        // are left untouched.
        if (paused || !this.enabled) return;
        EventParams controller = this.controller;
        if (((BaseCarouselView) controller.carousel).adapter.countItems() <= 0) return;
        if (!canAutoplay()) return;
        // Incrementing first makes stale any task already posted or still loading in the
        // background, including a PreviewCacheTask that removeCallbacks cannot reach.
        this.token = this.token + 1;
        this.playRequested = false;
        CarouselPreviewStartTask startTask = this.pendingStartTask;
        Handler handler = this.handler;
        if (startTask != null) {
            handler.removeCallbacks(startTask);
            this.pendingStartTask = null;
        }
        DramaPlayTask playTask = this.pendingPlayTask;
        if (playTask != null) {
            handler.removeCallbacks(playTask);
            this.pendingPlayTask = null;
        }
        Runnable loadTask = this.pendingLoadTask;
        if (loadTask != null) {
            handler.removeCallbacks(loadTask);
            this.pendingLoadTask = null;
        }
        controller.refresh();
        boolean condition = canPlayPreview();
        int token = this.token;
        // After the lap limit is reached, a selected page still gets its preview, but no advance
        // is scheduled and the neighbouring pages are not preloaded.
        if (isAutoLapLimited() && lapLimitReached) {
            if (condition) {
                startPreview(token, page);
            }
            return;
        }
        if (condition) {
            // The fallback advance is armed before starting, so the page turns after 5.1 s even if
            // playback never begins; requestPlay cancels it.
            scheduleDelayedAdvance(token, page);
            startPreview(token, page);
            // The previous and next pages are preloaded only while the same conditions still hold;
            // on the first page, page - 1 is -1 and is passed to getItem as is.
            if (paused || !this.enabled) return;
            if (((BaseCarouselView) controller.carousel).adapter.countItems() <= 0) return;
            if (!canPlayPreview()) return;
            preload(page - 1);
            preload(page + 1);
            return;
        }
        ContentItem item = controller.getItem(page);
        // Math.max(1, 5) * 1000 gives 5000 ms.
        int delayMs = Math.max(1, 5) * 1000;
        Runnable previousTask = this.pendingLoadTask;
        // 진행 중인 pendingLoadTask 객체가 있다면 취소시킵니다.
        if (previousTask != null) {
            handler.removeCallbacks(previousTask);
            this.pendingLoadTask = null;
        }
        // Kind 1 carries the ContentItem, so the advance checks that both the position and the
        // drama at that position still match.
        this.pendingLoadTask = new CarouselTask(this, token, page, item, 1);
        handler.postDelayed(this.pendingLoadTask, delayMs);
    }

    /**
     * 요청이 아직 유효하고 선택된 슬라이드의 드라마가 같으면 플레이어를 멈추고 잠시 후 재생을 시작합니다.
     */
    public void showPreview(int requestId, int position, ContentItem drama, ContentSummary playData) {
        // Drops the call for an older request, a different selected page, a finishing or destroyed
        // activity, or a holder showing another drama.
        if (requestId != this.token) return;
        EventParams controller = this.controller;
        if (controller.getSelectedPosition() != position) return;
        Activity activity = findActivity(((BaseCarouselView) controller.carousel).context);
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return;
        if (!canPlayPreview()) return;
        SlideViewHolder holder = controller.getSelectedHolder();
        if (holder == null) return;
        String holderDramaId = holder.dramaId;
        if (holderDramaId == null) return;
        if (!(drama.getId().equals(holderDramaId))) return;
        CarouselPreviewStartTask existingTask = this.pendingStartTask;
        Handler handler = this.handler;
        if (existingTask != null) {
            handler.removeCallbacks(existingTask);
            this.pendingStartTask = null;
        }
        CyteVelCarouselPreviewPlayerView previewPlayer = holder.previewPlayer;
        // The player is stopped and hidden (8 is View.GONE) first. The kind 1 task, run 100 ms
        // later, then releases, prepares and plays it.
        previewPlayer.stop();
        previewPlayer.setVisibility(8);
        CarouselPreviewStartTask startTask = new CarouselPreviewStartTask(requestId, position, 1, this, drama, playData);
        handler.postDelayed(startTask, 100L);
        this.pendingStartTask = startTask;
    }

    public void requestPlay(int position, String dramaId) {
        int targetPosition;
        // A negative position means the currently selected page.
        if (position < 0) {
            targetPosition = controller.getSelectedPosition();
        } else {
            targetPosition = position;
        }
        if (!isCurrent(targetPosition, dramaId)) return;
        // Recorded before the pause check, so a later unpause or resumePlay can still schedule the
        // 15 s advance.
        this.playRequested = true;
        if (this.paused) return;
        DramaPlayTask existingTask = this.pendingPlayTask;
        Handler handler = this.handler;
        if (existingTask != null) {
            // Cancelling the fallback advance leaves the 15 s task from schedulePlay as the only
            // page turn.
            handler.removeCallbacks(existingTask);
            this.pendingPlayTask = null;
        }
        if (isAutoLapLimited() && lapLimitReached) return;
        schedulePlay(this.token, targetPosition, dramaId);
    }

    public void resumePlay() {
        // Only reschedules the 15 s advance with the current token; the player itself is not
        // touched.
        if (!this.paused && (!isAutoLapLimited() || !lapLimitReached) && this.playRequested) {
            EventParams controller = this.controller;
            int page = controller.getSelectedPosition();
            ContentItem item = controller.getItem(page);
            schedulePlay(this.token, page, item == null ? null : (item.getId()));
        }
    }

    /**
     * 캐시에 없으면 해당 페이지의 재생 데이터를 백그라운드에서 미리 불러옵니다.
     */
    public void preload(int page) {
        ContentItem item = controller.getItem(page);
        if (item == null) return;
        String dramaId = item.getId();
        MultiModeAdapter modeAdapter = this.cache;
        PlaybackInfo info = modeAdapter.findSlideState(dramaId);
        int episode;
        // Uses the same episode choice as startPreview (the saved status, else 1), so both look up
        // the same cache entry.
        if (info == null) {
            episode = 1;
        } else {
            episode = info.status;
        }
        if (modeAdapter.getCachedState(episode, item.getId()) == null) {
            // Fetches only when nothing is cached; nothing is shown afterwards.
            Runnable loadTask = new DispatchRunnable(this, item, episode, 6);
            ThreadPools.mediumExecutor.execute(loadTask);
        }
    }

    public void setPaused(boolean points) {
        // Calls that repeat the current value do nothing.
        if (this.paused != points) {
            this.paused = points;
            SlideViewHolder holder = this.controller.getSelectedHolder();
            if (points) {
                // Pausing bumps the token and empties all three slots, so nothing queued can start
                // or advance while paused.
                this.token = this.token + 1;
                CarouselPreviewStartTask startTask = this.pendingStartTask;
                Handler handler = this.handler;
                if (startTask != null) {
                    handler.removeCallbacks(startTask);
                    this.pendingStartTask = null;
                }
                DramaPlayTask playTask = this.pendingPlayTask;
                if (playTask != null) {
                    handler.removeCallbacks(playTask);
                    this.pendingPlayTask = null;
                }
                Runnable loadTask = this.pendingLoadTask;
                if (loadTask != null) {
                    handler.removeCallbacks(loadTask);
                    this.pendingLoadTask = null;
                }
                if (holder == null) return;
                CyteVelCarouselPreviewPlayerView previewPlayer = holder.previewPlayer;
                // The underlying TXVodPlayer is paused rather than stopped, so the same stream can
                // resume in place on unpause.
                previewPlayer.pausedByUser = true;
                TXVodPlayer player = previewPlayer.player;
                if (player == null) return;
                player.pause();
                return;
            }
            // Without a selected holder or a ready player, unpausing reruns the whole schedule
            // from scratch.
            if (holder == null || !holder.previewPlayer.isReady()) {
                retryAutoPlay();
                return;
            }
            // Without a play request, only the 5.1 s fallback advance is re-armed, using the token
            // set when pausing.
            if (!this.playRequested) {
                scheduleDelayedAdvance(this.token, this.controller.getSelectedPosition());
                return;
            }
            CyteVelCarouselPreviewPlayerView resumedPlayer = holder.previewPlayer;
            resumedPlayer.pausedByUser = false;
            TXVodPlayer vodPlayer = resumedPlayer.player;
            if (vodPlayer != null) vodPlayer.resume();
            if (isAutoLapLimited() && lapLimitReached) return;
            schedulePlay(this.token, this.controller.getSelectedPosition(), holder.dramaId);
        }
    }

    public boolean canAutoplay() {
        boolean result;
        // This is canPlayPreview without the remote flag and Home tab checks, so page turning can
        // go on while previews are disabled.
        if (!paused) {
            BaseCarouselView baseCarouselView = (BaseCarouselView) this.controller.carousel;
            if (!baseCarouselView.playing && !StartupDeepLinkManager.getInstance(baseCarouselView.context).hasBlockingWork() && baseCarouselView.isLifecycleResumed()) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public void retryAutoPlay() {
        if (this.paused || !this.enabled) return;
        EventParams controller = this.controller;
        if (((BaseCarouselView) controller.carousel).adapter.countItems() <= 0) return;
        // Reruns the full schedule for the selected page.
        scheduleAutoPlay(controller.getSelectedPosition());
    }

    /**
     * 이미 예약된 자동 넘김 작업이 있으면 취소한 뒤 새로 예약합니다.
     */
    public void scheduleDelayedAdvance(int token, int position) {
        DramaPlayTask existingTask = this.pendingPlayTask;
        Handler handler = this.handler;
        if (existingTask != null) {
            handler.removeCallbacks(existingTask);
            this.pendingPlayTask = null;
        }
        ContentItem item = this.controller.getItem(position);
        if (item != null) {
            String dramaId = item.getId();
            this.cache.findSlideState(dramaId);
        }
        // Math.max(1, 5) * 1000 + 100 gives 5100 ms.
        int delayMs = (int) (Math.max(1, 5) * 1000L + 100L);
        // Kind 0 keeps the token in its dramaId field and the position in its episode field. It
        // advances only if the token still matches and play was never requested.
        DramaPlayTask advanceTask = new DramaPlayTask(token, position, 0, this);
        handler.postDelayed(advanceTask, delayMs);
        this.pendingPlayTask = advanceTask;
    }

    /**
     * 재생이 시작된 뒤 다음 페이지로 넘기는 작업을 예약합니다.
     */
    public void schedulePlay(int token, int currentSerial, String dramaId) {
        // Shares pendingLoadTask with the 5 s non-preview advance, so that advance is cancelled
        // too.
        Runnable existingTask = this.pendingLoadTask;
        Handler handler = this.handler;
        if (existingTask != null) {
            handler.removeCallbacks(existingTask);
            this.pendingLoadTask = null;
        }
        if (dramaId != null) {
            MultiModeAdapter modeAdapter = this.cache;
            modeAdapter.findSlideState(dramaId);
        }
        // Gives 15000 ms.
        int delayMs = Math.max(1, 15) * 1000;
        // Kind 0 carries the drama id string; with a null id, only the position is checked.
        CarouselTask playTask = new CarouselTask(this, token, currentSerial, dramaId, 0);
        handler.postDelayed(playTask, delayMs);
        this.pendingLoadTask = playTask;
    }

    public void reset() {
        // Unpauses directly instead of through setPaused, so the player is stopped and hidden
        // rather than resumed and nothing new is scheduled. autoLapCount and lapLimitReached are
        // kept.
        this.paused = false;
        this.token = this.token + 1;
        this.playRequested = false;
        CarouselPreviewStartTask startTask = this.pendingStartTask;
        Handler handler = this.handler;
        if (startTask != null) {
            handler.removeCallbacks(startTask);
            this.pendingStartTask = null;
        }
        DramaPlayTask playTask = this.pendingPlayTask;
        if (playTask != null) {
            handler.removeCallbacks(playTask);
            this.pendingPlayTask = null;
        }
        Runnable loadTask = this.pendingLoadTask;
        if (loadTask != null) {
            handler.removeCallbacks(loadTask);
            this.pendingLoadTask = null;
        }
        this.controller.refresh();
        SlideViewHolder holder = this.controller.getSelectedHolder();
        if (holder == null) return;
        CyteVelCarouselPreviewPlayerView previewPlayer = holder.previewPlayer;
        previewPlayer.stop();
        previewPlayer.setVisibility(8);
    }
}
