/* Stand-in for a BidMachine protobuf config message (not served); BidMachine is absent, so only the empty default instance exists. */
package io.bidmachine.protobuf.sdk;

public final class OverlapMetric {
    public enum OverlapScope {
        VIEW_SIBLINGS,
        ALL_VIEWS,
        WINDOWS,
        UNRECOGNIZED
    }

    public OverlapScope getScope() {
        return OverlapScope.UNRECOGNIZED;
    }

    public int getMaxOverlapPercentage() {
        return 0;
    }
}
