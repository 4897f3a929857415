/*
 * View that hosts a banner. The AdView base calls createAd to obtain a BannerViewAd, and getAdSize
 * reads the size back from whatever ad object has loaded. Before an ad exists, or before it has a
 * loaded object, getAdSize returns null.
 */
package app.ads.banner2;

import android.content.Context;

import androidx.annotation.Nullable;

import io.bidmachine.AdView;
import io.bidmachine.AdsType;
import io.bidmachine.BannerAdSize;
import io.bidmachine.BidMachineAd;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;

/**
 * Banner view that creates {@link BannerViewAd} instances.
 */
public final class BannerAdView extends AdView {
    public BannerAdView(Context context) {
        super(context);
    }

    @Override
    public final ViewAd createAd(Context context) {
        return new BannerViewAd(context, AdsType.Banner);
    }

    @Nullable
    public BannerAdSize getAdSize() {
        // The cast relies on createAd having made a BannerViewAd; the ad can still be null here,
        // which the next check handles.
        BidMachineAd ad = (BannerViewAd) getAd();
        if (ad != null) {
            ViewAdObject adObject = (ViewAdObject) ad.getLoadedAdObject();
            if (adObject != null) {
                int w = adObject.getWidth();
                int h = adObject.getHeight();
                BannerRequestParameters params = (BannerRequestParameters) ((BannerAdRequest) adObject.getAdRequest()).getAdRequestParameters();
                // The size that was requested decides the answer. An adaptive request returns the
                // loaded width and height as an adaptive size. A fixed request passes them to
                // firstFixedOrNull, so callers must still be ready for null.
                if (params.bannerAdSize.isAdaptive()) {
                    return BannerAdSize.adaptive(w, h);
                } else {
                    return BannerAdSize.firstFixedOrNull(w, h);
                }
            }
        }
        return null;
    }
}
