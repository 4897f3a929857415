/*
 * Collects Play product details for the SKU items in two passes, type 1 and then type 2, and
 * gathers them in the shared details map before the listener gets the whole map. run starts the
 * chain. query builds the request for one type, and when no items have that type it skips straight
 * to next. Play's answer is posted to the controller's handler, so merging and the next pass run
 * on that handler's thread. A non-OK response at either pass goes to the listener's
 * onBillingUnavailable instead, and the chain stops there.
 */
package iab;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.HashMap;

import licensemodel.IabSkuItem;

/**
 * Asks Play for the product details of the SKU list's items, subscriptions first, then one-time
 * products (Play takes one product type a query).
 */
public final class SkuDetailsQueryTask implements IabController.Task {

    public final IabController controller;
    public final ArrayList skuItems;
    public final SkuDetailsQueryListener listener;
    /**
     * Filled across both passes, and this map itself is handed to onDetails, so type-1 entries are
     * kept when type-2 entries are added.
     */
    public final HashMap<String, ProductDetails> details = new HashMap<>();

    public SkuDetailsQueryTask(IabController controller, ArrayList skuItems, SkuDetailsQueryListener listener) {
        this.controller = controller;
        this.skuItems = skuItems;
        this.listener = listener;
    }

    @Override
    public final void run(BillingClient billingClient) {
        query(billingClient, 1);
    }

    private void query(BillingClient billingClient, int skuType) {
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (Object o : skuItems) {
            IabSkuItem item = (IabSkuItem) o;
            // Items whose skuType is neither 1 nor 2 are never requested, so the listener finds no
            // details for them and their Sku gets null.
            if (item.skuType == skuType) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(item.skuId)
                        .setProductType(skuType == 1 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP).build());
            }
        }
        // With only one-time items, the type-1 list is empty, so next moves on to
        // query(billingClient, 2) without asking Play anything.
        if (products.isEmpty()) {
            next(billingClient, skuType);
            return;
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, queryResult) -> controller.handler.post(() -> {
                    // A failure on the second pass drops the subscription details already
                    // gathered, because the listener then lists every SKU from an empty map.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        listener.onBillingUnavailable(result);
                        return;
                    }
                    for (ProductDetails productDetails : queryResult.getProductDetailsList()) {
                        details.put(productDetails.getProductId(), productDetails);
                    }
                    next(billingClient, skuType);
                }));
    }

    private void next(BillingClient billingClient, int skuType) {
        if (skuType == 1) {
            query(billingClient, 2);
        } else {
            listener.onDetails(details);
        }
    }

    @Override
    public final void onBillingUnavailable(BillingResult result) {
        listener.onBillingUnavailable(result);
    }
}
