package com.welvelix.license.ui.presenter;

import licenseui.LicenseUpgradeView;

/**
 * The licence upgrade presenter of screens where the purchase belongs to a signed-in account. The
 * account is switched when the user confirms another one and cleared (null) when the login is
 * invalid.
 */
public class BaseAccountLicenseUpgradePresenter extends BaseLicenseUpgradePresenter<LicenseUpgradeView> {
    public String account;

    public void switchAccount(String account) {
        LOG.debug("switch account: " + account);
        this.account = account;
    }

    /** The upgrade starts: the view shows that the list of products is loading. */
    public void beginUpgrade() {
        LicenseUpgradeView licenseView = (LicenseUpgradeView) this.view;
        if (licenseView != null) {
            licenseView.showLoadingSkuList();
        }
    }
}
