/*
 * Plugs app-open ads into the AdPreloader pool. getPrice casts the pooled ad to AdViewHolder and
 * prices it through AdPrices.of under the label "AppOpen", so any other ad type fails with
 * ClassCastException. loadAd hands the request's adRequest to AdViewHolder.load with a MultiHolder
 * wrapping the ProxyHolder that startLoad created.
 */
package app.pacing;

import app.adapter.ProxyHolder;
import app.holder.MultiHolder;
import app.core3.AppLogger;

import app.ads.appopen.AdViewHolder;

import app.ads.AdErrorDispatch;
import app.ads.AdEventListener;
import app.ads.MultipartPart;

public final class AppOpenPreloader extends AdPreloader {

    public AppOpenPreloader(String preloadId, MultipartPart request, AdEventListener loader,
            AppLogger logger, String placement, String adType, String noAdsMessage, String logTag) {
        super(preloadId, request, loader, logger, placement, adType, noAdsMessage, logTag);
    }

    @Override
    public final Double getPrice(AdErrorDispatch ad) {
        return AdPrices.of((AdViewHolder) ad, "AppOpen");
    }

    @Override
    public final void loadAd(MultipartPart request, ProxyHolder holder) {
        AdViewHolder.load(
                request.adRequest,
                new MultiHolder(holder, 27)
        );
    }
}
