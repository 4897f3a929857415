/*
 * One queued request: whether to bypass the cache, whether to clear and refill it afterwards, and
 * a listener that may be null.
 */
package app.drama2;

public final class FetchRequest {
    public final ExitRecommendationListener callback;
    public final boolean forceRefresh;
    public final boolean refillCache;

    public FetchRequest(boolean forceRefresh, boolean refillCache, ExitRecommendationListener exitRecommendationListener) {
        this.forceRefresh = forceRefresh;
        this.refillCache = refillCache;
        this.callback = exitRecommendationListener;
    }
}
