/*
 * Plays SelfEpisode items with TXVodPlayer and starts background preloads for them through
 * TXVodPreloadManager. Preload bookkeeping has two parts. Static maps shared by every instance
 * (preloadedUrls, preloadingKeys and preloadTaskIds) are guarded by preloadLock. The per-instance
 * inFlightKeys set is guarded by its own monitor. load claims a key and submits a task to
 * ThreadPools.mediumExecutor, and play uses a stored URL for the key when one exists. release
 * cancels only the preloads this instance claimed. The player's cache folder is configured once
 * per process under initLock, and attachView places a video view and a subtitle view into a
 * container.
 */
package app.player3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.content.model.ContentSummary;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.player.BasePlayer;
import app.ads.gam.MultiModeHandler;
import app.util.DeviceUtils;
import drama.self.SelfEpisode;

import com.applovin.impl.z8_2;
import com.tencent.liteav.txcplayer.model.TXSubtitleRenderModel;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXPlayerGlobalSetting;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.downloader.TXVodPreloadManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.ui.TXSubtitleView;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * 腾讯播放器封装。
 */
public final class TencentPlayer extends BasePlayer {

    public static final AppLogger log = new AppLogger("GalraViaTencentPlayer");

    /**
     * initLock guards cacheConfigured, so only the first constructor in the process sets the cache
     * folder.
     */
    public static final Object initLock = new Object();
    public static final Object preloadLock = new Object();
    /**
     * Maps a preload key to a URL string. play removes the entry and plays that URL in place of
     * the episode URL.
     */
    public static final LinkedHashMap preloadedUrls = new LinkedHashMap<>();
    /**
     * Keys claimed by load and not yet cleared. load refuses a key found here or in preloadedUrls,
     * so each key has at most one preload across all instances.
     */
    public static final HashSet preloadingKeys = new HashSet<>();
    /**
     * Maps a preload key to an Integer task id. release passes ids greater than 0 to stopPreload.
     */
    public static final HashMap preloadTaskIds = new HashMap<>();
    // 记录当前播放器发起且仍在进行的预加载任务，避免与其他播放器实例交叉取消。
    public final HashSet inFlightKeys = new HashSet<>();
    public static boolean cacheConfigured = false;

    public final TXVodPlayer player;
    public final Context appContext;
    public final TXVodPreloadManager preloadManager;

    public TXCloudVideoView videoView;
    public TXSubtitleView subtitleView;
    public ViewGroup container;

    public boolean muted;
    public boolean previewFill;
    public float rate = 1F;

    public int startCount;
    public long seekTime;
    public long playStartTime;
    public boolean stalled;

