/*
 * Interstitial variant of the preloader: loads go through InterstitialAd2.loadAd, with the
 * DelegatingHandler wrapped in DelegatingCallbacks, and prices come from AdPriceReader under the
 * "Interstitial" label.
 */
package app.ads.preload;

import ads3.DelegatingCallbacks;

import adsdk.Ad;
import adsdk.AdLoader;
import adsdk.ContentUrlRequest;

import app.ads.core2.InterstitialAd2;

import app.core3.AppLogger;

public final class InterstitialPreloader extends AdPreloader {

    public InterstitialPreloader(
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
        InterstitialAd2.loadAd(config.adRequest, new DelegatingCallbacks(listener));
    }

    @Override
    public final Double getPrice(Ad ad) {
        // The cast throws ClassCastException if an ad of another type reaches this method.
        return AdPriceReader.getPrice((InterstitialAd2) ad, "Interstitial");
    }
}
