/*
 * Drives the demo upgrade screen's buttons, with lineIndex choosing the action. 0 buys the
 * selected SKU through the screen's presenter. 2 opens the store's subscription management page
 * with a VIEW intent. 1 and any other value close the activity.
 */
package app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

public final class UpgradeButtonListener implements View.OnClickListener {
    public final int lineIndex;
    public final DemoLicenseUpgradeActivity activity;

    public UpgradeButtonListener(DemoLicenseUpgradeActivity activity, int lineIndex) {
        this.lineIndex = lineIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.lineIndex;
        DemoLicenseUpgradeActivity activity = this.activity;
        switch (i) {
            case 0:
                // With no SKU selected, the buy button does nothing.
                if (activity.selectedSku != null) {
                    LicenseUpgradePresenter presenter = (LicenseUpgradePresenter) activity.presenter.getPresenter();
                    presenter.purchaseSku(activity.selectedSku);
                    return;
                }
                return;
            case 1:
                activity.finish();
                return;
            case 2:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions"));
                activity.startActivity(intent);
                return;
            default:
                activity.finish();
                return;
        }
    }
}
