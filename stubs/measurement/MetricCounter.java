/* Stand-in for a BidMachine SDK viewability model class (not served); BidMachine is absent, so no config reaches it. */
package measurement;

public final class MetricCounter {
    public int count;
    public long intervalMs;
    public Long failureTimeoutMs;
}
