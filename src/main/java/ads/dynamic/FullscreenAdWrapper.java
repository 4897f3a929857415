/*
 * Adapts an ad reserved in the shared network cache to the fullscreen mediation interface, for
 * interstitials when adType is 0 and rewarded ads otherwise. load looks up the reserved ad by its
 * NetworkAdUnit, checks its class and binds a new listener to it. show checks the activity, the ad
 * and its state before posting the display to the main thread, and destroy releases both. The ad
 * and listener fields set by load are the state that show, onShown, getExtras and destroy read, so
 * load must come first.
 */
package ads.dynamic;

import android.app.Activity;

import adstate.AdStates;

import callback.BannerListener;

import common.CrashReporter;
import app.core3.AppContextHolder;

import core.AdError;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.RendererConfiguration;
import io.bidmachine.i1_2;

import java.lang.ref.WeakReference;
import java.util.Map;

import mediation.AdRequestParams;
import mediation.AdUnitParams;
import mediation.FullscreenAdAdapter;
import mediation.FullscreenAdCallback;
import mediation.FullscreenAdRequestParams;
import mediation.UnifiedAdCallback;

public final class FullscreenAdWrapper extends FullscreenAdAdapter {
    public FullscreenAd ad;
    public FullscreenListener listener;
    /**
     * 0 selects the interstitial path in load and destroy; any other value selects the rewarded
     * path.
     */
    public final int adType;
    public final AdFactory factory;

    public FullscreenAdWrapper(DynamicAdFactory factory, int adType) {
        super();
        this.adType = adType;
        this.factory = factory;
    }

    /**
     * Returns the live extras map of the bound ad, or null before a successful load or after
     * destroy.
     */
    @Override
    public final Map getExtras() {
        DynamicAd current = ad;
        if (current != null) {
            return current.extras;
        }
        return null;
    }

    @Override
    public final void load(ContextProvider provider, UnifiedAdCallback callback, AdRequestParams params, AdUnitParams unitParams, NetworkAdUnit unit) {
        switch (adType) {
            case 0:
                {
                    // The callback and params must be the fullscreen subtypes, or these casts
                    // throw ClassCastException.
                    FullscreenAdCallback fullscreenCallback = (FullscreenAdCallback) callback;
                    FullscreenAdRequestParams requestParams = (FullscreenAdRequestParams) params;
                    FullscreenListener newListener = new FullscreenListener(fullscreenCallback, this);
                    listener = newListener;
                    DynamicAdFactory dynamicFactory = (DynamicAdFactory) factory;
                    // The ad was reserved earlier under this NetworkAdUnit; a miss is logged and
                    // reported as a load error without touching any ad.
                    DynamicAd reserved = dynamicFactory.networkCache.find(unit);
                    if (reserved == null) {
                        CrashReporter.log(dynamicFactory.logger, new ReportAdUnitEvent(unit, 0));
                        DynamicAdFactory.reportLoadError(newListener, null, AdError.create("Can't find reserved InternalAd by NetworkAdUnit"));
                    } else if (reserved instanceof InterstitialAd) {
                        // The ad keeps the listener only weakly; the listener field above holds
                        // the strong reference.
                        reserved.listenerRef = new WeakReference<>(newListener);
                        ad = (InterstitialAd) reserved;
                        ((AdProcessCallback) ((i1_2) fullscreenCallback).c).processLoadSuccess();
                    } else {
                        // A reserved ad of the wrong class is destroyed by reportLoadError before
                        // the failure is reported, and ad stays unset.
                        DynamicAdFactory.reportLoadError(newListener, reserved, AdError.create("InternalAd object has an incompatible ad type"));
                    }
                    return;
                }
            default:
                {
                    FullscreenAdCallback fullscreenCallback = (FullscreenAdCallback) callback;
                    FullscreenAdRequestParams requestParams = (FullscreenAdRequestParams) params;
                    FullscreenListener newListener = new FullscreenListener(fullscreenCallback, this);
                    listener = newListener;
                    DynamicAdFactory dynamicFactory = (DynamicAdFactory) factory;
                    // Same flow as the interstitial case, but the reserved ad must be a RewardedAd
                    // and a miss is logged with code 2 instead of 0.
                    DynamicAd reserved = dynamicFactory.networkCache.find(unit);
                    if (reserved == null) {
                        CrashReporter.log(dynamicFactory.logger, new ReportAdUnitEvent(unit, 2));
                        DynamicAdFactory.reportLoadError(newListener, null, AdError.create("Can't find reserved InternalAd by NetworkAdUnit"));
                    } else if (reserved instanceof RewardedAd) {
                        reserved.listenerRef = new WeakReference<>(newListener);
                        ad = (RewardedAd) reserved;
                        ((AdProcessCallback) ((i1_2) fullscreenCallback).c).processLoadSuccess();
                    } else {
                        DynamicAdFactory.reportLoadError(newListener, reserved, AdError.create("InternalAd object has an incompatible ad type"));
                    }
                    return;
                }
        }
    }

    @Override
    public final void destroy() {
        switch (adType) {
            case 0:
                {
                    listener = null;
                    DynamicAd current = ad;
                    if (current != null) {
                        int state = current.state;
                        // The destroy flag is true only when the state is non-zero with an ordinal
                        // of at least 4; otherwise DynamicAd.destroy hands the ad back to the pool
                        // instead of removing it.
                        current.destroy(state != 0 && AdStates.ordinal(state) >= 4);
                        // Clearing ad makes later show, onShown and getExtras calls see no ad.
                        ad = null;
                    }
                    return;
                }
            default:
                {
                    listener = null;
                    DynamicAd current = ad;
                    if (current != null) {
                        int state = current.state;
                        current.destroy(state != 0 && AdStates.ordinal(state) >= 4);
                        ad = null;
                    }
                    return;
                }
        }
    }

    @Override
    public final void onShown() {
        DynamicAd current = ad;
        if (current != null) {
            current.onShown();
        }
    }

    @Override
    public final void show(ContextProvider provider, FullscreenAdCallback callback, RendererConfiguration configuration) {
        // Checks run in order: activity, ad presence, expiry (state 6), then loaded (state 3);
        // each failure goes to onShowFailed and returns.
        Activity activity = provider.getActivity();
        if (activity == null) {
            AdError error = AdError.create("Activity is null");
            ((BannerListener) callback).onShowFailed(error);
            return;
        }
        DynamicAd current = ad;
        if (current == null) {
            AdError error = AdError.create("Fullscreen object is null");
            ((BannerListener) callback).onShowFailed(error);
            return;
        }
        if (current.state == 6) {
            AdError error = AdError.create("Fullscreen object is expired");
            ((BannerListener) callback).onShowFailed(error);
            return;
        }
        // Any state other than 3 or 6, such as the initial 1 or the shown 5, falls through to the
        // not-loaded error.
        if (ad.state == 3) {
            FullscreenListener showListener;
            switch (this.adType) {
                case 0:
                    showListener = this.listener;
                    break;
                default:
                    showListener = this.listener;
                    break;
            }
            // A null listener means load never bound one or destroy has already run.
            if (showListener == null) {
                AdError error = AdError.create("Fullscreen listener is null");
                ((BannerListener) callback).onShowFailed(error);
                return;
            }
            FullscreenAd loadedAd = ad;
            // Showing happens on the main thread
            AppContextHolder.post(new ShowRunnable(loadedAd, activity, showListener, 0));
            return;
        }
        AdError error = AdError.create("Fullscreen object not loaded");
        ((BannerListener) callback).onShowFailed(error);
    }
}
