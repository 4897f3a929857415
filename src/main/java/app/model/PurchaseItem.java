package app.model;

/**
 * A purchased product: its id and the purchase token.
 */
public class PurchaseItem {
    public final String productId;
    public final String purchaseToken;

    public PurchaseItem(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }
}
