/*
 * Callbacks a player raises for one episode. Only onFirstFrame and onDisconnected must be
 * implemented; every other callback defaults to doing nothing.
 */
package app.player;

import app.content.model.ContentSummary;

public interface PlaybackListener {

    void onFirstFrame(ContentSummary episode);

    default void onStart(ContentSummary episode) {
    }

    default void onPrepared(ContentSummary episode) {
    }

    default void onProgress(ContentSummary episode, int currentPositionMs, int durationMs) {
    }

    default void onPlayingChanged(ContentSummary episode, boolean playing) {
    }

    default void onError(ContentSummary episode, int errorCode) {
    }

    void onDisconnected(ContentSummary episode, int reason);
}
