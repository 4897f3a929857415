/*
 * Holds one in-app purchase in final fields for the track handlers to turn into th_in_app_purchase
 * events. It carries both the actual revenue and an estimated value, plus optional extra
 * parameters.
 */
package analytics;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

public final class IapRevenueData {

	public final String currency;
	
	public final double revenue;
	
	public final String skuId;
	
	public final String iapType;
	
	public final boolean isFreeTrial;
	
	public final boolean isDiscountOffer;
	
	public final Bundle extra;
	
	public final double estimateRevenue;
	
	public final String scene;
	
	public final Purchase purchase;

	public IapRevenueData(
			String currency,
			double revenue,
			String skuId,
			String iapType,
			String scene,
			boolean isFreeTrial,
			boolean isDiscountOffer,
			double estimateRevenue,
			Purchase purchase,
			Bundle extra) {
		this.currency = currency;
		this.revenue = revenue;
		this.skuId = skuId;
		this.iapType = iapType;
		this.isFreeTrial = isFreeTrial;
		this.isDiscountOffer = isDiscountOffer;
		this.estimateRevenue = estimateRevenue;
		this.scene = scene;
		this.purchase = purchase;

		// Stored as a new Bundle built from the argument, so later puts or removes on the caller's
		// bundle do not reach this record; null stays null.
		this.extra = (null == extra) ? null : new Bundle(extra);
	}

	/**
	 * Logging form that lists every field in a fixed order; the nested Purchase and Bundle use
	 * their own toString output.
	 */
	public String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("IAPRevenueData{currency='");
		sb.append(currency);
		sb.append("\', revenue=");
		sb.append(revenue);
		sb.append(", estimateRevenue=");
		sb.append(estimateRevenue);
		sb.append(", skuId='");
		sb.append(skuId);
		sb.append("\', iapType='");
		sb.append(iapType);
		sb.append("\', isFreeTrial=");
		sb.append(isFreeTrial);
		sb.append(", isDiscountOffer=");
		sb.append(isDiscountOffer);
		sb.append(", scene='");
		sb.append(scene);
		sb.append("\', purchase=");
		sb.append(purchase);
		sb.append(", extra=");
		sb.append(extra);
		sb.append("}");
	    return sb.toString();
	}
}
