/*
 * Keeps at most one preloaded startup playback session, so a later player can reuse its prepared
 * controller. preloadForDrama reads the saved episode, marks the work in flight, loads episode
 * data, opens a session under a fresh UUID token, attaches a new controller, starts the preload
 * and waits for the flag PreloadListener sets. consumeSession hands the session with its
 * controller to the caller and clears it. Static state is guarded by lock, and waiters sleep on
 * lock until notifyAll.
 */
package playback;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.player3.SelfEpisodePlayer;

import app.content.model.BlockParseException;
import app.content.model.ContentSummary;

import app.core3.AppLogger;

import app.drama.DramaDataController;
import app.drama.db.DramaDatabase;

import app.player.SharedPlayerController;
import app.player.VisualPreloadCoordinator;

import com.applovin.impl.z8_2;
import com.facebook.appevents.w_2;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import playerengine.LogRuntime;

/**
 * App 启动时首部短剧的 preload session。
 * 只有命中这个 session 才复用视频实例。
 */
public abstract class PreloadManager {
    public static final AppLogger logger = new AppLogger("AppStartupFirstDramaPreloadManager");
    /**
     * Sessions older than 90,000 ms of elapsedRealtime (which keeps counting in deep sleep) are
     * dropped by findSession and preloadForDrama. createSession also posts a delayed task at this
     * value plus 1,000 ms.
     */
    private static final long PRELOAD_SESSION_TIMEOUT_MS = 90000L;
    /**
     * Longest wait for the first-frame flag when a visual preload was requested.
     */
    private static final long VISUAL_READY_WAIT_TIMEOUT_MS = 5000L;
    /**
     * Longest wait for the media-ready flag when no visual preload was requested.
     */
    private static final long MEDIA_READY_WAIT_TIMEOUT_MS = 2500L;

    /**
     * Guards session and the three inFlight fields. It is also the monitor that both wait loops
     * sleep on, so changes that should end a wait call notifyAll on it.
     */
    public static final Object lock = new Object();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The single live session, or null; replaced by createSession and cleared by consumeSession,
     * expiry or a new preload.
     */
    public static PreloadSession session;
    /**
     * True from the locked check in preloadForDrama until its finally block. It blocks any other
     * run, whatever drama that run targets; inFlightEpisode is -1 while idle.
     */
    public static boolean inFlight;
    public static int inFlightEpisode = -1;
    public static String inFlightDramaId;

