package app.push;

import app.analytics.EventCollector;

/**
 * The app's player and the analytics collector its events go to.
 */
public class ExoPlayerWrapper {
    public final EventCollector eventCollector;

    /** What is known of the playing item; empty until the player reports it. */
    public androidx.media3.common.MediaMetadata mediaMetadata = androidx.media3.common.MediaMetadata.EMPTY;
    public boolean playWhenReady;
    public int playWhenReadyReason;

    public ExoPlayerWrapper(EventCollector eventCollector) {
        this.eventCollector = eventCollector;
    }

    /** Sets whether playback goes on when ready, and why (3: the audio became noisy). */
    public void updatePlayback(int reason, boolean playWhenReady) {
        this.playWhenReadyReason = reason;
        this.playWhenReady = playWhenReady;
    }
}
