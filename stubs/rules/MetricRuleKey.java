/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package rules;

public final class MetricRuleKey {
    public final String event;
    public final boolean billable;

    public MetricRuleKey(String event, boolean billable) {
        this.event = event;
        this.billable = billable;
    }
}
