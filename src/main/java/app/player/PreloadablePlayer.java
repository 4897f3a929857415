/*
 * A single Player facade that owns one active SelfEpisodePlayer, plus a VisualPreloadCoordinator
 * holding a separate preload player. Volume, mute and playWhenReady are cached in fields so that
 * any player created or promoted later receives them. Most calls forward to the active player and
 * do nothing when there is none. container is the view the caller wants; attachedContainer is the
 * view the active player is really in, and syncContainer reconciles the two. tryPromotePreload
 * moves a ready preload player into the active slot. release tears down both players, and load and
 * play do nothing after it.
 */
package app.player;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.l_2;

import ad.ActivityHolder;
import app.player3.SelfEpisodePlayer;
import callbacks.ConditionResolver;
import app.content.model.ContentSummary;
import app.core3.AppLogger;

public final class PreloadablePlayer implements Player {

    public static final AppLogger LOG = new AppLogger("PreloadableEpisodePlayer");

    /**
     * Its field a is the argument given to every SelfEpisodePlayer created here or by the preload
     * path.
     */
    public final l_2 host;
    public final VisualPreloadCoordinator visualPreload;
    public Player player;
    public PlaybackListener listener;
    /**
     * The container the active player is actually attached to, or null. swapPlayer resets it
     * because a new player starts out unattached.
     */
    public ViewGroup attachedContainer;
    /**
     * The container the caller asked for through attachView. The active player can stay detached
     * from it while a preload player occupies it.
     */
    public ViewGroup container;
    /**
     * Installed as the listener of every active player created or promoted here.
     */
    public final ConditionResolver listenerRef = new ConditionResolver(this);
    public float volume = 1.0f;
    public boolean playWhenReady;
    /**
     * Set only by release and never cleared.
     */
    public boolean released;
    public boolean muted;

    public PreloadablePlayer(l_2 host) {
        this.host = host;
        this.visualPreload = new VisualPreloadCoordinator(new ActivityHolder(host), new ActivityHolder(this));
    }

