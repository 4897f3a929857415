/*
 * Adapts Google Ad Manager rewarded ads to the RewardedAd2 base class. loadAd builds an Ad Manager
 * request for the ad unit and starts a load whose result goes only to a new RewardedLoadListener.
 * showAd never displays anything and instead reports a failure to the caller's callback, and the
 * constructor only forwards its configuration.
 */
package ads.gam;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.bridge.TaggedHolder;

import dynamic.AdListenerWrapper;
import ads.dynamic.DynamicNetworkConfig;
import ads.dynamic.FullscreenListener;
import ads.dynamic.RewardedAd2;
import ads.dynamic.ShowParams;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import listener.BannerListener;

import logging.AdLogger2;

public final class GamRewardedAdapter extends RewardedAd2 {

    @Override
    public final void loadAd(Context context, ShowParams showParams) {
        AdManagerAdRequest adRequest = ApiLogger.createAdRequest(adUnit);
        // The SDK load is asynchronous, so this returns at once and its outcome arrives later
        // through the listener.
        RewardedAd.load(
                context,
                adUnit.getAdUnitId(),
                adRequest,
                new RewardedLoadListener());
    }

    @Override
    public final void showAd(FullscreenListener fullscreenListener) {
        // Showing always ends in onAdFailed; the listener must be an AdListenerWrapper whose
        // callback is a BannerListener, or the casts throw ClassCastException.
        AdLogger2 error = AdLogger2.create("Internal GAM rewarded object is null or not loaded");
        // The listener wraps the callback that receives the failure.
        ((BannerListener) ((AdListenerWrapper) fullscreenListener).callback).onAdFailed(error);
    }

    @Override
    public final void release() {

    }

    public GamRewardedAdapter(DynamicNetworkConfig networkConfig,
                              AdsFormat adsFormat,
                              Waterfall.Configuration.AdUnit adUnit,
                              TaggedHolder tagInfo) {
        super(networkConfig, adsFormat, adUnit, tagInfo);
    }
}
