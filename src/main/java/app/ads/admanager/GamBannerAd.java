/*
 * Loads an Ad Manager banner and gives it to the mediation layer as a view that fills its parent.
 * load builds a new AdManagerAdView and starts the request; getView returns that view, and release
 * destroys it and clears the field.
 */
package app.ads.admanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

import app.misc.ValueHolder;
import mediation.AdLoader;
import mediation.AdRequestConfig;
import mediation.AdLoadContext;

public final class GamBannerAd extends AdLoader {

    public final AdSize adSize;
    public AdManagerAdView adView;

    public GamBannerAd(AdLoadContext context, AdsFormat format, AdRequestConfig request, AdSize adSize) {
        super(context, format, request);
        this.adSize = adSize;
    }

    @Override
    public final void release() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public final void load(Context context, ValueHolder<Boolean> ctUserAgent) {
        adView = new AdManagerAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView.setAdUnitId(request.adUnitId);
        adView.setAdListener(new BannerAdListener());
        // The ad unit id and size are set before loadAd, because the SDK needs both in place
        // before it starts a request.
        adView.setAdSize(adSize);
        adView.loadAd(AdRequestFactory.build(format, request));
    }

    @Override
    public final View getView() {
        // Null before load and after release.
        return adView;
    }
}
