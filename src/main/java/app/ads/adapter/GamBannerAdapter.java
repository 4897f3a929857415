/*
 * Shows a Google Ad Manager banner for one waterfall ad unit at the AdSize given at construction.
 * show() builds and loads a fresh AdManagerAdView, getView() hands that view to the caller, and
 * load() tears the view down. Because show() replaces the field without destroying the old view,
 * load() has to run before the next show() to release it.
 */
package app.ads.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;
import io.bidmachine.protobuf.Waterfall;

import ads.dynamic.AdManagerHolder;
import ads.dynamic.AdNetworkSettings;
import ads.dynamic.BannerAd;

import app.dialog.AdRequestConfig;

public final class GamBannerAdapter extends BannerAd {

    /**
     * Null until show() runs and null again after load(). getView() returns the field as it is, so
     * callers can receive null.
     */
    public AdManagerAdView adView;
    public final AdSize adSize;

    public GamBannerAdapter(AdNetworkSettings adNetworkSettings, AdsFormat adsFormat, Waterfall.Configuration.AdUnit adUnit, AdRequestConfig config, AdSize adSize) {
        super(adNetworkSettings, adsFormat, adUnit, config);
        this.adSize = adSize;
    }

    @Override
    public void load() {
        // 之前的广告是否销毁
        if (null != adView) {
            // Cancel the paid event callback so that it is not invoked after destroy.
            adView.setOnPaidEventListener(null);
            // Destroying the view and then clearing the field lets getView() return null until the
            // next show() builds a new view.
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void show(Context context, AdManagerHolder adManagerHolder) {
        adView = new AdManagerAdView(context);
        adView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setAdUnitId(adUnit.getAdUnitId());
        adView.setAdListener(new BannerAdListener());
        adView.setOnPaidEventListener(new PaidEventListener());
        adView.setAdSize(adSize);
        // The request comes from AdRequestFactory2 for the same ad unit. Loading starts only after
        // the listeners, unit id and size are set.
        adView.loadAd(AdRequestFactory2.create(adUnit));
    }

    @Override
    public View getView() {
        return adView;
    }
}
