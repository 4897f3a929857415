package app.ads.listener;

import android.content.Context;

/**
 * Drains the exit recommendation cache's request queue on a background thread. The kind tells which
 * call started it: 0 a non-consuming fetch, 1 a consuming load.
 */
public final class FetchTask implements Runnable {

    public final ExitRecommendationCache cache;
    public final Context context;
    public final int kind;

    public FetchTask(ExitRecommendationCache cache, Context context, int kind) {
        this.cache = cache;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        cache.processPendingRequests(context);
    }
}
