package sku;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core3.AppLogger;
import billing.BillingPeriod;
import app.dialogs.UpgradeDialogListener;

import purchase.BillingResponseUtils;
import billing.PriceInfo;
import billing.SelectionState;
import billing.Sku;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import pricing.PriceFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import you.drama.shorts.R;

/**
 * SkuAdapter - RecyclerView.Adapter for SKU (Subscription) selection
 * Displays available subscription plans and manages user selection
 *
 * Fields:
 * - skus: ArrayList containing SKU (subscription) objects
 * - callback: UpgradeDialogListener for selection events
 * - selection: SelectionState holding base period configuration
 * - selectedPosition: Currently selected item index
 */
public final class SkuAdapter extends RecyclerView.Adapter {
    public final DemoLicenseUpgradeActivity activity;      // Parent activity context
    /**
     * Holds Sku objects; getItemCount treats a null list as empty.
     */
    public ArrayList skus;                    // List of available subscription SKUs
    public final UpgradeDialogListener callback;           // Callback for SKU selection events
    public SelectionState selection = null;                // Selection state with base period
    /**
     * -1 means the user has not picked a row yet; binding then falls back to selection.index.
     */
    public int selectedPosition = -1;                      // Currently selected SKU position

    public SkuAdapter(DemoLicenseUpgradeActivity activity, UpgradeDialogListener callback) {
        this.activity = activity;
        this.skus = new ArrayList();
        this.callback = callback;
    }

    /**
     * Get total item count
     * @return Size of skus list, or 0 if null
     */
    @Override
    public final int getItemCount() {
        if (this.skus == null) {
            return 0;
        }
        return this.skus.size();
    }

    /**
     * Get item ID
     * @param position Adapter position
     * @return Hash code of SKU ID
     */
    @Override
    public final long getItemId(int position) {
        // Equal skuIds give equal ids; distinct skuIds may share a hash code.
        return (((Sku) this.skus.get(position)).skuId.hashCode());
    }

