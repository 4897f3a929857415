package app.results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

/**
 * Result of an activity started for a result; kind selects the handling. Kind 5: back on the
 * upgrade screen from Play's subscription page, the licence is checked again silently.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final Object target;
    public final int kind;

    public ActivityResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (kind == 5) {
            BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity) target;
            ((LicenseUpgradePresenter) activity.presenter.getPresenter()).restorePurchases(false);
        }
    }
}
