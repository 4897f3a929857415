/* Stand-in for a BidMachine protobuf config message (not served); BidMachine is absent, so only the empty default instance exists. */
package io.bidmachine.protobuf.sdk;

import java.util.Collections;
import java.util.List;

public final class LifecycleMetric {
    public enum LifecycleState {
        HAS_WINDOW_FOCUS,
        UNRECOGNIZED
    }

    public List<LifecycleState> getRequiredStatesList() {
        return Collections.emptyList();
    }
}
