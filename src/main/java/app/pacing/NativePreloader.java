/*
 * Plugs native ads into the AdPreloader pool. It prices them as NativeAdHolder under the label
 * "Native" and loads through NativeAdLoader with a NativeLoadCallback bound to this preloader and
 * the ProxyHolder from startLoad. Unlike its siblings, it checks the request type before loading.
 */
package app.pacing;

import app.adapter.ProxyHolder;
import app.core3.AppLogger;

import app.ads.AdErrorDispatch;
import app.ads.AdEventListener;
import app.ads.AdRequest2;
import app.ads.MultipartPart;

import app.callbacks.NativeLoadCallback;

import app.ads.nativead.NativeAdHolder;
import app.ads.nativead.NativeAdLoader;
import app.ads.nativead.NativeAdRequest;

public final class NativePreloader extends AdPreloader {

    public NativePreloader(String preloadId, MultipartPart request, AdEventListener loader,
            AppLogger logger, String placement, String adType, String noAdsMessage, String logTag) {
        super(preloadId, request, loader, logger, placement, adType, noAdsMessage, logTag);
    }

    @Override
    public final Double getPrice(AdErrorDispatch ad) {
        return AdPrices.of((NativeAdHolder) ad, "Native");
    }

    @Override
    public final void loadAd(MultipartPart request, ProxyHolder holder) {
        AdRequest2 adRequest = request.adRequest;
        // A request that is not a NativeAdRequest is reported as a load failure instead of being
        // thrown. onLoadFailed on the AdPreloader held in the holder's payload then lowers
        // loadingCount and schedules a retry, just as for a failed SDK load.
        if (!(adRequest instanceof NativeAdRequest)) {
            ((AdPreloader) holder.payload).onLoadFailed(
                    new IllegalStateException("Native preloader requires NativeAdRequest")
            );
            return;
        }
        NativeAdLoader.load(
                (NativeAdRequest) adRequest,
                new NativeLoadCallback(this, holder)
        );
    }
}
