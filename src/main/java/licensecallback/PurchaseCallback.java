package licensecallback;

/**
 * How a purchase ended; errorCode as the iab_purchase_failed event names it (1 confirm error,
 * 2 not purchased, 3 cancelled, 4 billing error, 5 no user token, 6 token invalid, 7 already
 * purchased, 8 other).
 */
public interface PurchaseCallback {

    void onPurchaseSuccess();

    void onPurchaseFailed(int errorCode, String message);
}
