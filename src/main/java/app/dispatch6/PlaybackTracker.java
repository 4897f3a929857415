package app.dispatch6;

/**
 * Counts how long playback has run since the last check, for the player host it watches.
 */
public class PlaybackTracker {
    public final Host host;
    public long elapsed;

    public PlaybackTracker(Host host) {
        this.host = host;
    }

    /** The player host and its playback state. */
    public static class Host {
        public final PlayerState state = new PlayerState();
    }
}
