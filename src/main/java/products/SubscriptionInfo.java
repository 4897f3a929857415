package products;

/** A subscription product; offerId names the Play offer to buy it with, or is empty. */
public final class SubscriptionInfo extends ProductInfo {
    public final String offerId;

    public SubscriptionInfo(String sku, double discountPercent, String offerId) {
        super(sku, discountPercent);
        this.offerId = offerId;
    }

    @Override
    public int getType() {
        return 1;
    }
}
