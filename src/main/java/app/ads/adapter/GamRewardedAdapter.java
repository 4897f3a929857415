/*
 * Adapts a rewarded ad unit to the app's RewardedAd2 contract. The Context-based show() starts a
 * RewardedAd load with a request from AdRequestFactory2 and GamRewardedLoadCallback. load() does
 * nothing, and the callback-based show() always reports a show failure to the callback's listener.
 */
package app.ads.adapter;

import android.content.Context;

import app.adcallback.AdInterface;

import com.google.android.gms.ads.rewarded.RewardedAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import ads.dynamic.AdCallbackBase;
import ads.dynamic.AdManagerHolder;
import ads.dynamic.AdNetworkSettings;
import ads.dynamic.FullscreenCallback;
import ads.dynamic.RewardedAd2;

import app.adclick.AdError2;
import app.dialog.AdRequestConfig;

public final class GamRewardedAdapter extends RewardedAd2 {

    public GamRewardedAdapter(AdNetworkSettings adNetworkSettings,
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
       // The result of this load goes only to GamRewardedLoadCallback; this class keeps no
       // reference to a loaded ad.
       RewardedAd.load(context, adUnit.getAdUnitId(), AdRequestFactory2.create(adUnit), new GamRewardedLoadCallback());
    }

    @Override
    public void show(FullscreenCallback callback) {
        // The casts need an AdCallbackBase that carries an AdInterface listener. Otherwise
        // ClassCastException is thrown before onShowFailed is reached.
        AdError2 error = AdError2.fromMessage("Internal GAM rewarded object is null or not loaded");
        ((AdInterface) ((AdCallbackBase) callback).listener).onShowFailed(error);
    }
}
