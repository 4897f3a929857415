package products;

import com.android.billingclient.api.Purchase;

/** A Play purchase with the licence type it grants (1 subscription, 2 one-time). */
public final class PurchaseInfo {
    public final Purchase purchase;
    public final int licenseType;

    public PurchaseInfo(Purchase purchase, int licenseType) {
        this.purchase = purchase;
        this.licenseType = licenseType;
    }
}
