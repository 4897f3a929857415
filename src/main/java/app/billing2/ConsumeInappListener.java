/*
 * Second stage of a consume action. InventoryQueryListener (non-zero variant) passes itself in,
 * and once the inventory query returns, each item in state 1 in the holder's value list is
 * consumed through the billing client. A query error or an empty list only shows a toast on the
 * activity held by the parent's argument.
 */
package app.billing2;

import android.widget.Toast;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import consumption.ConsumeResponseHandler;
import app.core3.AppLogger;
import app.handlers.ActivityHolder;
import app.debug.DebugActionHandler;
import app.deeplink.TaggedHolder;
import app.model.PurchaseItem;
import purchase.BillingResponseUtils;
import app.cytevel.tasks.DispatchRunnable;

import java.util.List;

public final class ConsumeInappListener implements InventoryCallback {
    public final InventoryQueryListener parent;

    public ConsumeInappListener(InventoryQueryListener inventoryQueryListener) {
        this.parent = inventoryQueryListener;
    }

    @Override
    public final void onQueryError(int i) {
        InventoryQueryListener inventoryQueryListener = this.parent;
        BillingManager.logger.error("consumeAllInappPurchases onQueryError = ".concat(BillingResponseUtils.errorCodeToString(i)), null);
        Toast.makeText(((ActivityHolder) inventoryQueryListener.argument).activity.getApplicationContext(), "Consume error", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onQueryInventoryFinished(TaggedHolder taggedHolder) {
        InventoryQueryListener inventoryQueryListener = this.parent;
        ActivityHolder activityHolder = (ActivityHolder) inventoryQueryListener.argument;
        BillingManager billingManager = inventoryQueryListener.mgr;
        AppLogger appLogger = BillingManager.logger;
        appLogger.info("consumeAllInappPurchases onQueryInventoryFinished");
        // Only the holder's value list is consumed; its extra list is ignored.
        List inappPurchases = (List) taggedHolder.value;
        if (inappPurchases == null || inappPurchases.isEmpty()) {
            appLogger.debug("consumeAllInappPurchases No inapp purchases");
            Toast.makeText(activityHolder.activity.getApplicationContext(), "No inapp purchase", Toast.LENGTH_LONG).show();
            return;
        }
        appLogger.debug("has inapp purchase, order id" + ((Purchase) inappPurchases.get(0)).getOrderId());
        for (Purchase purchase : (List<Purchase>) inappPurchases) {
            // Skips purchases not in state 1 (PURCHASED), so pending ones are neither acknowledged
            // nor consumed.
            if (purchase.getPurchaseState() != 1) {
                continue;
            } else if (!purchase.isAcknowledged()) {
                String purchaseToken = purchase.getPurchaseToken();
                PurchaseItem purchaseItem = new PurchaseItem(purchase.getProducts().get(0), purchaseToken);
                new Thread(new DispatchRunnable(billingManager, purchaseToken, purchaseItem, 9)).start();
            }
            if (purchase.getPurchaseState() == 1) {
                // Each consume gets its own ConsumeResponseHandler carrying the purchase, which
                // reports through a DebugActionHandler tied to the activity holder.
                DebugActionHandler debugActionHandler = new DebugActionHandler(activityHolder, 12);
                ConsumeResponseHandler consumeResponseHandler = new ConsumeResponseHandler(12, debugActionHandler, purchase);
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingManager.billingClient.consumeAsync(consumeParams, consumeResponseHandler);
            }
        }
    }
}
