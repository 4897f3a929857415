/*
 * Interstitial adapter for Google Ad Manager. load passes the ad unit id and a request from
 * InitWorker.createAdRequest to AdManagerInterstitialAd.load, and the result goes to a
 * GamInterstitialLoadCallback.
 */
package ads2;

import android.content.Context;

import adcore.AdInterface;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import io.bidmachine.AdsFormat;

import adapter.AdRequestParams;
import adapter.AdSettings;
import adapter.AdShowCallback;
import adapter.InterstitialAdBase;
import adapter.ListenerShowCallback;

import app.adclick.AdError2;
import app.common2.MultiHandler;

public final class GamInterstitialAd extends InterstitialAdBase {
    public GamInterstitialAd(AdRequestParams ad, AdsFormat format, AdSettings settings) {
        super(ad, format, settings);
    }

    @Override
    public final void destroy() {
    }

    @Override
    public final void load(Context context, MultiHandler callback) {
        // The load outcome goes only to GamInterstitialLoadCallback. The MultiHandler argument is
        // not called here.
        AdManagerInterstitialAd.load(context, this.settings.adUnitId, InitWorker.createAdRequest(this.requestParams, this.settings), new GamInterstitialLoadCallback());
    }

    @Override
    public final void show(AdShowCallback ad) {
        // show displays nothing and reports this error as a show failure. The callback must be a
        // ListenerShowCallback whose listener is an AdInterface, or the casts throw
        // ClassCastException.
        AdError2 error = AdError2.fromMessage("InternalGAM interstitial object is null or not loaded");
        ((AdInterface) ((ListenerShowCallback) ad).listener).notifyShowFailed(error);
    }
}
