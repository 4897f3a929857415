/*
 * Drives one PreloadablePlayer for a session. currentEpisode is what was last asked to play;
 * pendingEpisode is what was last preloaded. play ignores repeated requests, tries to promote a
 * ready visual preload first, and otherwise starts playback on the player. preload either loads
 * data into the active player or starts a visual preload into a given container through the
 * player's VisualPreloadCoordinator. Once released, play returns early and the player is torn
 * down.
 */
package app.player;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.l_2;


import app.player3.SelfEpisodePlayer;
import app.content.model.ContentSummary;
import events.EventParams;
import ads.helpers.ValueHelpers;
import app.core3.AppLogger;

public final class SharedPlayerController {

    public static final AppLogger LOG = new AppLogger("SharedPlayerController");

    public final PreloadablePlayer player;
    public SessionListener listener;
    public ContentSummary currentEpisode;
    public ContentSummary pendingEpisode;
    public long lastPlayTime;
    public boolean playRequested;
    public boolean released;

    public SharedPlayerController(PreloadablePlayer player) {
        // The EventParams instance is installed as the wrapped player's listener, so the player's
        // callbacks go to it.
        EventParams callback = new EventParams(this, 11);
        this.player = player;
        player.listener = callback;
    }

    /**
     * Both static helpers compare the combined id and version, and a null field never matches.
     */
    public static boolean isPending(SharedPlayerController controller, ContentSummary episode) {
        ContentSummary pending = controller.pendingEpisode;
        return pending != null && TextUtils.equals(pending.getCombinedId(), episode.getCombinedId()) && controller.pendingEpisode.getVersion() == episode.getVersion();
    }

    public static boolean isCurrent(SharedPlayerController controller, ContentSummary episode) {
        ContentSummary current = controller.currentEpisode;
        return current != null && TextUtils.equals(current.getCombinedId(), episode.getCombinedId()) && controller.currentEpisode.getVersion() == episode.getVersion();
    }

    public final void attachView(FrameLayout container) {
        this.player.attachView(container);
        StringBuilder builder = new StringBuilder("[player] attach view, hasContainer=").append(container != null)
                .append(", currentEp=");
        ContentSummary current = this.currentEpisode;
        LOG.debug(builder.append(current != null ? current.getVersion() : -1).toString());
    }

    /**
     * Both this controller's record and the player's active episode must match. A promotion that
     * did not update currentEpisode therefore does not count.
     */
    public final boolean isPlayingEpisode(int version, String combinedId) {
        return this.currentEpisode != null
                && TextUtils.equals(this.currentEpisode.getCombinedId(), combinedId)
                && this.currentEpisode.getVersion() == version
                && this.player.matchesEpisode(version, combinedId);
    }

    public final void pause() {
        this.player.pause();
    }

    public final void play(ContentSummary episodeData, String source) {
        long now = SystemClock.elapsedRealtime();
        String combinedId = episodeData.getCombinedId();
        // Debounce example: an accepted play at t=1000 and a repeat at t=1500 gives a delta of
        // 500, which is under 700, so the repeat is ignored. A repeat at t=1800 gives 800 and goes
        // ahead. The check runs before the released check.
        if (isPlayingEpisode(episodeData.getVersion(), combinedId) && this.playRequested && now - this.lastPlayTime < 700) {
            LOG.debug("[player] debounce duplicated play, ep=" + episodeData.getVersion() + ", reason=" + source + ", deltaMs=" + (now - this.lastPlayTime));
            return;
        }
        if (this.released) {
            return;
        }
        if (!l_2.b(episodeData)) {
            LOG.error("[player] unsupported epData, ep=" + episodeData.getVersion() + ", source=" + episodeData.getSecondaryId(), null);
            return;
        }
        // Set only after the checks, so ignored calls do not extend the debounce window.
        this.lastPlayTime = now;
        // Promotion comes before a normal play. On success promotePreload updates the episode
        // fields itself, and currentEpisode changes only if pendingEpisode matched.
        if (promotePreload(episodeData.getVersion(), episodeData.getCombinedId())) {
            LOG.debug("[player] promoted preloaded player by play, ep=" + episodeData.getVersion() + ", reason=" + source);
            return;
        }
        this.currentEpisode = episodeData;
        ContentSummary pending = this.pendingEpisode;
        // The pending preload is cleared once that same episode is played directly.
        if (pending != null && TextUtils.equals(pending.getCombinedId(), episodeData.getCombinedId()) && pending.getVersion() == episodeData.getVersion()) {
            this.pendingEpisode = null;
        }
        // playRequested arms the debounce. promotePreload clears it, so a play that comes right
        // after a promotion is not ignored.
        this.playRequested = true;
        this.player.play(episodeData, source);
    }

