// Stands in for BidMachine's analytics (BidMachine SDK, not served): keeps the configurations, sends nothing.
package io.bidmachine.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BidMachineAnalytics {
    private static final Map<String, AnalyticsConfig> CONFIGS = new LinkedHashMap<>();
    private static volatile boolean initialized;

    private BidMachineAnalytics() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static synchronized void configure(Context context, AnalyticsConfig config) {
        CONFIGS.put(config.sessionId, config);
    }
}
