/*
 * Posted work for the purchase screen. Variant 0 reports failure code 6 to the PurchaseCallback;
 * any other variant shows a loading dialog on the license upgrade activity. The dialog uses the
 * tag PreparingPurchaseDialogFragment, the same tag LaunchFlowCallback uses to dismiss it.
 */
package app.billing2;

import android.content.Context;
import android.os.Bundle;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import app.license2.PurchaseCallback;
import licenseui.LicenseUpgradeView;

import you.drama.shorts.R;

public final class PreparingDialogRunnable implements Runnable {
    public final int variant;
    public final PurchaseCallback callback;

    public PreparingDialogRunnable(PurchaseCallback purchaseCallback, int i) {
        this.variant = i;
        this.callback = purchaseCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.callback.onFailed(6);
                return;
            default:
                PurchaseCallback purchaseCallback = this.callback;
                LicenseUpgradePresenter licenseUpgradePresenter = (LicenseUpgradePresenter) purchaseCallback.owner.presenter;
                LicenseUpgradeView licenseUpgradeView = (LicenseUpgradeView) licenseUpgradePresenter.view;
                // Nothing is shown when the presenter has no attached view.
                if (licenseUpgradeView != null) {
                    BaseLicenseUpgradeActivity baseLicenseUpgradeActivity = (BaseLicenseUpgradeActivity) licenseUpgradeView;
                    // Checking the tag first keeps repeated runs from stacking a second dialog.
                    if (baseLicenseUpgradeActivity.getSupportFragmentManager().findFragmentByTag("PreparingPurchaseDialogFragment") == null) {
                        Context applicationContext = baseLicenseUpgradeActivity.getApplicationContext();
                        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
                        parameter.message = applicationContext.getString(R.string.loading);
                        // The dialog gets the loading string and no task key, passed under the
                        // parameter argument.
                        parameter.taskKey = null;
                        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("parameter", parameter);
                        progressDialogFragment.setArguments(bundle);
                        progressDialogFragment.showDialog(baseLicenseUpgradeActivity, "PreparingPurchaseDialogFragment");
                    }
                }
                return;
        }
    }
}