    public final void preload(ContentSummary episodeData, ViewGroup container, String reason, String label) {
        String combinedId = episodeData.getCombinedId();
        // Preloading the episode that is already playing would only disturb it, so it is skipped.
        if (isPlayingEpisode(episodeData.getVersion(), combinedId)) {
            LOG.debug(ValueHelpers.newBuilderConcat("[player] skip ", label, ", already playing, ep=").append(episodeData.getVersion()).append(", reason=").append(reason).toString());
            return;
        }
        if (l_2.b(episodeData)) {
            // pendingEpisode is recorded even when the player is already released.
            this.pendingEpisode = episodeData;
            PreloadablePlayer player = this.player;
            if (!player.released && l_2.b(episodeData)) {
                // Without a container only the data is loaded; otherwise a visual preload is started.
                if (container == null) {
                    player.load(episodeData, reason);
                    return;
                }
                String preloadId = episodeData.getCombinedId();
                // Nothing more is done when the active player already holds this episode.
                if (!player.matchesEpisode(episodeData.getVersion(), preloadId)) {
                    VisualPreloadCoordinator coordinator = player.visualPreload;
                    float volume = player.volume;
                    // A new preload player is made only when there is none, it holds another
                    // episode, or it sits in another container. Otherwise the existing preload is
                    // kept and only syncContainer runs.
                    if (coordinator.preloadPlayer == null
                            || !VisualPreloadCoordinator.isSameEpisode(coordinator.preloadEpisode, episodeData)
                            || coordinator.preloadContainer != container) {
                        // The previous preload player is released before its fields are
                        // overwritten.
                        coordinator.release();
                        l_2 host = (l_2) coordinator.host.owner;
                        SelfEpisodePlayer preloadPlayer = new SelfEpisodePlayer(host.a);
                        coordinator.preloadPlayer = preloadPlayer;
                        coordinator.preloadEpisode = episodeData;
                        coordinator.preloadContainer = container;
                        coordinator.ready = false;
                        preloadPlayer.listener = coordinator.listener;
                        // It plays until its first frame, where VisualPreloadListener pauses it
                        // and marks it ready for promotion.
                        preloadPlayer.setPlayWhenReady(true);
                        preloadPlayer.setVolume(volume);
                        preloadPlayer.attachView(container);
                        VisualPreloadCoordinator.LOG.debug("[player] visual preload start, ep=" + episodeData.getVersion() + ", reason=" + reason + ", source=" + episodeData.getSecondaryId());
                        preloadPlayer.play(episodeData, reason);
                    }
                    // If the active player sits in the preload's container, this stops and
                    // detaches it.
                    player.syncContainer();
                }
            }
        }
    }

    public final boolean promotePreload(int version, String combinedId) {
        if (!this.player.tryPromotePreload(version, combinedId)) {
            return false;
        }
        ContentSummary pending = this.pendingEpisode;
        // A matching pending episode becomes the current one.
        if (pending != null && TextUtils.equals(pending.getCombinedId(), combinedId) && this.pendingEpisode.getVersion() == version) {
            this.currentEpisode = this.pendingEpisode;
            this.pendingEpisode = null;
        }
        this.playRequested = false;
        // The listener hears onFirstFrame for the promoted episode, because that player already
        // reached its first frame. The method returns true whether or not it is told.
        if (this.currentEpisode != null && TextUtils.equals(this.currentEpisode.getCombinedId(), combinedId) && this.currentEpisode.getVersion() == version && this.listener != null) {
            this.listener.onFirstFrame(this.currentEpisode);
            return true;
        }
        return true;
    }

    /**
     * After this, play returns early, and the player's own release drops both the active and the
     * preload player.
     */
    public final void release() {
        this.released = true;
        this.playRequested = false;
        this.currentEpisode = null;
        this.pendingEpisode = null;
        this.player.release();
    }

    public final void setVolume(float volume) {
        this.player.setVolume(volume);
    }
}
