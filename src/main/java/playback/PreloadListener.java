/*
 * Receives playback events from a preload controller and turns them into readiness flags on the
 * matching PreloadManager session, then wakes the wait loops that sleep on PreloadManager.lock.
 * Each listener is bound to one session token, so events from the controller of a replaced session
 * change nothing. Both callbacks follow the same guard-then-set steps and differ only in the flag
 * they set.
 */
package playback;

import android.text.TextUtils;

import app.content.model.ContentSummary;

import app.player.SessionListener;

public final class PreloadListener implements SessionListener {
    /**
     * Holds the session token given to the constructor; it is compared with PreloadSession.token,
     * not with a drama id.
     */
    public final String dramaId;

    public PreloadListener(String preloadToken) {
        this.dramaId = preloadToken;
    }

    @Override
    public void onPlayRequested(ContentSummary context) {
        String token = this.dramaId;
        // An empty token can never match a session, so the event is ignored before taking the
        // lock.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Object lock = PreloadManager.lock;
        synchronized (lock) {
            PreloadSession preloadSession = PreloadManager.session;
            // The event counts only if the session still carries this token and the event's
            // combined id and version equal the session's drama and episode.
            if (preloadSession == null
                    || !TextUtils.equals(preloadSession.token, token)
                    || !TextUtils.equals(PreloadManager.session.dramaId, context.getCombinedId())
                    || PreloadManager.session.episode != context.getVersion()
            ) {
                return;
            }
            PreloadManager.session.mediaReady = true;
            PreloadManager.logger.debug(
                    "preload media ready, dramaId=" + context.getCombinedId() + ", ep=" + context.getVersion()
            );
            // Wakes waitForMediaReady, which re-checks mediaReady in its loop.
            lock.notifyAll();
        }
    }

    @Override
    public void onPaused(ContentSummary context) {
        String token = this.dramaId;
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Object lock = PreloadManager.lock;
        synchronized (lock) {
            PreloadSession preloadSession = PreloadManager.session;
            if (preloadSession == null
                    || !TextUtils.equals(preloadSession.token, token)
                    || !TextUtils.equals(PreloadManager.session.dramaId, context.getCombinedId())
                    || PreloadManager.session.episode != context.getVersion()
            ) {
                return;
            }
            // onPaused is what sets visualReady, the flag waitForVisualReady waits on.
            PreloadManager.session.visualReady = true;
            PreloadManager.logger.debug(
                    "preload visual first frame ready, dramaId=" + context.getCombinedId() + ", ep=" + context.getVersion()
            );
            // Wakes waitForVisualReady so it can return true.
            lock.notifyAll();
        }
    }
}
