package playback;

import analytics.AnalyticsDispatcher;

/** A playback's renderers, by index, and the dispatcher its analytics events go through. */
public class PlaybackSession {
    public final AnalyticsDispatcher analytics;
    public final Slot[] renderers;

    public PlaybackSession(AnalyticsDispatcher analytics, Slot[] renderers) {
        this.analytics = analytics;
        this.renderers = renderers;
    }

    /** One renderer position. */
    public static final class Slot {
        public final Object renderer;

        public Slot(Object renderer) {
            this.renderer = renderer;
        }
    }
}
