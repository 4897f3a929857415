package app.tracking;

import ads.provider.AdmobAppOpenAdLoader;
import app.ads.load.AdLoadCallback;
import app.ads.load.LoadError;
import app.billing.DispatchRunnable;
import app.core3.AppContextHolder;
import app.util4.MultiTypeHolder;

/**
 * Told how one Admob app-open load ended. A loaded ad is put on the loader (adCache) on the main
 * thread, under the first of the requested unit ids; a failure hands the load back to the listener
 * to retry.
 */
public final class EventTracker implements AdLoadCallback {
    public final AdmobAppOpenAdLoader adCache;
    public final String[] adUnitIds;
    public final MultiTypeHolder listener;

    public EventTracker(AdmobAppOpenAdLoader adCache, String[] adUnitIds, MultiTypeHolder listener) {
        this.adCache = adCache;
        this.adUnitIds = adUnitIds;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        AppContextHolder.post(new DispatchRunnable(24, this, ad, adUnitIds, listener));
    }

    @Override
    public final void onAdFailedToLoad(LoadError error) {
        AdmobAppOpenAdLoader.logger.error("==> onAdFailedToLoad, error: " + error, null);
        listener.retryAdLoad();
    }
}
