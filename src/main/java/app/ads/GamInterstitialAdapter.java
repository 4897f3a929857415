/*
 * Wraps a Google Ad Manager interstitial as a dynamic-network ad. load builds a request from the
 * inherited waterfall ad unit and hands the result to an InterstitialLoadCallback. show reports a
 * load failure with a fixed message to the listener held by the given FullscreenListener.
 */
package app.ads;

import android.content.Context;

import callbacks.BannerListener;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

import mediation.AdCallback;
import ads.dynamic.InterstitialAd;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import ads.dynamic.DynamicNetworkConfig;
import ads.dynamic.FullscreenListener;
import ads.dynamic.LoadErrorReporter;

import loading.LoadContext;

import adlog.AdLogger2;

public final class GamInterstitialAdapter extends InterstitialAd {

    @Override
    public final void load(Context context, AdCallback adCallback) {
        // The unit's id and the request AdRequestFactory builds from the same unit both come from
        // this field; adCallback is not passed on here.
        Waterfall.Configuration.AdUnit adUnit = this.adUnit;
        AdManagerInterstitialAd.load(context, adUnit.getAdUnitId(), AdRequestFactory.create(adUnit), new InterstitialLoadCallback());
    }

    @Override
    public final void show(FullscreenListener fullscreenListener) {
        AdLogger2 adLogger = AdLogger2.create("Internal GAM interstitial object is null or not loaded");
        // The listener must be a LoadErrorReporter whose listener field is a BannerListener, or
        // the casts throw ClassCastException.
        LoadErrorReporter reporter = (LoadErrorReporter) fullscreenListener;
        ((BannerListener) reporter.listener).onLoadFailed(adLogger);
    }

    @Override
    public final void release() { }

    public GamInterstitialAdapter(DynamicNetworkConfig config, AdsFormat format, Waterfall.Configuration.AdUnit unit, LoadContext loadContext) {
        super(config, format, unit, loadContext);
    }
}
