package app.push;

import app.analytics.EventCollector;

/**
 * The app's player and the analytics collector its events go to.
 */
public class ExoPlayerWrapper {
    public final EventCollector eventCollector;

    public ExoPlayerWrapper(EventCollector eventCollector) {
        this.eventCollector = eventCollector;
    }
}
