package com.cytevel.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;

import app.carousel.FastForwardController;
import app.carousel.PlayerCallback;

import you.drama.shorts.R;

/**
 * The video area of a player page: a container the shared player attaches its surface to, the
 * episode cover shown until the first frame, a play button, a loading indicator, a seek bar and the
 * fast-play badge. User actions go to the page's delegate.
 */
public class SharedDramaPlayerView extends FrameLayout {

    public final FrameLayout playerContainer;
    public final ImageView thumbnailView;
    public final ImageView playButton;
    public final View loadingView;
    public final SeekBar progressBar;
    public final FastForwardAnimation fastForwardAnimation;
    public final FastForwardController fastForwardController;
    public PlayerCallback delegate;
    /** True while the user drags the seek bar; progress updates then leave it alone. */
    public boolean dragging;
    public boolean fastForwarding;
    /** Set once the page has its episode data. */
    public boolean episodeReady;
    /** Set from the first frame on; the cover and play button stay hidden then. */
    public boolean playing;
    public boolean seekBarSuppressed;

    public SharedDramaPlayerView(Context context) {
        this(context, null);
    }

    public SharedDramaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shared_drama_player, this, true);
        playerContainer = findViewById(R.id.fl_player_container);
        thumbnailView = findViewById(R.id.iv_thumbnail);
        playButton = findViewById(R.id.iv_play);
        loadingView = findViewById(R.id.loading_view);
        progressBar = findViewById(R.id.seek_bar);
        fastForwardAnimation = findViewById(R.id.fast_forward_animation);
        fastForwardController = new FastForwardController(this);
        setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onPlaybackStateChanged();
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                if (delegate != null) {
                    delegate.onPause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                if (delegate != null) {
                    int max = seekBar.getMax();
                    delegate.setProgress(max > 0 ? (float) seekBar.getProgress() / max : 0f);
                    delegate.onAdStarted();
                }
            }
        });
    }

    public final void setDelegate(PlayerCallback delegate) {
        this.delegate = delegate;
    }

    public final FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    public final void setPlayBtnVisible(boolean visible) {
        playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the cover until the first frame; an empty URL leaves the cover blank. */
    public final void setThumbnail(String url) {
        if (TextUtils.isEmpty(url)) {
            thumbnailView.setImageDrawable(null);
        } else {
            Glide.with(thumbnailView).load(url).into(thumbnailView);
        }
        if (!playing) {
            thumbnailView.setVisibility(View.VISIBLE);
        }
    }

    /** The first frame is on screen: the cover, loading indicator and play button go. */
    public final void onFirstFrame() {
        playing = true;
        thumbnailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
    }

    /**
     * The player's surface is bound to this view again (a session handed over or resumed), so the
     * picture it shows is live: treated as a first frame.
     */
    public final void bindSurface() {
        onFirstFrame();
    }

    /** The page shows again after being covered: the cover comes back until the next first frame. */
    public final void reattach() {
        playing = false;
        thumbnailView.setVisibility(View.VISIBLE);
    }

    /** Hides the seek bar while the pager scrolls, so a swipe cannot seek. */
    public final void setSeekBarSuppressed(boolean suppressed) {
        seekBarSuppressed = suppressed;
        progressBar.setVisibility(suppressed ? View.INVISIBLE : View.VISIBLE);
        progressBar.setEnabled(!suppressed);
    }
}
