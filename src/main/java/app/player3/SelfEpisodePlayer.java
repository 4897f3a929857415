/*
 * Plays SelfEpisode content through one ExoPlayer, built in the constructor, that reads media
 * through a disk cache it shares with a background preloader. load checks that cache and a shared
 * in-flight key set under PreloadCache.lock, and hands episodes that are not yet cached to a
 * MediaPreloadTask. play resets the per-episode state, builds a MediaItem with an optional
 * sideloaded subtitle and starts playback. attachView and detachView move a single PlayerView
 * between containers, adding or removing playerListener along with it. retryRunnable is posted on
 * the main thread after play and resume and removed by cancelRetry; release also releases the
 * ExoPlayer, so it must be the last call.
 */
package app.player3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

import app.content.model.ContentSummary;

import app.util.DeviceUtils;

import drama.self.SelfEpisode;

import java.util.Collections;
import java.util.Locale;

import app.player.BasePlayer;
import app.player.EpisodeCache;

import app.core3.AppLogger;
import app.core3.ThreadPools;

/**
 * App-特有播放器实现，覆盖 BasePlayer 的通用播放逻辑。
 */
public final class SelfEpisodePlayer extends BasePlayer {

    public static final AppLogger LOG = new AppLogger("SelfEpisodePlayer");
    /**
     * Caps the width of video tracks the selector chooses while leaving height unbounded, so a
     * 1080-wide track falls outside the limit and a 720x1280 one fits.
     */
    private static final int MAX_ADAPTIVE_VIDEO_WIDTH = 720;

    public final Context appContext;
    /**
     * The single ExoPlayer reused for every episode; release frees it for good.
     */
    public final ExoPlayer player;
    /**
     * Process-wide singleton meter, passed to the player and read again by logTrackSelection for
     * the logged estimates.
     */
    public final DefaultBandwidthMeter bandwidthMeter;
    /**
     * Per-playback statistics object that is also the data source's transfer listener and the
     * cache event listener; play rewrites it under its own monitor.
     */
    public final DramaGroupViewHolder playState;
    /**
     * Bound to the main looper, which is where retryRunnable is posted and removed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Registered on the player only while a view is attached: attachView adds it and detachView
     * removes it, unlike the two listeners the constructor adds.
     */
    public final Listener playerListener;

    /**
     * play resets this to 0, together with stallCount and started.
     */
    public int playRetryCount;
    /**
     * elapsedRealtime in milliseconds at the start of the latest play call.
     */
    public long playStartTime;
    public float playbackSpeed = 1f;

    /**
     * When true, resizeModeFor returns the zoom mode whatever the screen shape is; setMuted sets
     * it.
     */
    public boolean previewFill;
    /**
     * logTrackSelection logs only a summary that differs from this one, and play clears it so that
     * each episode's first summary is logged.
     */
    public String lastTrackSummary = "";
    /**
     * -1 means no value; play resets all six selection fields to -1.
     */
    public int selectedGroup = -1;
    public int selectedTrack = -1;
    public int selectedWidth = -1;
    public int selectedHeight = -1;
    public int selectedBitrate = -1;
    public int selectedFrameRate = -1;

    public boolean started;
    public int stallCount;
    /**
     * elapsedRealtime of the last seek made through setPlaybackRate; play sets it back to 0.
     */
    public long seekTime;

    /**
     * container and playerView are set together by attachView and cleared together by detachView.
     */
    public ViewGroup container;
    public PlayerView playerView;

    /**
     * A single instance is kept so that removeCallbacks in cancelRetry matches every earlier post
     * of it.
     */
    public final Runnable retryRunnable = new nt.a_2(this, 21);

