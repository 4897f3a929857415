// Stands in for BidMachine's ad formats (BidMachine SDK, not served): a banner format carries its size.
package io.bidmachine;

public class AdFormat {
    public final AdsType adsType;

    protected AdFormat(AdsType adsType) {
        this.adsType = adsType;
    }

    public static AdFormat createBanner(BannerAdSize size) {
        return new Banner(size);
    }

    /** A banner of one size. */
    public static final class Banner extends AdFormat {
        public final BannerAdSize bannerAdSize;

        public Banner(BannerAdSize bannerAdSize) {
            super(AdsType.Banner);
            this.bannerAdSize = bannerAdSize;
        }
    }
}
