package playerkit;

import playerevents.EventDispatcher;

/** A player's renderers, by index, and the dispatcher its analytics events go through. */
public class PlayerSession {
    public final EventDispatcher analytics;
    public final Entry[] renderers;

    public PlayerSession(EventDispatcher analytics, Entry[] renderers) {
        this.analytics = analytics;
        this.renderers = renderers;
    }

    /** One renderer position. */
    public static final class Entry {
        public final Object renderer;

        public Entry(Object renderer) {
            this.renderer = renderer;
        }
    }
}
