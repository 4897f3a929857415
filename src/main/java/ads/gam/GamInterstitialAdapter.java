/*
 * Adapts Google Ad Manager interstitials to the InterstitialAd base class. loadAd builds an Ad
 * Manager request for the ad unit and starts a load whose result goes only to a new
 * InterstitialLoadListener. showAd never displays anything and instead reports a failure to the
 * caller's callback, and the constructor only forwards its configuration.
 */
package ads.gam;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import app.bridge.TaggedHolder;

import dynamic.AdListenerWrapper;
import ads.dynamic.DynamicNetworkConfig;
import ads.dynamic.FullscreenListener;
import ads.dynamic.InterstitialAd;
import ads.dynamic.ShowParams;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import listener.BannerListener;

import logging.AdLogger2;

public final class GamInterstitialAdapter extends InterstitialAd {

    @Override
    public final void loadAd(Context context, ShowParams showParams) {
        AdManagerAdRequest adRequest = ApiLogger.createAdRequest(adUnit);
        // The SDK load is asynchronous, so this returns at once; success or failure arrives later
        // through the listener.
        com.google.android.gms.ads.admanager.AdManagerInterstitialAd.load(
                context,
                adUnit.getAdUnitId(),
                adRequest,
                new InterstitialLoadListener()
        );
    }

    @Override
    public final void showAd(FullscreenListener fullscreenListener) {
        // Showing always ends in onAdFailed; the casts require an AdListenerWrapper whose callback
        // is a BannerListener, or a ClassCastException is thrown.
        AdLogger2 error = AdLogger2.create("Internal GAM interstitial object is null or not loaded");
        // The listener wraps the callback that receives the failure.
        ((BannerListener) ((AdListenerWrapper) fullscreenListener).callback).onAdFailed(error);
    }

    @Override
    public final void release() {

    }

    public GamInterstitialAdapter(DynamicNetworkConfig networkConfig,
                                  AdsFormat adsFormat,
                                  Waterfall.Configuration.AdUnit adUnit,
                                  TaggedHolder tagInfo) {
        super(networkConfig, adsFormat, adUnit, tagInfo);
    }
}
