/*
 * Rewarded variant of the preloader: loads go through RewardedAd2.loadAd, with the
 * DelegatingHandler wrapped in a MultiHandler, and prices come from AdPriceReader under the
 * "Rewarded" label.
 */
package app.ads.preload;

import adsdk.Ad;
import adsdk.AdLoader;
import adsdk.ContentUrlRequest;

import app.core3.AppLogger;

import rewarded.RewardedAd2;

public final class RewardedPreloader extends AdPreloader {

    public RewardedPreloader(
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
    public final void startLoad(final ContentUrlRequest config, final DelegatingHandler listener) {
        RewardedAd2.loadAd(config.adRequest, new app.common2.MultiHandler(listener));
    }

    @Override
    public final Double getPrice(Ad ad) {
        // The cast throws ClassCastException for any other ad type.
        return AdPriceReader.getPrice((RewardedAd2) ad, "Rewarded");
    }
}
