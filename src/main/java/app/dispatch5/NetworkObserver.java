package app.dispatch5;

import java.util.LinkedHashSet;

/** Watches the network through a tracker whose listeners get each new state. */
public class NetworkObserver {
    /** Reads the current state and reports changes to its listeners while it tracks. */
    public abstract static class Tracker {
        public final Object lock = new Object();
        public final LinkedHashSet<Object> listeners = new LinkedHashSet<>();
        public Object currentState;

        public abstract Object readState();

        public abstract void startTracking();

        public abstract void stopTracking();
    }

    public final Tracker tracker;

    public NetworkObserver(Tracker tracker) {
        this.tracker = tracker;
    }
}
