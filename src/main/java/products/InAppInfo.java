/*
 * A one-time Play product, kept apart from subscriptions by getType returning 2.
 */
package products;

/** A one-time (in-app) product. */
public final class InAppInfo extends ProductInfo {
    public InAppInfo(String sku, double discountPercent) {
        super(sku, discountPercent);
    }

    @Override
    public int getType() {
        return 2;
    }
}
