package products;

/** A price in a currency, e.g. ("USD", 4.99). */
public final class PriceInfo {
    public final String currency;
    public final double price;

    public PriceInfo(String currency, double price) {
        this.currency = currency;
        this.price = price;
    }

    @Override
    public String toString() {
        return price + " " + currency;
    }
}
