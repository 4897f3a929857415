/*
 * Session-level callbacks that a controller can raise for each episode, including play requests,
 * stops and pauses. Every one is optional and does nothing by default.
 */
package app.player;

import app.content.model.ContentSummary;

public interface SessionListener {

    default void onPlayRequested(ContentSummary episode) {
    }

    default void onFirstFrame(ContentSummary episode) {
    }

    default void onStart(ContentSummary episode) {
    }

    default void onPlayingChanged(ContentSummary episode, boolean playing) {
    }

    default void onProgress(ContentSummary episode, int currentPositionMs, int durationMs) {
    }

    default void onStop(ContentSummary episode, int reason) {
    }

    default void onError(ContentSummary episode, int errorCode) {
    }

    default void onPaused(ContentSummary episode) {
    }
}
