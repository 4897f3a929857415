/*
 * Handles a link click on PurchaseLicenseActivity, either opening the store's
 * subscription-management page in a viewer app or asking the license presenter to restore
 * purchases.
 */
package app.player;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import licenseview.LicensePresenter;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.cytevel.ui.activities.PurchaseLicenseActivity;

public final class PurchaseLinkClickListener implements View.OnClickListener {

    public final PurchaseLicenseActivity activity;
    public final boolean openSubscriptions;

    public PurchaseLinkClickListener(PurchaseLicenseActivity activity, boolean openSubscriptions) {
        this.activity = activity;
        this.openSubscriptions = openSubscriptions;
    }

    @Override
    public final void onClick(View view) {
        PurchaseLicenseActivity activity = this.activity;
        // Fixed at construction. True opens the page with an ACTION_VIEW intent; false calls
        // restorePurchases(true).
        if (this.openSubscriptions) {
            activity.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/account/subscriptions")
            ));
        } else {
            ((LicenseUpgradePresenter) ((LicensePresenter) activity.presenterDelegate.getPresenter())).restorePurchases(true);
        }
    }
}
