package licensemodel;

import java.util.List;

/**
 * The parsed SKU list config: its items, the recommended one, and whether unit prices are shown
 * and for which period.
 */
public final class SkuList {

    public final List skuItems;
    public final int recommendedIndex;
    public final boolean showUnitPrice;
    public final SkuPrice.Period unitPricePeriod;

    public SkuList(List skuItems, int recommendedIndex, boolean showUnitPrice, SkuPrice.Period unitPricePeriod) {
        this.skuItems = skuItems;
        this.recommendedIndex = recommendedIndex;
        this.showUnitPrice = showUnitPrice;
        this.unitPricePeriod = unitPricePeriod;
    }
}
