package com.cytevel.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.carousel.CompanionAdRenderer;
import app.content.model.ContentSummary;
import app.core3.AppLogger;
import drama.self.SelfEpisode;

/**
 * Muted preview of a drama on a carousel slide or grid card: a cover image over a Tencent VOD
 * player that plays the episode's video from a start offset, and a "2X" badge while a long press
 * fast-forwards. Player events reach the {@link CompanionAdRenderer} callback.
 */
public class CyteVelCarouselPreviewPlayerView extends FrameLayout implements ITXVodPlayListener {
    public static final AppLogger LOG = new AppLogger("CyteVelCarouselPreviewPlayerView");
    public static final AppLogger log = LOG;
    /** Tencent play events: first frame, progress, end. */
    static final int EVT_FIRST_FRAME = 2004;
    static final int EVT_PROGRESS = 2005;
    static final int EVT_END = 2006;

    public TXCloudVideoView videoView;
    public ImageView coverView;
    public FastForwardAnimation fastForwardAnimation;
    /** The VOD player; both names hold the same player, null until it is prepared. */
    public TXVodPlayer player;
    public TXVodPlayer vodPlayer;
    public CompanionAdRenderer callback;
    /** The episode being played, null when stopped. */
    public ContentSummary playback;
    public boolean prepared;
    public boolean firstFrameRendered;
    public boolean fastForwarding;
    public boolean muted;
    /** Set by the hosts when the user paused the preview; a first frame then keeps it paused. */
    public boolean pausedByUser;
    public boolean pauseRequested;
    public boolean controlsVisible = true;
    public boolean looping;
    /** Render mode handed to the player (0 fills the view). */
    public int scaleMode;
    /** State of a play listener other than this view: begun, a seek kept until begin, lag timing. */
    public boolean hasStarted;
    public boolean pendingSeek;
    public float lastPosition;
    public long lastFrameTime;
    public long lastLoadingTime;
    public int lagCount;
    public android.widget.ProgressBar progressBar;
    public PlayListener listener;

    /** Hears playback begin, progress and end. */
    public interface PlayListener {
        void onPlayBegin();

        void onProgressUpdate();

        void onPlayEnd(boolean aborted);
    }

    /*
     * The names the play-event holder (app.holder.MultiHolder) uses: u the debug logger, b the
     * player, d the cover, r set once playback began, k a pending seek to m (seconds), h an
     * optional progress bar, o and n the times (elapsedRealtime) lag counting measures from, l
     * the lag count, t the listener told of begin, progress and end.
     */
    public static final gr.j_2 u = new gr.j_2("CyteVelCarouselPreviewPlayerView");
    public TXVodPlayer b;
    public View d;
    public boolean r;
    public boolean k;
    public float m;
    public android.widget.ProgressBar h;
    public long o;
    public long n;
    public int l;
    public pv.i_2 t;

    public CyteVelCarouselPreviewPlayerView(Context context) {
        this(context, null);
    }

    public CyteVelCarouselPreviewPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** Builds the video surface, the cover and the fast-forward badge once. */
    public final void init(Context context) {
        if (videoView != null) {
            return;
        }
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        d = coverView;
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fastForwardAnimation = new FastForwardAnimation(context);
        fastForwardAnimation.setVisibility(View.GONE);
        addView(fastForwardAnimation, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    /** Creates the player if there is none and binds it to the video surface. */
    public final void ensurePlayer() {
        if (player != null) {
            return;
        }
        player = new TXVodPlayer(getContext().getApplicationContext());
        vodPlayer = player;
        b = player;
        player.setPlayerView(videoView);
        player.setRenderMode(scaleMode);
        player.setAutoPlay(true);
        player.setMute(muted);
        player.setVodListener(this);
    }

    public final void prepare() {
        ensurePlayer();
    }

    public final void preparePlayer() {
        ensurePlayer();
    }

    /** Whether a started playback is to stay paused: the user or a host asked for a pause. */
    public final boolean i() {
        return pausedByUser || pauseRequested;
    }

    /** Keeps the player's mute state and render mode in step after a play event. */
    public final void k() {
        configurePlayer();
    }

    /** Applies the mute state and render mode to the current player. */
    public final void configurePlayer() {
        if (player != null) {
            player.setMute(muted);
            player.setRenderMode(scaleMode);
        }
    }

    /** Back to the cover: the first frame is awaited again and the badge is hidden. */
    public final void resetView() {
        firstFrameRendered = false;
        coverView.setVisibility(View.VISIBLE);
        stopFastForwardBadge();
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            player.setMute(muted);
        }
    }

    public final void setThumbnail(String url) {
        if (TextUtils.isEmpty(url)) {
            coverView.setImageDrawable(null);
        } else {
            Glide.with(coverView).load(url).into(coverView);
        }
        if (!firstFrameRendered) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    public final void setDramaPlayerCallback(CompanionAdRenderer callback) {
        this.callback = callback;
    }

    /**
     * Plays the episode from {@code startSeconds}. Only episodes that carry a video url can be
     * previewed; others are logged and leave the cover up.
     */
    public final void play(ContentSummary episode, float startSeconds) {
        ensurePlayer();
        String url = episode instanceof SelfEpisode ? ((SelfEpisode) episode).getVideoUrl() : null;
        if (TextUtils.isEmpty(url)) {
            LOG.warn("preview play skipped, no video url, source=" + (episode == null ? null : episode.getSecondaryId()), null);
            return;
        }
        playback = episode;
        firstFrameRendered = false;
        pausedByUser = false;
        pauseRequested = false;
        player.stopPlay(true);
        player.startVodPlay(url);
        if (startSeconds > 0f) {
            player.seek(startSeconds);
        }
        prepared = true;
    }

    /** Stops playback and shows the cover; the player is kept for the next play. */
    public final void stop() {
        if (player != null) {
            player.stopPlay(true);
        }
        playback = null;
        prepared = false;
        fastForwarding = false;
        resetView();
    }

    /** Stops and drops the player; the next play prepares a new one. */
    public final void release() {
        stop();
        if (player != null) {
            player.setVodListener(null);
            player.setPlayerView(null);
        }
        player = null;
        vodPlayer = null;
        b = null;
    }

    public final void stopPreview() {
        stop();
    }

    public final void releasePlayer() {
        release();
    }

    /** The user or a host asked for a pause. */
    public final boolean shouldPause() {
        return pausedByUser || pauseRequested;
    }

    /** Shows the cover until playback has begun. */
    public final void refreshState() {
        coverView.setVisibility(hasStarted || firstFrameRendered ? View.GONE : View.VISIBLE);
    }

    /** True once an episode is playing or paused on its first frame. */
    public final boolean isReady() {
        return prepared && firstFrameRendered;
    }

    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** No episode loaded: a long press then has nothing to fast-forward. */
    public final boolean isInactive() {
        return player == null || playback == null;
    }

    public final float getCurrPosition() {
        return player == null ? 0f : player.getCurrentPlaybackTime();
    }

    /** The position a taken-over playback resumes from, in seconds. */
    public final float getTargetPromptResumePosition() {
        return getCurrPosition();
    }

    /** Plays at double speed and shows the badge until the press ends. */
    public final void startFastForward() {
        if (player != null) {
            player.setRate(2.0f);
        }
        fastForwarding = true;
        fastForwardAnimation.setVisibility(View.VISIBLE);
        fastForwardAnimation.handler.removeCallbacks(fastForwardAnimation.animationRunnable);
        fastForwardAnimation.handler.post(fastForwardAnimation.animationRunnable);
    }

    private void stopFastForwardBadge() {
        fastForwarding = false;
        fastForwardAnimation.setVisibility(View.GONE);
        fastForwardAnimation.handler.removeCallbacks(fastForwardAnimation.animationRunnable);
        if (player != null) {
            player.setRate(1.0f);
        }
    }

    /** Ends a fast-forward when the press that started it is released or cancelled. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (fastForwarding && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            stopFastForwardBadge();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPlayEvent(TXVodPlayer source, int event, Bundle param) {
        if (source != player || playback == null) {
            return;
        }
        CompanionAdRenderer callback = this.callback;
        if (event == EVT_FIRST_FRAME && !firstFrameRendered) {
            firstFrameRendered = true;
            coverView.setVisibility(View.GONE);
            if (pausedByUser || pauseRequested) {
                player.pause();
            }
            if (callback != null) {
                callback.onFirstFrame();
            }
        } else if (event == EVT_PROGRESS) {
            if (callback != null) {
                callback.onProgress();
            }
        } else if (event == EVT_END) {
            // An end more than three seconds before the duration counts as aborted.
            boolean aborted = Math.abs(source.getCurrentPlaybackTime() - source.getDuration()) > 3.0f;
            if (looping && !aborted) {
                source.seek(0);
                source.resume();
                return;
            }
            if (callback != null) {
                callback.onPlaybackEnded(aborted);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer source, Bundle status) {
    }
}
