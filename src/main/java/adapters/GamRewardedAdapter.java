/*
 * Adapts Google rewarded ads to the framework's RewardedAd2 contract. show with a Context starts
 * an asynchronous RewardedAd load for the ad unit, with a request from PreloadCache and a
 * GamRewardedLoadCallback; load is empty. show with a FullscreenCallback displays nothing and
 * always answers with an error through that callback.
 */
package adapters;

import android.content.Context;

import ads.callback.AdInterface;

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

/**
 * Custom Rewarded ad adapter.
 */
public final class GamRewardedAdapter extends RewardedAd2 {

    public GamRewardedAdapter(AdNetworkSettings adNetworkSettings,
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
        RewardedAd.load(context, adUnit.getAdUnitId(), PreloadCache.buildRequest(adUnit), new GamRewardedLoadCallback());
    }

    @Override
    public final void show(FullscreenCallback fullscreenCallback) {
        AdError2 error = AdError2.fromMessage(
                "Internal GAM rewarded object is null or not loaded");
        ((AdInterface) ((AdCallbackBase) fullscreenCallback).callback).onAdError(error);
    }

}