    /**
     * Builds the playback pipeline once: renderers, load control, a width-capped adaptive track
     * selector and a cache-backed media source, then registers the analytics listener and
     * callbacks. Only the application context is kept.
     */
    public SelfEpisodePlayer(Context context) {
        // episodeId and state stay -1 until play fills them in for an episode.
        DramaGroupViewHolder state = new DramaGroupViewHolder();
        state.episodeId = -1;
        state.state = -1;
        playState = state;
        playerListener = new Listener(this);
        appContext = context.getApplicationContext();
        bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(appContext);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(appContext);
        // With decoder fallback, a renderer can try another decoder when the preferred one fails
        // to initialise.
        renderersFactory.setEnableDecoderFallback(true);
        // Playback starts after 1 s of buffer (2 s after a rebuffer) and holds 10 s, within a
        // byte budget of 144179200.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(10000, 10000, 1000, 2000)
                .setTargetBufferBytes(144179200)
                .setPrioritizeTimeOverSizeThresholds(false)
                .build();

        // Adaptive selection needs 5000 ms of buffered media before it switches up to a higher
        // quality; the other thresholds keep the library defaults.
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(
                appContext,
                new AdaptiveTrackSelection.Factory(5000,
                        AdaptiveTrackSelection.DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
                        AdaptiveTrackSelection.DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS,
                        AdaptiveTrackSelection.DEFAULT_BANDWIDTH_FRACTION)
        );
        // The builder starts from the selector's current parameters, so only the maximum video
        // size differs from them.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setMaxVideoSize(MAX_ADAPTIVE_VIDEO_WIDTH, Integer.MAX_VALUE));

        // Cache-backed data source shared with the preloader.
        Context applicationContext = appContext.getApplicationContext();
        SimpleCache cache;
        // getCache is called under the same lock that load and play hold when they check the cache
        // and the in-flight set.
        synchronized (PreloadCache.lock) {
            cache = PreloadCache.getCache(applicationContext);
        }
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(applicationContext, new DefaultHttpDataSource.Factory());
        // playState is told about every upstream transfer and, through the cache factory below,
        // about cache events.
        dataSourceFactory.setTransferListener(playState);
        // FLAG_IGNORE_CACHE_ON_ERROR makes a read bypass the cache after a cache error instead of
        // failing playback.
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(dataSourceFactory)
                .setCacheKeyFactory(PreloadCache.cacheKeyFactory)
                .setEventListener(playState)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        // Whether a source is HLS or progressive follows from the mime type and URI that play puts
        // on the MediaItem.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(cacheDataSourceFactory);
        player = new ExoPlayer.Builder(appContext)
                .setRenderersFactory(renderersFactory)
                .setLoadControl(loadControl)
                .setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
        // playbackSpeed is still 1f here. The pitch is kept from the current parameters.
        float speed = playbackSpeed;
        player.setPlaybackParameters(new PlaybackParameters(speed, player.getPlaybackParameters().pitch));

        // Both of these stay registered for the player's whole life; detachView does not remove
        // them.
        PlayerListener analyticsListener = new PlayerListener(this);
        player.addAnalyticsListener(analyticsListener);

        PlayerCallbacks callback = new PlayerCallbacks(this);
        player.addListener(callback);
    }

    /**
     * Appends codecs, id and label to the resolution text, e.g. "1280x720@2000000,
     * codecs=avc1.64001F, id=1, label=null".
     */
    public static String describeFormat(Format format) {
        return describeResolution(format.width, format.height, format.bitrate)
                + ", codecs=" + format.codecs
                + ", id=" + format.id
                + ", label=" + format.label;
    }

    /**
     * -1 marks an unknown value: (1280, 720, 2000000) gives "1280x720@2000000", and (-1, 720, -1)
     * gives "unknown@unknown" because either unknown dimension hides the resolution.
     */
    public static String describeResolution(int width, int height, int bitrate) {
        String resolution = width != -1 && height != -1
                ? width + "x" + height
                : "unknown";
        String bps = bitrate != -1 ? String.valueOf(bitrate) : "unknown";
        return resolution + "@" + bps;
    }

    public static long usableBandwidth(long estimate) {
        // Keeps 70% of the estimate and truncates it, so 5000000 becomes 3500000.
        return (long) ((float) estimate * 0.7f);
    }

    /** Drops the query string so that logged URLs carry no tokens. */
    public static String redactUrl(String url) {
        // The hash of the full URL still tells apart URLs that differ only in their query; any
        // fragment stays in the printed part.
        return Uri.parse(url).buildUpon().clearQuery().build() + ", hash=" + url.hashCode();
    }

