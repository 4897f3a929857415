package app.playback.session;

/**
 * Told when the audio session's track has been released.
 */
public interface SessionCallback {
}
