/*
 * Native-ad variant of the preloader, accepting only configs whose adRequest is a NativeAdRequest.
 * It loads through NativeAdLoader with a TaggedHolder that wraps this preloader and the listener,
 * and reads prices from AdPriceReader under the "Native" label.
 */
package app.ads.preload;

import adsdk.Ad;
import adsdk.AdLoader;
import adsdk.AdRequest;
import adsdk.ContentUrlRequest;

import app.deeplink.TaggedHolder;

import app.core3.AppLogger;

import app.ads.banner.BannerLoader;
import app.ads.banner.NativeAdLoader;
import app.ads.banner.NativeAdRequest;

public final class NativePreloader extends AdPreloader {

    public NativePreloader(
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
        AdRequest adRequest = config.adRequest;
        // Any other request type fails at once through onLoadFailed on the listener's delegate,
        // which releases the load slot and schedules a retry instead of starting a load.
        if (!(adRequest instanceof NativeAdRequest)) {
            IllegalStateException error = new IllegalStateException("Native preloader requires NativeAdRequest");
            ((AdPreloader) listener.delegate).onLoadFailed(error);
            return;
        }
        NativeAdLoader.load((NativeAdRequest) adRequest, new TaggedHolder(this, listener, false, 9));
    }

    @Override
    public final Double getPrice(Ad ad) {
        // The ad is cast to BannerLoader, so any other ad type throws ClassCastException.
        return AdPriceReader.getPrice((BannerLoader) ad, "Native");
    }
}
