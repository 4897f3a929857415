package com.facebook.appevents;

import android.text.TextUtils;

import app.player.SharedPlayerController;
import playback.PendingSessionManager;
import playback.PreloadManager;
import playback.PreloadSession;
import session.PendingPlaySession;

/**
 * Timeout task built for a token and a role. Role 4: the startup preload session with this token
 * has outlived its lifetime; it is dropped and its controller released. Role 5: the parked player
 * session with this token was not taken in time; it is dropped and its controller released. A
 * newer session under another token is left alone.
 */
public final class w_2 implements Runnable {

    public final String token;
    public final int role;

    public w_2(String token, int role) {
        this.token = token;
        this.role = role;
    }

    @Override
    public void run() {
        if (role == 4) {
            synchronized (PreloadManager.lock) {
                PreloadSession session = PreloadManager.session;
                if (session != null && TextUtils.equals(session.token, token)) {
                    if (session.controller != null) {
                        PreloadManager.destroyController(session.controller);
                        session.controller = null;
                    }
                    PreloadManager.session = null;
                    PreloadManager.lock.notifyAll();
                }
            }
        } else if (role == 5) {
            synchronized (PendingSessionManager.lock) {
                PendingPlaySession session = PendingSessionManager.pendingSession;
                if (session != null && TextUtils.equals(session.token, token)) {
                    ((SharedPlayerController) session.controller).release();
                    PendingSessionManager.pendingSession = null;
                }
            }
        }
    }
}
