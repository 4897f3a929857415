// Stand-in for the GMA ad value (play-services-ads is not served).
package admobads;

/** A paid event's value in micros of its currency and how precise it is. */
public class AdRevenueValue {
    public enum Precision {
        UNKNOWN,
        ESTIMATED,
        PUBLISHER_PROVIDED,
        PRECISE
    }

    public final Precision precision;
    public final long valueMicros;
    public final String currencyCode;

    public AdRevenueValue(Precision precision, long valueMicros, String currencyCode) {
        this.precision = precision;
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }
}
