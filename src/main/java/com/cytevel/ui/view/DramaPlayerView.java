/*
 * Builds a fixed stack of child views in its constructor, where add order sets drawing order: the
 * video container at the bottom, then the cover, loading and error views, play button, overlays,
 * and the fast-forward badge on top. The player is created and wired only after every child
 * exists. Its public fields carry playback state for other code to read and set. Within this
 * class, the only state changes are setting the callback and resumePlayback clearing paused; play
 * just forwards to resumePlayback.
 */
package com.cytevel.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.carousel.DramaPlayerListener;
import app.carousel.PlayerEventCallback;
import app.content.model.ContentSummary;
import app.core3.AppLogger;
import app.player.PreloadablePlayer;
import playerengine.LogRuntime;

/**
 * Episode player view: the video container the player draws into, the cover shown until the
 * first frame, loading and error views, a play button while paused, a progress bar and the
 * overlays (header, bottom bar, side actions, episode info) that a preview hides. The player's
 * events come back through a {@link DramaPlayerListener}.
 */
public class DramaPlayerView extends FrameLayout {
    public static final AppLogger LOG = new AppLogger("DramaPlayerView");

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PreloadablePlayer player;
    public final FrameLayout container;
    public final ImageView coverView;
    public final ProgressBar loadingView;
    public final TextView errorView;
    public final ImageView playButton;
    public final View headerView;
    public final LinearLayout bottomBarView;
    public final LinearLayout sideActionsView;
    public final View episodeInfoView;
    public final FrameLayout progressView;
    public final ProgressBar progressBar;
    public final FastForwardAnimation fastForwardAnimation;
    /**
     * Null until setDramaPlayerCallback is called.
     */
    public PlayerEventCallback playbackCallback;
    /** The episode being played, null before the first play. */
    public ContentSummary episode;
    /**
     * Only cleared here, by resumePlayback; this class never sets it.
     */
    public boolean paused;
    public boolean firstFrameRendered;
    public boolean fastForwarding;
    /**
     * These timing fields are never written by this class's own methods, so they stay 0 until
     * other code sets them.
     */
    public long playRequestTime;
    public long loadingStartTime;
    public long prepareTime;
    public float durationSeconds;

    public DramaPlayerView(Context context) {
        this(context, null);
    }

    public DramaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        container = new FrameLayout(context);
        // Added first, so the video surface draws beneath every later child.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the container, so it covers the video until it is made GONE.
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorView = new TextView(context);
        errorView.setText("Playback failed");
        errorView.setTextColor(Color.WHITE);
        errorView.setVisibility(View.GONE);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setContentDescription("Play");
        playButton.setVisibility(View.GONE);
        // Tapping the button resumes the current episode, which also hides the button again.
        playButton.setOnClickListener(v -> resumePlayback());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        headerView = new FrameLayout(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        sideActionsView = new LinearLayout(context);
        sideActionsView.setOrientation(LinearLayout.VERTICAL);
        addView(sideActionsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        bottomBarView = new LinearLayout(context);
        bottomBarView.setOrientation(LinearLayout.VERTICAL);
        episodeInfoView = new FrameLayout(context);
        // The bottom bar is vertical, so the episode info sits above the progress row.
        bottomBarView.addView(episodeInfoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressView = new FrameLayout(context);
        // The horizontal style draws a determinate bar instead of the default spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressView.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomBarView.addView(progressView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        fastForwardAnimation = new FastForwardAnimation(context);
        fastForwardAnimation.setTextColor(Color.WHITE);
        fastForwardAnimation.setVisibility(View.GONE);
        // Added last, so the badge draws above every overlay.
        addView(fastForwardAnimation, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));

        // Created only after all children exist; the listener is handed this view, and attachView
        // gives the player the bottom container to draw into.
        player = LogRuntime.create(context);
        player.listener = new DramaPlayerListener(this);
        player.attachView(container);
    }

    /** True when {@code episode} is the one this view plays (same drama and episode number). */
    public static boolean isCurrentItem(DramaPlayerView view, ContentSummary episode) {
        ContentSummary current = view.episode;
        // A null on either side yields false, so nothing matches before the first play. For
        // example, combined id "d1" with version 3 against "d1" with version 4 gives false.
        return current != null && episode != null
                && TextUtils.equals(current.getCombinedId(), episode.getCombinedId())
                && current.getVersion() == episode.getVersion();
    }

    public final void setDramaPlayerCallback(PlayerEventCallback callback) {
        this.playbackCallback = callback;
    }

    /** Resumes the current episode after a pause; nothing happens before the first play. */
    public final void resumePlayback() {
        // Before the first play there is nothing to resume, so the button and the paused flag are
        // left as they are.
        if (episode == null) {
            return;
        }
        // The player resumes first, and only then is the button hidden and paused cleared.
        player.resume();
        playButton.setVisibility(View.GONE);
        paused = false;
    }

    public final void play() {
        // Same as resumePlayback.
        resumePlayback();
    }
}
