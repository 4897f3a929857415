/*
 * Receives preload events for the interstitial provider and writes each one as a debug line under
 * that provider's tag. The response info of a loaded ad is not logged, and no callback reads the
 * stored owner.
 */
package condition;

import adsdk.AdLoader;
import app.core3.AppLogger;

/** The preload callback of AdmobInterstitialAdProvider; it logs each preload event. */
public final class ConditionResolver implements AdLoader {
    public static final AppLogger LOG = new AppLogger("AdmobInterstitialAdProvider");
    public final Object owner;

    public ConditionResolver(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(String preloadId, Object responseInfo) {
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
