/*
 * One class serves two callback roles, chosen at construction. The player callbacks act only for
 * role 11: they cast owner to SharedPlayerController and ask it whether the episode is its current
 * or its pending one. The ad preload callbacks only write debug lines and never look at role. For
 * any other role the player callbacks return without doing anything.
 */
package events;

import adsdk.AdLoader;
import app.core3.AppLogger;
import app.content.model.ContentSummary;
import app.player.PlaybackListener;
import app.player.SessionListener;
import app.player.SharedPlayerController;

/**
 * Callback built for an owner and a role. Role 11: the listener a SharedPlayerController sets on
 * its player; it passes the events of the controller's current episode on to the controller's
 * session listener. Of the pending (preloaded) episode only readiness passes: prepared as
 * onPlayRequested, first frame as onPaused. Events of any other episode are dropped. Role 26: the
 * preload callback of AdmobRewardedAdProvider; it logs each event.
 */
public final class EventParams implements PlaybackListener, AdLoader {

    public static final AppLogger LOG = new AppLogger("AdmobRewardedAdProvider");

    public final Object owner;
    public final int role;

    public EventParams(Object owner, int role) {
        this.owner = owner;
        this.role = role;
    }

    /**
     * Returns the controller's session listener only for role 11, and only when the controller
     * reports the episode as current; in every other case it yields null, which the callers treat
     * as "drop the event".
     */
    private SessionListener sessionFor(ContentSummary episode) {
        if (role != 11) return null;
        SharedPlayerController controller = (SharedPlayerController) owner;
        if (!SharedPlayerController.isCurrent(controller, episode)) return null;
        return controller.listener;
    }

    /**
     * Same shape as sessionFor but matches the pending episode, so the preloaded episode's events
     * reach the same listener through different calls.
     */
    private SessionListener pendingFor(ContentSummary episode) {
        if (role != 11) return null;
        SharedPlayerController controller = (SharedPlayerController) owner;
        if (!SharedPlayerController.isPending(controller, episode)) return null;
        return controller.listener;
    }

    /**
     * The current-episode check runs first, so an episode that is both current and pending gets
     * onFirstFrame, not onPaused.
     */
    @Override
    public void onFirstFrame(ContentSummary episode) {
        SessionListener listener = sessionFor(episode);
        if (listener != null) {
            listener.onFirstFrame(episode);
            return;
        }
        listener = pendingFor(episode);
        if (listener != null) listener.onPaused(episode);
    }

    /**
     * Only the pending episode is checked here, so a prepared event for the current episode is
     * dropped.
     */
    @Override
    public void onPrepared(ContentSummary episode) {
        SessionListener listener = pendingFor(episode);
        if (listener != null) listener.onPlayRequested(episode);
    }

    @Override
    public void onStart(ContentSummary episode) {
        SessionListener listener = sessionFor(episode);
        if (listener != null) listener.onStart(episode);
    }

    @Override
    public void onProgress(ContentSummary episode, int currentPositionMs, int durationMs) {
        SessionListener listener = sessionFor(episode);
        if (listener != null) listener.onProgress(episode, currentPositionMs, durationMs);
    }

    @Override
    public void onPlayingChanged(ContentSummary episode, boolean playing) {
        SessionListener listener = sessionFor(episode);
        if (listener != null) listener.onPlayingChanged(episode, playing);
    }

    @Override
    public void onError(ContentSummary episode, int errorCode) {
        SessionListener listener = sessionFor(episode);
        if (listener != null) listener.onError(episode, errorCode);
    }

    /**
     * A disconnect of the current episode reaches the listener as onStop with the same reason.
     */
    @Override
    public void onDisconnected(ContentSummary episode, int reason) {
        SessionListener listener = sessionFor(episode);
        if (listener != null) listener.onStop(episode, reason);
    }

    @Override
    public void onAdLoaded(String preloadId, Object responseInfo) {
        LOG.debug("==> onAdPreloaded, preloadId: " + preloadId);
    }

    @Override
    public void onAdFailedToLoad(Object error) {
        LOG.debug("==> onAdFailedToPreload, error: " + error);
    }

    @Override
    public void onPreloadExhausted() {
        LOG.debug("==> onAdsExhausted");
    }
}
