/*
 * Receives the outcome of one startConnection call and publishes it to the BillingManager's
 * connectionState, and to the result array and latch created by ensureConnected.
 */
package app.billing2;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import app.core3.AppLogger;

import java.util.concurrent.CountDownLatch;

public final class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager mgr;
    public final int[] resultCode;
    public final CountDownLatch latch;

    public BillingSetupListener(BillingManager billingManager, int[] iArr, CountDownLatch countDownLatch) {
        this.mgr = billingManager;
        this.resultCode = iArr;
        this.latch = countDownLatch;
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingServiceDisconnected() {
        BillingManager.logger.debug("The BillingService is Disconnected.");
        // Only the state changes here; the latch is not touched, so a waiter is released only by
        // onBillingSetupFinished.
        this.mgr.connectionState = 5;
    }

    @Override // com.android.billingclient.api.BillingClientStateListener
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        AppLogger appLogger = BillingManager.logger;
        appLogger.debug("onBillingSetupFinished. Billing result code: " + responseCode);
        if (responseCode != 0) {
            appLogger.error("Problem setting up in-app billing: " + responseCode, null);
            this.mgr.connectionState = 3;
            // Maps the Play failure code: 3 (billing unavailable) becomes 2, 2 (service
            // unavailable) becomes 1, and any other non-zero code becomes 6.
            this.resultCode[0] = responseCode != 3 ? responseCode == 2 ? 1 : 6 : 2;
        } else {
            this.mgr.connectionState = 4;
        }
        // Counted down on both paths after the state and code are written, so whoever awaits the
        // latch sees them.
        this.latch.countDown();
    }
}
