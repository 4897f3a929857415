package products;

/**
 * One Play product the licence screen offers, as its SKU config names it: the product id and the
 * discount shown against it. getType tells the kind apart: 1 a subscription, 2 a one-time item.
 */
public abstract class ProductInfo {
    public final String sku;
    public final double discountPercent;

    protected ProductInfo(String sku, double discountPercent) {
        this.sku = sku;
        this.discountPercent = discountPercent;
    }

    public abstract int getType();
}
