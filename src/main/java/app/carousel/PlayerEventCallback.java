package app.carousel;

/**
 * The party a DramaPlayerView reports its playback to (set with setDramaPlayerCallback).
 */
public interface PlayerEventCallback {
}
