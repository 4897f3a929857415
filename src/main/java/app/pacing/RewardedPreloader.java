/*
 * Plugs rewarded ads into the AdPreloader pool. getPrice casts the pooled ad to AdDismissListener
 * and prices it with AdPrices.of under the label "Rewarded". loadAd passes the request's adRequest
 * to AdDismissListener.load with a MultiRoleAdapter wrapping the ProxyHolder made by startLoad.
 */
package app.pacing;

import app.adapter.ProxyHolder;
import app.mediation.bridge.MultiRoleAdapter;
import app.core3.AppLogger;

import app.ads.AdErrorDispatch;
import app.ads.AdEventListener;
import app.ads.MultipartPart;

import app.ads.rewarded.AdDismissListener;

public final class RewardedPreloader extends AdPreloader {

    public RewardedPreloader(String preloadId, MultipartPart request, AdEventListener loader,
            AppLogger logger, String placement, String adType, String noAdsMessage, String logTag) {
        super(preloadId, request, loader, logger, placement, adType, noAdsMessage, logTag);
    }

    @Override
    public final Double getPrice(AdErrorDispatch ad) {
        return AdPrices.of((AdDismissListener) ad, "Rewarded");
    }

    @Override
    public final void loadAd(MultipartPart request, ProxyHolder holder) {
        AdDismissListener.load(
                request.adRequest,
                new MultiRoleAdapter(holder, 27)
        );
    }
}
