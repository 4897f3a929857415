/*
 * Wraps a Google Ad Manager rewarded ad as a dynamic-network ad. load builds a request from the
 * inherited waterfall ad unit and passes the result to a RewardedLoadCallback. show reports a load
 * failure with a fixed message through the listener behind the given FullscreenListener.
 */
package app.ads;

import android.content.Context;

import callbacks.BannerListener;

import com.google.android.gms.ads.rewarded.RewardedAd;

import mediation.AdCallback;
import ads.dynamic.RewardedAd2;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import ads.dynamic.DynamicNetworkConfig;
import ads.dynamic.FullscreenListener;
import ads.dynamic.LoadErrorReporter;

import loading.LoadContext;

import adlog.AdLogger2;

public final class GamRewardedAdapter extends RewardedAd2 {

    @Override
    public final void load(Context context, AdCallback adCallback) {
        // Both the ad unit id and the request built by AdRequestFactory come from this inherited
        // unit; adCallback is not used by load itself.
        Waterfall.Configuration.AdUnit adUnit = this.adUnit;
        RewardedAd.load(context, adUnit.getAdUnitId(), AdRequestFactory.create(adUnit), new RewardedLoadCallback());
    }

    @Override
    public final void show(FullscreenListener fullscreenListener) {
        AdLogger2 adLogger = AdLogger2.create("Internal GAM rewarded object is null or not loaded");
        // Requires a LoadErrorReporter whose listener is a BannerListener; any other listener type
        // makes the casts throw ClassCastException.
        LoadErrorReporter reporter = (LoadErrorReporter) fullscreenListener;
        ((BannerListener) reporter.listener).onLoadFailed(adLogger);
    }

    @Override
    public final void release() { }

    public GamRewardedAdapter(DynamicNetworkConfig config, AdsFormat format, Waterfall.Configuration.AdUnit unit, LoadContext loadContext) {
        super(config, format, unit, loadContext);
    }
}
