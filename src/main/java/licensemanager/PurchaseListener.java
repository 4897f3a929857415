/*
 * Handles one finished Play purchase and reports its outcome through the PurchaseCallback.
 * onPurchased calls LicenseServer.verify directly with the app's package name, so it waits for as
 * long as that call takes. Only a purchase that is PURCHASED, confirmed by the server and active
 * is stored, under the "default" group, before success is reported.
 */
package licensemanager;

import com.android.billingclient.api.Purchase;

import app.license2.LicenseManager;
import billing.Sku;
import entitlement.AccountType;
import licensecallback.PurchaseCallback;
import licenseserver.LicenseServer;
import purchase.AdRequest2;

/**
 * Turns a Play purchase into the licence: the licence server must confirm it first. A purchase
 * the server does not confirm as active leaves the user unpaid.
 */
public final class PurchaseListener {

    public final LicenseManager licenseManager;
    public final Sku sku;
    public final AccountType accountType;
    public final String userToken;
    public final PurchaseCallback callback;
    public final String scene;

    public PurchaseListener(LicenseManager licenseManager, Sku sku, AccountType accountType, String userToken,
                            PurchaseCallback callback, String scene) {
        this.licenseManager = licenseManager;
        this.sku = sku;
        this.accountType = accountType;
        this.userToken = userToken;
        this.callback = callback;
        this.scene = scene;
    }

    public final void onPurchased(Purchase purchase) {
        // Pending or unspecified purchases fail with code 2 (not purchased) before any server call
        // is made.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            callback.onPurchaseFailed(2, "Purchase state: " + purchase.getPurchaseState());
            return;
        }
        AdRequest2 licence = LicenseServer.verify(licenseManager.context.getPackageName(), purchase);
        // A null from verify counts as a confirm error, code 1; a confirmed but inactive licence
        // gets code 2.
        if (licence == null) {
            callback.onPurchaseFailed(1, "The licence server did not confirm the purchase");
        } else if (!licence.isActive()) {
            callback.onPurchaseFailed(2, "The purchase is not active");
        } else {
            // The licence group is updated before onPurchaseSuccess runs.
            LicenseManager.updateGroup("default", licence);
            callback.onPurchaseSuccess();
        }
    }
}
