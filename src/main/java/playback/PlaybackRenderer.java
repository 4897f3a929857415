package playback;

/** A renderer of a playback session, for one track type. */
public class PlaybackRenderer {
    public final int trackType;

    public PlaybackRenderer(int trackType) {
        this.trackType = trackType;
    }
}
