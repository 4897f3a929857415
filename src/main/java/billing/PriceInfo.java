package billing;

/**
 * A price as Play shows it: the amount, its display text and its ISO 4217 currency code.
 */
public final class PriceInfo {

    public final double value;
    public final String formattedPrice;
    public final String currencyCode;

    public PriceInfo(double value, String formattedPrice, String currencyCode) {
        this.value = value;
        this.formattedPrice = formattedPrice;
        this.currencyCode = currencyCode;
    }

    public static PriceInfo fromMicros(long micros, String formattedPrice, String currencyCode) {
        return new PriceInfo(micros / 1000000.0d, formattedPrice, currencyCode);
    }
}
