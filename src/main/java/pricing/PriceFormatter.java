package pricing;

import android.content.Context;

import app.core3.AppLogger;
import billing.BillingPeriod;
import billing.Sku;
import you.drama.shorts.R;

/**
 * Price texts of the upgrade screens.
 */
public final class PriceFormatter {

    public static final AppLogger logger = new AppLogger("PriceFormatter");

    /**
     * The claim line of a SKU: its free trial, else its first-cycle offer; "" when it has neither.
     */
    public static String formatClaimText(Context context, Sku sku) {
        if (sku.freeTrialPeriod != null) {
            return context.getString(R.string.p11_claim_free_trial);
        }
        if (sku.getDiscount() != null) {
            return context.getString(R.string.p11_claim_first_cycle, sku.getDiscount().formattedPrice);
        }
        return "";
    }

    /**
     * A price for one period unit, "$4.99 / week"; the plain price for lifetime or no period.
     */
    public static String formatPeriodPrice(Context context, BillingPeriod period, String price) {
        if (period == null || period.unit < 1 || period.unit > 4) {
            return price;
        }
        String[] units = context.getResources().getStringArray(R.array.p11_period_units);
        return context.getString(R.string.p11_price_per_unit, price, units[period.unit - 1]);
    }

    /**
     * The first cycle's offer price, "$0.99 for the first period"; "" without an offer.
     */
    public static String formatFirstPeriodPrice(Context context, Sku sku) {
        return sku.getDiscount() == null ? "" : context.getString(R.string.p11_first_period_price, sku.getDiscount().formattedPrice);
    }
}
