/*
 * Routes a click on the purchase license screen by an action code fixed at construction. Codes 0
 * and 1 close the activity. Every other code asks the activity's presenter to buy the first SKU in
 * the activity's skuList. The listener keeps no state of its own and reads skuList and presenter
 * only when the click happens.
 */
package app.drama.play;

import android.view.View;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.cytevel.ui.activities.PurchaseLicenseActivity;

import billing.Sku;

public final class PurchaseActivityClickListener implements View.OnClickListener {

    /**
     * Chooses the onClick branch; only 0 and 1 are special, so any other value behaves like 2.
     */
    public final int action;
    public final PurchaseLicenseActivity activity;

    public PurchaseActivityClickListener(PurchaseLicenseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int i = PurchaseLicenseActivity.DEFAULT_VALUE;
                PurchaseLicenseActivity activity = this.activity;
                activity.finish();
                break;
            }
            case 1: {
                int i = PurchaseLicenseActivity.DEFAULT_VALUE;
                PurchaseLicenseActivity activity = this.activity;
                activity.finish();
                break;
            }
            case 2:
                // The null and empty checks turn the click into a no-op until SKUs are loaded.
                // Only index 0 is ever bought, so the list order decides which product is offered.
                if (this.activity.skuList != null && !this.activity.skuList.isEmpty()) {
                    ((LicenseUpgradePresenter) this.activity.presenter.getPresenter())
                            .purchaseSku((Sku) this.activity.skuList.get(0));
                }
                break;
            // Repeats case 2 exactly, so codes such as 3 or -1 also purchase the first SKU.
            default:
                if (this.activity.skuList != null && !this.activity.skuList.isEmpty()) {
                    ((LicenseUpgradePresenter) this.activity.presenter.getPresenter())
                            .purchaseSku((Sku) this.activity.skuList.get(0));
                    break;
                }
                break;
        }
    }
}
