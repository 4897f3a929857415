/*
 * App-open variant of the preloader: loads go through AppOpenAd.loadAd, with the preloader's
 * DelegatingHandler wrapped in a ListenerBridge, and prices come from AdPriceReader under the
 * "AppOpen" label.
 */
package app.ads.preload;

import adsdk.Ad;
import adsdk.AdLoader;
import adsdk.ContentUrlRequest;

import appopen.AppOpenAd;

import app.ads.util.ListenerBridge;

import app.core3.AppLogger;

public final class AppOpenPreloader extends AdPreloader {

    public AppOpenPreloader(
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
        AppOpenAd.loadAd(config.adRequest, new ListenerBridge(listener));
    }

    @Override
    public final Double getPrice(Ad ad) {
        // The cast throws ClassCastException if an ad of another type reaches this method.
        return AdPriceReader.getPrice((AppOpenAd) ad, "AppOpen");
    }
}
