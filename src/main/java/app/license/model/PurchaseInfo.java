package app.license.model;

import com.android.billingclient.api.Purchase;

/**
 * A purchase found on the device, to be checked against the licence server.
 */
public class PurchaseInfo {
    public final Purchase purchase;

    public PurchaseInfo(Purchase purchase) {
        this.purchase = purchase;
    }
}
