/*
 * Unified request parameters for a banner: the constructor hands everything to the SDK base, and
 * getBannerParameters returns the stored parameters cast back to BannerRequestParameters.
 */
package app.ads.banner2;

import bidding.RequestContext;
import bidding.RequestOptions;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.UnifiedAdRequestParamsImpl;

public final class BannerRequestParams extends UnifiedAdRequestParamsImpl {

    public BannerRequestParams(AdRequestParameters adRequestParameters,
                               RequestContext callback,
                               RequestOptions timeout) {
        super(adRequestParameters, callback, timeout);
    }

    public final BannerRequestParameters getBannerParameters() {
        return (BannerRequestParameters) super.getAdRequestParameters();
    }
}
