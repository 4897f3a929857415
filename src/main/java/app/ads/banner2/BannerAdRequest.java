/*
 * Ad request for banners: the ad SDK calls createUnifiedAdRequestParams, which casts the
 * parameters to BannerRequestParameters and wraps them in BannerRequestParams together with the
 * given request context and options.
 */
package app.ads.banner2;

import bidding.RequestContext;
import bidding.RequestOptions;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import unified.UnifiedRequestParams;

public final class BannerAdRequest extends AdRequest {

    public BannerAdRequest(AdRequestParameters requestParameters) {
        super(requestParameters);
    }

    @Override
    public final UnifiedRequestParams createUnifiedAdRequestParams(
            AdRequestParameters requestParameters,
            RequestContext callback,
            RequestOptions timeout) {
        return new BannerRequestParams((BannerRequestParameters) requestParameters, callback, timeout);
    }
}
