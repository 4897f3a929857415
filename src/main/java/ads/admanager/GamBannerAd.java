/*
 * Banner ad backed by an Ad Manager view. load builds a new AdManagerAdView for the configured ad
 * unit and size, attaches a GamBannerListener and requests an ad built by GamRequests. getAdView
 * exposes that view and destroy releases it.
 */
package ads.admanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.core.AdProvider;
import ads.core.AdUnitParams;
import ads.core.BannerAdBase;

import app.misc.ValueHolder;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

public final class GamBannerAd extends BannerAdBase {

    /**
     * Set once at construction and applied to every view that load builds.
     */
    public final AdSize adSize;

    /**
     * Null before the first load and after destroy.
     */
    public AdManagerAdView adView;

    public GamBannerAd(AdProvider adScreen, AdsFormat adsFormat, AdUnitParams params, AdSize adSize) {
        super(adScreen, adsFormat, params);
        this.adSize = adSize;
    }

    @Override
    public final View getAdView() {
        return adView;
    }

    @Override
    public final void destroy() {
        if (adView != null) {
            adView.destroy();
            // Clearing the field makes a repeated destroy a no-op and makes getAdView return null.
            adView = null;
        }
    }

    @Override
    public final void load(Context context, ValueHolder holder) {
        // Each call builds a new view that fills its parent's width and height.
        adView = new AdManagerAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AdUnitParams loadParams = params;
        adView.setAdUnitId(loadParams.adUnitId);
        adView.setAdListener(new GamBannerListener());
        adView.setAdSize(adSize);
        adView.loadAd(GamRequests.build(source, loadParams));
    }
}
