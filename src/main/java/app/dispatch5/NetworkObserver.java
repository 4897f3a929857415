package app.dispatch5;

import java.util.LinkedHashSet;

/**
 * Watches a condition (the network) through a tracker whose listeners get each new state; as a
 * ConditionCheck it tells from a state whether work must wait.
 */
public abstract class NetworkObserver implements ConditionCheck {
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
