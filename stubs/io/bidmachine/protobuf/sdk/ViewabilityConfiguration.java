/* Stand-in for a BidMachine protobuf config message (not served); BidMachine is absent, so only the empty default instance exists. */
package io.bidmachine.protobuf.sdk;

import java.util.Collections;
import java.util.List;

public final class ViewabilityConfiguration {
    private static final ViewabilityConfiguration DEFAULT = new ViewabilityConfiguration();

    /** How often and how long a rule's metrics are measured. */
    public static final class Measurement {
        public int getCount() {
            return 0;
        }

        public long getIntervalMs() {
            return 0;
        }

        public boolean hasFailureTimeoutMs() {
            return false;
        }

        public long getFailureTimeoutMs() {
            return 0;
        }
    }

    /** One viewability rule: the event it reports and the metrics it needs. */
    public static final class Rule {
        public String getEvent() {
            return "";
        }

        public boolean getBillable() {
            return false;
        }

        public Measurement getMeasurement() {
            return new Measurement();
        }

        public List<MetricRequirement> getRequiredMetricsList() {
            return Collections.emptyList();
        }
    }

    public static ViewabilityConfiguration getDefaultInstance() {
        return DEFAULT;
    }

    public List<Rule> getRulesList() {
        return Collections.emptyList();
    }
}
