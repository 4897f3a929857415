// Stands in for BidMachine's analytics configuration (BidMachine SDK, not served).
package io.bidmachine.analytics;

import java.util.List;

public final class AnalyticsConfig {
    public final String sessionId;
    public final List<?> monitors;
    public final List<?> readers;
    public final String bpk;
    public final Object extras;

    public AnalyticsConfig(String sessionId, List<?> monitors, List<?> readers, String bpk, Object extras) {
        this.sessionId = sessionId;
        this.monitors = monitors;
        this.readers = readers;
        this.bpk = bpk;
        this.extras = extras;
    }
}
