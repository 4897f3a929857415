package app.ads.listener;

/**
 * Process-wide clock of the current recommendation session: the moment its screen was created.
 */
public final class SessionClock {
    private static final SessionClock instance = new SessionClock();

    public volatile long startTime;

    public static SessionClock getInstance() {
        return instance;
    }
}
