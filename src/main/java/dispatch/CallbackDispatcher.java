/*
 * Receives an ad loader's preload callbacks (loaded, failed to load, exhausted) and writes each
 * one as a debug line through a single logger.
 */
package dispatch;

import adsdk.AdLoader;
import app.core3.AppLogger;

/** The preload callback of an ad provider; kind 27 serves AdmobAppOpenAdProvider and logs each event. */
public final class CallbackDispatcher implements AdLoader {
    /**
     * Static, so every instance logs under the same AdmobAppOpenAdProvider tag.
     */
    public static final AppLogger LOG = new AppLogger("AdmobAppOpenAdProvider");
    public final Object target;
    public final int kind;

    public CallbackDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(String preloadId, Object responseInfo) {
        // Only the preload id goes into the line; the response info is not logged.
        LOG.debug("==> onAdPreloaded, preloadId: " + preloadId);
    }

    @Override
    public void onAdFailedToLoad(Object error) {
        LOG.debug("==> onAdFailedToPreload, error: " + error);
    }

    @Override
    public void onPreloadExhausted() {
        LOG.debug("==> onAdsExhausted");
    }
}
