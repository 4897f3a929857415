/*
 * One-shot handoff of a pending play session, done under lock. takeSession first drops the stored
 * session if it reports expired and releases its controller. It then hands the session out only to
 * a request that matches it exactly, clearing it so a second call returns null.
 */
package playback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.player.SharedPlayerController;

import session.PendingPlaySession;

/**
 * 一次性的预开播 session：命中后立即消费。
 */
public abstract class PendingSessionManager {
    public static PendingPlaySession pendingSession;
    public static final Object lock = new Object();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PendingPlaySession takeSession(int episode, int kind, String token, String dramaId) {
        Object lock = PendingSessionManager.lock;
        synchronized (lock) {
            PendingPlaySession expired = pendingSession;
            if (expired != null) {
                boolean isExpired = PendingPlaySession.isExpired(expired);
                if (isExpired) {
                    ((SharedPlayerController) pendingSession.controller).release();
                    pendingSession = null;
                }
            }
            // An empty token never matches.
            if (pendingSession != null
                    && !TextUtils.isEmpty(token)
                    && TextUtils.equals(pendingSession.token, token)
                    && pendingSession.kind == kind
                    && TextUtils.equals(pendingSession.dramaId, dramaId)
                    && pendingSession.episode == episode) {
                // The caller now owns the session and its controller; nothing here releases them
                // after this.
                PendingPlaySession result = pendingSession;
                pendingSession = null;
                return result;
            }
            return null;
        }
    }
}
