package app.carousel;

/**
 * Role of the descriptor-reading helper that also stands as a player view's playback callback.
 */
public interface InbandMetadataParser extends PlayerEventCallback {
}
