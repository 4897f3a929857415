/*
 * Asks the demo upgrade screen's license presenter to restore purchases, passing true, each time
 * the view callback fires. The clicked view is not read.
 */
package app.dialogs;

import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.drama.ui.ViewCallback;

public final class UpgradeDialogListener implements ViewCallback {
    public final DemoLicenseUpgradeActivity activity;

    public UpgradeDialogListener(DemoLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewCallback(View view) {
        ((LicenseUpgradePresenter)this.activity.presenter.getPresenter()).restorePurchases(true);
    }
}
