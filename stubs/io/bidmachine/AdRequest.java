/* Stands in for BidMachine's ad request (BidMachine SDK, not served): with no BidMachine server a request never gets a response, and a failure is kept. */
package io.bidmachine;

import bidding.RequestContext;
import bidding.RequestOptions;
import errors.AdError;
import unified.UnifiedRequestParams;

public class AdRequest {
    public AdError lastError;
    public AdResponse response;
    private final AdRequestParameters adRequestParameters;

    public AdRequest() {
        this(null);
    }

    public AdRequest(AdRequestParameters adRequestParameters) {
        this.adRequestParameters = adRequestParameters;
    }

    public AdRequestParameters getAdRequestParameters() {
        return adRequestParameters;
    }

    /** The parameters a network adapter is handed for this request. */
    public UnifiedRequestParams createUnifiedAdRequestParams(AdRequestParameters parameters, RequestContext context,
            RequestOptions options) {
        return new UnifiedAdRequestParamsImpl(parameters, context, options);
    }

    public void processApiRequestFail(AdError error) {
        lastError = error;
    }

    public void processApiRequestSuccess(AdResponse response) {
        this.response = response;
    }

    /** Builds a request of one format from its placement config. */
    public abstract static class AdRequestBuilderImpl {
        protected AdPlacementConfig adPlacementConfig;

        public AdRequestBuilderImpl(AdPlacementConfig adPlacementConfig) {
            this.adPlacementConfig = adPlacementConfig;
        }

        public abstract AdRequestParameters createAdRequestParameters();

        public abstract AdRequest build(AdRequestParameters parameters);

        public AdRequest build() {
            return build(createAdRequestParameters());
        }
    }

    /** Log text of a network's config step. */
    public static String l(NetworkConfig config, String message) {
        return message + " - " + config;
    }

    /** Log text of a price. */
    public static String a(String message, Double price) {
        return message + " - " + price;
    }
}
