package iab;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import purchaseflow.PurchaseListenerWrapper;

/**
 * Ends a purchase with code 8 when Play's billing flow has not shown within timeoutMillis; the
 * timeout runs on handler (tasks.IndexedTask kind 11).
 */
public final class TimeoutWatcher {

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long timeoutMillis = 30000L;
    public final PurchaseListenerWrapper listener;

    public TimeoutWatcher(PurchaseListenerWrapper listener) {
        this.listener = listener;
    }

    public final void disarm() {
        handler.removeCallbacksAndMessages(null);
    }

    public final void onTimeout() {
        IabController.logger.error("Purchase timed out", null);
        listener.onPurchaseFailed(8, "timeout");
    }

    public final void onPurchased(Purchase purchase) {
        disarm();
        listener.onPurchased(purchase);
    }

    public final void onPurchaseFailed(int errorCode, String message) {
        disarm();
        listener.onPurchaseFailed(errorCode, message);
    }
}
