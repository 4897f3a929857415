/*
 * Plays DramaEpisodeData episodes on a TXVodPlayer behind the BasePlayer interface. Each play
 * starts from a URL captured by an earlier preload when one is cached, and otherwise from the
 * fileId and playerSign with a fixed app id. Preload and play share static state guarded by
 * cacheLock: preloadedUrls, pendingKeys and pendingPreloadIds, all keyed by dramaId, an underscore
 * and the episode number. preload marks a key pending and runs a PreloadTask in the background;
 * EpisodePreloadListener fills the URL cache and clears the marks; play takes a cached URL once.
 * Each instance also lists its own keys in preloadingKeys, so release stops only its own tasks.
 */
package app.player2;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.downloader.TXVodPreloadManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.content.model.ContentSummary;

import app.holder.ScreenUtils;
import app.core3.AppLogger;
import app.core3.ThreadPools;

import app.player.BasePlayer;

import j.drama.play.jowosdk.entity.DramaPlay;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import app.preload.PreloadTask;

import app.drama.DramaEpisodeData;

import app.listeners.AdView;

public final class EpisodePlayer extends BasePlayer {
    public final TXVodPlayer player;
    public final Context context;
    public final TXVodPreloadManager preloadManager;
    /**
     * Keys this instance has asked to preload, guarded by its own monitor rather than cacheLock.
     * release uses it to pick which shared entries and tasks to drop.
     */
    public final HashSet preloadingKeys = new HashSet<>();

    public TXCloudVideoView previewView;
    public ViewGroup previewContainer;
    public boolean previewFill;
    public TXPlayInfoParams currentParams;
    /**
     * True when the current play started from a cached preload URL; only on that route is
     * currentParams set.
     */
    public boolean preloadRoute = false;
    public boolean started = false;
    public int retryCount = 0;
    public long startTime = 0L;

    private static final int APPID = 1500039468;
    public static final AppLogger log = new AppLogger("JowoEpisodePlayer");

    public EpisodePlayer(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext;

        // Cache folder and size are global player settings, so only the first instance applies
        // them. The flag is set even when there is no external files directory, so later instances
        // never try again.
        synchronized (initLock) {
            if (!globalSettingsApplied) {
                File cacheDir = appContext.getExternalFilesDir(null);
                if (cacheDir != null) {
                    TXPlayerGlobalSetting.setCacheFolderPath(cacheDir.getPath() + "/PlayerCache");
                    TXPlayerGlobalSetting.setMaxCacheSize(200);
                }
                globalSettingsApplied = true;
            }
        }

        this.preloadManager = TXVodPreloadManager.getInstance(this.context);
        TXVodPlayer vodPlayer = new TXVodPlayer(this.context.getApplicationContext());
        vodPlayer.enableHardwareDecode(true);
        vodPlayer.setRenderRotation(0);
        // The initial render mode ignores preview fill and depends only on screen shape.
        vodPlayer.setRenderMode(getRenderMode(this.context, false));
        vodPlayer.setAutoPlay(true);
        vodPlayer.setBitrateIndex(-1000);

        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setEnableAccurateSeek(true);
        config.setSmoothSwitchBitrate(true);
        config.setAutoRotate(false);
        config.setEnableRenderProcess(true);
        config.setConnectRetryCount(1);
        config.setConnectRetryInterval(3);
        config.setTimeout(10);
        config.setProgressInterval(500);
        config.setMaxBufferSize(50.0f);
        config.setPreferredResolution(960 * 960);
        config.setMediaType(1);
        vodPlayer.setConfig(config);

        TXLiveBase.setLogLevel(0);
        // This vod listener is removed in release before playback is stopped.
        vodPlayer.setVodListener(new AdView(this, 27));
        this.player = vodPlayer;
    }