    @Override
    public void setPlayWhenReady(boolean muted) {
        // Changes only the volume, 0 for true and 1 for false; the play state is untouched.
        player.setVolume(muted ? 0f : 1f);
    }

    @Override
    public void detachView() {
        // Removed first, so no post of retryRunnable is left pending after the view is gone.
        cancelRetry();
        ExoPlayer exoPlayer = player;
        // Playback pauses, but the media item and episode stay, so a later attachView followed by
        // resume continues from the same position.
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.removeListener(playerListener);
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        // With no view attached only the player-side steps run, so calling this twice changes
        // nothing more.
        if (container != null && playerView != null) {
            container.removeView(playerView);
        }
        container = null;
        playerView = null;
    }

    /**
     * Preloads an episode's video in the background without touching the player. It returns early
     * when released, when the content is locked or has an empty URL, when the first 3 MB are
     * already cached (progressive only) or when a preload for the same key is already in flight.
     */
    @Override
    public void load(ContentSummary episode, String sourcePage) {
        // released is set only by release. Content that is not a SelfEpisode is ignored without
        // logging.
        if (released || !(episode instanceof SelfEpisode)) {
            return;
        }

        if (episode.isLocked()) {
            LOG.debug("[player] skip preload expired data, ep=" + episode.getVersion() + ", reason=" + sourcePage);
            return;
        }

        Context context = appContext;
        SelfEpisode selfEpisode = (SelfEpisode) episode;
        if (selfEpisode.isLocked()) {
            PreloadCache.LOG.debug("[player] preload skip, play data expired, ep=" + selfEpisode.getVersion()
                    + ", reason=" + sourcePage);
            return;
        }
        String videoUrl = selfEpisode.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            PreloadCache.LOG.error("[player] preload url is empty, ep=" + selfEpisode.getVersion(), null);
            return;
        }
        Uri uri = Uri.parse(videoUrl);
        // HLS is inferred from the URI, for example a path ending in .m3u8.
        boolean isHls = Util.inferContentType(uri) == C.CONTENT_TYPE_HLS;
        // cacheKey is the key used for the cache and the in-flight set; cacheHash is only its hex
        // hash, for logs.
        String cacheKey = PreloadCache.cacheKey(uri.toString());
        String traceId = EpisodeCache.traceId(selfEpisode);
        String cacheHash = Integer.toHexString(PreloadCache.cacheKey(Uri.parse(selfEpisode.getVideoUrl()).toString()).hashCode());
        // Under this lock, checking the cache and adding to the in-flight set form one step for
        // every thread that takes the lock, so concurrent loads of one URL start at most one task.
        synchronized (PreloadCache.lock) {
            // HLS skips the byte check and is deduplicated only through the in-flight set.
            if (!isHls) {
                // Skip when the first 3 MB of the video are already cached.
                SimpleCache cache = PreloadCache.getCache(context.getApplicationContext());
                boolean alreadyCached;
                // The cache monitor is taken inside PreloadCache.lock.
                synchronized (cache) {
                    // 3145728 bytes is 3 × 1024 × 1024. Nothing cached under this key means the
                    // preload goes ahead.
                    alreadyCached = cache.getCachedBytes(cacheKey, 0L, 3145728L) >= 3145728L;
                }
                if (alreadyCached) {
                    PreloadCache.LOG.debug("[preload_trace] stage=SKIP trace=" + traceId + ", targetEp=" + selfEpisode.getVersion()
                            + ", cacheKey=" + cacheHash + ", cachedBytes=3145728, reason=already_cached");
                    return;
                }
            }
            // Set.add returns false when the key is already present, so a second load for the same
            // URL returns here.
            if (!PreloadCache.inFlightKeys.add(cacheKey)) {
                PreloadCache.LOG.debug("[preload_trace] stage=SKIP trace=" + traceId + ", targetEp=" + selfEpisode.getVersion()
                        + ", cacheKey=" + cacheHash + ", reason=in_flight");
                return;
            }
        }
        Context applicationContext = context.getApplicationContext();
        // The task gets the same key, trace and hash computed above, so its background logs match
        // these.
        MediaPreloadTask task = new MediaPreloadTask(applicationContext, selfEpisode, traceId, cacheHash, isHls, sourcePage, uri, cacheKey);
        ThreadPools.mediumExecutor.execute(task);
    }

    /**
     * Re-attaching to the same frame only rebinds the player to the existing view. Any other frame
     * is set up from scratch after detachView, and a null frame leaves nothing attached.
     */
    @Override
    public void attachView(ViewGroup frame) {
        // playerView is non-null only after an attach that also added playerListener, so this
        // branch does not add it again.
        if (container == frame && playerView != null) {
            playerView.setPlayer(player);
            return;
        }

        detachView();
        container = frame;
        if (frame == null) {
            return;
        }

        // A new view on every attach; detachView has already removed the old one.
        playerView = new PlayerView(frame.getContext(), null);
        playerView.setUseController(false);
        SubtitleView subtitleView = playerView.getSubtitleView();
        if (subtitleView != null) {
            // Embedded cue styles are ignored, so the style set below governs every cue.
            subtitleView.setApplyEmbeddedStyles(false);
            // The arguments are text, background and window colours as ARGB ints, then an outline
            // edge with its colour and no custom typeface.
            subtitleView.setStyle(new CaptionStyleCompat(-1, 0, 0, CaptionStyleCompat.EDGE_TYPE_OUTLINE, -16777216, null));
            // Unit 1 is COMPLEX_UNIT_DIP, so both sides get 48dp of padding converted to pixels.
            int sidePadding = (int) TypedValue.applyDimension(1, 48f, subtitleView.getResources().getDisplayMetrics());
            subtitleView.setPadding(sidePadding, 0, sidePadding, 0);
            // Fixed 26sp subtitle text size.
            Context viewContext = subtitleView.getContext();
            // Unit 2 is COMPLEX_UNIT_SP, so the pixel size follows the user's font scale; system
            // resources are used when the view has no context.
            float textSize = TypedValue.applyDimension(2, 26f,
                    (viewContext == null ? Resources.getSystem() : viewContext.getResources()).getDisplayMetrics());
            subtitleView.setFixedTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Cues sit above the bottom edge by 18% of the view height.
            subtitleView.setBottomPaddingFraction(0.18f);
        }

        playerView.setResizeMode(resizeModeFor(frame));
        playerView.setPlayer(player);
        player.addListener(playerListener);
        // -1 for both dimensions is MATCH_PARENT, so the view fills the frame.
        frame.addView(playerView, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public void setVolume(float speed) {
        playbackSpeed = speed;
        ExoPlayer exoPlayer = player;
        PlaybackParameters playbackParameters = exoPlayer.getPlaybackParameters();
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed, playbackParameters.pitch));
    }

    /**
     * Starts an episode from scratch. It returns silently when released or when the content is not
     * a SelfEpisode, and reports a locked episode through notifyDisconnected(1). Otherwise it
     * clears the player and all per-episode fields, checks the cache for logging, builds the media
     * item and starts playback.
     */
    @Override
    public void play(ContentSummary ep, String reason) {
        if (released || !(ep instanceof SelfEpisode)) {
            return;
        }

        if (ep.isLocked()) {
            LOG.warn("[player] play data expired before play, ep=" + ep.getVersion(), null);
            // episode holds ep only while notifyDisconnected(1) runs, so a locked episode never
            // stays current.
            episode = ep;
            notifyDisconnected(1);
            episode = null;
            return;
        }

        SelfEpisode selfEpisode = (SelfEpisode) ep;
        String playUrl = selfEpisode.getVideoUrl();

        if (TextUtils.isEmpty(playUrl)) {
            LOG.error("[player] play url is empty, ep=" + ep.getVersion(), null);
            return;
        }

        // An empty URL has already returned, leaving any previous episode still playing.
        cancelRetry();
        player.stop();
        player.clearMediaItems();
        playState.reset();
        episode = ep;
        started = false;
        playRetryCount = 0;
        stallCount = 0;
        playStartTime = SystemClock.elapsedRealtime();
        seekTime = 0L;
        lastTrackSummary = "";
        selectedGroup = -1;
        selectedTrack = -1;
        selectedWidth = -1;
        selectedHeight = -1;
        selectedBitrate = -1;
        selectedFrameRate = -1;
        LOG.debug("[player] play ep=" + ep.getVersion() + ", reason=" + reason + ", url=" + playUrl);
        player.stop();
        player.clearMediaItems();

        Uri uri = Uri.parse(playUrl);
        String traceId = EpisodeCache.traceId(ep);
        String cacheKey = PreloadCache.cacheKey(Uri.parse(selfEpisode.getVideoUrl()).toString());
        String cacheHash = Integer.toHexString(cacheKey.hashCode());
        // The byte count and in-flight state are only logged; playback reads through the cache
        // either way.
        long cachedBytes = PreloadCache.getCachedBytes(appContext, selfEpisode);
        boolean preloadInFlight;
        // Membership is read under the same lock that load holds when it adds keys.
        synchronized (PreloadCache.lock) {
            preloadInFlight = PreloadCache.inFlightKeys.contains(PreloadCache.cacheKey(Uri.parse(selfEpisode.getVideoUrl()).toString()));
        }
        // Same 3 MB threshold as load, so for progressive media preloadComplete means load would
        // skip this episode.
        boolean cacheComplete = cachedBytes >= 3145728L;
        LOG.debug("[preload_trace] stage=PLAY_CACHE_PROBE trace=" + traceId + ", targetEp=" + ep.getVersion()
                + ", cacheKey=" + cacheHash + ", cachedBytes=" + cachedBytes + ", preloadComplete=" + cacheComplete
                + ", preloadInFlight=" + preloadInFlight);

        int episodeId = ep.getVersion();
        // The byte counters restart at 0 for this episode under the monitor of the listener object
        // that updates them.
        synchronized (playState) {
            playState.reset();
            playState.traceId = traceId;
            playState.episodeId = episodeId;
            playState.cacheKey = cacheHash;
            playState.cachedBytesRead = 0L;
            playState.networkBytesRead = 0L;
            playState.state = -1;
        }

        MediaItem.SubtitleConfiguration subtitle = null;
        boolean isHls = Util.inferContentType(uri) == C.CONTENT_TYPE_HLS;
        // HLS is cached by URI, progressive streams by a custom cache key.
        String customCacheKey;
        String mimeType;
        if (isHls) {
            // The explicit HLS mime type matches what the URI inference above found.
            mimeType = "application/x-mpegURL";
            customCacheKey = null;
        } else {
            customCacheKey = PreloadCache.cacheKey(Uri.parse(selfEpisode.getVideoUrl()).toString());
            // A null mime type leaves it to the media source factory to infer the type from the
            // URI.
            mimeType = null;
        }
        LOG.debug("[player] play ep=" + ep.getVersion() + ", reason=" + reason
                + ", cacheKey=" + cacheHash + ", cacheMode=" + (isHls ? "hls_uri" : "custom_key"));
        // Only subtitle variants get a sideloaded subtitle; any other episode plays its video
        // alone.
        if (!selfEpisode.isSubtitleVariant()) {
            LOG.debug("[player] subtitle skipped, not subtitle variant, ep=" + selfEpisode.getVersion());
        } else {
            String subtitleUrl = selfEpisode.getSubtitleUrl();
            if (TextUtils.isEmpty(subtitleUrl)) {
                LOG.warn("[player] subtitle variant without subtitle url, ep=" + selfEpisode.getVersion(), null);
            } else {
                String subtitleFormat = selfEpisode.getSubtitleFormat();
                String extension;
                // A declared format takes priority over the URL's extension, so " VTT " becomes
                // "vtt".
                if (subtitleFormat == null) {
                    extension = "";
                } else {
                    extension = subtitleFormat.trim().toLowerCase(Locale.US);
                }
                if (extension.isEmpty()) {
                    // Fall back to the file extension of the URL path.
                    int end = subtitleUrl.length();
                    int queryStart = subtitleUrl.indexOf('?');
                    if (queryStart >= 0) {
                        end = Math.min(end, queryStart);
                    }
                    int fragmentStart = subtitleUrl.indexOf('#');
                    if (fragmentStart >= 0) {
                        end = Math.min(end, fragmentStart);
                    }
                    int dot = subtitleUrl.lastIndexOf('.', end - 1);
                    // ++dot steps past the dot, so a URL whose path ends in '.' gives an empty
                    // extension.
                    extension = dot >= 0 && ++dot < end
                            ? subtitleUrl.substring(dot, end).toLowerCase(Locale.US) : "";
                }
                String subtitleMimeType;
                // Only vtt and srt map to a mime type; anything else, including an empty
                // extension, yields null.
                if ("vtt".equals(extension)) {
                    subtitleMimeType = "text/vtt";
                } else if ("srt".equals(extension)) {
                    subtitleMimeType = "application/x-subrip";
                } else {
                    subtitleMimeType = null;
                }
                // An unsupported format is logged and the video plays without subtitles.
                if (subtitleMimeType == null) {
                    LOG.warn("[player] unsupported subtitle format: " + subtitleFormat + ", ep=" + selfEpisode.getVersion()
                            + ", url=" + redactUrl(subtitleUrl), null);
                } else {
                    // SELECTION_FLAG_DEFAULT marks the sideloaded text track as the default one to
                    // select.
                    subtitle = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                            .setMimeType(MimeTypes.normalizeMimeType(subtitleMimeType))
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build();
                    LOG.debug("[player] subtitle applied, ep=" + selfEpisode.getVersion() + ", format=" + subtitleFormat
                            + ", mimeType=" + subtitleMimeType + ", url=" + redactUrl(subtitleUrl));
                }
            }
        }
        MediaItem.Builder mediaItem = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(mimeType)
                .setCustomCacheKey(customCacheKey);
        if (subtitle != null) {
            mediaItem.setSubtitleConfigurations(Collections.singletonList(subtitle));
        }
        // Replaces any previous item, prepares it and starts as soon as enough is buffered.
        player.setMediaItem(mediaItem.build());
        player.prepare();
        player.setPlayWhenReady(true);
        // Cancelling before posting keeps at most one pending retryRunnable.
        cancelRetry();
        mainHandler.post(retryRunnable);
    }

    @Override
    public boolean canPlay(ContentSummary s) {
        // Accepts exactly the type that load and play act on.
        return s instanceof SelfEpisode;
    }

    @Override
    public void setProgress(float fraction) {
        // An unknown duration (C.TIME_UNSET, which is negative) or 0 skips the seek; with a 60000
        // ms duration, 0.25 seeks to 15000 ms. fraction is not clamped.
        long duration = player.getDuration();
        if (duration > 0) {
            player.seekTo((long) (duration * fraction));
        }
    }

    @Override
    public float getCurrentPosition() {
        // Milliseconds to seconds, so 1500 becomes 1.5.
        return player.getCurrentPosition() / 1000f;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setPlaybackRate(float positionSeconds) {
        // seekTime is recorded before seeking; 2.5 seeks to 2500 ms, and a negative value is
        // clamped to 0.
        seekTime = SystemClock.elapsedRealtime();
        player.seekTo(Math.max(0L, (long) (positionSeconds * 1000f)));
    }

    @Override
    public void setMuted(boolean enabled) {
        // With no view attached the flag is only stored, and the next attachView applies it.
        previewFill = enabled;
        if (playerView != null) {
            int resizeMode = resizeModeFor(container);
            playerView.setResizeMode(resizeMode);
            LOG.debug("[player] set preview fill mode, enabled=" + enabled + ", mode=" + resizeMode);
        }
    }

    /**
     * The episode id is its getVersion value, or -1 with no current episode, for example after
     * release.
     */
    public int currentEpisodeId() {
        ContentSummary ep = episode;
        if (ep != null) {
            return ep.getVersion();
        } else {
            return -1;
        }
    }

    public long bufferedMs() {
        // Milliseconds of media buffered ahead of the current position; it appears in the track
        // log.
        return player.getTotalBufferedDuration();
    }

    @Override
    public void pause() {
        // Keeps the media item and position; resume restarts from there.
        player.setPlayWhenReady(false);
    }

    /**
     * Builds one summary over every video track group, e.g.
     * "group0{adaptive=true:0=1280x720@2000000, selected=true, supported=true, 1=854x480@900000,
     * selected=false, supported=true}", and logs it with the bandwidth estimates.
     */
    public void logTrackSelection(Tracks tracks) {
        StringBuilder summary = new StringBuilder();
        for (int groupIndex = 0; groupIndex < tracks.getGroups().size(); groupIndex++) {
            Tracks.Group group = tracks.getGroups().get(groupIndex);
            // Only video groups are logged.
            if (group.getType() != C.TRACK_TYPE_VIDEO) {
                continue;
            }
            // " | " separates groups, so the first group gets no leading separator.
            if (summary.length() > 0) {
                summary.append(" | ");
            }
            summary.append("group");
            summary.append(groupIndex);
            summary.append("{adaptive=");
            summary.append(group.isAdaptiveSupported());
            summary.append(":");
            for (int track = 0; track < group.length; track++) {
                if (track > 0) {
                    summary.append(", ");
                }
                Format format = group.getTrackFormat(track);
                summary.append(track);
                summary.append("=");
                summary.append(describeResolution(format.width, format.height, format.bitrate));
                summary.append(", selected=");
                summary.append(group.isTrackSelected(track));
                summary.append(", supported=");
                summary.append(group.isTrackSupported(track));
            }
            summary.append("}");
        }

        String result = summary.toString();
        // An empty summary, which means there are no video groups, is never logged and does not
        // overwrite lastTrackSummary.
        if (!result.isEmpty() && !result.equals(lastTrackSummary)) {
            lastTrackSummary = result;
            int epId = currentEpisodeId();
            DefaultBandwidthMeter estimator = bandwidthMeter;
            LOG.debug("[player] video tracks, ep=" + epId + ", maxAdaptiveWidth=" + MAX_ADAPTIVE_VIDEO_WIDTH
                    + ", bitrateEstimate=" + estimator.getBitrateEstimate() + ", usableEstimate=" + usableBandwidth(estimator.getBitrateEstimate()) + ", bufferedMs=" + bufferedMs() + ", tracks=" + result);
        }
    }

    @Override
    public void release() {
        // released is set first, so any load or play call made after release returns immediately.
        released = true;
        // Stopping, resetting and detaching all run before exoPlayer.release, since detachView
        // still calls methods on the player.
        cancelRetry();
        ExoPlayer exoPlayer = player;
        exoPlayer.stop();
        playState.reset();
        episode = null;
        detachView();
        exoPlayer.release();
    }

    @Override
    public void resume() {
        // Starts playback again and re-posts retryRunnable, after first removing any pending post.
        player.setPlayWhenReady(true);
        cancelRetry();
        mainHandler.post(retryRunnable);
    }

    /** Zooms to fill for previews and for screens taller than 2:1. */
    public int resizeModeFor(ViewGroup group) {
        // 4 and 0 are AspectRatioFrameLayout's RESIZE_MODE_ZOOM and RESIZE_MODE_FIT. A 1080x2400
        // screen gives 2.22 and zooms, while 1080x1920 gives 1.78 and fits; a zero width gives a
        // ratio of 0, and a null group fits too.
        if (previewFill) {
            return 4;
        } else if (group != null) {
            Point deviceSize = DeviceUtils.getScreenSize(group.getContext());
            float aspectRatio = deviceSize.x > 0
                    ? (float) deviceSize.y / (float) deviceSize.x
                    : 0f;
            if (aspectRatio > 2f) {
                return 4;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void stop() {
        // Clears the statistics but, unlike play, keeps the media item and the current episode.
        cancelRetry();
        player.stop();
        playState.reset();
    }

    public void cancelRetry() {
        // Removes only pending posts of this runnable; a run already in progress is not affected.
        mainHandler.removeCallbacks(retryRunnable);
    }

}
