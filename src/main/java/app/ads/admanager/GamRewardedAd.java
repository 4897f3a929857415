/*
 * Starts a rewarded ad load with the config's ad unit id and a request built from format and
 * config; the RewardedLoadCallback receives the result. show displays nothing here and only sends
 * an AdLogger2 error to the show request's listener.
 */
package app.ads.admanager;

import android.content.Context;

import listeners.BannerListener;

import com.google.android.gms.ads.rewarded.RewardedAd;

import io.bidmachine.AdsFormat;

import app.misc.ValueHolder;
import mediation.AdRequestConfig;
import mediation.AdLoadContext;
import mediation.RewardedAdLoader;
import mediation.GamCallbackHolder;
import mediation.GamShowRequest;
import app.logging.AdLogger2;

public final class GamRewardedAd extends RewardedAdLoader {

    public GamRewardedAd(AdLoadContext context, AdsFormat format, AdRequestConfig request) {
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
        RewardedAd.load(
                context,
                request.adUnitId,
                AdRequestFactory.build(format, request),
                new RewardedLoadCallback());
    }

    @Override
    public final void show(GamShowRequest request) {
        // The casts throw ClassCastException unless the request is a GamCallbackHolder holding a
        // BannerListener.
        AdLogger2 error = AdLogger2.create("InternalGAM rewarded object is null or not loaded");
        ((BannerListener) ((GamCallbackHolder) request).listener).onError(error);
    }
}
