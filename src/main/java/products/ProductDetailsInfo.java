/*
 * Holds one Play product's details as plain final fields: its base price and billing period, the
 * ProductDetails object and its offer, and the optional free-trial and discounted phases. The
 * four-argument constructor builds a plain product with no trial and no discount. The full
 * constructor lets a caller set every part of a subscription offer.
 */
package products;

import com.android.billingclient.api.ProductDetails;

/**
 * A Play product with its price and billing period. A subscription offer may add a free trial
 * (isFreeTrial, trialPeriod) and a discounted finite phase (hasDiscountOffer, discount,
 * discountPeriod, discountCycles).
 */
public final class ProductDetailsInfo {
    public final PriceInfo priceInfo;
    public final Object billingPeriod;
    public final ProductDetails productDetails;
    public final Object offer;
    public final boolean isFreeTrial;
    public final Object trialPeriod;
    public final boolean hasDiscountOffer;
    public final Object discountPeriod;
    public final PriceInfo discount;
    /**
     * How many billing cycles the discounted phase lasts; 0 when there is no discount.
     */
    public final int discountCycles;

    /**
     * Sets isFreeTrial and hasDiscountOffer to false, the trial and discount fields to null, and
     * discountCycles to 0.
     */
    public ProductDetailsInfo(PriceInfo priceInfo, Object billingPeriod, ProductDetails productDetails, Object offer) {
        this(priceInfo, billingPeriod, productDetails, offer, false, null, false, null, null, 0);
    }

    public ProductDetailsInfo(PriceInfo priceInfo, Object billingPeriod, ProductDetails productDetails, Object offer,
            boolean isFreeTrial, Object trialPeriod, boolean hasDiscountOffer, Object discountPeriod,
            PriceInfo discount, int discountCycles) {
        this.priceInfo = priceInfo;
        this.billingPeriod = billingPeriod;
        this.productDetails = productDetails;
        this.offer = offer;
        this.isFreeTrial = isFreeTrial;
        this.trialPeriod = trialPeriod;
        this.hasDiscountOffer = hasDiscountOffer;
        this.discountPeriod = discountPeriod;
        this.discount = discount;
        this.discountCycles = discountCycles;
    }
}
