/*
 * Delivers a purchase failure code to a PurchaseCallback when run, for example after being posted;
 * every variant calls onFailed with the stored code.
 */
package app.billing2;

import app.license2.PurchaseCallback;

public final class DeferredCallRunnable implements Runnable {
    public final int variant;
    public final PurchaseCallback callback;
    public final int code;

    /**
     * Arguments arrive as (callback, code, variant), so the second int is the variant, not the
     * code.
     */
    public DeferredCallRunnable(PurchaseCallback purchaseCallback, int i, int i2) {
        this.variant = i2;
        this.callback = purchaseCallback;
        this.code = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                this.callback.onFailed(this.code);
                return;
            default:
                this.callback.onFailed(this.code);
                return;
        }
    }
}
