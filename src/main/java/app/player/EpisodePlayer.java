/*
 * Plays drama episodes through one TXVodPlayer per instance and warms upcoming episodes through
 * the shared TXVodPreloadManager. preload builds a key from drama id and episode number and
 * registers it in static sets guarded by urlCacheLock, so only one preload per key runs across all
 * instances; it then hands the work to PreloadExecutor. EpisodePreloadListener later fills
 * preloadedUrls or releases the key. play uses a cached URL for the key when present and otherwise
 * starts from file id and signature. attachView binds the render surface, and release cancels this
 * instance's outstanding preloads, after which preload and play are ignored.
 */
package app.player;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import callback.VodListenerAdapter;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.downloader.TXVodPreloadManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import model.EpisodeData;

import common.AppLog;
import common.PreloadExecutor;

import playback.PlayerBase;

import j.drama.play.jowosdk.entity.DramaPlay;

import task.PreloadTask;

import jowo.DramaEpisodeData;

import util.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public final class EpisodePlayer extends PlayerBase {

    public static final AppLog LOG = new AppLog("JowoEpisodePlayer");

    /**
     * Guards cacheFolderSet so the process-wide cache folder and size limit are configured by the
     * first player constructed.
     */
    public static final Object cacheLock = new Object();
    public static boolean cacheFolderSet = false;

    public final TXVodPlayer vodPlayer;
    public final TXVodPreloadManager preloadManager;

    public static final Object urlCacheLock = new Object();
    /**
     * Maps a preload key to a directly playable URL; it is filled by
     * EpisodePreloadListener.onStart and consumed by play, and insertion order lets the listener
     * evict the oldest entries beyond four.
     */
    public static final LinkedHashMap<String, String> preloadedUrls = new LinkedHashMap<>();
    /**
     * Keys whose preload is in flight in any instance; preload refuses a key found here or in
     * preloadedUrls.
     */
    public static final HashSet<String> preloadingKeys = new HashSet<>();
    /**
     * Preload task ids by key, read by release to stop running tasks; entries are dropped together
     * with the matching preloadingKeys entry.
     */
    public static final HashMap<String, Integer> preloadTaskIds = new HashMap<>();

    public final Context appContext;
    /**
     * Keys this instance started, guarded by its own monitor rather than urlCacheLock, so release
     * cancels only this player's preloads and leaves other players' tasks running.
     */
    public final HashSet<String> activePreloadKeys = new HashSet<>();
    /**
     * True when the current play used a cached URL instead of the file-id route; playInfo then
     * still holds the file-id params for the same episode.
     */
    public boolean preloadRouteUsed = false;
    public TXPlayInfoParams playInfo;
    /**
     * pendingCancel, playAttempts and playStartTime are reset at the start of every accepted play,
     * and pendingCancel again on release.
     */
    public boolean pendingCancel = false;
    public int playAttempts = 0;
    public long playStartTime = 0L;
    public ViewGroup videoContainer;
    public TXCloudVideoView videoView;
    public boolean fillPreview;

    public EpisodePlayer(Context context) {
        this.appContext = context.getApplicationContext();
        synchronized (cacheLock) {
            // The flag is set even when no external files dir exists, so the cache path is
            // attempted once per process and never retried.
            if (!cacheFolderSet) {
                File file = this.appContext.getExternalFilesDir(null);
                if (file != null) {
                    TXPlayerGlobalSetting.setCacheFolderPath(file.getPath() + "/PlayerCache");
                    TXPlayerGlobalSetting.setMaxCacheSize(200);
                }
                cacheFolderSet = true;
            }
        }
        this.preloadManager = TXVodPreloadManager.getInstance(this.appContext);

        TXVodPlayer player = new TXVodPlayer(this.appContext.getApplicationContext());
        player.enableHardwareDecode(true);
        player.setRenderRotation(0);
        // The initial mode ignores the fill preference; attachView and setPreviewFill recompute it
        // once a container or fill flag is known.
        player.setRenderMode(computeRenderMode(this.appContext, false));
        player.setAutoPlay(true);
        player.setBitrateIndex(-1000);

        TXVodPlayConfig vodConfig = new TXVodPlayConfig();
        vodConfig.setEnableAccurateSeek(true);
        vodConfig.setSmoothSwitchBitrate(true);
        vodConfig.setAutoRotate(false);
        vodConfig.setEnableRenderProcess(true);
        vodConfig.setConnectRetryCount(1);
        vodConfig.setConnectRetryInterval(3);
        vodConfig.setTimeout(10);
        vodConfig.setProgressInterval(500);
        vodConfig.setMaxBufferSize(50.0f);
        vodConfig.setPreferredResolution(921600L);
        vodConfig.setMediaType(1);
        player.setConfig(vodConfig);
        TXLiveBase.setLogLevel(0);
        player.setVodListener(new VodListenerAdapter(this, 29));

        this.vodPlayer = player;
    }

    @Override
    public final boolean supports(EpisodeData episode) {
        return episode instanceof DramaEpisodeData;
    }

    @Override
    public final void attachView(ViewGroup container) {
        // A new TXCloudVideoView is created only when the container changes or no view exists;
        // re-attaching the same container reuses the view and only refreshes the render mode and
        // binding.
        if (this.videoContainer != container || this.videoView == null) {
            detachView();
            this.videoContainer = container;
            // Attaching null leaves the player without a surface and skips the render-mode update,
            // since there is no container context to use.
            if (container == null) {
                this.vodPlayer.setPlayerView((TXCloudVideoView) null);
                return;
            }
            this.videoView = new TXCloudVideoView(container.getContext());
            // -1 is MATCH_PARENT for both dimensions, so the video view fills the container.
            container.addView(this.videoView, new ViewGroup.LayoutParams(-1, -1));
        }
        // container is non-null here: a reused view implies a non-null videoContainer, because
        // detachView and the null branch always clear both together.
        this.vodPlayer.setRenderMode(computeRenderMode(container.getContext(), this.fillPreview));
        this.vodPlayer.setPlayerView(this.videoView);
    }

    @Override
    public final void setPreviewFill(boolean fillScreen) {
        this.fillPreview = fillScreen;
        View ownerView = this.videoContainer;
        // When detached, the application context still yields the screen size, so the mode is
        // ready for the next attach.
        Context ownerContext = ownerView != null ? ownerView.getContext() : this.appContext;
        int renderMode = computeRenderMode(ownerContext, fillScreen);
        this.vodPlayer.setRenderMode(renderMode);
        LOG.info("[player] set preview fill mode, enabled=" + fillScreen
                + ", mode=" + renderMode
                + ", attached=" + (this.videoContainer != null));
    }

    @Override
    public final void detachView() {
        this.vodPlayer.detachTRTC();
        // removeView runs only when both fields are set; they are cleared regardless, so a later
        // attach always creates a fresh view.
        if (this.videoContainer != null && this.videoView != null) {
            this.videoContainer.removeView(this.videoView);
        }
        this.videoContainer = null;
        this.videoView = null;
    }

    @Override
    public final void preload(EpisodeData data, String from) {
        if (this.released) {
            LOG.info("[player] Jowo preload ignored, player released, " + describeEpisode(data) + ", reason=" + from);
            return;
        }
        if (!(data instanceof DramaEpisodeData)) {
            net.pubnative.lite.sdk.a.p(new StringBuilder("[player] Jowo preload ignored, unsupported data, dataClass=")
                    .append(data.getClass().getSimpleName()).append(", ").append(describeEpisode(data))
                    .append(", reason="), from, LOG);
            return;
        }
        if (data.isExpired()) {
            LOG.info("[player] skip preload expired data, " + describeEpisode(data) + ", reason=" + from);
            return;
        }
        DramaEpisodeData episode = (DramaEpisodeData) data;
        DramaPlay drama = episode.play;
        // Both a file id and a player signature are needed to build the play params; otherwise
        // only the final skip log runs.
        if (!TextUtils.isEmpty(drama.getFileId()) && !TextUtils.isEmpty(drama.getPlayerSign())) {
            // 预缓存 key：dramaId_集数
            String dramaId = data.getDramaId();
            int dramaNum = episode.play.getDramaNum();
            // For example, dramaId "d1" with episode 3 gives "d1_3", and a null id gives "_3".
            // play derives the same key, which is how it finds the cached URL.
            String cacheKey = (dramaId == null ? "" : dramaId) + "_" + dramaNum;
            // Check and add happen under one lock, so two players asking for the same key at once
            // start only one preload.
            synchronized (urlCacheLock) {
                // 已缓存 url 或正在预缓存时跳过。
                if (preloadedUrls.containsKey(cacheKey) || preloadingKeys.contains(cacheKey)) {
                    return;
                }
                preloadingKeys.add(cacheKey);
            }
            // Recorded per instance so release can later cancel this key.
            synchronized (this.activePreloadKeys) {
                this.activePreloadKeys.add(cacheKey);
            }
            TXPlayInfoParams params = new TXPlayInfoParams(1500039468, drama.getFileId(), drama.getPlayerSign());
            LOG.info("[player] preloadEpisode start, ep=" + episode.play.getDramaNum() + ", reason=" + from);
            PreloadTask task = new PreloadTask(9, this, cacheKey, params, data);
            // The preload runs on the executor, so this method returns before the task starts.
            PreloadExecutor.executor.execute(task);
            return;
        }
        LOG.info("[player] skip preload missing params, " + describeEpisode(data) + ", reason=" + from);
    }

    @Override
    public final void play(EpisodeData data, String from) {
        if (this.released) {
            LOG.warn("[player] Jowo play ignored, player released, " + describeEpisode(data)
                    + ", reason=" + from, null);
            return;
        }
        if (!(data instanceof DramaEpisodeData episode)) {
            LOG.warn("[player] Jowo play ignored, unsupported data, dataClass="
                    + data.getClass().getSimpleName() + ", " + describeEpisode(data) + ", reason=" + from, null);
            return;
        }
        if (data.isExpired()) {
            LOG.warn("[player] play data expired before play, " + describeEpisode(data) + ", reason=" + from, null);
            // currentData is set only around notifyError(1) so the error refers to this episode,
            // then cleared so the expired episode does not stay current.
            this.currentData = data;
            notifyError(1);
            this.currentData = null;
            return;
        }

        this.currentData = data;
        this.playAttempts = 0;
        this.playStartTime = SystemClock.elapsedRealtime();
        this.pendingCancel = false;
        String dramaId = data.getDramaId();
        int dramaNum = episode.play.getDramaNum();
        String cacheKey = (dramaId == null ? "" : dramaId) + "_" + dramaNum;
        String cachedUrl;
        synchronized (urlCacheLock) {
            // A cached URL is single-use: once removed, replaying the same episode takes the
            // file-id route unless it is preloaded again. The in-flight and task-id records are
            // cleared only on a hit.
            cachedUrl = preloadedUrls.remove(cacheKey);
            if (!TextUtils.isEmpty(cachedUrl)) {
                preloadingKeys.remove(cacheKey);
                preloadTaskIds.remove(cacheKey);
            }
        }

        if (!TextUtils.isEmpty(cachedUrl)) {
            LOG.info("[player] play route=preloaded_url, " + describeEpisode(data) + ", reason=" + from);
            this.preloadRouteUsed = true;
            // Params are kept alongside the cached-URL route; the value is null if the episode
            // lacks a file id or signature.
            this.playInfo = buildPlayInfo(data);
            this.vodPlayer.startVodPlay(cachedUrl);
            return;
        }

        this.preloadRouteUsed = false;
        this.playInfo = null;
        TXPlayInfoParams param = buildPlayInfo(data);
        // When params are missing, currentData stays set and no playback starts.
        if (param == null) {
            LOG.error("[player] Jowo play params missing, " + describeEpisode(data) + ", reason=" + from, null);
            return;
        }
        LOG.info("[player] play route=file_id, " + describeEpisode(data) + ", reason=" + from);
        this.vodPlayer.startVodPlay(param);
    }

    @Override
    public final void resume() {
        this.vodPlayer.resume();
    }

    @Override
    public final void pause() {
        this.vodPlayer.pause();
    }

    @Override
    public final void setSpeed(float speed) {
        this.vodPlayer.setRate(speed);
    }

    @Override
    public final void setMute(boolean mute) {
        this.vodPlayer.setMute(mute);
    }

    @Override
    public final boolean isPlaying() {
        return this.vodPlayer.isPlaying();
    }

    @Override
    public final float getCurrentPosition() {
        return this.vodPlayer.getCurrentPlaybackTime();
    }

    @Override
    public final void seekTo(float seconds) {
        this.vodPlayer.seek(seconds);
    }

    @Override
    public final void stop() {
        this.vodPlayer.stopPlay(true);
    }

    @Override
    public final void release() {
        this.released = true;

        // The instance lock is held only to copy and clear the keys; the shared lock is taken
        // afterwards, never nested inside it.
        HashSet<String> keysToCancel;
        synchronized (this.activePreloadKeys) {
            keysToCancel = new HashSet<>(this.activePreloadKeys);
            this.activePreloadKeys.clear();
        }

        HashSet<Integer> taskIdsToCancel = new HashSet<>();
        synchronized (urlCacheLock) {
            for (String key : keysToCancel) {
                Integer taskId = preloadTaskIds.remove(key);
                preloadingKeys.remove(key);
                // Only positive ids are stopped; a missing or non-positive id means no task is
                // recorded for that key.
                if (taskId != null && taskId > 0) {
                    taskIdsToCancel.add(taskId);
                }
            }
        }
        // stopPreload is called after urlCacheLock is released, so the manager is not invoked
        // while the shared state is locked.
        for (Integer taskId : taskIdsToCancel) {
            this.preloadManager.stopPreload(taskId);
        }

        this.currentData = null;
        this.playInfo = null;
        this.preloadRouteUsed = false;
        this.pendingCancel = false;
        // The listener is cleared before stopping, so later player events no longer reach this
        // instance.
        this.vodPlayer.setVodListener(null);
        this.vodPlayer.stopPlay(true);
        this.vodPlayer.detachTRTC();
        detachView();
    }

    /**
     * Returns null for non-Drama data or when the file id or signature is empty; otherwise it
     * builds file-id params with the same fixed first argument that preload uses.
     */
    public static TXPlayInfoParams buildPlayInfo(EpisodeData data) {
        if (!(data instanceof DramaEpisodeData episode)) return null;
        DramaPlay drama = episode.play;
        if (TextUtils.isEmpty(drama.getFileId()) || TextUtils.isEmpty(drama.getPlayerSign())) {
            return null;
        }
        return new TXPlayInfoParams(1500039468, drama.getFileId(), drama.getPlayerSign());
    }

    /**
     * Builds a log description; null data gives a placeholder string that still carries the
     * current time.
     */
    public static String describeEpisode(EpisodeData data) {
        if (data == null) {
            return "dramaId=null, ep=-1, source=null, expired=false, expireTime=0, now=" + System.currentTimeMillis();
        }
        boolean isJowoData = data instanceof DramaEpisodeData;
        long expireTime = 0L;
        boolean hasFileId = false;
        boolean hasPlayerSign = false;
        if (isJowoData) {
            // Treats getRaw as the DramaPlay for Drama data; a null expire time is reported as 0.
            DramaPlay drama = (DramaPlay) data.getRaw();
            Long playExpireTime = drama.getExpireTime();
            if (playExpireTime != null) {
                expireTime = playExpireTime;
            }
            hasFileId = !TextUtils.isEmpty(drama.getFileId());
            hasPlayerSign = !TextUtils.isEmpty(drama.getPlayerSign());
        }
        return "dramaId=" + data.getDramaId()
                + ", ep=" + data.getEpisodeNumber()
                + ", source=" + data.getSource()
                + ", expired=" + data.isExpired()
                + ", expireTime=" + expireTime
                + ", now=" + System.currentTimeMillis()
                + ", hasFileId=" + hasFileId
                + ", hasPlayerSign=" + hasPlayerSign;
    }

    public static int computeRenderMode(Context context, boolean fillScreen) {
        if (fillScreen) return TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
        // 长屏（高宽比大于 2）铺满，其余按分辨率适配
        Point screen = ScreenUtils.getScreenSize(context);
        // For example, 1080x2400 gives 2.22, which is above 2, so the video fills the screen;
        // 1080x1920 gives 1.78, so it adjusts to resolution. The screen.x > 0 check guards the
        // division.
        if (screen.x > 0 && ((float) screen.y / (float) screen.x) > 2.0f) {
            return TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
        }
        return TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    }

    /**
     * Called by EpisodePreloadListener when a task completes, fails, or starts after release.
     * preloadedUrls is untouched, so a URL already cached stays usable by play. The two locks are
     * taken one after the other, never nested.
     */
    public final void releasePreloadKey(String key) {
        synchronized (urlCacheLock) {
            preloadingKeys.remove(key);
            preloadTaskIds.remove(key);
        }
        synchronized (this.activePreloadKeys) {
            this.activePreloadKeys.remove(key);
        }
    }
}
