/*
 * Gates play and preload requests for one shared player controller, with every method synchronized
 * over shared fields. A request counts only if its token equals currentToken, its episode is not
 * locked and it matches dramaId and, for play, currentEp; these targets are public fields that the
 * methods read but never assign. While playing or ready is set, a play request is parked in
 * pendingEpisode and preloaded. resumePendingPlay later clears playing and starts the parked
 * request, first by promoting a preloaded instance, else by a direct play.
 */
package playback;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.core3.AppLogger;
import app.content.model.ContentSummary;
import app.player.SharedPlayerController;

public final class PlaybackOrchestrator {
    public static final AppLogger LOG = new AppLogger("PlaybackOrchestrator");

    /**
     * Target drama; requests whose combined id differs, compared with TextUtils.equals, are
     * skipped.
     */
    public String dramaId;

    /**
     * Parked play request and its reason; they are set and cleared together, and resumePendingPlay
     * needs both to be non-null.
     */
    public ContentSummary pendingEpisode;
    public String pendingReason;

    // ===== 生命周期版本号，用来屏蔽过期的调用 =====
    public long lastPlayToken = 0;
    /**
     * Calls carrying any other token are treated as stale and ignored.
     */
    public long currentToken = 0;

    public boolean playing = false;
    /**
     * Mirrors whether an ad is showing, via setAdShowing; while it is true, both play methods hold
     * off.
     */
    public boolean ready = false;

    /**
     * Target episode number; the initial -1, or any value up to 0, makes preload do nothing.
     */
    public int currentEp = -1;

    public final SharedPlayerController playerManager;

    public PlaybackOrchestrator(SharedPlayerController playerManager) {
        this.playerManager = playerManager;
    }

    /**
     * 校验给定剧集是否为播放器当前播放的剧集。
     */
    public synchronized boolean canPlay(int episodeVersion, String dramaId) {
        // An empty or null id fails without consulting the player.
        if (TextUtils.isEmpty(dramaId)) return false;
        return playerManager.isPlayingEpisode(episodeVersion, dramaId);
    }

    public synchronized boolean isCurrentToken(long epoch) {
        return epoch == currentToken;
    }

    /*** 恢复等待中的播放请求。 */
    public synchronized void resumePendingPlay() {
        playing = false;

        if (pendingEpisode == null || pendingReason == null) {
            return;
        }

        // A pending request whose episode became locked in the meantime is discarded instead of
        // played.
        if (pendingEpisode.isLocked()) {
            LOG.debug("[player] drop expired pending play data after ad, ep=" + pendingEpisode.getVersion());
            pendingEpisode = null;
            pendingReason = null;
            return;
        }

        long start = SystemClock.elapsedRealtime();
        // Promoting a warmed-up instance is tried first; a direct play runs only when none
        // matches.
        boolean promoted = playerManager.promotePreload(pendingEpisode.getVersion(),
                pendingEpisode.getCombinedId());

        // 如果没找到可用的预热实例,直接播放
        if (!promoted) {
            long playStart = SystemClock.elapsedRealtime();
            playerManager.play(pendingEpisode, pendingReason);
        }
        // 清理等待缓存
        pendingEpisode = null;
        pendingReason = null;
    }

    /**
     * Starts the episode the player already holds again, for the player screen's resume paths: only
     * for the current token, only while no ad holds playback, and only when the player holds that
     * episode. Anything else is left to the full request, play(ContentSummary, ...).
     */
    public synchronized void play(int episodeVersion, long token, String dramaId) {
        // Example: with currentToken 7, token 6 returns at once, as does any call while ready is
        // true.
        if (!isCurrentToken(token) || ready || !canPlay(episodeVersion, dramaId)) {
            return;
        }
        playerManager.player.resume();
    }

    /**
     * True when the current binding's episode is not playing, which the player screen's network
     * retry takes as its failed play.
     */
    public synchronized boolean hasFailed(long token) {
        // Stale tokens never count as failed.
        return isCurrentToken(token) && !playerManager.player.isPlaying();
    }

