/*
 * Rewarded ad backed by Ad Manager. load requests a RewardedAd for the configured ad unit, with a
 * request built by GamRequests and a GamRewardedLoadCallback. show never displays anything; it
 * always reports a show failure to the request's listener.
 */
package ads.admanager;

import android.content.Context;

import ads.callback.BannerListener;
import ads.core.AdProvider;
import ads.core.AdUnitParams;
import ads.core.GamCallbackHolder;
import ads.core.GamShowRequest;
import ads.core.RewardedAdBase;
import ads.error.InternalNetworkError;

import app.misc.ValueHolder;

import com.google.android.gms.ads.rewarded.RewardedAd;

import io.bidmachine.AdsFormat;

public final class GamRewardedAd extends RewardedAdBase {

    public GamRewardedAd(AdProvider adScreen, AdsFormat adsFormat, AdUnitParams params) {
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
        RewardedAd.load(context, loadParams.adUnitId, GamRequests.build(source, loadParams), new GamRewardedLoadCallback());
    }

    /**
     * Always fails. The casts to GamCallbackHolder and BannerListener throw ClassCastException for
     * any other request or listener type.
     */
    @Override
    public final void show(GamShowRequest showRequest) {
        InternalNetworkError error = InternalNetworkError.create("InternalGAM rewarded object is null or not loaded");
        ((BannerListener) ((GamCallbackHolder) showRequest).listener).onShowFailed(error);
    }

}
