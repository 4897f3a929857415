package consumption;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

import app.cytevel.tasks.DispatchRunnable;
import app.debug.ConsumeListener;

/**
 * Kind 12: the licence debug screen's consume of one in-app purchase; the answer goes on with the
 * purchase to the debug handler's report step (DispatchRunnable kind 10).
 */
public final class ConsumeResponseHandler implements ConsumeResponseListener {
    public final int kind;
    public final Object callback;
    public final Purchase purchase;

    public ConsumeResponseHandler(int kind, Object callback, Purchase purchase) {
        this.kind = kind;
        this.callback = callback;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        new DispatchRunnable(new ConsumeListener(callback), purchase, result, 10).run();
    }
}
