package playback;

/** A player's state: the configuration it plays with. */
public class PlaybackState {
    public final Object config;

    public PlaybackState(Object config) {
        this.config = config;
    }
}
