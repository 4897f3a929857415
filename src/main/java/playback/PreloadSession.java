/*
 * State of one preload. Token, drama id, episode, episode data and creation time are fixed.
 * controller and the three readiness flags start null or false, and PreloadManager and
 * PreloadListener change them only while holding PreloadManager.lock.
 */
package playback;

import app.content.model.ContentSummary;

import app.player.SharedPlayerController;

public final class PreloadSession {

    public final String token;
    public final String dramaId;
    public final int episode;
    public final ContentSummary episodeData;
    /**
     * SystemClock.elapsedRealtime milliseconds at creation, compared against the 90,000 ms session
     * timeout.
     */
    public final long createdAt;
    public SharedPlayerController controller;
    public boolean mediaReady;
    public boolean visualReady;
    public boolean visualRequested;

    public PreloadSession(ContentSummary episodeData, String dramaId, int episode, String token, long createdAt) {
        this.controller = null;
        this.episodeData = episodeData;
        this.dramaId = dramaId;
        this.episode = episode;
        this.token = token;
        this.createdAt = createdAt;
    }
}
