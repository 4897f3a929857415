/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package rules;

import java.util.List;

import measurement.MetricCounter;

public final class MetricRule {
    public final MetricRuleKey key;
    public final MetricCounter counter;
    public final List<Object> metrics;

    public MetricRule(MetricRuleKey key, MetricCounter counter, List<Object> metrics) {
        this.key = key;
        this.counter = counter;
        this.metrics = metrics;
    }
}
