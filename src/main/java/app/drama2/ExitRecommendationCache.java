/*
 * Keeps one prefetched list of exit recommendation dramas, hands it out, and refills it in the
 * background. loadRecommendations consumes the cached list, while fetchRecommendations only reads
 * it. Both append a FetchRequest to pendingRequests and start an ExitRecommendationFetchTask only
 * when none is running. That task drains the queue in processFetchQueue: it fetches ids from
 * DramaRecommendationController and dramas from DramaDataController, stores them, preloads
 * thumbnails and posts results through AppContextHolder. cachedDramas, pendingRequests and
 * fetchInProgress are read and written only under lock.
 */
package app.drama2;

import android.content.Context;

import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.drama.DramaRecommendationController;
import app.drama.DramaDataController;
import app.drama.background.TaskDispatcher;

import io.bidmachine.c2_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ExitRecommendationCache {
    public static final AppLogger LOG = new AppLogger("ExitRecommendationCache");
    /**
     * Created lazily by getInstance with double-checked locking, and volatile so other threads see
     * a fully built instance.
     */
    public static volatile ExitRecommendationCache instance;
    /**
     * Null and empty both mean nothing is cached. The field gets a new list on each successful
     * fetch and is set to null when the list is consumed or a refresh is forced.
     */
    public ArrayList cachedDramas;
    /**
     * True from the moment a fetch task is scheduled until processFetchQueue finds the queue
     * empty, so at most one task drains the queue at a time.
     */
    public boolean fetchInProgress;
    public final Object lock = new Object();
    /**
     * Requests are appended at the end and taken from the front.
     */
    public final ArrayList pendingRequests = new ArrayList();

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
     * Calls getDramaPlayData(1, id) for each non-null drama and logs and skips parse failures. If
     * no drama yields play data, the posted task is type 1 and loads the dramas' own vertical
     * covers. Otherwise it is type 0 and loads thumbnails from the play data.
     */
    public static void preloadEpisodeThumbnails(Context context, ArrayList dramas) {
        ArrayList playData = new ArrayList();
        for (int i = 0; i < dramas.size(); i++) {
            ContentItem contentItem = (ContentItem) dramas.get(i);
            if (contentItem != null) {
                try {
                    playData.add(DramaDataController.getInstance(context).getDramaPlayData(1, contentItem.getId()));
                } catch (BlockParseException e) {
                    LOG.error("preloadEpisodeThumbnails failed, dramaId=" + contentItem.getId(), e);
                }
            }
        }
        if (playData.isEmpty()) {
            AppContextHolder.post(new ThumbnailPreloadTask(dramas, context, 1));
        } else {
            AppContextHolder.post(new ThumbnailPreloadTask(playData, context, 0));
        }
    }

    /**
     * Consuming read. A non-empty cache is copied and cleared, and the copy goes to the listener.
     * Otherwise the request is queued with refillCache true. forceRefresh drops the cache first,
     * so the listener then always waits for a fresh fetch.
     */
    public final void loadRecommendations(Context context, boolean forceRefresh, ExitRecommendationListener listener) {
        Context applicationContext = context.getApplicationContext();
        ArrayList cachedCopy = null;
        boolean shouldFetch = false;
        synchronized (lock) {
            if (forceRefresh) {
                cachedDramas = null;
            } else if (cachedDramas != null && !cachedDramas.isEmpty()) {
                cachedCopy = copyCachedDramas();
                cachedDramas = null;
            }
            if (cachedCopy == null) {
                pendingRequests.add(new FetchRequest(forceRefresh, true, listener));
                // Only the caller that sets fetchInProgress schedules a task, and later callers
                // just join the queue.
                if (!fetchInProgress) {
                    fetchInProgress = true;
                    shouldFetch = true;
                }
            }
        }
        // The cached copy is posted at once. fetchRecommendations then finds the cache cleared,
        // queues a request with no listener and starts a task if none is running, so the next call
        // finds a list ready.
        if (cachedCopy != null) {
            AppContextHolder.post(new c2_2(16, listener, cachedCopy));
            fetchRecommendations(applicationContext, false, null);
        } else if (shouldFetch) {
            final Context appCtx = applicationContext;
            ThreadPools.mediumExecutor.execute(new ExitRecommendationFetchTask(this, appCtx, 1));
        }
    }

    /**
     * Returns a copy that callers can use outside the lock, or null for a null or empty cache. It
     * reads cachedDramas without locking, and each caller here already holds lock.
     */
    public final ArrayList copyCachedDramas() {
        if (cachedDramas == null || cachedDramas.isEmpty()) {
            return null;
        }
        return new ArrayList(cachedDramas);
    }

    /**
     * Non-consuming read. With a non-empty cache and no forceRefresh, the listener, if any, gets a
     * snapshot and nothing is queued or cleared. Otherwise a request with refillCache false is
     * queued, and a type 0 task starts unless one is already running.
     */
    public final void fetchRecommendations(Context context, boolean forceRefresh, ExitRecommendationListener listener) {
        Context applicationContext = context.getApplicationContext();
        synchronized (lock) {
            if (!forceRefresh && cachedDramas != null && !cachedDramas.isEmpty()) {
                ArrayList<ContentItem> snapshot = copyCachedDramas();
                if (listener != null) {
                    AppContextHolder.post(new c2_2(16, listener, snapshot));
                }
                return;
            }
            pendingRequests.add(new FetchRequest(forceRefresh, false, listener));
            if (fetchInProgress) {
                return;
            }
            fetchInProgress = true;
        }
        ThreadPools.mediumExecutor.execute(new ExitRecommendationFetchTask(this, applicationContext, 0));
    }

    /**
     * Drain loop run by ExitRecommendationFetchTask on the medium executor. fetchInProgress is
     * cleared only inside the lock, at the moment the queue is seen empty. A request added just
     * before that is therefore handled by this loop, and one added just after schedules a new
     * task.
     */
    public final void processFetchQueue(final Context context) {
        while (true) {
            FetchRequest request;
            synchronized (lock) {
                if (pendingRequests.isEmpty()) {
                    fetchInProgress = false;
                    return;
                }
                request = (FetchRequest) pendingRequests.remove(0);
            }

            List<ContentItem> dramas = null;
            boolean forceRefresh = request.forceRefresh;
            synchronized (lock) {
                // A forced request discards the cache and fetches again, while any other request
                // reuses a non-empty cache without fetching.
                if (forceRefresh || cachedDramas == null || cachedDramas.isEmpty()) {
                    if (forceRefresh) {
                        cachedDramas = null;
                    }
                } else {
                    dramas = copyCachedDramas();
                }
            }

            if (dramas == null) {
                long start = System.currentTimeMillis();
                // Only the keys of the returned map are used, as drama ids.
                HashMap<String, String> dramaIds = DramaRecommendationController.getInstance(context).getExitRecommendation();
                if (dramaIds.isEmpty()) {
                    LOG.error("fetchAndCache > getExitRecommendation empty", null);
                    dramas = Collections.EMPTY_LIST;
                } else {
                    try {
                        ArrayList<ContentItem> fetched = DramaDataController.getInstance(context).getDramaByIdList(new ArrayList<>(dramaIds.keySet()));
                        if (fetched.isEmpty()) {
                            dramas = Collections.EMPTY_LIST;
                        } else {
                            // Thumbnails are preloaded before the list is stored and handed on.
                            preloadEpisodeThumbnails(context, fetched);
                            synchronized (lock) {
                                cachedDramas = new ArrayList<>(fetched);
                            }
                            // Elapsed milliseconds are divided by 1000.0f, so 2500 ms logs
                            // costSec=2.5.
                            LOG.debug("fetchAndCache > cached " + fetched.size() + " dramas, costSec=" + ((System.currentTimeMillis() - start) / 1000.0f));
                            dramas = fetched;
                        }
                    } catch (BlockParseException e) {
                        LOG.error("fetchAndCache failed", e);
                        dramas = Collections.EMPTY_LIST;
                    }
                }
            }

            // An empty result covers no ids, no dramas, or a parse failure. The listener then gets
            // a TaskDispatcher post instead of a list, nothing new is cached, and no refill is
            // scheduled.
            if (dramas.isEmpty()) {
                if (request.callback != null) {
                    final ExitRecommendationListener callback = request.callback;
                    AppContextHolder.post(new TaskDispatcher(callback, 4));
                }
                continue;
            }

            // Requests that consume the cache clear it and trigger a refill afterwards
            if (request.refillCache) {
                synchronized (lock) {
                    cachedDramas = null;
                }
            }

            if (request.callback != null) {
                final ExitRecommendationListener callback = request.callback;
                AppContextHolder.post(new c2_2(16, callback, dramas));
            }

            // Example: with an empty cache, loadRecommendations queues R1 with refill set. The
            // loop fetches, caches, clears and posts the list to R1's listener. This call then
            // queues R2, which has no listener, and starts no new task because fetchInProgress is
            // still true. The next pass fetches again for R2 and caches the result, so the
            // following loadRecommendations returns at once.
            if (request.refillCache) {
                fetchRecommendations(context, false, null);
            }
        }
    }
}
