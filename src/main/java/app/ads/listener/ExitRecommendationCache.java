/*
 * Keeps one cached list of exit-recommendation dramas and fetches it on a background task when it
 * is missing. Requests that find no usable cache join a queue guarded by lock. Only the caller
 * that flips fetchInProgress from false to true starts a task, and processPendingRequests then
 * drains the queue one request at a time, reusing the cache where it can. load consumes the cache
 * and queues a refill, while enqueueFetch leaves the cache in place. Every callback is posted
 * through AppContextHolder rather than called directly.
 */
package app.ads.listener;

import android.content.Context;

import app.deeplink.CallbackTask;
import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.drama.DramaDataController;
import app.drama.DramaRecommendationController;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;

import ads.runnables.MultiTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ExitRecommendationCache {

    public static final AppLogger logger = new AppLogger("ExitRecommendationCache");

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile ExitRecommendationCache instance;

    /**
     * Guards pendingRequests, fetchInProgress and cachedList; every read or write of them in this
     * class happens inside synchronized (lock).
     */
    public final Object lock = new Object();
    public final ArrayList<PendingRequest> pendingRequests = new ArrayList<PendingRequest>();

    /**
     * Set when a caller queues a request and starts a FetchTask, and cleared only when
     * processPendingRequests finds the queue empty. While it is set, later callers only add their
     * request to the queue.
     */
    public boolean fetchInProgress;

    /**
     * Either null or a copy of the last non-empty fetched list. Callers only ever receive copies
     * made by getCachedCopy.
     */
    public ArrayList<ContentItem> cachedList;

    public static ExitRecommendationCache getInstance() {
        if (instance == null) {
            synchronized (ExitRecommendationCache.class) {
                if (instance == null) {
                    instance = new ExitRecommendationCache();
                }
            }
        }

        return instance;
    }

    /**
     * Consumes the cache. On a hit, the copy is taken and the cache is emptied in one locked step,
     * then the copy is delivered and a refill with no callback is queued. With refresh, the cache
     * is dropped first, so the request always joins the queue with consume set.
     */
    public void load(Context context, boolean refresh, DramaListCallback callback) {
        // Only the application context is kept, so the background work never holds the caller's
        // context.
        context = context.getApplicationContext();

        ArrayList<ContentItem> cached = null;
        boolean needFetch = false;
        synchronized (lock) {
            if (refresh) {
                cachedList = null;
            } else if (cachedList != null && !cachedList.isEmpty()) {
                cached = getCachedCopy();
                cachedList = null;
            }

            if (cached == null) {
                pendingRequests.add(new PendingRequest(refresh, true, callback));
                // A drain loop is already running and will reach this request, so no second task
                // is started.
                if (fetchInProgress) {
                    needFetch = false;
                } else {
                    needFetch = true;
                    fetchInProgress = true;
                }
            }
        }

        if (cached != null) {
            AppContextHolder.post(new MultiTask(7, callback, cached));
            // The cache was handed out, so refill it in the background.
            enqueueFetch(context, false, null);
        } else if (needFetch) {
            ThreadPools.mediumExecutor.execute(new FetchTask(this, context, 1));
        }
    }

    /**
     * The caller must hold lock, as every call in this class does. Returns null rather than an
     * empty list when nothing is cached.
     */
    public ArrayList<ContentItem> getCachedCopy() {
        if (cachedList != null && !cachedList.isEmpty()) {
            return new ArrayList<ContentItem>(cachedList);
        }
        return null;
    }

    /**
     * Builds one loadEpisodes task per non-null drama; a drama whose load throws BlockParseException is
     * logged and skipped. If no task could be built, the PreloadTask is posted over the drama list
     * itself; otherwise it is posted over the collected tasks.
     */
    public static void preloadThumbnails(Context context, ArrayList<ContentItem> dramaList) {
        ArrayList tasks = new ArrayList();
        for (ContentItem info : dramaList) {
            if (info == null) continue;
            try {
                DramaDataController.getInstance(context);
                tasks.add(DramaDataController.getDramaPlayData(1, info.getId()));
            } catch (BlockParseException e) {
                logger.error("preloadEpisodeThumbnails failed, dramaId=" + info.getId(), e);
            }
        }
        if (tasks.isEmpty()) {
            AppContextHolder.post(new PreloadTask(dramaList, context, 1));
        } else {
            AppContextHolder.post(new PreloadTask(tasks, context, 0));
        }
    }

    /**
     * Non-consuming fetch. When force is false and the cache is filled, the callback gets a copy
     * and the cache stays. Otherwise a request with consume unset is queued. callback may be null,
     * which is how refills are queued.
     */
    public void enqueueFetch(Context context, boolean force, DramaListCallback callback) {
        context = context.getApplicationContext();

        ArrayList<ContentItem> cached = null;
        boolean needFetch = false;

        synchronized (lock) {
            if (!force && cachedList != null && !cachedList.isEmpty()) {
                cached = getCachedCopy();
            } else {
                pendingRequests.add(new PendingRequest(force, false, callback));
                if (fetchInProgress) {
                    needFetch = false;
                } else {
                    needFetch = true;
                    fetchInProgress = true;
                }
            }
        }

        if (cached != null) {
            if (callback != null) {
                AppContextHolder.post(new MultiTask(7, callback, cached));
            }
        } else if (needFetch) {
            ThreadPools.mediumExecutor.execute(new FetchTask(this, context, 0));
        }
    }

    /**
     * Drains the queue one request per iteration and holds the lock only briefly, so fetching runs
     * outside it. fetchInProgress is cleared in the same locked step that sees the queue empty, so
     * a request queued afterwards starts a new task. Example, queue [A, B], both consuming, empty
     * cache: A fetches and caches, then empties the cache and queues refill R, giving [B, R]. B
     * finds no cache, fetches again and queues R2. R fetches and keeps the cache. R2 finds it
     * filled and, having no callback, does nothing.
     */
    public void processPendingRequests(Context context) {
        while (true) {
            PendingRequest request;
            synchronized (lock) {
                if (pendingRequests.isEmpty()) {
                    fetchInProgress = false;
                    return;
                }

                request = pendingRequests.remove(0);
            }

            List<ContentItem> dramaList = null;
            synchronized (lock) {
                // A refresh request never reuses the cache and drops it before fetching.
                if (!request.refresh && cachedList != null && !cachedList.isEmpty()) {
                    dramaList = getCachedCopy();
                } else if (request.refresh) {
                    cachedList = null;
                }
            }

            if (dramaList == null) {
                long startTime = System.currentTimeMillis();
                HashMap exitRecIds = DramaRecommendationController.getInstance(context).getExitRecommendation();
                // No recommended ids means an empty result, which is reported below through
                // CallbackTask instead of the list callback.
                if (exitRecIds.isEmpty()) {
                    logger.error("fetchAndCache > getExitRecommendation empty", null);
                    dramaList = Collections.emptyList();
                } else {
                    try {
                        // Only the keys of the recommendation map are used, as drama ids.
                        ArrayList<ContentItem> fetched = DramaDataController.getInstance(context).getDramaByIdList(new ArrayList(exitRecIds.keySet()));
                        dramaList = fetched;
                        if (fetched.isEmpty()) {
                            dramaList = Collections.emptyList();
                        } else {
                            // Thumbnails are preloaded before the list is cached and delivered.
                            preloadThumbnails(context, fetched);
                            synchronized (lock) {
                                cachedList = new ArrayList<ContentItem>(dramaList);
                            }
                            logger.debug("fetchAndCache > cached " + fetched.size() + " dramas, costSec=" + ((System.currentTimeMillis() - startTime) / 1000f));
                        }
                    } catch (BlockParseException e) {
                        logger.error("fetchAndCache failed", e);
                        dramaList = Collections.emptyList();
                    }
                }
            }

            // An empty result is never cached. The request's callback, if any, gets a
            // CallbackTask, and the loop moves on to the next request.
            if (dramaList.isEmpty()) {
                if (request.callback != null) {
                    AppContextHolder.post(new CallbackTask(request.callback, 26));
                }
                continue;
            }

            // A consuming request empties the cache before delivery and queues a refill
            // afterwards. Because fetchInProgress is still true, that refill only joins this queue
            // and is handled by a later iteration.
            if (request.consume) {
                synchronized (lock) {
                    cachedList = null;
                }
            }

            if (request.callback != null) {
                AppContextHolder.post(new MultiTask(7, request.callback, dramaList));
            }

            if (request.consume) {
                enqueueFetch(context, false, null);
            }
        }
    }

}