    /**
     * Builds a null-safe one-line summary for logs. Only DramaEpisodeData supplies expireTime and
     * the fileId and playerSign flags; other data reports 0 and false. A null input reports ep=-1
     * and omits the flag fields.
     */
    public static String describe(ContentSummary data) {
        if (data == null) {
            return "dramaId=null, ep=-1, source=null, expired=false, expireTime=0, now=" + System.currentTimeMillis();
        }
        boolean hasFileId = false;
        boolean hasPlayerSign = false;
        long expireTime = 0L;
        if (data instanceof DramaEpisodeData) {
            DramaPlay play = (DramaPlay) data.getPayload();
            Long epTime = play.getExpireTime();
            if (epTime != null) expireTime = epTime;
            hasFileId = !TextUtils.isEmpty(play.getFileId());
            hasPlayerSign = !TextUtils.isEmpty(play.getPlayerSign());
        }
        return "dramaId=" + data.getDramaId() +
                ", ep=" + data.getEpisodeNumber() +
                ", source=" + data.getSource() +
                ", expired=" + data.isExpired() +
                ", expireTime=" + expireTime +
                ", now=" + System.currentTimeMillis() +
                ", hasFileId=" + hasFileId +
                ", hasPlayerSign=" + hasPlayerSign;
    }

    public static boolean globalSettingsApplied = false;
    public static final Object initLock = new Object();

    // Fills the screen for preview mode and for screens taller than 2:1.
    public static int getRenderMode(Context context, boolean fillPreview) {
        if (fillPreview) return TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
        Point screen = ScreenUtils.getScreenSize(context);
        // Example: a 1080x2400 screen gives 2.22 and fills. A 1080x1920 screen gives 1.78 and uses
        // ADJUST_RESOLUTION. Exactly 2:1 does not fill, and a zero width skips the division.
        boolean isTall = screen.x > 0 && ((float) screen.y / (float) screen.x) > 2.0f;
        return isTall ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    }

    /**
     * Guards preloadedUrls, pendingKeys and pendingPreloadIds, which are static and so shared by
     * every EpisodePlayer.
     */
    public static final Object cacheLock = new Object();
    /**
     * A default LinkedHashMap keeps insertion order, which EpisodePreloadListener relies on to
     * evict the oldest URL once there are more than four.
     */
    public static final LinkedHashMap preloadedUrls = new LinkedHashMap<>();
    public static final HashSet pendingKeys = new HashSet<>();
    /**
     * Preload task ids by key. release stops those above 0 for its own keys.
     */
    public static final HashMap pendingPreloadIds = new HashMap<>();

    /**
     * Returns null for non-drama data or when fileId or playerSign is empty. play treats null as
     * missing params and logs an error.
     */
    public static TXPlayInfoParams buildPlayInfo(ContentSummary data) {
        if (!(data instanceof DramaEpisodeData)) return null;
        DramaPlay play = ((DramaEpisodeData) data).play;
        if (TextUtils.isEmpty(play.getFileId()) || TextUtils.isEmpty(play.getPlayerSign())) return null;
        return new TXPlayInfoParams(APPID, play.getFileId(), play.getPlayerSign());
    }

    @Override
    public final void setMuted(boolean enabled) {
        this.player.setMute(enabled);
    }

    @Override
    public final void detachView() {
        this.player.detachTRTC();
        if (this.previewContainer != null && this.previewView != null) {
            this.previewContainer.removeView(this.previewView);
        }
        this.previewContainer = null;
        this.previewView = null;
    }

