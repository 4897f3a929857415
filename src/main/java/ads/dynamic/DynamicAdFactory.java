/*
 * Creates one waterfall per ad format from the remote configuration and starts them on demand. All
 * factories with the same config id share one NetworkCache from a static map. Every waterfall
 * shares the factory, that cache, one EventSettings and one SharedLoadState.
 */
package ads.dynamic;

import android.content.Context;

import adstate.AdStates;

import callback.BannerListener;

import core.AdError;
import core.ApiLogger;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import tracking.EventTracker;

public final class DynamicAdFactory implements AdFactory {
    public static final HashMap sharedCache = new HashMap<>();
    public static final Object cacheLock = new Object();
    public final ApiLogger logger;
    public final AtomicBoolean initialized;
    public final EventTracker eventTracker;
    public final NetworkCache networkCache;
    public final EnumMap adsByFormat;

    public DynamicAdFactory(Context context, DynamicNetworkConfig config, Waterfall.Context waterfallContext, EventTracker eventTracker) {
        String key = config.id;
        // Double-checked lookup: the first read is also taken under cacheLock and is repeated under
        // it so two factories for the same id cannot each create a cache.
        HashMap cache = DynamicAdFactory.sharedCache;
        NetworkCache cached;
        synchronized (DynamicAdFactory.cacheLock) {
            cached = (NetworkCache) cache.get(key);
        }
        if (cached == null) {
            synchronized (DynamicAdFactory.cacheLock) {
                cached = (NetworkCache) cache.get(key);
                if (cached == null) {
                    cached = new NetworkCache(key);
                    cache.put(key, cached);
                }
            }
        }
        this.logger = new ApiLogger("GAMDynamicNetwork");
        this.initialized = new AtomicBoolean(false);
        this.eventTracker = eventTracker;
        this.networkCache = cached;
        this.adsByFormat = new EnumMap<>(AdsFormat.class);
        EventSettings eventSettings = new EventSettings(waterfallContext.getEventConfig());
        SharedLoadState loadState = new SharedLoadState();
        for (Waterfall.Configuration configuration : waterfallContext.getConfigurationsList()) {
            AdsFormat format = AdsFormat.byRemoteName(configuration.getFormat());
            // Formats whose remote name is not recognized are skipped, so loadAd returns false for
            // them.
            if (format == null) {
                continue;
            }
            adsByFormat.put(format, new FormatWaterfall(context, config, format, configuration, eventTracker, this, this.networkCache, eventSettings, loadState));
        }
    }

    /**
     * A null ad skips destruction; otherwise the ad is destroyed (flag true when its state is
     * non-zero with ordinal at least 4), and the failure always reaches onLoadFailed.
     */
    public static void reportLoadError(LoadErrorReporter reporter, DynamicAd dynamicAd, AdError error) {
        if (dynamicAd != null) {
            int state = dynamicAd.state;
            dynamicAd.destroy(state != 0 && AdStates.ordinal(state) >= 4);
        }
        ((BannerListener) reporter.callback).onLoadFailed(error);
    }

    public final boolean loadAd(AdsFormat format, boolean reload) {
        FormatWaterfall waterfall = (FormatWaterfall) adsByFormat.get(format);
        if (waterfall == null) {
            return false;
        }
        AtomicBoolean loading = waterfall.loading;
        // The started flag lets only the first call begin the run; later calls return true without
        // loading.
        if (!waterfall.started.compareAndSet(false, true)) {
            // Already running: only remember a reload request while idle
            if (reload && !loading.get()) {
                waterfall.reloadPending.set(true);
            }
            return true;
        }
        loading.set(true);
        // A fresh run resets retries to 0 and marks loading before calling loadNext.
        waterfall.retryCount.set(0);
        waterfall.loadNext();
        return true;
    }
}
