/*
 * Connection callback that, once the client is connected, asks Play Billing to show in-app
 * messages of category 2 (transactional) over the given activity and reports through the callback.
 */
package app.billing2;

import android.app.Activity;

import com.android.billingclient.api.InAppMessageParams;
import app.router.InAppMessageCallback;

public final class InAppMessageListener implements ResultCallback {
    public final Activity activity;
    public final InAppMessageCallback callback;
    public final BillingManager mgr;

    public InAppMessageListener(BillingManager billingManager, Activity activity, InAppMessageCallback inAppMessageCallback) {
        this.mgr = billingManager;
        this.activity = activity;
        this.callback = inAppMessageCallback;
    }

    /**
     * A failed connection is dropped silently, so the InAppMessageCallback is never invoked in
     * that case.
     */
    @Override
    public final void onError(int i) {
    }

    @Override
    public final void onSuccess() {
        this.mgr.billingClient.showInAppMessages(this.activity, InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(2).build(), this.callback);
    }
}
