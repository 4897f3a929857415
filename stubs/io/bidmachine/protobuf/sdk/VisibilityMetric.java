/* Stand-in for a BidMachine protobuf config message (not served); BidMachine is absent, so only the empty default instance exists. */
package io.bidmachine.protobuf.sdk;

public final class VisibilityMetric {
    public enum VisibilityScope {
        PARENT_VIEW,
        SCREEN,
        SAFE_AREA,
        UNRECOGNIZED
    }

    public VisibilityScope getScope() {
        return VisibilityScope.UNRECOGNIZED;
    }

    public int getMinVisiblePercentage() {
        return 0;
    }
}
