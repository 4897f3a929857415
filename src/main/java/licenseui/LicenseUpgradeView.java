package licenseui;

import android.content.Context;

import java.util.ArrayList;

import billing.SelectionState;
import entitlement.AccountType;
import licensemodel.LicenseDowngradeType;

/**
 * The licence upgrade screen as its presenter drives it.
 */
public interface LicenseUpgradeView {

    Context getContext();

    String getPurchaseScene();

    AccountType getUserAccountType();

    void showLoadingSkuList();

    void hideLoadingSkuList();

    /**
     * skus holds billing.Sku items in the order of the SKU list config.
     */
    void showSkuList(ArrayList skus, SelectionState selectionState);

    void showProLicense();

    void showLicenseUpgraded(int licenseType);

    /** A licence refresh found the licence upgraded. */
    void showLicenseUpgraded();

    /** A licence refresh failed; reason tells network (1 to 3) and server (4) failures apart. */
    void showRefreshLicenseFailed(int reason);

    /** The licence server's own message about a failed refresh. */
    void showRefreshLicenseMessage(String message);

    void showPurchaseSuccess();

    void onPayFailed(int errorCode);

    void onAlreadyPurchased(String message);

    void showNoNetwork();

    void showRestoringPurchases();

    void dismissRestoringPurchases();

    /**
     * errorCode is one of the licenseresult.RestoreFailureReason codes.
     */
    void onRestoreError(int errorCode);

    void showNoPurchaseToRestore();

    void showResumeDialog(String skuId);

    void showLicenseDowngraded(String skuGroup, LicenseDowngradeType type);
}