    @Override
    public final void preload(ContentSummary episode, String reason) {
        if (released) {
            log.info("[player] Jowo preload ignored, player released, " + describe(episode) + ", reason=" + reason);
            return;
        }
        // Checks run in order: released, data type, expiry, then fileId and playerSign. Each one
        // logs why the preload was skipped.
        if (!(episode instanceof DramaEpisodeData)) {
            net.pubnative.lite.sdk.a.p(new StringBuilder("[player] Jowo preload ignored, unsupported data, dataClass=")
                    .append(episode.getClass().getSimpleName()).append(", ").append(describe(episode))
                    .append(", reason="), reason, log);
            return;
        }
        if (episode.isExpired()) {
            log.info("[player] skip preload expired data, " + describe(episode) + ", reason=" + reason);
            return;
        }
        DramaPlay dp = ((DramaEpisodeData) episode).play;
        if (TextUtils.isEmpty(dp.getFileId()) || TextUtils.isEmpty(dp.getPlayerSign())) {
            log.info("[player] skip preload missing params, " + describe(episode) + ", reason=" + reason);
            return;
        }
        String dramaId = episode.getDramaId();
        int epNum = dp.getDramaNum();
        // Same key format as play: dramaId "d1" with episode 3 gives "d1_3", and a null dramaId
        // gives "_3".
        String key = (dramaId != null ? dramaId : "") + "_" + epNum;
        // The check and insert happen under one lock, so a key that is already cached or pending
        // is never preloaded twice, even from two players.
        synchronized (cacheLock) {
            if (preloadedUrls.containsKey(key) || pendingKeys.contains(key)) return;
            pendingKeys.add(key);
        }
        // The key is recorded on this instance too, so release can cancel it.
        synchronized (preloadingKeys) {
            preloadingKeys.add(key);
        }
        TXPlayInfoParams playInfo = new TXPlayInfoParams(APPID, dp.getFileId(), dp.getPlayerSign());
        log.info("[player] preloadEpisode start, ep=" + dp.getDramaNum() + ", reason=" + reason);
        // The PreloadTask runs on the background executor, so this method returns before the
        // preload starts.
        ThreadPools.mediumExecutor.execute(new PreloadTask(9, this, key, playInfo, episode));
    }

    @Override
    public final void attachView(ViewGroup container) {
        // Reattaching to the same container reuses its view and only refreshes the render mode and
        // the player's target view.
        if (previewContainer == container && previewView != null) {
            this.player.setRenderMode(getRenderMode(container.getContext(), previewFill));
            this.player.setPlayerView(previewView);
            return;
        }
        // Otherwise the old view is first removed from its container. A null container leaves the
        // player with no view.
        detachView();
        previewContainer = container;
        if (container == null) {
            this.player.setPlayerView((TXCloudVideoView) null);
            return;
        }
        previewView = new TXCloudVideoView(container.getContext());
        // -1 for both sides is MATCH_PARENT, so the video view fills the container.
        container.addView(previewView, new ViewGroup.LayoutParams(-1, -1));
        this.player.setRenderMode(getRenderMode(container.getContext(), previewFill));
        this.player.setPlayerView(previewView);
    }

    @Override
    public final void setSpeed(float speed) {
        this.player.setRate(speed);
    }

