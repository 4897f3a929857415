package billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import licensemodel.IabSkuItem;

/**
 * A SKU the upgrade screen offers: the config item and the Play product details that price it.
 * Without product details (Play billing unavailable) the SKU has no price and cannot be bought.
 */
public final class Sku {

    public final String skuId;
    public final int skuType;
    public final IabSkuItem item;
    public final ProductDetails productInfo;
    public final PriceInfo price;
    /**
     * The first-cycle (introductory) price of a subscription, null when there is none.
     */
    public final PriceInfo discount;
    /**
     * The free trial period ("P3D"...), null when there is none.
     */
    public final String freeTrialPeriod;

    public Sku(IabSkuItem item, ProductDetails productInfo) {
        this.skuId = item.skuId;
        this.skuType = item.skuType;
        this.item = item;
        this.productInfo = productInfo;
        PriceInfo basePrice = null;
        PriceInfo introPrice = null;
        String trial = null;
        if (productInfo != null && productInfo.getSubscriptionOfferDetails() != null
                && !productInfo.getSubscriptionOfferDetails().isEmpty()) {
            // The last pricing phase is the recurring price; a cheaper phase before it is the intro.
            List<ProductDetails.PricingPhase> phases = productInfo.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            for (int i = 0; i < phases.size(); i++) {
                ProductDetails.PricingPhase phase = phases.get(i);
                PriceInfo info = PriceInfo.fromMicros(phase.getPriceAmountMicros(), phase.getFormattedPrice(), phase.getPriceCurrencyCode());
                if (i == phases.size() - 1) {
                    basePrice = info;
                } else if (phase.getPriceAmountMicros() == 0) {
                    trial = phase.getBillingPeriod();
                } else {
                    introPrice = info;
                }
            }
        } else if (productInfo != null && productInfo.getOneTimePurchaseOfferDetails() != null) {
            ProductDetails.OneTimePurchaseOfferDetails offer = productInfo.getOneTimePurchaseOfferDetails();
            basePrice = PriceInfo.fromMicros(offer.getPriceAmountMicros(), offer.getFormattedPrice(), offer.getPriceCurrencyCode());
        }
        this.price = basePrice;
        this.discount = introPrice;
        this.freeTrialPeriod = trial;
    }

    public final PriceInfo getPrice() {
        return price;
    }

    public final PriceInfo getDiscount() {
        return discount;
    }

    @Override
    public final String toString() {
        return "Sku{" + skuId + ", type " + skuType + ", price " + (price == null ? null : price.formattedPrice) + "}";
    }
}
