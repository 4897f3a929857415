package sku;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.UpgradeDialogListener;

import billing.Sku;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import you.drama.shorts.R;

/**
 * SkuViewHolder - RecyclerView.ViewHolder for SKU items
 * Holds UI components for a single SKU item: radio button, price, duration, discount info
 * Implements View.OnClickListener for item and radio button clicks
 *
 * Component fields:
 * - periodText: Duration text (e.g., "Monthly", "Weekly", "Lifetime")
 * - priceText: Current price text
 * - originalPriceText: Original price with strikethrough, or unit price
 * - discountText: Discount percentage text (e.g., "25% OFF")
 * - selectRadio: RadioButton for selection
 * - firstCycleDiscountText: Free trial / first cycle discount description
 */
public final class SkuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    // Component: tv_period - Duration text
    public final TextView periodText;

    // Component: tv_price - Current price text
    public final TextView priceText;

    // Component: tv_original_or_unit_price - Original price with strikethrough or unit price
    public final TextView originalPriceText;

    // Component: tv_discount - Discount percentage badge
    public final TextView discountText;

    // Component: rb_select - Radio button for selection
    public final RadioButton selectRadio;

    // Component: tv_first_cycle_discount_desc - First cycle discount info
    public final TextView firstCycleDiscountText;

    // Reference to outer adapter
    public final SkuAdapter adapter;

    /**
     * Constructor - initializes all UI component references and sets click listeners
     * @param adapter The SkuAdapter instance
     * @param itemView The inflated layout view
     */
    public SkuViewHolder(SkuAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Find component references
        this.periodText = (TextView) itemView.findViewById(R.id.tv_period);
        this.priceText = (TextView) itemView.findViewById(R.id.tv_price);
        TextView divideText = (TextView) itemView.findViewById(R.id.tv_divide);
        this.originalPriceText = (TextView) itemView.findViewById(R.id.tv_original_or_unit_price);
        this.discountText = (TextView) itemView.findViewById(R.id.tv_discount);
        this.selectRadio = (RadioButton) itemView.findViewById(R.id.rb_select);
        this.firstCycleDiscountText = (TextView) itemView.findViewById(R.id.tv_first_cycle_discount_desc);
        ViewGroup containerView = (ViewGroup) itemView.findViewById(R.id.container_view);

        // Set up click listeners
        itemView.setOnClickListener(this);
        // The radio button would otherwise take the click itself and the row would not be
        // selected.
        selectRadio.setOnClickListener(this);
    }

    /**
     * Click handler for item and radio button clicks
     * Updates selected SKU and notifies adapter
     * @param view The clicked view (itemView or selectRadio)
     *
     * Logic:
     * 1. Get callback and validate adapter state
     * 2. Get adapter position
     * 3. Validate position is valid
     * 4. Get corresponding SKU from list
     * 5. Update activity's selected SKU
     * 6. Update UI and pricing display
     * 7. Update adapter selected position
     * 8. Notify data changed for visual update
     */
    @Override
    public final void onClick(View view) {
        UpgradeDialogListener callback = this.adapter.callback;

        // Clicks are ignored until both a callback and a list exist.
        if (callback != null && this.adapter.skus != null) {
            // NO_POSITION (-1) is returned while an adapter update is pending; the range check
            // below rejects it.
            int position = getBindingAdapterPosition();

            if (position >= 0 && position < this.adapter.getItemCount()) {
                // Same position as checked above, since nothing in between changes the adapter.
                Sku selectedSku = (Sku) this.adapter.skus.get(getBindingAdapterPosition());

                DemoLicenseUpgradeActivity activity = callback.activity;
                activity.selectedSku = selectedSku;
                activity.updateSkuUi(selectedSku);

                // Once set, selectedPosition takes priority over selection.index when rows are
                // bound.
                this.adapter.selectedPosition = position;
                // Full refresh so every row's radio button is rebound, which unchecks the
                // previously selected row.
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
