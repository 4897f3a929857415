/*
 * Holds the state of one visual preload: the preload player, its episode, its container, and a
 * ready flag set when its first frame arrives. host.owner supplies the argument for new preload
 * players. playerFactory.owner is the PreloadablePlayer whose listener also receives the forwarded
 * first frame.
 */
package app.player;

import android.text.TextUtils;
import android.view.ViewGroup;

import ad.ActivityHolder;
import app.player3.SelfEpisodePlayer;
import app.content.model.ContentSummary;
import app.core3.AppLogger;

public final class VisualPreloadCoordinator {

    public static final AppLogger LOG = new AppLogger("VisualPreloadCoordinator");

    public final ActivityHolder host;
    public final ActivityHolder playerFactory;
    /**
     * Installed on each preload player, so that its events update this coordinator.
     */
    public final VisualPreloadListener listener;
    public SelfEpisodePlayer preloadPlayer;
    public ContentSummary preloadEpisode;
    public ViewGroup preloadContainer;
    /**
     * Only a ready preload can be promoted. Every reset sets it back to false.
     */
    public boolean ready;

    public VisualPreloadCoordinator(ActivityHolder host, ActivityHolder playerFactory) {
        this.listener = new VisualPreloadListener(this);
        this.host = host;
        this.playerFactory = playerFactory;
    }

    public static boolean isSameEpisode(ContentSummary first, ContentSummary second) {
        // A null first argument never matches; the second must not be null.
        return first != null && TextUtils.equals(first.getCombinedId(), second.getCombinedId()) && first.getVersion() == second.getVersion();
    }

    public final void release() {
        SelfEpisodePlayer existing = this.preloadPlayer;
        if (existing == null && this.preloadEpisode == null) {
            ViewGroup viewGroup = this.preloadContainer;
        }
        // Releases the player, then clears all four fields so that neither promotion nor preload
        // sees a stale preload. Calling it with nothing held just clears the fields.
        if (existing != null) {
            existing.release();
        }
        this.preloadPlayer = null;
        this.preloadEpisode = null;
        this.preloadContainer = null;
        this.ready = false;
    }
}
