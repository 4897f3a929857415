package app.carousel;

/**
 * What a player page does when the user acts on its SharedDramaPlayerView.
 */
public interface PlayerCallback {

    /** A tap on the video: pause when playing, resume otherwise. */
    default void onPlaybackStateChanged() {
    }

    /** A long press began: play fast. */
    default void onResume() {
    }

    /** The long press ended: back to the chosen speed. */
    default void onAdReady() {
    }

    /** The user started dragging the seek bar. */
    default void onPause() {
    }

    /** The user let go of the seek bar. */
    default void onAdStarted() {
    }

    /** Seek to this fraction (0 to 1) of the episode. */
    default void setProgress(float fraction) {
    }
}
