/*
 * Adapts Google Ad Manager interstitials to the framework's InterstitialAd2 contract. show with a
 * Context starts an asynchronous load for the ad unit, using a request built by PreloadCache and a
 * GamInterstitialLoadCallback; load does nothing. show with a FullscreenCallback never displays
 * anything and instead always reports an error to that callback.
 */
package adapters;

import android.content.Context;

import ads.callback.AdInterface;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import ads.dynamic.AdCallbackBase;
import ads.dynamic.AdManagerHolder;
import ads.dynamic.AdNetworkSettings;
import ads.dynamic.FullscreenCallback;
import ads.dynamic.InterstitialAd2;
import app.adclick.AdError2;
import app.dialog.AdRequestConfig;

/**
 * Custom Interstitial ad adapter.
 */
public final class GamInterstitialAdapter extends InterstitialAd2 {


    public GamInterstitialAdapter(AdNetworkSettings adNetworkSettings,
                                  AdsFormat adsFormat,
                                  Waterfall.Configuration.AdUnit adUnit,
                                  AdRequestConfig adRequestConfig) {
        super(adNetworkSettings, adsFormat, adUnit, adRequestConfig);
    }

    @Override
    public final void load() {
    }

    @Override
    public final void show(Context context, AdManagerHolder adManagerHolder) {
        AdManagerInterstitialAd.load(context, adUnit.getAdUnitId(), PreloadCache.buildRequest(adUnit), new GamInterstitialLoadCallback());
    }

    @Override
    public final void show(FullscreenCallback fullscreenCallback) {
        AdError2 error = AdError2.fromMessage(
                "Internal GAM interstitial object is null or not loaded");
        ((AdInterface) ((AdCallbackBase) fullscreenCallback).callback).onAdError(error);
    }

}