    @Override
    public final void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        Player p = this.player;
        if (p != null) {
            p.setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public final void detachView() {
        Player p = this.player;
        if (p != null) {
            p.detachView();
        }
        this.attachedContainer = null;
        this.container = null;
    }

    @Override
    public final void load(ContentSummary episodeData, String source) {
        // Returns silently once released, or when l_2.b rejects the episode.
        if (this.released || !l_2.b(episodeData)) {
            return;
        }
        Player p = this.player;
        if (p != null) {
            // Unlike play, load does nothing when the existing player reports it cannot play the
            // episode; it never replaces that player.
            if (!p.canPlay(episodeData)) {
                return;
            }
            this.player.load(episodeData, source);
            return;
        }
        // The first load creates the player and copies the cached settings onto it before swapping
        // it in. load never calls syncContainer, so the new player is not attached to any view
        // here.
        SelfEpisodePlayer newPlayer = new SelfEpisodePlayer(this.host.a);
        newPlayer.listener = this.listenerRef;
        newPlayer.setVolume(this.volume);
        newPlayer.setMuted(this.muted);
        newPlayer.setPlayWhenReady(this.playWhenReady);
        swapPlayer(newPlayer);
        Player p2 = this.player;
        if (p2 != null) {
            p2.load(episodeData, source);
        }
    }

    @Override
    public final void attachView(ViewGroup container) {
        this.container = container;
        syncContainer();
    }

    @Override
    public final void setVolume(float volume) {
        this.volume = volume;
        Player p = this.player;
        if (p != null) {
            p.setVolume(volume);
        }
        // The preload player also gets the new volume, so a later promotion keeps the level the
        // user set.
        SelfEpisodePlayer videoPlayer = this.visualPreload.preloadPlayer;
        if (videoPlayer != null) {
            videoPlayer.setVolume(volume);
        }
    }

    @Override
    public final void play(ContentSummary episodeData, String source) {
        Player candidate;
        if (this.released) {
            return;
        }
        VisualPreloadCoordinator v = this.visualPreload;
        ContentSummary pEp = v.preloadEpisode;
        boolean epMatch = pEp != null
                && TextUtils.equals(pEp.getCombinedId(), episodeData.getCombinedId())
                && v.preloadEpisode.getVersion() == episodeData.getVersion();
        // A preload holding this same episode is released, so that only the active player ends up
        // playing it.
        if (epMatch) {
            v.release();
        }
        if (l_2.b(episodeData)) {
            Player existing = this.player;
            // The active player is replaced when there is none or when it reports it cannot play
            // this episode.
            if (existing == null || !existing.canPlay(episodeData)) {
                SelfEpisodePlayer newPlayer = new SelfEpisodePlayer(this.host.a);
                SelfEpisodePlayer candidate2 = newPlayer;
                newPlayer.listener = this.listenerRef;
                newPlayer.setVolume(this.volume);
                newPlayer.setMuted(this.muted);
                newPlayer.setPlayWhenReady(this.playWhenReady);
                swapPlayer(candidate2);
                // swapPlayer cleared attachedContainer, so syncContainer attaches the new player
                // to the wanted container unless a preload player occupies it.
                syncContainer();
                candidate = this.player;
            } else {
                syncContainer();
                candidate = this.player;
            }
        } else {
            candidate = null;
        }
        // Reached only when l_2.b rejects the episode. The failure is logged and nothing plays.
        if (candidate == null) {
            LOG.error("[player] unsupported epData, source=" + episodeData.getSecondaryId() + ", ep=" + episodeData.getVersion(), null);
            return;
        }
        candidate.play(episodeData, source);
    }

    @Override
    public final boolean canPlay(ContentSummary episodeData) {
        // The answer depends only on l_2.b and not on the current player, so it is the same before
        // and after the first load.
        return l_2.b(episodeData);
    }

    @Override
    public final float getCurrentPosition() {
        Player p = this.player;
        return p != null ? p.getCurrentPosition() : 0.0f;
    }

    @Override
    public final boolean matchesEpisode(int version, String combinedId) {
        Player p = this.player;
        return p != null && p.matchesEpisode(version, combinedId);
    }

    @Override
    public final boolean tryPromotePreload(int version, String combinedId) {
        boolean preloadAttached;
        ContentSummary pEp;
        ViewGroup activeContainer = this.container;
        VisualPreloadCoordinator v = this.visualPreload;
        // True when the preload player already sits in the container the caller wants, so
        // promoting it needs no re-attach.
        if (activeContainer != null && v.preloadPlayer != null && v.preloadContainer == activeContainer) {
            preloadAttached = true;
        } else {
            preloadAttached = false;
        }
        SelfEpisodePlayer candidate;
        // Promotion needs a preload player, a preload episode, the ready flag (set on first frame
        // by VisualPreloadListener) and a matching id and version. Otherwise the request falls
        // through to the active player.
        if (v.preloadPlayer == null || (pEp = v.preloadEpisode) == null || !v.ready
                || !TextUtils.equals(pEp.getCombinedId(), combinedId) || v.preloadEpisode.getVersion() != version) {
            candidate = null;
        } else {
            SelfEpisodePlayer preloadedPlayer = v.preloadPlayer;
            // The coordinator's fields are cleared before handing the player over, so a later
            // coordinator release cannot release the promoted player.
            v.preloadPlayer = null;
            v.preloadEpisode = null;
            v.preloadContainer = null;
            v.ready = false;
            preloadedPlayer.listener = this.listenerRef;
            preloadedPlayer.setPlayWhenReady(false);
            candidate = preloadedPlayer;
        }
        if (candidate == null) {
            Player p = this.player;
            return p != null && p.tryPromotePreload(version, combinedId);
        }
        // swapPlayer stops and releases the previous active player. The cached settings are
        // applied after the swap.
        swapPlayer(candidate);
        candidate.setVolume(this.volume);
        candidate.setMuted(this.muted);
        candidate.setPlayWhenReady(this.playWhenReady);
        // Example: preload of episode 3 in container C and caller container C gives
        // attachedContainer C with no re-attach. Caller container D gives a reset and
        // syncContainer attaching to D.
        if (preloadAttached) {
            this.attachedContainer = activeContainer;
        } else {
            this.attachedContainer = null;
            syncContainer();
        }
        // resume is needed because VisualPreloadListener paused the preload player on its first
        // frame.
        candidate.resume();
        LOG.debug("[player] promoted visual preload, ep=" + version);
        return true;
    }

    @Override
    public final void setProgress(float fraction) {
        Player p = this.player;
        if (p != null) {
            p.setProgress(fraction);
        }
    }

    @Override
    public final boolean isPlaying() {
        Player p = this.player;
        return p != null && p.isPlaying();
    }

    @Override
    public final void setPlaybackRate(float rate) {
        Player p = this.player;
        if (p != null) {
            p.setPlaybackRate(rate);
        }
    }

    @Override
    public final void setMuted(boolean mute) {
        this.muted = mute;
        Player p = this.player;
        if (p != null) {
            p.setMuted(mute);
        }
    }

    /**
     * Brings the active player's view in line with container, and calls attach or detach only when
     * the state actually changes.
     */
    public final void syncContainer() {
        Player p = this.player;
        if (p == null) {
            return;
        }
        ViewGroup activeContainer = this.container;
        // With no wanted container, the active player is detached only if it is attached
        // somewhere.
        if (activeContainer == null) {
            if (this.attachedContainer != null) {
                p.detachView();
                this.attachedContainer = null;
                return;
            }
            return;
        }
        VisualPreloadCoordinator v = this.visualPreload;
        // While the preload player occupies the wanted container, the active player is stopped and
        // detached so that two players do not render into one view.
        if (v.preloadPlayer != null && v.preloadContainer == activeContainer) {
            if (this.attachedContainer != null) {
                p.stop();
                this.player.detachView();
                this.attachedContainer = null;
                return;
            }
            return;
        }
        // Attaches only when the container differs, so repeated calls do not re-attach the same
        // view.
        if (this.attachedContainer != activeContainer) {
            p.attachView(activeContainer);
            this.attachedContainer = this.container;
        }
    }

    /**
     * The replaced player is stopped and released unless it is the same object. Callers must then
     * attach the new player, either through syncContainer or by setting attachedContainer.
     */
    public final void swapPlayer(Player player) {
        Player existing = this.player;
        if (existing != null && existing != player) {
            existing.stop();
            this.player.release();
        }
        this.player = player;
        this.attachedContainer = null;
    }

    @Override
    public final void pause() {
        Player p = this.player;
        if (p != null) {
            p.pause();
        }
    }

    @Override
    public final void release() {
        this.released = true;
        // The preload goes first, and then the active player. With player null, later calls do
        // nothing, and load and play return early on released.
        this.visualPreload.release();
        Player p = this.player;
        if (p != null) {
            p.release();
        }
        this.player = null;
        this.container = null;
        this.attachedContainer = null;
    }

    @Override
    public final void resume() {
        Player p = this.player;
        if (p != null) {
            p.resume();
        }
    }

    @Override
    public final void stop() {
        Player p = this.player;
        if (p != null) {
            p.stop();
        }
    }
}