    @Override
    public final void play(ContentSummary data, String reason) {
        if (released) {
            log.warn("[player] Jowo play ignored, player released, " + describe(data) + ", reason=" + reason, null);
            return;
        }
        if (!(data instanceof DramaEpisodeData)) {
            log.warn("[player] Jowo play ignored, unsupported data, dataClass=" + data.getClass().getSimpleName() + ", "
                    + describe(data) + ", reason=" + reason, null);
            return;
        }
        // Expired data is reported through dispatchError(1), with currentData set only for that
        // call, and nothing is played.
        if (data.isExpired()) {
            log.warn("[player] play data expired before play, " + describe(data) + ", reason=" + reason, null);
            currentData = data;
            dispatchError(1);
            currentData = null;
            return;
        }
        // Each play resets the retry count, the start time and the started flag.
        currentData = data;
        retryCount = 0;
        startTime = SystemClock.elapsedRealtime();
        started = false;
        String dramaId = data.getDramaId();
        int epNum = ((DramaEpisodeData) data).play.getDramaNum();
        String key = (dramaId != null ? dramaId : "") + "_" + epNum;
        String preloadedUrl;
        synchronized (cacheLock) {
            // A cached URL is used once because it is removed here. Its pending marks are cleared
            // only when a URL was present, so an in-flight preload for that key stays marked.
            preloadedUrl = (String) preloadedUrls.remove(key);
            if (!TextUtils.isEmpty(preloadedUrl)) {
                pendingKeys.remove(key);
                pendingPreloadIds.remove(key);
            }
        }
        if (!TextUtils.isEmpty(preloadedUrl)) {
            log.info("[player] play route=preloaded_url, " + describe(data) + ", reason=" + reason);
            preloadRoute = true;
            // currentParams is filled on this route, while the fileId route below leaves it null.
            currentParams = buildPlayInfo(data);
            this.player.startVodPlay(preloadedUrl);
            return;
        }
        preloadRoute = false;
        currentParams = null;
        TXPlayInfoParams params = buildPlayInfo(data);
        // Drama data without fileId or playerSign ends here with an error log and no dispatchError
        // call, unlike expired data.
        if (params == null) {
            log.error("[player] Jowo play params missing, " + describe(data) + ", reason=" + reason, null);
            return;
        }
        log.info("[player] play route=file_id, " + describe(data) + ", reason=" + reason);
        this.player.startVodPlay(params);
    }

    @Override
    public final boolean supports(ContentSummary data) {
        return data instanceof DramaEpisodeData;
    }

    @Override
    public final float getCurrentPosition() {
        return this.player.getCurrentPlaybackTime();
    }

    @Override
    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    @Override
    public final void seekTo(float seconds) {
        this.player.seek(seconds);
    }

    @Override
    public final void setPreviewFill(boolean fill) {
        this.previewFill = fill;
        // Without an attached container, the application context is used to measure the screen.
        Context ctx = previewContainer != null ? previewContainer.getContext() : context;
        int renderMode = getRenderMode(ctx, previewFill);
        this.player.setRenderMode(renderMode);
        log.info("[player] set preview fill mode, enabled=" + fill + ", mode=" + renderMode + ", attached=" + (previewContainer != null));
    }

    @Override
    public final void pause() {
        this.player.pause();
    }

    @Override
    public final void release() {
        // released is set first, so preload and onStart calls arriving from now on back out.
        released = true;

        HashSet<String> pending;
        synchronized (preloadingKeys) {
            // Keys are copied and cleared under this instance's lock, then matched against the
            // shared maps under cacheLock. The two locks are taken one after the other and never
            // nested.
            pending = new HashSet<>(preloadingKeys);
            preloadingKeys.clear();
        }
        HashSet<Integer> pendingIds = new HashSet<>();
        synchronized (cacheLock) {
            for (String key : pending) {
                Integer id = (Integer) pendingPreloadIds.remove(key);
                pendingKeys.remove(key);
                if (id != null && id > 0) pendingIds.add(id);
            }
        }
        // Only ids above 0 are collected, and stopPreload runs after cacheLock has been released.
        for (Integer id : pendingIds) {
            this.preloadManager.stopPreload(id);
        }

        // Cached URLs in preloadedUrls stay for other players; only this instance's pending marks
        // and playback state are dropped.
        currentData = null;
        currentParams = null;
        preloadRoute = false;
        started = false;

        this.player.setVodListener(null);
        this.player.stopPlay(true);
        this.player.detachTRTC();
        detachView();
    }

    @Override
    public final void resume() {
        this.player.resume();
    }

    @Override
    public final void stop() {
        this.player.stopPlay(true);
    }

    /**
     * Removes the key from both shared pending collections and from this instance's set, but
     * leaves any cached URL, so a started preload can still be played.
     */
    public final void clearPreload(String key) {
        synchronized (cacheLock) {
            pendingKeys.remove(key);
            pendingPreloadIds.remove(key);
        }
        synchronized (preloadingKeys) {
            preloadingKeys.remove(key);
        }
    }
}
