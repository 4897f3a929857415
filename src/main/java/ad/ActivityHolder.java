package ad;

import adsdk.AdLoader;
import app.core3.AppLogger;

/**
 * Holds the object that created its holder, so a helper can reach back to it. As a native ad
 * provider's preload callback it logs each preload event.
 */
public final class ActivityHolder implements AdLoader {
    public static final AppLogger LOG = new AppLogger("AdmobNativeAdProvider");

    public final Object owner;

    public ActivityHolder(Object owner) {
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
