/*
 * Adapts a Google Ad Manager interstitial ad unit to the app's InterstitialAd2 contract. The
 * Context-based show() starts an ad load with a request from AdRequestFactory2 and passes the
 * result to GamInterstitialLoadCallback. load() does nothing, and the callback-based show() always
 * reports a show failure.
 */
package app.ads.adapter;

import android.content.Context;

import app.adcallback.AdInterface;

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

public final class GamInterstitialAdapter extends InterstitialAd2 {

    public GamInterstitialAdapter(AdNetworkSettings adNetworkSettings,
                                  AdsFormat adsFormat,
                                  Waterfall.Configuration.AdUnit adUnit,
                                  AdRequestConfig config) {
        super(adNetworkSettings, adsFormat, adUnit, config);
    }

    @Override
    public void load() {

    }

    @Override
    public void show(Context context, AdManagerHolder adManagerHolder) {
        // The loaded ad object reaches only GamInterstitialLoadCallback; nothing in this class
        // stores it.
        AdManagerInterstitialAd.load(context, adUnit.getAdUnitId(), AdRequestFactory2.create(adUnit), new GamInterstitialLoadCallback());
    }

    @Override
    public void show(FullscreenCallback callback) {
        // The callback must be an AdCallbackBase whose listener is an AdInterface, or the casts
        // below throw ClassCastException. Otherwise the fixed error goes to onShowFailed.
        AdError2 error = AdError2.fromMessage("Internal GAM interstitial object is null or not loaded");
        ((AdInterface) ((AdCallbackBase) callback).listener).onShowFailed(error);
    }
}
