/*
 * Connection callback with two modes, chosen by variant. Variant 0 holds an InventoryCallback and,
 * once connected, queries subscription purchases; QueryPurchasesCallback handles the response. Any
 * other variant holds an ActivityHolder and runs a consume pass: it calls queryUserInventory,
 * which creates a variant-0 listener whose result goes to ConsumeInappListener.
 */
package app.billing2;

import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.handlers.ActivityHolder;
import app.ads.core.QueryPurchasesCallback;

public final class InventoryQueryListener implements ResultCallback {
    public final int variant;
    /**
     * Holds an InventoryCallback for variant 0 and an ActivityHolder otherwise; the casts in both
     * methods depend on this pairing.
     */
    public final Object argument;
    public final BillingManager mgr;

    public InventoryQueryListener(BillingManager billingManager, Object obj, int i) {
        this.variant = i;
        this.mgr = billingManager;
        this.argument = obj;
    }

    @Override
    public final void onError(int i) {
        int i2 = this.variant;
        Object obj = this.argument;
        switch (i2) {
            case 0:
                ((InventoryCallback) obj).onQueryError(i);
                return;
            default:
                Toast.makeText(((ActivityHolder) obj).activity.getApplicationContext(), "Consume error", Toast.LENGTH_LONG).show();
                return;
        }
    }

    @Override
    public final void onSuccess() {
        switch (this.variant) {
            case 0:
                InventoryCallback inventoryCallback = (InventoryCallback) this.argument;
                BillingManager billingManager = this.mgr;
                AppLogger appLogger = BillingManager.logger;
                appLogger.debug("doQueryUserInventoryAsync");
                BillingClient billingClient = billingManager.billingClient;
                // A null client is reported as error 6 through a posted QueryErrorRunnable rather
                // than by a direct call.
                if (billingClient == null) {
                    appLogger.error("mBillingClient is null, cancel call doQueryUserInventoryAsync", null);
                    AppContextHolder.post(new QueryErrorRunnable(inventoryCallback, 0));
                    return;
                }
                appLogger.debug("query subs skus");
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new QueryPurchasesCallback(billingManager, inventoryCallback, billingClient, 28));
                return;
            default:
                this.mgr.queryUserInventory(new ConsumeInappListener(this));
                return;
        }
    }
}
