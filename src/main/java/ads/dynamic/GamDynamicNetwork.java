/*
 * Builds one FormatLoader per recognized ad format in the waterfall context and starts or
 * re-triggers loading on request. Instances that share an ad network id share one AdPool through a
 * static map. Each instance gives all of its loaders one event config and one scheduled executor.
 */
package ads.dynamic;

import android.content.Context;

import app.adclick.AdError2;
import app.adclick.PreloadCache;

import callbacks.AdInterface;

import events.EventSink;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import lifecycle.AdStates;

public final class GamDynamicNetwork implements DynamicNetwork {

    public static final HashMap adCacheByKey = new HashMap();
    public static final Object cacheLock = new Object();

    public final PreloadCache logger = new PreloadCache("GAMDynamicNetwork");

    public final EventSink eventSink;

    public final AdPool adPool;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public final EnumMap adsByFormat;

    public GamDynamicNetwork(Context context,
                             AdNetworkSettings adNetworkSettings,
                             Waterfall.Context config,
                             EventSink eventSink) {
        // one pool per ad network id, shared by all instances
        AdPool ac;
        // Re-checking inside the lock that guards the put ensures only one AdPool is created per
        // id when constructors race.
        synchronized (cacheLock) {
            ac = (AdPool) adCacheByKey.get(adNetworkSettings.adNetworkId);
        }
        if (null == ac) {
            synchronized (cacheLock) {
                ac = (AdPool) adCacheByKey.get(adNetworkSettings.adNetworkId);
                if (null == ac) {
                    ac = new AdPool(adNetworkSettings.adNetworkId);
                    adCacheByKey.put(adNetworkSettings.adNetworkId, ac);
                }
            }
        }

        this.eventSink = eventSink;
        this.adPool = ac;
        this.adsByFormat = new EnumMap(AdsFormat.class);
        final EventConfigSettings eventConfig = new EventConfigSettings(config.getEventConfig());

        final ScheduledExecutorProvider provider = new ScheduledExecutorProvider();

        for (Waterfall.Configuration adConfig : config.getConfigurationsList()) {
            // Unrecognized format names give null and are skipped, so requestLoad returns false
            // for those formats.
            AdsFormat format = AdsFormat.byRemoteName(adConfig.getFormat());
            if (null == format) {
                continue;
            }
            this.adsByFormat.put(format, new FormatLoader(context, adNetworkSettings, format, adConfig,
                    eventSink, this, this.adPool, eventConfig, provider));
        }
    }

    /**
     * Destroys the ad if one is present, passing true only for a nonzero state whose AdStates
     * ordinal is at least 4, then reports the error. The callback must be an AdInterface or the
     * cast throws.
     */
    public static void notifyAdResult(AdCallbackBase adInterface, DynamicAd ad, AdError2 error) {
        if (null != ad) {
            int state = ad.state;
            ad.destroy(state != 0 && AdStates.ordinal(state) >= 4);
        }

        ((AdInterface) adInterface.callback).onAdLoadFailed(error);
    }

    /**
     * Returns false only when no loader exists for the format.
     */
    @Override
    public final boolean requestLoad(AdsFormat format, boolean asap) {
        FormatLoader layer = (FormatLoader) this.adsByFormat.get(format);
        if (null == layer) {
            return false;
        } else {
            AtomicBoolean nextShow = layer.showPending;
            // already loading: only ask for a reload when nothing is waiting to be shown
            if (!layer.started.compareAndSet(false, true)) {
                // For example, asap=true with showPending=true, or any call with asap=false,
                // leaves reloadRequested unchanged.
                if (asap) {
                    if (!nextShow.get()) {
                        layer.reloadRequested.set(true);
                    }
                }

                return true;
            } else {
                // The compareAndSet winner starts a fresh pass: it sets the pending show, puts the
                // attempt counter back to 0 and loads the first step.
                nextShow.set(true);
                layer.attempt.set(0);
                layer.loadNext();
                return true;
            }
        }
    }
}
