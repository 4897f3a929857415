/*
 * Handles clicks on PurchaseLicenseActivity controls by kind. Kinds 0 and 1 close the activity.
 * Kind 2 and any other kind start a purchase of the first product in skuList through the
 * activity's license presenter.
 */
package app.player;

import android.view.View;

import licensemodel.ProductSku;
import licenseview.LicensePresenter;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.cytevel.ui.activities.PurchaseLicenseActivity;

import java.util.ArrayList;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int kind;
    public final PurchaseLicenseActivity activity;

    public PurchaseClickListener(PurchaseLicenseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                this.activity.finish();
                return;
            case 2:
                PurchaseLicenseActivity purchaseLicenseActivity = this.activity;
                ArrayList<?> list = purchaseLicenseActivity.skuList;
                // A null or empty skuList makes the click do nothing; otherwise only the first SKU
                // is bought.
                if (list != null && !list.isEmpty()) {
                    ((LicenseUpgradePresenter) ((LicensePresenter) purchaseLicenseActivity.presenterDelegate.getPresenter())).purchase((ProductSku) purchaseLicenseActivity.skuList.get(0));
                    return;
                }
                return;
            default:
                PurchaseLicenseActivity purchaseLicenseActivity2 = this.activity;
                ArrayList<?> list2 = purchaseLicenseActivity2.skuList;
                if (list2 != null && !list2.isEmpty()) {
                    ((LicenseUpgradePresenter) ((LicensePresenter) purchaseLicenseActivity2.presenterDelegate.getPresenter())).purchase((ProductSku) purchaseLicenseActivity2.skuList.get(0));
                    return;
                }
                return;
        }
    }
}