    /**
     * Bind SKU data to ViewHolder for display
     * @param holder The SkuViewHolder to bind to
     * @param position Adapter position
     *
     * Logic flow:
     * 1. Get SKU and price info
     * 2. Parse currency and create decimal formatter
     * 3. Bind price text
     * 4. Calculate unit-price if selection enabled
     * 5. Add discount text and strikethrough
     * 6. Generate period description
     * 7. Add free trial / first cycle discount if available
     * 8. Set selected state on radio button
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkuViewHolder skuHolder = (SkuViewHolder) holder;
        Sku sku = (Sku) this.skus.get(position);
        PriceInfo priceInfo = sku.getPrice();
        // A SKU that Play has not priced (billing unavailable) shows its product id alone.
        if (priceInfo == null) {
            skuHolder.priceText.setText(sku.skuId);
            skuHolder.originalPriceText.setVisibility(8);
            skuHolder.discountText.setVisibility(8);
            skuHolder.firstCycleDiscountText.setVisibility(8);
            skuHolder.selectRadio.setChecked(position == (this.selectedPosition >= 0 ? this.selectedPosition : this.selection == null ? -1 : this.selection.index));
            return;
        }
        // Throws if currencyCode is null or not an ISO 4217 code.
        Currency currency = Currency.getInstance(priceInfo.currencyCode);
        BillingPeriod period = sku.period;
        // Always two decimals, e.g. 4.5 formats as 4.50; the decimal separator follows the default
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double priceAmount = priceInfo.value;

        // Bind current price (tv_price)
        skuHolder.priceText.setText(currency.getSymbol() + decimalFormat.format(priceAmount));

        // Hide secondary price by default (tv_original_or_unit_price)
        skuHolder.originalPriceText.setVisibility(8);

        // Unit price and strikethrough share originalPriceText; this flag keeps the strikethrough
        // from overwriting the unit price.
        boolean unitPriceShown = false;

        // Calculate and show unit-price if display-basis is enabled
        if (this.selection != null && this.selection.enabled) {
            int baseUnit = this.selection.targetUnit;

            // Only periods longer than the base unit get a unit price; unit 5 is never converted.
            if (period != null && period.unit != 5 && BillingResponseUtils.toDays(period.unit) > BillingResponseUtils.toDays(baseUnit)) {
                // Calculate unit price based on the selection's base unit
                BillingPeriod unitPeriod = new BillingPeriod(baseUnit, 1);
                int periodCount = period.count;
                int periodDays = BillingResponseUtils.toDays(period.unit);
                int baseDays = BillingResponseUtils.toDays(baseUnit);

                // Calculate unit price: price / (periodDays * periodCount) * baseDays
                double unitPriceValue = (priceAmount / (periodDays * periodCount)) * baseDays;

                // Format and display unit price
                String unitPriceText = PriceFormatter.formatPeriodPrice(
                    this.activity,
                    unitPeriod,
                    currency.getSymbol() + decimalFormat.format(unitPriceValue)
                );
                // The "= " prefix presents it as the equivalent of the main price.
                skuHolder.originalPriceText.setText("= " + unitPriceText);
                skuHolder.originalPriceText.setVisibility(0);

                unitPriceShown = true;
            }
        }

        // Show discount and strikethrough price if available
        double discountValue = sku.item.discountPercent;
        // sku.discount is a fraction (0.25 means 25%); values at or below 0.009 count as no
        // discount.
        if (discountValue > 0.009) {
            // Add strikethrough price if no unit-price was shown
            if (!unitPriceShown) {
                // Original price = price / (1 - discount), e.g. 7.50 at 0.25 off gives 10.00.
                double originalPriceValue = 1.0 - discountValue;
                // Skips discounts of nearly 100%, where the division would give a huge original
                // price.
                if (originalPriceValue > 0.001) {
                    String originalPrice = currency.getSymbol() +
                        decimalFormat.format(priceAmount / originalPriceValue);
                    skuHolder.originalPriceText.setText(originalPrice);
                    // The strikethrough flag is added to the existing paint flags.
                    skuHolder.originalPriceText.getPaint().setFlags(
                        skuHolder.originalPriceText.getPaintFlags() |
                        Paint.STRIKE_THRU_TEXT_FLAG
                    );
                    skuHolder.originalPriceText.setVisibility(0);
                }
            }

            // Show discount percentage badge (tv_discount)
            // Format: "30% OFF"
            if (discountValue > 0.0 && discountValue < 1.0) {
                // Locale.US keeps ASCII digits; %.0f rounds, so 0.333 shows "33% OFF".
                skuHolder.discountText.setText(String.format(Locale.US, "%.0f%% OFF", discountValue * 100.0));
                skuHolder.discountText.setVisibility(0);
            } else {
                skuHolder.discountText.setVisibility(8);
            }
        } else {
            // Hide discount if no significant discount
            skuHolder.discountText.setVisibility(8);
        }

        // Generate period description (tv_period)
        if (period != null) {
            AppLogger logger = PriceFormatter.logger;
            int unit = period.unit;
            int count = period.count;
            String periodText;
            if (count == 1) {
                // Single period: "Daily", "Weekly", "Monthly", "Yearly" or "Lifetime"
                switch (unit - 1) {
                    case 0:
                        periodText = this.activity.getResources().getString(R.string.daily);
                        break;
                    case 1:
                        periodText = this.activity.getResources().getString(R.string.weekly);
                        break;
                    case 2:
                        periodText = this.activity.getResources().getString(R.string.monthly);
                        break;
                    case 3:
                        periodText = this.activity.getResources().getString(R.string.yearly);
                        break;
                    case 4:
                        periodText = this.activity.getString(R.string.lifetime);
                        break;
                    default:
                        periodText = null;
                        break;
                }
            } else {
                // Multiple periods: "Every N days/weeks/months/years"
                switch (unit - 1) {
                    case 0:
                        periodText = this.activity.getResources().getQuantityString(R.plurals.every_day_number, count, Integer.valueOf(count));
                        break;
                    case 1:
                        periodText = this.activity.getResources().getQuantityString(R.plurals.every_week_number, count, Integer.valueOf(count));
                        break;
                    case 2:
                        periodText = this.activity.getResources().getQuantityString(R.plurals.every_month_number, count, Integer.valueOf(count));
                        break;
                    case 3:
                        periodText = this.activity.getResources().getQuantityString(R.plurals.every_year_number, count, Integer.valueOf(count));
                        break;
                    case 4:
                        // Lifetime ignores count.
                        periodText = this.activity.getString(R.string.lifetime);
                        break;
                    default:
                        periodText = null;
                        break;
                }
            }
            // Null text leaves the view empty.
            skuHolder.periodText.setText(periodText);
        } else {
            skuHolder.periodText.setVisibility(8);
        }

        // Determine and show first cycle discount or free trial info
        // (tv_first_cycle_discount_desc)
        String firstCycleDesc = null;
        Context context = skuHolder.firstCycleDiscountText.getContext();
        AppLogger logger = PriceFormatter.logger;

        // Four cases: trial with discount, trial only, discount only, or neither, which hides the
        // text.
        if (sku.isFreeTrial()) {
            if (sku.hasFirstCycleDiscount()) {
                // Free trial days together with the first period discount
                String discountDesc = PriceFormatter.formatFirstPeriodPrice(context, sku);
                firstCycleDesc = context.getString(
                    R.string.try_for_free_and_first_period_discount_tips_without_base,
                    new Object[] {
                        Integer.valueOf(sku.getFreeTrialDays()),
                        discountDesc
                    }
                );
            } else {
                // Free trial days only
                firstCycleDesc = context.getString(
                    R.string.try_for_free_tips_without_base,
                    Integer.valueOf(sku.getFreeTrialDays())
                );
            }
        } else if (sku.hasFirstCycleDiscount()) {
            // Offer description
            firstCycleDesc = PriceFormatter.formatFirstPeriodPrice(context, sku);
        }

        // Show or hide first cycle discount text
        if (!TextUtils.isEmpty(firstCycleDesc)) {
            skuHolder.firstCycleDiscountText.setText(firstCycleDesc);
            skuHolder.firstCycleDiscountText.setVisibility(0);
        } else {
            skuHolder.firstCycleDiscountText.setVisibility(8);
        }

        // Update radio button selection state
        // Prefer the adapter's selected position, else the selection state's index
        int currentSelectedIndex = -1;
        if (this.selectedPosition >= 0) {
            currentSelectedIndex = this.selectedPosition;
        } else if (this.selection != null) {
            currentSelectedIndex = this.selection.index;
        }

        // Set radio button checked state
        boolean isSelected = (currentSelectedIndex >= 0) && (currentSelectedIndex == position);
        skuHolder.selectRadio.setChecked(isSelected);
    }

    /**
     * Create ViewHolder for a SKU item
     * @param parent The parent ViewGroup (RecyclerView)
     * @param viewType View type (unused, all items are same type)
     * @return SkuViewHolder instance with inflated layout
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent only
        // supplies layout params.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_sku_demo, parent, false);
        return new SkuViewHolder(this, view);
    }

}
