/*
 * Handles the result of loading SKUs for the licence upgrade screen, showing either the list or,
 * on failure, an empty list.
 */
package skuload;

import java.util.ArrayList;

import billing.SelectionState;
import com.welvelix.license.ui.presenter.BaseLicenseUpgradePresenter;
import licensemodel.SkuListError;
import licenseui.LicenseUpgradeView;

/**
 * Shows the loaded SKU list on the presenter's view; with refreshLicense the licence is then
 * checked silently.
 */
public final class SkuListCallback {

    public final BaseLicenseUpgradePresenter presenter;
    public final boolean refreshLicense;

    public SkuListCallback(BaseLicenseUpgradePresenter presenter, boolean refreshLicense) {
        this.presenter = presenter;
        this.refreshLicense = refreshLicense;
    }

    public final void onSuccess(ArrayList skus, SelectionState selectionState) {
        LicenseUpgradeView view = (LicenseUpgradeView) presenter.view;
        // A detached view ends the call here, so the list is not shown and the licence check does
        // not run.
        if (view == null) {
            return;
        }
        view.hideLoadingSkuList();
        view.showSkuList(skus, selectionState);
        if (refreshLicense) {
            presenter.restorePurchases(false);
        }
    }

    public final void onFailed(SkuListError error) {
        BaseLicenseUpgradePresenter.LOG.error("Load sku list failed: " + error, null);
        // The failure is shown as an empty list with no selection, which also hides the loading
        // indicator and still runs the licence check when refreshLicense is set.
        onSuccess(new ArrayList(), null);
    }
}
