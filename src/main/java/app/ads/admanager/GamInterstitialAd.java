/*
 * Starts an Ad Manager interstitial load with the config's ad unit id and a request built from
 * format and config; the InterstitialLoadCallback receives the result. show displays nothing here
 * and only sends an AdLogger2 error to the show request's listener.
 */
package app.ads.admanager;

import android.content.Context;

import listeners.BannerListener;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import io.bidmachine.AdsFormat;

import app.misc.ValueHolder;
import mediation.AdRequestConfig;
import mediation.AdLoadContext;
import mediation.FullscreenAdLoader;
import mediation.GamCallbackHolder;
import mediation.GamShowRequest;
import app.logging.AdLogger2;

public final class GamInterstitialAd extends FullscreenAdLoader {

    public GamInterstitialAd(AdLoadContext context, AdsFormat format, AdRequestConfig request) {
        super(context, format, request);
    }

    /**
     * This class has no field holding an ad, so there is nothing to free.
     */
    @Override
    public final void release() {
        // do nothing
    }

    @Override
    public final void load(Context context, ValueHolder<Boolean> ctUserAgent) {
        AdManagerInterstitialAd.load(
                context,
                request.adUnitId,
                AdRequestFactory.build(format, request),
                new InterstitialLoadCallback());
    }

    @Override
    public final void show(GamShowRequest request) {
        // The request must be a GamCallbackHolder whose listener is a BannerListener, or the casts
        // throw ClassCastException.
        AdLogger2 error = AdLogger2.create("InternalGAM interstitial object is null or not loaded");
        ((BannerListener) ((GamCallbackHolder) request).listener).onError(error);
    }
}
