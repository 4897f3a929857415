package app.debug;

/** The player that sends messages to its components. */
public interface PlaybackHost {
}
