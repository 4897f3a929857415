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
    /**
     * The billing period; lifetime (unit 5) for a one-time product.
     */
    public final BillingPeriod period;

    public Sku(IabSkuItem item, ProductDetails productInfo) {
        this.skuId = item.skuId;
        this.skuType = item.skuType;
        this.item = item;
        this.productInfo = productInfo;
        PriceInfo basePrice = null;
        PriceInfo introPrice = null;
        String trial = null;
        BillingPeriod billingPeriod = item.skuType == 2 ? new BillingPeriod(5, 1) : BillingPeriod.parse(item.period);
        if (productInfo != null && productInfo.getSubscriptionOfferDetails() != null
                && !productInfo.getSubscriptionOfferDetails().isEmpty()) {
            // The last pricing phase is the recurring price; a cheaper phase before it is the intro.
            List<ProductDetails.PricingPhase> phases = productInfo.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            for (int i = 0; i < phases.size(); i++) {
                ProductDetails.PricingPhase phase = phases.get(i);
                PriceInfo info = PriceInfo.fromMicros(phase.getPriceAmountMicros(), phase.getFormattedPrice(), phase.getPriceCurrencyCode());
                if (i == phases.size() - 1) {
                    basePrice = info;
                    billingPeriod = BillingPeriod.parse(phase.getBillingPeriod());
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
        this.period = billingPeriod;
    }

    public final PriceInfo getPrice() {
        return price;
    }

    public final PriceInfo getDiscount() {
        return discount;
    }

    public final boolean isFreeTrial() {
        return freeTrialPeriod != null;
    }

    public final boolean hasFirstCycleDiscount() {
        return discount != null;
    }

    /**
     * The free trial's length in days; 0 without a trial.
     */
    public final int getFreeTrialDays() {
        BillingPeriod trial = BillingPeriod.parse(freeTrialPeriod);
        return trial == null ? 0 : trial.count * purchase.BillingResponseUtils.toDays(trial.unit);
    }

    @Override
    public final String toString() {
        return "Sku{" + skuId + ", type " + skuType + ", price " + (price == null ? null : price.formattedPrice) + "}";
    }
}
