package session;

import android.os.SystemClock;

/**
 * A player session one screen parks for another to take over (For You to the player screen, kind
 * 1, and back, kind 2): the controller with the episode it holds. It is taken at most once and is
 * stale 30 s after it was parked.
 */
public final class PendingPlaySession {

    public static final long MAX_AGE_MS = 30_000L;

    public final String token;
    public final int kind;
    public final Object controller;
    public final Object data;
    public final String dramaId;
    public final int episode;
    public final long createdAt;

    public PendingPlaySession(String token, int kind, Object controller, Object data, String dramaId, int episode, long createdAt) {
        this.token = token;
        this.kind = kind;
        this.controller = controller;
        this.data = data;
        this.dramaId = dramaId;
        this.episode = episode;
        this.createdAt = createdAt;
    }

    public static boolean isExpired(PendingPlaySession session) {
        return SystemClock.elapsedRealtime() - session.createdAt > MAX_AGE_MS;
    }
}
