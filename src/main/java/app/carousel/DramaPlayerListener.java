/*
 * Relays player events for a ContentSummary to one DramaPlayerView, and every callback first
 * checks DramaPlayerView.isCurrentItem so that events for any other item are ignored. Progress
 * updates the stored duration and the progress bar, start shows the loading view until a first
 * frame has arrived, and a disconnect shows the error view and may schedule a deferred task. The
 * first frame hides the cover and loading views, then hands over to the VideoThumbnailFragment
 * reached through the playback callback.
 */
package app.carousel;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.welvelix.common.activity.ThinkActivity;
import com.cytevel.ui.view.DramaPlayerView;

import analytics.TaskRunnable;
import app.billing.DeferredRunnable;
import app.content.model.ContentSummary;
import app.drama.feed.ClosedCaptionParser;
import app.drama.feed.DramaSelectionCallback;
import app.drama.feed.VideoThumbnailFragment;
import app.player.PlaybackListener;

public final class DramaPlayerListener implements PlaybackListener {

    /**
     * The view whose fields these callbacks read and change.
     */
    public final DramaPlayerView playerView;

    public DramaPlayerListener(DramaPlayerView dramaPlayerView) {
        this.playerView = dramaPlayerView;
    }

    @Override
    public final void onProgress(ContentSummary contentSummary, int position, int duration) {
        DramaPlayerView dramaPlayerView = this.playerView;
        if (!DramaPlayerView.isCurrentItem(dramaPlayerView, contentSummary)) {
            return;
        }
        // Times arrive in milliseconds: a 90500 ms duration is stored as 90.5 seconds, and
        // negative values are clamped to 0 for the bar.
        dramaPlayerView.durationSeconds = duration / 1000.0f;
        ProgressBar progressBar = dramaPlayerView.progressBar;
        if (progressBar != null) {
            progressBar.setMax(Math.max(0, duration));
            dramaPlayerView.progressBar.setProgress(Math.max(0, position));
        }
    }

    @Override
    public final void onStart(ContentSummary contentSummary) {
        DramaPlayerView dramaPlayerView = this.playerView;
        if (DramaPlayerView.isCurrentItem(dramaPlayerView, contentSummary)) {
            // 0 is View.VISIBLE; the loading view is shown only while no first frame has been
            // rendered.
            if (!dramaPlayerView.firstFrameRendered) {
                dramaPlayerView.loadingView.setVisibility(0);
            }
            if (dramaPlayerView.loadingStartTime > 0L
                    && SystemClock.elapsedRealtime() - dramaPlayerView.loadingStartTime > 1000L
                    && dramaPlayerView.prepareTime > 0L) {
                SystemClock.elapsedRealtime();
            }
        }
    }

    @Override
    public final void onDisconnected(ContentSummary contentSummary, int code) {
        DramaPlayerView dramaPlayerView = this.playerView;
        if (!DramaPlayerView.isCurrentItem(dramaPlayerView, contentSummary)) {
            return;
        }
        // 8 is View.GONE.
        dramaPlayerView.loadingView.setVisibility(8);
        dramaPlayerView.errorView.setVisibility(0);
        // Milliseconds since the play request; past 2000 ms nothing more is done. For example, 500
        // ms in, a DeferredRunnable of kind 12 is posted with a 1500 ms delay, so it lands at the
        // 2 s mark.
        long currentTimeMillis = SystemClock.elapsedRealtime() - dramaPlayerView.playRequestTime;
        if (currentTimeMillis > 2000L) {
            return;
        }
        dramaPlayerView.container.postDelayed(new DeferredRunnable(this, 12), 2000L - currentTimeMillis);
    }

    @Override
    public final void onFirstFrame(ContentSummary contentSummary) {
        DramaPlayerView dramaPlayerView = this.playerView;
        if (DramaPlayerView.isCurrentItem(dramaPlayerView, contentSummary)) {
            dramaPlayerView.firstFrameRendered = true;
            dramaPlayerView.coverView.setVisibility(8);
            dramaPlayerView.loadingView.setVisibility(8);
            // The callback must be a ClosedCaptionParser whose existingTracks is a
            // VideoThumbnailFragment, and that fragment's parent must implement
            // DramaSelectionCallback, or the casts throw.
            PlayerEventCallback callback = dramaPlayerView.playbackCallback;
            if (callback != null) {
                ClosedCaptionParser parser = (ClosedCaptionParser) callback;
                VideoThumbnailFragment fragment = (VideoThumbnailFragment) parser.existingTracks;
                // On the first frame only, the video is stopped, and if this fragment is the
                // current episode the code decides when to continue.
                if (!fragment.hasFirstFrame) {
                    fragment.stopVideo();
                    Fragment parentFragment = fragment.getParentFragment();
                    if (fragment.position == ((DramaSelectionCallback) parentFragment).getCurrentEpisodeIndex()) {
                        long loadingTime = System.currentTimeMillis() - fragment.startTime;
                        // For example, if loading took 400 ms, a TaskRunnable of kind 22 is posted
                        // 1 s later on a Handler for the current thread; if it took 1500 ms, the
                        // enter animation starts now and pendingPlay is set.
                        if (loadingTime <= 1000L) {
                            new Handler().postDelayed(new TaskRunnable(parser, 22), 1000L);
                        } else {
                            VideoThumbnailFragment.log.debug("loading time greater than 1s, play immediately, loading time: " + loadingTime);
                            fragment.startEnterAnimation();
                            fragment.pendingPlay = true;
                        }
                    }
                    fragment.hasFirstFrame = true;
                } else {
                    VideoThumbnailFragment.log.debug("already received first frame");
                }
                // Checked on every first-frame event, not only the first: a paused ThinkActivity
                // stops the video and resets the thumbnail scale to 1.
                if (fragment.getActivity() instanceof ThinkActivity && ((ThinkActivity) fragment.getActivity()).paused) {
                    VideoThumbnailFragment.log.debug("Activity paused, pause video");
                    fragment.stopVideo();
                    fragment.thumbnail.setScaleX(1.0f);
                    fragment.thumbnail.setScaleY(1.0f);
                }
            }
        }
    }

    @Override
    public final void onPlayingChanged(ContentSummary contentSummary, boolean playing) {
        DramaPlayerView dramaPlayerView = this.playerView;
        if (DramaPlayerView.isCurrentItem(dramaPlayerView, contentSummary)) {
            // The playback callback takes no action on play-state changes.
        }
    }
}
