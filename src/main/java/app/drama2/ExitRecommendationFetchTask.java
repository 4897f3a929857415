/*
 * Runnable that lets the medium executor run ExitRecommendationCache.processFetchQueue with the
 * application context captured when it was scheduled. loadRecommendations creates it with type 1
 * and fetchRecommendations with type 0.
 */
package app.drama2;

import android.content.Context;

public final class ExitRecommendationFetchTask implements Runnable {
    public final ExitRecommendationCache cache;
    public final int taskType;
    public final Context context;

    public ExitRecommendationFetchTask(ExitRecommendationCache exitRecommendationCache, Context context, int taskType) {
        this.taskType = taskType;
        this.cache = exitRecommendationCache;
        this.context = context;
    }

    @Override
    public final void run() {
        // Both task types drain the same pending request queue.
        switch (this.taskType) {
            case 0:
                this.cache.processFetchQueue(this.context);
                return;
            default:
                this.cache.processFetchQueue(this.context);
                return;
        }
    }
}
