/*
 * Seven playback events each read the wrapper's listener field at call time and pass the event on
 * unchanged, so a listener set or cleared later takes effect on the next event without
 * re-registering with the active player.
 */
package callbacks;

import app.content.model.ContentSummary;
import app.player.PlaybackListener;
import app.player.PreloadablePlayer;

/**
 * The listener PreloadablePlayer gives its active player: every event goes on to the wrapper's own
 * listener, whichever player is active at the time.
 */
public final class ConditionResolver implements PlaybackListener {

    /**
     * Events reach this owner's current listener, not a listener captured here.
     */
    public final PreloadablePlayer owner;

    public ConditionResolver(PreloadablePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onFirstFrame(ContentSummary episode) {
        // Read into a local once so the null check and the call use the same value even if the
        // field changes between them.
        PlaybackListener listener = owner.listener;
        if (listener != null) listener.onFirstFrame(episode);
    }

    @Override
    public void onStart(ContentSummary episode) {
        PlaybackListener listener = owner.listener;
        if (listener != null) listener.onStart(episode);
    }

    @Override
    public void onPrepared(ContentSummary episode) {
        PlaybackListener listener = owner.listener;
        if (listener != null) listener.onPrepared(episode);
    }

    @Override
    public void onProgress(ContentSummary episode, int currentPositionMs, int durationMs) {
        PlaybackListener listener = owner.listener;
        if (listener != null) listener.onProgress(episode, currentPositionMs, durationMs);
    }

    @Override
    public void onPlayingChanged(ContentSummary episode, boolean playing) {
        PlaybackListener listener = owner.listener;
        if (listener != null) listener.onPlayingChanged(episode, playing);
    }

    /**
     * With no listener set, events are dropped, not queued: an error before a listener is attached
     * is lost.
     */
    @Override
    public void onError(ContentSummary episode, int errorCode) {
        PlaybackListener listener = owner.listener;
        if (listener != null) listener.onError(episode, errorCode);
    }

    @Override
    public void onDisconnected(ContentSummary episode, int reason) {
        PlaybackListener listener = owner.listener;
        if (listener != null) listener.onDisconnected(episode, reason);
    }
}
