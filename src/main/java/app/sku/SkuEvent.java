package app.sku;

/**
 * A change of the products on sale: which sku group, and what happened to it.
 */
public final class SkuEvent {
    public final String skuGroup;
    public final int type;

    public SkuEvent(String skuGroup, int type) {
        this.skuGroup = skuGroup;
        this.type = type;
    }
}
