/*
 * Video listener that writes one fixed debug line to the ads debug activity's logger for each
 * playback event and does nothing else.
 */
package ads.callback;

import com.velvotra.director.activity.AdsDebugActivity;

import ads.video.VideoListener;

public final class VideoEventLogger implements VideoListener {
    @Override
    public final void onVideoPlay() {
        AdsDebugActivity.LOG2.debug("Video Played");
    }

    @Override
    public final void onVideoStart() {
        AdsDebugActivity.LOG2.debug("Video Started");
    }

    @Override
    public final void onVideoPause() {
        AdsDebugActivity.LOG2.debug("Video Paused");
    }

    /**
     * The muted flag is ignored, so muting and unmuting both log "Video Muted".
     */
    @Override
    public final void onVideoMute(final boolean muted) {
        AdsDebugActivity.LOG2.debug("Video Muted");
    }

    @Override
    public final void onVideoEnd() {
        AdsDebugActivity.LOG2.debug("Video Ended");
    }
}
