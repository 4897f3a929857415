/*
 * Connection gate for a purchase. When connected, it requests the advertising id and hands every
 * purchase argument on to LaunchFlowCallback, which launches the flow. If the connection fails,
 * the purchase fails with code 3 whatever error the connection reported.
 */
package app.billing2;

import android.app.Activity;
import android.os.Bundle;

import app.ads4.IdUtility;
import com.facebook.e0_2;
import products.ProductDetailsInfo;
import app.license2.PurchaseCallback;

public final class PurchaseFlowListener implements ResultCallback {
    public final BillingManager mgr;
    public final e0_2 dialogState;
    public final PurchaseCallback callback;
    public final Activity activity;
    public final ProductDetailsInfo skuDetail;
    public final String scene;
    public final Bundle extras;

    public PurchaseFlowListener(BillingManager billingManager, e0_2 adListenerRegistry, PurchaseCallback purchaseCallback, Activity activity, ProductDetailsInfo productDetailsInfo, String str, Bundle bundle) {
        this.mgr = billingManager;
        this.dialogState = adListenerRegistry;
        this.callback = purchaseCallback;
        this.activity = activity;
        this.skuDetail = productDetailsInfo;
        this.scene = str;
        this.extras = bundle;
    }

    @Override
    public final void onError(int i) {
        this.callback.onFailed(3);
    }

    @Override
    public final void onSuccess() {
        IdUtility.getInstance().requestAdvertisingId(this.mgr.context, new LaunchFlowCallback(this, this.dialogState, this.callback, this.activity, this.skuDetail, this.scene, this.extras));
    }
}
