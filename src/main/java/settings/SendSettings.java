package settings;

/**
 * How fast crash reports go out: the rate per minute that also sizes the send queue, the factor
 * the delay grows by per congestion level, and the interval after which the level changes by one.
 */
public final class SendSettings {
    public final double ratePerMinute;
    public final double decayFactor;
    public final long intervalSeconds;

    public SendSettings(double ratePerMinute, double decayFactor, long intervalSeconds) {
        this.ratePerMinute = ratePerMinute;
        this.decayFactor = decayFactor;
        this.intervalSeconds = intervalSeconds;
    }
}
