/*
 * Creates the loaded-ad object for a banner. It asks the network adapter for a UnifiedBanner and
 * wraps it in a ViewAdObject sized from the request. The request must be a BannerAdRequest holding
 * BannerRequestParameters, the same types BannerAdView.getAdSize later casts to.
 */
package app.ads.banner2;

import android.content.Context;

import bidding.AdObjectBase;
import bidding.AdObjectParams;
import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdsType;
import io.bidmachine.BannerAdSize;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;
import unified.UnifiedBanner;

public final class BannerViewAd extends ViewAd {

    public BannerViewAd(Context context, AdsType adsType) {
        super(context, adsType);
    }

    @Override
    public final AdObjectBase createAdObject(
            ContextProvider contextProvider,
            AdRequest adRequest,
            NetworkAdapter adapter,
            AdObjectParams providerParams,
            AdProcessCallback callback) {
        BannerAdRequest request = (BannerAdRequest) adRequest;
        UnifiedBanner adapterEntry = adapter.createBanner();
        if(adapterEntry != null) {
            ViewAdObject adObject = new ViewAdObject<>(contextProvider, callback, request, providerParams, adapterEntry);
            BannerRequestParameters parameters = (BannerRequestParameters) request.getAdRequestParameters();
            BannerAdSize bannerAdSize = parameters.bannerAdSize;
            // An adaptive size matches the parent's width and takes its dimensions from the
            // provider config keys "width" and "height". A fixed size uses its own width and
            // height.
            if (bannerAdSize.isAdaptive()) {
                adObject.setWidthMeasureMode(ViewAdObject.MeasureMode.Match);
                adObject.setWidth(providerParams.config.getInt("width"));
                adObject.setHeight(providerParams.config.getInt("height"));
            } else {
                adObject.setWidth(bannerAdSize.getWidth());
                adObject.setHeight(bannerAdSize.getHeight());
            }
            return adObject;
        }
        // When the adapter gives no banner, no ad object is made and the caller receives null.
        return null;
    }

}