    /**
     * Hands ownership of controller to the session with this token. It returns false when the
     * token is empty, the session is gone or the session has another token, and the caller then
     * keeps the controller. A controller already on the session is released first so it is not
     * left behind.
     */
    public static boolean attachController(String token, SharedPlayerController controller) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        Object lock = PreloadManager.lock;
        synchronized (lock) {
            PreloadSession current = session;
            if (current == null || !TextUtils.equals(current.token, token)) {
                return false;
            }
            SharedPlayerController old = session.controller;
            if (old != null) {
                destroyController(old);
            }
            session.controller = controller;
            return true;
        }
    }

    /**
     * Removes and returns the session matching dramaId and episode, after findSession has dropped
     * a stale one. The caller then owns its controller, since nothing here can reach it any more.
     * notifyAll wakes any preload waiter, which sees the session gone and stops. Logging happens
     * after the lock is released.
     */
    public static PreloadSession consumeSession(int episode, String dramaId) {
        PreloadSession hit;
        synchronized (lock) {
            hit = findSession(episode, dramaId);
            if (hit == null) {
                return null;
            }
            session = null;
            lock.notifyAll();
        }
        logger.debug(
                "consume session, dramaId="
                        + dramaId
                        + ", ep="
                        + episode
                        + ", hasController="
                        + (hit.controller != null)
                        + ", mediaPreloadReady="
                        + hit.mediaReady
                        + ", visualPreloadRequested="
                        + hit.visualRequested
                        + ", visualPreloadReady="
                        + hit.visualReady
        );
        return hit;
    }

    /**
     * Detaches the preview player's view and clears its container when both exist. On the main
     * thread this happens directly; from any other thread it is posted as PreloadRunnable mode 1.
     * preloadForDrama calls it once the first frame is reported ready.
     */
    public static void releaseAd(SharedPlayerController controller) {
        SharedPlayerController target = controller;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            VisualPreloadCoordinator coord = target.player.visualPreload;
            SelfEpisodePlayer player = coord.preloadPlayer;
            if (player != null && coord.preloadContainer != null) {
                player.detachView();
                coord.preloadContainer = null;
            }
        } else {
            PreloadRunnable ad = new PreloadRunnable(target, 1);
            mainHandler.post(ad);
        }
    }

    /**
     * Resets the in-flight marker only if it still names this drama and episode. For example, with
     * ("d1", 3) in flight, a call with ("d1", 2) changes nothing.
     */
    public static void clearInFlight(int episode, String dramaId) {
        Object lock = PreloadManager.lock;
        synchronized (lock) {
            if (inFlight && TextUtils.equals(inFlightDramaId, dramaId) && inFlightEpisode == episode) {
                inFlight = false;
                inFlightDramaId = null;
                inFlightEpisode = -1;
                lock.notifyAll();
            }
        }
    }

    /**
     * Callers must hold lock, because this reads and may clear session without synchronizing. A
     * session expires when it is older than the timeout or its episode data reports isLocked, and
     * expiry releases its controller. Example: created at 10,000 ms and checked at 100,001 ms
     * gives 90,001 > 90,000, so it is dropped. A surviving session is returned, and left in place,
     * only for a non-empty dramaId with equal id and episode.
     */
    public static PreloadSession findSession(int episode, String dramaId) {
        PreloadSession current = session;
        if (current != null) {
            long now = SystemClock.elapsedRealtime();
            if (now - current.createdAt > PRELOAD_SESSION_TIMEOUT_MS || current.episodeData.isLocked()) {
                PreloadSession stale = session;
                SharedPlayerController staleController = stale.controller;
                if (staleController != null) {
                    destroyController(staleController);
                    stale.controller = null;
                }
                session = null;
            }
        }
        if (session == null) {
            return null;
        }
        if (!TextUtils.isEmpty(dramaId)
                && TextUtils.equals(session.dramaId, dramaId)
                && session.episode == episode) {
            return session;
        }
        return null;
    }

    /**
     * Records whether preloadVisual used the preview container. It is ignored when the token no
     * longer names the current session, and it wakes no waiter.
     */
    public static void setVisualRequested(String token, boolean requested) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Object lock = PreloadManager.lock;
        synchronized (lock) {
            PreloadSession current = session;
            if (current == null || !TextUtils.equals(current.token, token)) {
                return;
            }
            session.visualRequested = requested;
            logger.debug(
                    "preload visual requested=" + requested
                            + ", dramaId=" + session.dramaId
                            + ", ep=" + session.episode
            );
        }
    }

    /**
     * Replaces the current session unconditionally. The old controller is released, and waiters
     * bound to the old token see the mismatch after notifyAll and stop. The new session's id and
     * episode come from episodeData itself, and its controller stays null until attachController.
     * Returns the new token.
     */
    public static String createSession(ContentSummary episodeData) {
        Object lock = PreloadManager.lock;
        synchronized (lock) {
            PreloadSession current = session;
            if (current != null) {
                SharedPlayerController old = current.controller;
                if (old != null) {
                    destroyController(old);
                    current.controller = null;
                }
            }
            String token = UUID.randomUUID().toString();
            session = new PreloadSession(episodeData, episodeData.getCombinedId(), episodeData.getVersion(), token, SystemClock.elapsedRealtime());
            Handler handler = mainHandler;
            // A task built from the token is posted to run 1,000 ms after the session timeout.
            w_2 timeout = new w_2(token, 4);
            handler.postDelayed(timeout, PRELOAD_SESSION_TIMEOUT_MS + 1000L);
            lock.notifyAll();
            return token;
        }
    }

    /**
     * Releases a controller on the main thread. It runs directly when already there; otherwise it
     * is posted as PreloadRunnable mode 0, so the release may happen after this method returns.
     */
    public static void destroyController(SharedPlayerController controller) {
        SharedPlayerController target = controller;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.release();
        } else {
            PreloadRunnable dest = new PreloadRunnable(target, 0);
            mainHandler.post(dest);
        }
    }

    /**
     * Preloads the saved episode of dramaId for reuse at startup. The database query, the data
     * load and up to 5,000 ms of waiting all run on the calling thread, while the main-thread
     * steps are posted. An empty dramaId returns before any state is touched.
     */
    public static void preloadForDrama(Context context, ViewGroup previewContainer, String dramaId) {
        logger.debug("preloadForDrama, dramaId=" + dramaId);
        if (TextUtils.isEmpty(dramaId)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        SQLiteOpenHelper db = DramaDatabase.getInstance(appContext.getApplicationContext());
        appContext.getApplicationContext();

        Cursor cursor = null;
        int episode;
        try {
            // Takes ep_number from the first play_progress row for this drama; with no row,
            // episode stays 0.
            cursor = db.getReadableDatabase()
                    .query("play_progress", null, "drama_id = ? ", new String[]{dramaId}, null, null, null);
            episode = 0;
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow("ep_number");
                episode = cursor.getInt(columnIndex);
            }
        } catch (Throwable error) {
            // Closes the cursor before rethrowing, and the success path closes it after the block.
            // A query failure propagates before the lock or the in-flight marker is touched.
            if (cursor != null) {
                cursor.close();
            }
            throw error;
        }
        cursor.close();

        // Missing or non-positive progress maps to episode 1; for example, 0 or -2 becomes 1.
        if (episode <= 0) {
            episode = 1;
        }

        int targetEpisode = Math.max(1, episode);
        Object lock = PreloadManager.lock;
        synchronized (lock) {
            // Same expiry rule as findSession, applied while the lock is already held.
            PreloadSession current = session;
            if (current != null) {
                long now = SystemClock.elapsedRealtime();
                if (now - current.createdAt > PRELOAD_SESSION_TIMEOUT_MS || current.episodeData.isLocked()) {
                    PreloadSession stale = session;
                    SharedPlayerController staleController = stale.controller;
                    if (staleController != null) {
                        destroyController(staleController);
                        stale.controller = null;
                    }
                    session = null;
                }
            }

            // Only one run at a time: a run in flight for any drama makes this call a no-op.
            if (inFlight) {
                logger.debug(
                        "preload skip, in flight, targetDramaId="
                                + dramaId
                                + ", targetEp="
                                + targetEpisode
                                + ", inflightDramaId="
                                + inFlightDramaId
                                + ", inflightEp="
                                + inFlightEpisode
                );
                return;
            }

            // Compares with the requested dramaId and target episode. A session built from data
            // whose combined id or version differ will not match here.
            if (session != null
                    && TextUtils.equals(session.dramaId, dramaId)
                    && session.episode == targetEpisode) {
                logger.debug("preload skip, session already ready, dramaId=" + dramaId + ", ep=" + targetEpisode);
                return;
            }

            if (session != null) {
                logger.debug(
                        "preload replace old session, oldDramaId="
                                + session.dramaId
                                + ", oldEp="
                                + session.episode
                                + ", newDramaId="
                                + dramaId
                                + ", newEp="
                                + targetEpisode
                );
                PreloadSession replaced = session;
                SharedPlayerController oldController = replaced.controller;
                if (oldController != null) {
                    destroyController(oldController);
                    replaced.controller = null;
                }

                session = null;
            }

            // Claims the in-flight marker before leaving the lock; from here on, every exit passes
            // through the finally block that clears it.
            inFlight = true;
            inFlightDramaId = dramaId;
            inFlightEpisode = targetEpisode;
        }

        // 只在 controller 被 session 接管之前由这里负责释放
        SharedPlayerController controller = null;
        try {
            logger.debug(
                    "preload start loading ep data, dramaId="
                            + dramaId
                            + ", ep="
                            + targetEpisode
                            + ", reason=app_startup_drama_preload"
            );
            DramaDataController.getInstance(appContext);
            // A BlockParseException or RuntimeException from here onward is logged below and ends
            // the run.
            ContentSummary episodeData = DramaDataController.getDramaPlayData(targetEpisode, dramaId);
            // Locked episode data is not preloaded; this return still runs the finally block.
            if (episodeData.isLocked()) {
                logger.debug("preload skip expired ep data, dramaId=" + episodeData.getCombinedId() + ", ep=" + episodeData.getVersion());
                return;
            }

            logger.debug("preload ep data loaded, dramaId=" + episodeData.getCombinedId() + ", ep=" + episodeData.getVersion());
            // From here, consumeSession can hand out the episode even though it has no controller
            // yet.
            String sessionToken = createSession(episodeData);
            logger.debug("preload ep data offered, dramaId=" + episodeData.getCombinedId() + ", ep=" + episodeData.getVersion());

            SharedPlayerController created = new SharedPlayerController(LogRuntime.create(appContext));
            controller = created;
            created.listener = new PreloadListener(sessionToken);
            // If the session was consumed or replaced after createSession, the controller is still
            // owned here and finally releases it.
            if (!attachController(sessionToken, created)) {
                logger.debug(
                        "preload controller not attached before pending preload, session consumed or replaced, dramaId="
                                + episodeData.getCombinedId()
                                + ", ep="
                                + episodeData.getVersion()
                );
                return;
            }
            logger.debug("preload controller offered, dramaId=" + episodeData.getCombinedId() + ", ep=" + episodeData.getVersion());
            // The session now owns the controller, and clearing the local keeps finally from
            // releasing it.
            controller = null;

            // True only if the preview container was attached, so only then is a first-frame
            // signal awaited.
            boolean visualRequested = preloadVisual(created, episodeData, previewContainer);
            setVisualRequested(sessionToken, visualRequested);
            if (visualRequested) {
                boolean visualReady = waitForVisualReady(episodeData, sessionToken);
                if (visualReady) {
                    // Detaches the preview view once the first frame is ready; on timeout or a
                    // lost session, the view stays attached.
                    releaseAd(created);
                }
            } else {
                // Without a visual preload, waits up to 2,500 ms for media readiness; the outcome
                // is not used.
                waitForMediaReady(episodeData, sessionToken);
            }

            logger.debug("preload complete, dramaId=" + episodeData.getCombinedId() + ", ep=" + episodeData.getVersion());
        } catch (BlockParseException parseError) {
            logger.error(null, parseError);
        } catch (RuntimeException runtimeError) {
            logger.error(null, runtimeError);
        } finally {
            if (controller != null) {
                destroyController(controller);
            }
            // Runs on every exit after the marker was claimed, including early returns and
            // exceptions.
            clearInFlight(targetEpisode, dramaId);
        }
    }

    /**
     * Starts the controller's preload on the main thread and returns whether previewContainer was
     * used. On the main thread it decides directly: an attached container gets the preload and
     * true is returned; a detached one gets a preload with no container and false is returned.
     */
    public static boolean preloadVisual(SharedPlayerController controller, ContentSummary episodeData, ViewGroup previewContainer) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (previewContainer.isAttachedToWindow()) {
                controller.preload(episodeData, previewContainer, "app_startup_drama_preload", "preloadPending");
                return true;
            } else {
                controller.preload(episodeData, null, "app_startup_drama_preload", "preloadPending");
                return false;
            }
        } else {
            // From another thread, the work is posted with a one-element result array and a latch,
            // and this thread waits at most 1,000 ms.
            boolean[] accepted = new boolean[1];
            CountDownLatch latch = new CountDownLatch(1);
            z8_2 r = new z8_2(previewContainer, controller, episodeData, accepted, latch, 12);
            mainHandler.post(r);

            try {
                // On timeout or interrupt, the method still returns accepted[0], which starts
                // false; this method never writes it.
                boolean finished = latch.await(1000L, TimeUnit.MILLISECONDS);
                if (!finished) {
                    StringBuilder message = new StringBuilder();
                    message.append("start visual preload wait main thread timeout, dramaId=").append(episodeData.getCombinedId()).append(", ep=").append(episodeData.getVersion());
                    logger.debug(message.toString());
                }
            } catch (InterruptedException interrupted) {
                // Restores the interrupt flag so callers can still see it.
                Thread.currentThread().interrupt();
            }

            return accepted[0];
        }
    }

    /**
     * Waits up to 2,500 ms, holding lock except inside wait, until mediaReady is set or the
     * session this token names is gone, replaced or for another episode. The loop re-checks after
     * each wakeup, since notifyAll fires for unrelated changes and waits can return spuriously.
     * Example: start 1,000 and deadline 3,500; woken at 2,000 without mediaReady, it waits again
     * for 1,500. Callers cannot tell success from timeout.
     */
    public static void waitForMediaReady(ContentSummary episodeData, String sessionToken) {
        long start = SystemClock.elapsedRealtime();
        long deadline = start + Math.max(0L, MEDIA_READY_WAIT_TIMEOUT_MS);
        Object mediaLock = PreloadManager.lock;
        synchronized (mediaLock) {
            while (true) {
                PreloadSession current = session;
                if (current == null
                        || !TextUtils.equals(current.token, sessionToken)
                        || !TextUtils.equals(session.dramaId, episodeData.getCombinedId())
                        || session.episode != episodeData.getVersion()
                        || session.mediaReady) {
                    break;
                }
                long remaining = deadline - SystemClock.elapsedRealtime();
                if (remaining <= 0L) {
                    logger.debug(
                            "preload media ready wait timeout, dramaId="
                                    + episodeData.getCombinedId()
                                    + ", ep="
                                    + episodeData.getVersion()
                    );
                    break;
                }
                try {
                    mediaLock.wait(remaining);
                } catch (InterruptedException ie) {
                    // Restores the interrupt flag and gives up the wait.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Same loop as waitForMediaReady, with a 5,000 ms deadline, but it reports the outcome. It
     * returns true only when visualReady is seen for the same token, drama and episode. It returns
     * false when the session changed, the deadline passed or the thread was interrupted.
     */
    public static boolean waitForVisualReady(ContentSummary episodeData, String sessionToken) {
        long start = SystemClock.elapsedRealtime();
        long deadline = start + Math.max(0L, VISUAL_READY_WAIT_TIMEOUT_MS);
        Object visualLock = PreloadManager.lock;
        synchronized (visualLock) {
            while (true) {
                PreloadSession current = session;
                if (current == null
                        || !TextUtils.equals(current.token, sessionToken)
                        || !TextUtils.equals(session.dramaId, episodeData.getCombinedId())
                        || session.episode != episodeData.getVersion()) {
                    return false;
                }
                if (session.visualReady) {
                    return true;
                }
                long remaining = deadline - SystemClock.elapsedRealtime();
                if (remaining <= 0L) {
                    logger.debug(
                            "preload visual ready wait timeout, dramaId="
                                    + episodeData.getCombinedId()
                                    + ", ep="
                                    + episodeData.getVersion()
                                    + ", mediaPreloadReady="
                                    + session.mediaReady
                    );
                    return false;
                }
                try {
                    visualLock.wait(remaining);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
    }
}