    public synchronized void releasePlayers() {
        playerManager.pause();
    }

    public synchronized void play(ContentSummary episode, FrameLayout playerContainer, String reason, long token) {
        if (!isCurrentToken(token)) {
            LOG.debug("[player] skip play by stale token, ep=" + episode.getVersion());
            return;
        }

        if (episode.isLocked()) {
            LOG.debug("[player] skip play expired data, ep=" + episode.getVersion() + ", reason=" + reason);
            return;
        }

        // Example: dramaId d1 and currentEp 3 reject episode d1 version 4 as a mismatch.
        if (!TextUtils.equals(dramaId, episode.getCombinedId())
                || currentEp != episode.getVersion()) {
            LOG.debug("[player] skip play by target mismatch, target=" + dramaId + "_" + currentEp
                    + ", incoming=" + episode.getCombinedId() + "_" + episode.getVersion());
            return;
        }

        // 暂时无法播放时，缓存请求并先预加载
        if (playing || ready) {
            pendingEpisode = episode;
            pendingReason = reason;
            playerManager.preload(episode, playerContainer, reason + "_ad_pending",
                    "preloadPending");
            return;
        }

        long start = SystemClock.elapsedRealtime();
        boolean promoted = playerManager.promotePreload(episode.getVersion(),
                episode.getCombinedId());
        if (promoted) {
            LOG.debug("[player] promoted preloaded player, ep=" + episode.getVersion());
            return;
        }

        long playStart = SystemClock.elapsedRealtime();
        playerManager.play(episode, reason);
    }

    public synchronized void preload(ContentSummary episode, FrameLayout container, String reason, long token) {
        if (!isCurrentToken(token)) {
            LOG.debug("[player] skip preload by stale token, ep=" + episode.getVersion()
                    + ", reason=" + reason
                    + ", token=" + token
                    + ", currentToken=" + currentToken);
            return;
        }

        if (episode.isLocked()) {
            LOG.debug("[player] skip preload expired data, ep=" + episode.getVersion() + ", reason=" + reason);
            return;
        }

        if (!TextUtils.equals(dramaId, episode.getCombinedId())) {
            LOG.debug("[player] skip preload by dramaId mismatch, targetDramaId=" + dramaId
                    + ", incomingDramaId=" + episode.getCombinedId()
                    + ", ep=" + episode.getVersion()
                    + ", reason=" + reason);
            return;
        }

        // This also covers the initial currentEp of -1.
        if (currentEp <= 0 || episode.getVersion() <= 0) {
            return;
        }

        // 当前集预热请求无意义
        if (currentEp == episode.getVersion()) {
            LOG.debug("[player] skip preload for current ep, ep=" + episode.getVersion() + ", reason=" + reason);
            return;
        }

        // Only neighbours are preloaded: with currentEp 5, episode 6 uses the given container,
        // episode 4 gets none, and episode 8 is dropped without a log.
        if (episode.getVersion() == currentEp + 1) {
            LOG.debug("[player] preload next ep, currentTargetEp=" + currentEp
                    + ", preloadEp=" + episode.getVersion()
                    + ", hasContainer=" + (container != null)
                    + ", reason=" + reason);

            playerManager.preload(episode, container, reason, "preloadNext");
        } else if (episode.getVersion() == currentEp - 1) {
            LOG.debug("[player] preload prev ep, currentTargetEp=" + currentEp
                    + ", preloadEp=" + episode.getVersion()
                    + ", reason=" + reason);
            playerManager.preload(episode, null, reason, "preloadPrev");
        }
    }


    // 广告显示状态；显示时暂停播放
    public synchronized void setAdShowing(boolean showing) {
        // Hiding the ad only clears the flag; playback restarts through resumePendingPlay, not
        // here.
        ready = showing;
        if (showing) {
            playerManager.pause();
        }
    }
}
