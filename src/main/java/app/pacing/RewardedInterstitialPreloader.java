/*
 * Plugs rewarded interstitial ads into the AdPreloader pool. getPrice casts the pooled ad to
 * RewardedInterstitialAdHolder and prices it through AdPrices.of with the label
 * "RewardedInterstitial", so another ad type throws ClassCastException. loadAd hands the request's
 * adRequest to RewardedInterstitialAdHolder.load along with a y_2 wrapping the ProxyHolder from
 * startLoad.
 */
package app.pacing;

import androidx.browser.customtabs.y_2;

import app.adapter.ProxyHolder;
import app.core3.AppLogger;

import app.ads.AdErrorDispatch;
import app.ads.AdEventListener;
import app.ads.MultipartPart;

import app.ads.rewardedinterstitial.RewardedInterstitialAdHolder;

public final class RewardedInterstitialPreloader extends AdPreloader {

    public RewardedInterstitialPreloader(String preloadId, MultipartPart request, AdEventListener loader,
            AppLogger logger, String placement, String adType, String noAdsMessage, String logTag) {
        super(preloadId, request, loader, logger, placement, adType, noAdsMessage, logTag);
    }

    @Override
    public final Double getPrice(AdErrorDispatch ad) {
        return AdPrices.of((RewardedInterstitialAdHolder) ad, "RewardedInterstitial");
    }

    @Override
    public final void loadAd(MultipartPart request, ProxyHolder holder) {
        RewardedInterstitialAdHolder.load(
                request.adRequest,
                new y_2(holder, 24)
        );
    }
}
