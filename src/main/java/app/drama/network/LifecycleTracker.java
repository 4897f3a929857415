package app.drama.network;

/**
 * The drama SDK's session tracking: counts the started activities of the app (fed by
 * lifecycle.ActivityCallbacks), so it knows whether the app is in the foreground and since when.
 */
public final class LifecycleTracker {
    private static volatile LifecycleTracker instance;
    private int startedCount;
    private long foregroundSince;

    public static LifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (LifecycleTracker.class) {
                if (instance == null) {
                    instance = new LifecycleTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void onActivityStarted() {
        if (startedCount++ == 0) {
            foregroundSince = System.currentTimeMillis();
        }
    }

    public synchronized void onActivityStopped() {
        if (startedCount > 0 && --startedCount == 0) {
            foregroundSince = 0L;
        }
    }

    public synchronized boolean isForeground() {
        return startedCount > 0;
    }

    /** When the app last came to the foreground, or 0 while it is in the background. */
    public synchronized long getForegroundSince() {
        return foregroundSince;
    }
}
