/*
 * Listens to preload players for the coordinator. It drops events for any episode other than the
 * coordinator's current one, so callbacks from a replaced preload player change nothing.
 */
package app.player;

import app.player3.SelfEpisodePlayer;
import app.content.model.ContentSummary;

public final class VisualPreloadListener implements PlaybackListener {

    public final VisualPreloadCoordinator coordinator;

    public VisualPreloadListener(VisualPreloadCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final void onDisconnected(ContentSummary episode, int reason) {
        VisualPreloadCoordinator v = this.coordinator;
        if (!VisualPreloadCoordinator.isSameEpisode(v.preloadEpisode, episode)) {
            return;
        }
        VisualPreloadCoordinator.LOG.error("[player] visual preload disconnect, ep=" + episode.getVersion(), null);
        // A disconnect throws away the whole preload, so no promotion can pick up the broken
        // player.
        v.release();
    }

    @Override
    public final void onFirstFrame(ContentSummary episode) {
        VisualPreloadCoordinator v = this.coordinator;
        if (!VisualPreloadCoordinator.isSameEpisode(v.preloadEpisode, episode)) {
            return;
        }
        SelfEpisodePlayer preloadPlayer = v.preloadPlayer;
        if (preloadPlayer == null) {
            return;
        }
        // ready makes the preload promotable. The pause holds it on its first frame until
        // tryPromotePreload resumes it.
        v.ready = true;
        preloadPlayer.pause();
        VisualPreloadCoordinator.LOG.debug("[player] visual preload first frame, ep=" + episode.getVersion());
        // The first frame is also forwarded to the PreloadablePlayer's listener, if one is set.
        PlaybackListener listener = ((PreloadablePlayer) v.playerFactory.owner).listener;
        if (listener != null) {
            listener.onFirstFrame(episode);
        }
    }
}
