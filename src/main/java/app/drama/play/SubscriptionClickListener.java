/*
 * Handles a click on the purchase license screen in one of two ways fixed at construction. With
 * openInPlayStore set, it opens the Play store subscriptions page through an ACTION_VIEW intent.
 * Otherwise it asks the activity's presenter to restore purchases, passing true.
 */
package app.drama.play;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.cytevel.ui.activities.PurchaseLicenseActivity;

import app.core3.AppLogger;
import app.util.DeviceUtils;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final PurchaseLicenseActivity activity;
    public final boolean openInPlayStore;

    public SubscriptionClickListener(PurchaseLicenseActivity activity, boolean openInPlayStore) {
        this.activity = activity;
        this.openInPlayStore = openInPlayStore;
    }

    @Override
    public final void onClick(View view) {
        int i = PurchaseLicenseActivity.DEFAULT_VALUE;
        if (this.openInPlayStore) {
            AppLogger log = DeviceUtils.LOG;
            // startActivity throws ActivityNotFoundException when no app handles the URL; this
            // call does not catch it.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
        } else {
            ((LicenseUpgradePresenter) this.activity.presenter.getPresenter()).restorePurchases(true);
        }
    }
}
