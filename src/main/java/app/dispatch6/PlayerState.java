package app.dispatch6;

/**
 * The playback state of the feed player; blocked stops playback until the user acts.
 */
public class PlayerState {
    public volatile boolean blocked;
}
