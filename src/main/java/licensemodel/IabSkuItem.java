package licensemodel;

/**
 * One item of the SKU list config: the Play product id, its type (1 subscription, 2 one-time),
 * the subscription period ("1w", "1m", "1y"...), whether it has a free trial, and the discount
 * it is shown with.
 */
public final class IabSkuItem {

    public final String skuId;
    public final int skuType;
    public final String period;
    public final boolean supportFreeTrial;
    public final double discountPercent;

    public IabSkuItem(String skuId, int skuType, String period, boolean supportFreeTrial, double discountPercent) {
        this.skuId = skuId;
        this.skuType = skuType;
        this.period = period;
        this.supportFreeTrial = supportFreeTrial;
        this.discountPercent = discountPercent;
    }
}
