package purchaseflow;

import com.android.billingclient.api.Purchase;

import licensemanager.PurchaseListener;

/**
 * Passes a purchase's outcome on once: whichever of the result and the timeout comes first.
 */
public final class PurchaseListenerWrapper {

    public final PurchaseListener listener;
    public boolean answered;

    public PurchaseListenerWrapper(PurchaseListener listener) {
        this.listener = listener;
    }

    public final void onPurchased(Purchase purchase) {
        if (!answered) {
            answered = true;
            listener.onPurchased(purchase);
        }
    }

    public final void onPurchaseFailed(int errorCode, String message) {
        if (!answered) {
            answered = true;
            listener.callback.onPurchaseFailed(errorCode, message);
        }
    }
}
