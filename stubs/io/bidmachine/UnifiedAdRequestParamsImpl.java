// Stands in for BidMachine's adapter request parameters (BidMachine SDK, not served).
package io.bidmachine;

import bidding.RequestContext;
import bidding.RequestOptions;
import unified.UnifiedRequestParams;

public class UnifiedAdRequestParamsImpl implements UnifiedRequestParams {
    private final AdRequestParameters adRequestParameters;
    public final RequestContext requestContext;
    public final RequestOptions requestOptions;

    public UnifiedAdRequestParamsImpl(AdRequestParameters adRequestParameters, RequestContext requestContext,
            RequestOptions requestOptions) {
        this.adRequestParameters = adRequestParameters;
        this.requestContext = requestContext;
        this.requestOptions = requestOptions;
    }

    public AdRequestParameters getAdRequestParameters() {
        return adRequestParameters;
    }
}
