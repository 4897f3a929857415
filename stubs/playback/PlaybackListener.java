// Stand-in for a media player library internal (renamed; not served in this form): a renderer event listener.
package playback;

/** Receives a renderer's events on the player's event handler. */
public interface PlaybackListener {
    default void onMediaMetadataChanged(PlaybackDetails details) {
    }
}
