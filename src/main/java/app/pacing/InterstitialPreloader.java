/*
 * Plugs interstitial ads into the AdPreloader pool and differs from its siblings only in the types
 * it uses. getPrice casts the pooled ad to AdResponseHolder and asks AdPrices.of with the label
 * "Interstitial", so another ad type throws ClassCastException. loadAd passes the request's
 * adRequest to AdResponseHolder.load with an AdLoadController wrapping the ProxyHolder from
 * startLoad.
 */
package app.pacing;

import app.adapter.ProxyHolder;
import app.mediation.bridge.AdLoadController;
import app.core3.AppLogger;

import app.ads.AdErrorDispatch;
import app.ads.AdEventListener;
import app.ads.MultipartPart;

import app.ads.interstitial.AdResponseHolder;

public final class InterstitialPreloader extends AdPreloader {

    public InterstitialPreloader(String preloadId, MultipartPart request, AdEventListener loader,
            AppLogger logger, String placement, String adType, String noAdsMessage, String logTag) {
        super(preloadId, request, loader, logger, placement, adType, noAdsMessage, logTag);
    }

    @Override
    public final Double getPrice(AdErrorDispatch ad) {
        return AdPrices.of((AdResponseHolder) ad, "Interstitial");
    }

    @Override
    public final void loadAd(MultipartPart request, ProxyHolder holder) {
        AdResponseHolder.load(
                request.adRequest,
                new AdLoadController(holder, 25)
        );
    }
}
