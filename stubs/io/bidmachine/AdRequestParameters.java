// Stands in for BidMachine's request parameters (BidMachine SDK, not served): the placement config and the checks a
// request's placement must pass.
package io.bidmachine;

import com.explorestack.protobuf.adcom.Placement;

import app.adclick.AdError2;

public class AdRequestParameters {
    public final AdPlacementConfig adPlacementConfig;

    public AdRequestParameters(AdPlacementConfig adPlacementConfig) {
        this.adPlacementConfig = adPlacementConfig;
    }

    /** Whether a cached request made with the other parameters can serve these. */
    public boolean isParametersMatched(AdRequestParameters other) {
        return other != null && other.getClass() == getClass();
    }

    /** Null when the placement is acceptable, else why not. */
    protected AdError2 checkPlacement(Placement placement) {
        return null;
    }
}
