/*
 * Shared base for players: it holds the current episode and its listener, matches episodes by
 * combined id and version, and reports disconnects to that listener.
 */
package app.player;

import android.text.TextUtils;

import app.content.model.ContentSummary;

public abstract class BasePlayer implements Player {

    public ContentSummary episode;
    public PlaybackListener listener;
    public boolean released;

    @Override
    public final boolean matchesEpisode(int version, String combinedId) {
        ContentSummary current = episode;
        // A match needs an episode to be set, an equal combined id and an equal version. A null
        // episode never matches.
        return current != null && TextUtils.equals(current.getCombinedId(), combinedId) && current.getVersion() == version;
    }

    public final void notifyDisconnected(int code) {
        ContentSummary current = episode;
        // A disconnect is dropped silently when either no episode or no listener is set.
        if (current != null) {
            PlaybackListener listener = this.listener;
            if (listener != null) {
                listener.onDisconnected(current, code);
            }
        }
    }
}
