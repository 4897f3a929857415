/*
 * Handles the subscriptions result of a two-step purchase query. On success it queries in-app
 * purchases, then wraps both lists with the kind in a TaggedHolder for the callback. A non-OK code
 * from either query ends the chain with onQueryError, and every callback call is posted through
 * AppContextHolder.
 */
package app.ads.core;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import app.billing2.BillingManager;
import app.billing2.InventoryCallback;
import app.core3.AppContextHolder;
import app.deeplink.TaggedHolder;

/**
 * Kind 28: the subscriptions answer of BillingManager.queryUserInventory. It then asks for the
 * in-app purchases and hands both lists to the callback on the main thread (value: in-app, extra:
 * subscriptions); a failed query hands over its response code instead.
 */
public final class QueryPurchasesCallback implements PurchasesResponseListener {
    public final BillingManager manager;
    public final InventoryCallback callback;
    public final BillingClient client;
    public final int kind;

    public QueryPurchasesCallback(BillingManager manager, InventoryCallback callback, BillingClient client, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> subsPurchases) {
        // A failed subscriptions query stops here, so the in-app query never starts.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            AppContextHolder.post(() -> callback.onQueryError(result.getResponseCode()));
            return;
        }
        BillingManager.logger.debug("query inapp skus");
        // The in-app query runs only after subscriptions succeed, so both lists reach the callback
        // together.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (inappResult, inappPurchases) -> {
            if (inappResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                AppContextHolder.post(() -> callback.onQueryError(inappResult.getResponseCode()));
                return;
            }
            // The in-app list goes second and subscriptions third, matching value and extra.
            TaggedHolder inventory = new TaggedHolder(kind, inappPurchases, subsPurchases);
            AppContextHolder.post(() -> callback.onQueryInventoryFinished(inventory));
        });
    }
}
