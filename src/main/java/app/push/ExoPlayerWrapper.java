package app.push;

import app.analytics.EventCollector;

/**
 * The app's player and the analytics collector its events go to.
 */
public class ExoPlayerWrapper {
    public final EventCollector eventCollector;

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
