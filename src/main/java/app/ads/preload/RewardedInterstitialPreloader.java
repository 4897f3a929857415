/*
 * Rewarded-interstitial variant of the preloader: loads go through RewardedInterstitialAd.loadAd,
 * with the DelegatingHandler wrapped in a MultiHandler, and prices come from AdPriceReader under
 * the "RewardedInterstitial" label.
 */
package app.ads.preload;

import adsdk.Ad;
import adsdk.AdLoader;
import adsdk.ContentUrlRequest;

import app.core3.AppLogger;

import rewardedinterstitial.RewardedInterstitialAd;

public final class RewardedInterstitialPreloader extends AdPreloader {

    public RewardedInterstitialPreloader(
            String preloadId,
            ContentUrlRequest config,
            AdLoader loader,
            AppLogger logger,
            String adType,
            String adLabel,
            String noAdsMessage,
            String tag
    ) {
        super(preloadId, config, loader, logger, adType, adLabel, noAdsMessage, tag);
    }

    @Override
    public final void startLoad(ContentUrlRequest config, final DelegatingHandler listener) {
        RewardedInterstitialAd.loadAd(config.adRequest, new app.common2.MultiHandler(listener));
    }

    @Override
    public final Double getPrice(Ad ad) {
        // The cast throws ClassCastException if an ad of another type reaches this method.
        return AdPriceReader.getPrice((RewardedInterstitialAd) ad, "RewardedInterstitial");
    }
}
