/*
 * Hears the billing client's reply to a purchase acknowledgement, and for kind 20 logs first and
 * second with the reply's response code.
 */
package player;

import app.billing2.BillingManager;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Billing reply listener picked by kind. Kind 20 logs how acknowledging a purchase token ended.
 */
public final class PlayerEventTask implements AcknowledgePurchaseResponseListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlayerEventTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Any other kind ignores the reply, so first and second are only read here; string
        // concatenation prints a null one as "null".
        if (kind == 20) {
            BillingManager.logger.info("acknowledgePurchase finished, token: " + first + ", " + second
                    + ", responseCode: " + billingResult.getResponseCode());
        }
    }
}
