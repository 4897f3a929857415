/*
 * Writes a debug log entry when Play Billing answers an acknowledge request, and changes no state;
 * both fields are fixed at construction.
 */
package app.ranking;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Logs how acknowledging one purchase token ended; kind tells which flow asked.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final String purchaseToken;
    public final int kind;

    public AcknowledgeListener(String purchaseToken, int kind) {
        this.purchaseToken = purchaseToken;
        this.kind = kind;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only the response code is logged; the debug message of the BillingResult is left out.
        Log.d("AcknowledgeListener", "acknowledgePurchase (" + kind + "), token: " + purchaseToken
                + ", responseCode: " + billingResult.getResponseCode());
    }
}
