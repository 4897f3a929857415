/*
 * Banner adapter for the Google Ad Manager SDK. load builds an AdManagerAdView with the AdSize
 * given at construction, sets the ad unit from settings, and requests an ad built by
 * InitWorker.createAdRequest. getAdView gives that view to the host for display, and destroy
 * releases it.
 */
package ads2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import io.bidmachine.AdsFormat;

import adapter.AdRequestParams;
import adapter.AdSettings;
import adapter.BannerAdBase;

import app.common2.MultiHandler;

public final class GamBannerAd extends BannerAdBase {
    /**
     * Null before load runs and again after destroy, and getAdView returns it as it is in both
     * states.
     */
    public AdManagerAdView adView;
    public final AdSize adSize;

    public GamBannerAd(AdRequestParams ad, AdsFormat format, AdSettings settings, AdSize adSize) {
        super(ad, format, settings);
        this.adSize = adSize;
    }

    @Override
    public final void destroy() {
        AdManagerAdView adManagerAdView = this.adView;
        if (adManagerAdView != null) {
            adManagerAdView.destroy();
            // Clearing the reference makes a second destroy call do nothing.
            this.adView = null;
        }
    }

    @Override
    public final void load(Context context, MultiHandler callback) {
        AdManagerAdView adManagerAdView = new AdManagerAdView(context);
        this.adView = adManagerAdView;
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the view fills its parent in both
        // directions.
        adManagerAdView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.adView.setAdUnitId(this.settings.adUnitId);
        this.adView.setAdListener(new EmptyAdListener());
        this.adView.setAdSize(this.adSize);
        this.adView.loadAd(InitWorker.createAdRequest(this.requestParams, this.settings));
    }

    @Override
    public final View getAdView() {
        return this.adView;
    }
}