    /**
     * If the external files directory is unavailable, no cache folder is set, but cacheConfigured
     * still becomes true, so later instances do not try again.
     */
    public TencentPlayer(Context context) {
        appContext = context.getApplicationContext();
        synchronized (initLock) {
            if (!cacheConfigured) {
                File cacheRoot = appContext.getExternalFilesDir(null);
                if (cacheRoot != null) {
                    TXPlayerGlobalSetting.setCacheFolderPath(cacheRoot.getPath() + "/PlayerCache");
                    TXPlayerGlobalSetting.setMaxCacheSize(200);
                }
                cacheConfigured = true;
            }
        }
        preloadManager = TXVodPreloadManager.getInstance(appContext);
        player = new TXVodPlayer(appContext.getApplicationContext());
        player.enableHardwareDecode(true);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        // Chooses the render mode from the screen aspect ratio, with preview fill off.
        player.setRenderMode(resolveRenderMode(appContext, false));
        player.setAutoPlay(true);
        player.setRate(rate);
        player.setMute(muted);
        player.setBitrateIndex(-1000);
        TXVodPlayConfig c = new TXVodPlayConfig();
        c.setEnableAccurateSeek(true);
        c.setSmoothSwitchBitrate(true);
        c.setAutoRotate(false);
        c.setEnableRenderProcess(true);

        c.setConnectRetryCount(1);
        c.setConnectRetryInterval(3);
        c.setTimeout(10);

        c.setProgressInterval(500);
        c.setMaxBufferSize(50);
        // Prefers a resolution of 1280 × 720 = 921,600 pixels.
        c.setPreferredResolution(1280 * 720);
        c.setMediaType(0);
        player.setConfig(c);
        TXLiveBase.setLogLevel(0);
        TXSubtitleRenderModel r = new TXSubtitleRenderModel();
        r.fontColor = Color.WHITE;
        r.fontSize = 28F;
        r.outlineColor = Color.BLACK;
        r.outlineWidth = 2F;
        // Margins are converted from dp to pixels using the display density. For example, 48 dp at
        // density 2.0 is 96 px.
        r.startMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                appContext.getResources().getDisplayMetrics());
        r.endMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                appContext.getResources().getDisplayMetrics());
        r.verticalMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72,
                appContext.getResources().getDisplayMetrics());
        player.setSubtitleStyle(r);
        player.setVodListener(new MultiModeHandler(this, 28));
    }

    /**
     * Joins the combined id and the version with an underscore, and a null id becomes empty. For
     * example, id "abc" with version 3 gives "abc_3", and a null id gives "_3". Items with the
     * same id and version share one preload slot across all instances.
     */
    public static String preloadKey(SelfEpisode item) {
        String id = item.getCombinedId() == null ? "" : item.getCombinedId();
        return id + "_" + item.getVersion();
    }

    /**
     * Clears the key from both shared structures and from this instance's in-flight set. The two
     * locks are taken one after the other and never nested.
     */
    public void removePreloadKey(String key) {
        synchronized (preloadLock) {
            preloadingKeys.remove(key);
            preloadTaskIds.remove(key);
        }
        synchronized (inFlightKeys) {
            inFlightKeys.remove(key);
        }
    }

    @Override
    public void load(ContentSummary item, String logTag) {
        // released is set by release; after that, load does nothing.
        if (released || preloadManager == null) return;
        if (!(item instanceof SelfEpisode)) {
            return;
        }
        if (item.isLocked()) {
            // note: 不对已过期数据发起播放层预加载。
            log.debug(new StringBuilder(96)
                    .append("[player] skip preload expired data, ep=")
                    .append(item.getVersion())
                    .append(", reason=")
                    .append(logTag)
                    .toString());
            return;
        }
        SelfEpisode selfEpisode = (SelfEpisode) item;
        String playUrl = selfEpisode.getVideoUrl();
        if (TextUtils.isEmpty(playUrl)) {
            log.error("[player] preload url is empty, ep=" + item.getVersion(), null);
            return;
        }
        String key = preloadKey(selfEpisode);
        // The check and the add happen under one lock, so when two instances load the same key,
        // only the first proceeds. The claim lasts until play finds a preloaded URL,
        // removePreloadKey runs, or release cancels it.
        synchronized (preloadLock) {
            if (preloadedUrls.containsKey(key)) {
                return;
            }
            if (preloadingKeys.contains(key)) {
                return;
            }
            preloadingKeys.add(key);
        }
        // Recording the key per instance lets release cancel only the preloads this player
        // started.
        synchronized (inFlightKeys) {
            inFlightKeys.add(key);
        }
        log.debug(new StringBuilder(80)
                .append("[player] preload start, ep=")
                .append(item.getVersion())
                .append(", reason=")
                .append(logTag)
                .toString());
        Runnable task = new z8_2(this, key, preloadManager, playUrl, item, 18);
        ThreadPools.mediumExecutor.execute(task);
    }

    @Override
    public boolean canPlay(ContentSummary item) {
        return item instanceof SelfEpisode;
    }

    @Override
    public void play(ContentSummary item, String logTag) {
        if (released || player == null) return;
        if (!(item instanceof SelfEpisode)) {
            // note: 当前播放器仅处理 Self 数据，其他类型拒绝播放。
            log.warn("[player] Self Tencent play ignored, unsupported data, dataClass="
                    + item.getClass().getSimpleName() + ", reason=" + logTag, null);
            return;
        }
        if (item.isLocked()) {
            log.warn("[player] play data expired before play, ep=" + item.getVersion(), null);
            // episode is set only around notifyDisconnected(1) and cleared afterwards, so the
            // player keeps no current episode for a locked item.
            episode = item;
            notifyDisconnected(1);
            episode = null;
            return;
        }
        SelfEpisode selfEpisode = (SelfEpisode) item;
        String playUrl = selfEpisode.getVideoUrl();
        if (TextUtils.isEmpty(playUrl)) {
            // note: 播放 URL 为空时直接终止，避免向播放器下发无效源。
            log.error("[player] play url is empty, ep=" + item.getVersion(), null);
            return;
        }
        episode = item;
        // Per-play counters and timing are reset before the previous playback is stopped.
        startCount = 0;
        playStartTime = SystemClock.elapsedRealtime();
        seekTime = 0;
        stalled = false;
        player.stopPlay(true);
        if (player != null) {
            // 只有声明为字幕变体时才附加字幕。
            if (!selfEpisode.isSubtitleVariant()) {
                log.debug("[player] subtitle skipped, not subtitle variant, ep="
                        + selfEpisode.getVersion());
            } else {
                String subtitleUrl = selfEpisode.getSubtitleUrl();
                if (TextUtils.isEmpty(subtitleUrl)) {
                    log.warn("[player] subtitle variant without subtitle url, ep="
                            + selfEpisode.getVersion(), null);
                } else {
                    // note: 优先使用声明的字幕格式，否则按 URL 扩展名推断。
                    String subtitleFormat = selfEpisode.getSubtitleFormat();
                    if (subtitleFormat == null) {
                        subtitleFormat = "";
                    }
                    // Normalises the declared format, so " VTT " becomes "vtt" and a null format
                    // becomes empty.
                    subtitleFormat = subtitleFormat.trim().toLowerCase(Locale.US);
                    if (subtitleFormat.isEmpty()) {
                        int end = subtitleUrl.length();
                        int query = subtitleUrl.indexOf('?');
                        if (query >= 0) {
                            end = Math.min(end, query);
                        }
                        int hash = subtitleUrl.indexOf('#');
                        if (hash >= 0) {
                            end = Math.min(end, hash);
                        }
                        int dot = subtitleUrl.lastIndexOf('.', end - 1);
                        subtitleFormat = dot >= 0 && dot + 1 < end
                                ? subtitleUrl.substring(dot + 1, end).toLowerCase(Locale.US)
                                : "";
                    }
                    String mimeType = "";
                    // Only vtt and srt map to a MIME type. Anything else is logged and no subtitle
                    // is added.
                    if ("vtt".equals(subtitleFormat)) {
                        mimeType = "text/vtt";
                    } else if ("srt".equals(subtitleFormat)) {
                        mimeType = "text/x-subrip";
                    }
                    if (TextUtils.isEmpty(mimeType)) {
                        log.warn("[player] unsupported subtitle format: "
                                + selfEpisode.getSubtitleFormat()
                                + ", ep=" + selfEpisode.getVersion()
                                + ", url=" + describeUrl(subtitleUrl), null);
                    } else {
                        // The subtitle track is named "self-" followed by the episode version.
                        player.addSubtitleSource(subtitleUrl,
                                "self-" + selfEpisode.getVersion(), mimeType);
                        log.debug("[player] subtitle applied, ep=" + selfEpisode.getVersion()
                                + ", mimeType=" + mimeType
                                + ", url=" + describeUrl(subtitleUrl));
                    }
                }
            }
        }
        String key = preloadKey(selfEpisode);
        String preloaded = null;
        // Removing the stored URL means each preloaded URL is used by one play only. The claim and
        // the task id are cleared only when a URL was found, so a preload that is still running
        // keeps its claim.
        synchronized (preloadLock) {
            preloaded = (String) preloadedUrls.remove(key);
            if (!TextUtils.isEmpty(preloaded)) {
                preloadingKeys.remove(key);
                preloadTaskIds.remove(key);
            }
        }
        String url = TextUtils.isEmpty(preloaded) ? playUrl : preloaded;
        log.debug(new StringBuilder(128)
                .append("[player] play route=")
                .append(TextUtils.isEmpty(preloaded) ? "url" : "preloaded_url")
                .append(", ep=")
                .append(item.getVersion())
                .append(", reason=")
                .append(logTag)
                .append(", url=")
                .append(describeUrl(url))
                .toString());
        player.startVodPlay(url);
    }

    /**
     * A muted preview always fills the screen. Otherwise the screen is filled only on tall
     * screens.
     */
    public static int resolveRenderMode(Context context, boolean mutedPreview) {
        if (!mutedPreview) {
            return shouldForceFillScreen(context)
                    ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN
                    : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        }
        return TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
    }

    private static boolean shouldForceFillScreen(Context context) {
        if (context == null) {
            return false;
        }
        Point screenSize = DeviceUtils.getScreenSize(context);
        // Fills when height divided by width is greater than 2. For example, 1080×2400 gives 2.22
        // and fills, while 1080×1920 gives 1.78 and keeps the aspect ratio. The x > 0 check avoids
        // dividing by zero.
        return screenSize.x > 0 && ((float) screenSize.y / screenSize.x) > 2F;
    }

    public static String describeUrl(String url) {
        String path = url.split("\\?", 2)[0];
        return path + ", hash=" + url.hashCode();
    }

    @Override
    public void attachView(ViewGroup parent) {
        if (player == null) return;
        // When reattaching to the same container with views already built, the render mode and
        // views are only reapplied and no new views are created.
        if (container == parent && videoView != null) {
            Context context = parent == null ? appContext : parent.getContext();
            player.setRenderMode(resolveRenderMode(context, previewFill));
            player.setPlayerView(videoView);
            player.setSubtitleView(subtitleView);
            return;
        }
        detachView();
        container = parent;
        // A null parent leaves the player with no video or subtitle view.
        if (parent == null) {
            player.setPlayerView((TXCloudVideoView) null);
            player.setSubtitleView(null);
            return;
        }

        videoView = new TXCloudVideoView(parent.getContext());
        subtitleView = new TXSubtitleView(parent.getContext());
        parent.addView(videoView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        // The subtitle view is added after the video view, so it draws above the video.
        parent.addView(subtitleView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        player.setRenderMode(resolveRenderMode(parent.getContext(), previewFill));
        player.setPlayerView(videoView);
        player.setSubtitleView(subtitleView);
    }

    /**
     * The player's views are cleared before they are removed from the container. Every step checks
     * for null, so calling this with nothing attached does nothing harmful.
     */
    @Override
    public void detachView() {
        if (player != null) {
            player.detachTRTC();
            player.setPlayerView((TXCloudVideoView) null);
            player.setSubtitleView(null);
        }
        if (container != null && videoView != null) {
            container.removeView(videoView);
        }
        if (container != null && subtitleView != null) {
            container.removeView(subtitleView);
        }
        container = null;
        videoView = null;
        subtitleView = null;
    }

    @Override
    public float getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPlaybackTime();
        }
        return 0F;
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void setPlaybackRate(float rate) {
        seekTime = SystemClock.elapsedRealtime();
        if (player != null) player.seek(Math.max(0F, rate));
    }

    @Override
    public void setMuted(boolean mute) {
        previewFill = mute;
        if (player == null) return;
        Context context = container == null ? appContext : container.getContext();
        int mode = resolveRenderMode(context, previewFill);
        player.setRenderMode(mode);
        log.debug(new StringBuilder(120)
                .append("[player] set preview fill mode, enabled=")
                .append(previewFill)
                .append(", mode=")
                .append(mode)
                .append(", attached=")
                .append(container != null)
                .toString());
    }

    @Override
    public void setVolume(float volume) {
        rate = volume;
        if (player != null) player.setRate(volume);
    }

    @Override
    public void setPlayWhenReady(boolean mute) {
        muted = mute;
        if (player != null) player.setMute(mute);
    }

    @Override
    public void pause() {
        if (player != null) player.pause();
    }

    @Override
    public void stop() {
        if (player != null) player.stopPlay(true);
    }

    @Override
    public void resume() {
        if (player != null) player.resume();
    }

    @Override
    public void release() {
        // released is set first, so any later load or play returns early.
        released = true;
        if (preloadManager != null) {
            HashSet keys;
            // Snapshots and clears this instance's keys, then removes only those keys from the
            // shared maps. Preloads started by other instances keep running.
            synchronized (inFlightKeys) {
                keys = new HashSet<>(inFlightKeys);
                inFlightKeys.clear();
            }
            HashSet taskIds = new HashSet<>();
            synchronized (preloadLock) {
                for (String key : (HashSet<String>) keys) {
                    Integer taskId = (Integer) preloadTaskIds.remove(key);
                    preloadingKeys.remove(key);
                    if (taskId != null && taskId > 0) {
                        taskIds.add(taskId);
                    }
                }
            }
            // stopPreload is called outside preloadLock, after the ids have been collected.
            for (Object taskId : taskIds) {
                preloadManager.stopPreload((Integer) taskId);
            }
        }
        episode = null;
        if (player != null) {
            // The listener is removed before stopping, so the stop does not trigger callbacks into
            // this instance.
            player.setVodListener(null);
            player.stopPlay(true);
            player.detachTRTC();
        }
        detachView();
    }
}
