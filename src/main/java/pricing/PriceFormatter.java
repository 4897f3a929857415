package pricing;

import android.content.Context;

import billing.Sku;
import you.drama.shorts.R;

/**
 * Price texts of the upgrade screens.
 */
public final class PriceFormatter {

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
}
