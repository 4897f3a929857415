/*
 * Wraps a Google Ad Manager banner view for the framework's BannerAd contract. show builds a fresh
 * AdManagerAdView that fills its parent, wires the banner and paid-event listeners, applies the
 * size given at construction and starts loading a request built from the ad unit. getView hands
 * that view out. load does no loading: it tears down the current view, after which getView returns
 * null.
 */
package adapters;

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

/**
 * Custom Banner ad adapter.
 */
public final class GamBannerAdapter extends BannerAd {

    /**
     * Null before the first show and after load; each call to show replaces it.
     */
    public AdManagerAdView adView;
    public final AdSize adSize;

    public GamBannerAdapter(AdNetworkSettings adNetworkSettings,
                            AdsFormat adsFormat,
                            Waterfall.Configuration.AdUnit adUnit,
                            AdRequestConfig adRequestConfig,
                            AdSize adSize) {
        super(adNetworkSettings, adsFormat, adUnit, adRequestConfig);
        this.adSize = adSize;
    }

    // Releases the current ad view.
    @Override
    public final void load() {
        if (null != adView) {
            adView.setOnPaidEventListener(null);
            adView.destroy();
            // Clearing the field makes a repeated call a no-op.
            adView = null;
        }
    }

    @Override
    public final void show(Context context, AdManagerHolder adManagerHolder) {
        adView = new AdManagerAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        adView.setAdUnitId(adUnit.getAdUnitId());

        adView.setAdListener(new GamBannerListener());

        adView.setOnPaidEventListener(new PaidEventListener());

        adView.setAdSize(adSize);

        adView.loadAd(PreloadCache.buildRequest(adUnit));
    }

    @Override
    public final View getView() {
        return adView;
    }

}
