/*
 * Interstitial ad backed by Ad Manager. load requests an AdManagerInterstitialAd for the
 * configured ad unit, with a request built by GamRequests and a GamInterstitialLoadCallback. show
 * never displays anything; it always reports a show failure to the request's listener.
 */
package ads.admanager;

import android.content.Context;

import ads.callback.BannerListener;
import ads.core.AdProvider;
import ads.core.AdUnitParams;
import ads.core.GamCallbackHolder;
import ads.core.GamShowRequest;
import ads.core.InterstitialAdBase;
import ads.error.InternalNetworkError;

import app.misc.ValueHolder;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import io.bidmachine.AdsFormat;

public final class GamInterstitialAd extends InterstitialAdBase {

    public GamInterstitialAd(AdProvider adScreen, AdsFormat adsFormat, AdUnitParams params) {
        super(adScreen, adsFormat, params);
    }

    /**
     * This class holds no fields of its own, so there is nothing to release.
     */
    @Override
    public final void destroy() {}

    @Override
    public final void load(Context context, ValueHolder holder) {
        AdUnitParams loadParams = params;
        AdManagerInterstitialAd.load(context, loadParams.adUnitId, GamRequests.build(source, loadParams), new GamInterstitialLoadCallback());
    }

    /**
     * Always fails. The request is cast to GamCallbackHolder and its listener to BannerListener,
     * so any other request type throws ClassCastException instead of reporting the error.
     */
    @Override
    public final void show(GamShowRequest showRequest) {
        InternalNetworkError error = InternalNetworkError.create("InternalGAM interstitial object is null or not loaded");
        ((BannerListener) ((GamCallbackHolder) showRequest).listener).onShowFailed(error);
    }
}
