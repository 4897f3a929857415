/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package models;

import java.util.List;

public final class ViewabilityConfig {
    public final List<rules.MetricRule> rules;

    public ViewabilityConfig(List<rules.MetricRule> rules) {
        this.rules = rules;
    }
}
