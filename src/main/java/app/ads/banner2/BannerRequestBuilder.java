/*
 * Builds banner ad requests. The builder base gets BannerRequestParameters from
 * createAdRequestParameters, made from the current placement config, and build wraps them in a
 * BannerAdRequest. setBannerSize replaces that config with one whose format is a banner of the
 * chosen size. It therefore affects only parameters created after the call.
 */
package app.ads.banner2;

import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.BannerAdSize;

public final class BannerRequestBuilder extends AdRequest.AdRequestBuilderImpl {

    public BannerRequestBuilder(AdPlacementConfig placementConfig) {
        super(placementConfig);
    }

    @Override
    public final AdRequestParameters createAdRequestParameters() {
        return new BannerRequestParameters(adPlacementConfig);
    }

    @Override
    public final AdRequest build(AdRequestParameters requestParameters) {
        return new BannerAdRequest((BannerRequestParameters) requestParameters);
    }

    /**
     * Set preferred banner ad size using your custom enum.
     *
     * @param bannerSize your internal Banner Ad Size constant
     */
    public final void setBannerSize(BannerSize bannerSize) {
        BannerAdSize size;
        // Switching on a null enum throws NullPointerException. Size_300x250 maps to
        // MediumRectangle and Size_728x90 to Leaderboard; Size_320x50 and any other value take the
        // default branch.
        switch (bannerSize) {
            case Size_300x250:
                size = BannerAdSize.MediumRectangle;
                break;
            case Size_728x90:
                size = BannerAdSize.Leaderboard;
                break;
            default:
                // Fallback: 320x50
                size = BannerAdSize.Banner;
                break;
        }

        // The config is not edited in place: newBuilder is called on the current config with the
        // new banner format, and the built result replaces the field.
        adPlacementConfig =
                adPlacementConfig.newBuilder(AdFormat.createBanner(size))
                        .build();
    }
}
