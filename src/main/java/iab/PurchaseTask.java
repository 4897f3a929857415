/*
 * Runs as an IabController task: launches Play's billing flow for productDetails, using the first
 * subscription offer's token when one exists. It registers itself with the controller so the
 * purchase update comes back to onPurchasesUpdated. A flow that shows disarms the watcher, and
 * every outcome, success or failure code, goes to that watcher.
 */
package iab;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

import licensemanager.PurchaseListener;

/**
 * Shows Play's billing flow for one product and hands the outcome to the timeout watcher:
 * the bought purchase, or a failure code (3 cancelled, 4 billing error, 7 already owned).
 */
public final class PurchaseTask implements IabController.Task {

    public final IabController controller;
    public final TimeoutWatcher watcher;
    public final PurchaseListener purchaseListener;
    public final Activity activity;
    public final ProductDetails productDetails;
    public final String scene;

    public PurchaseTask(IabController controller, TimeoutWatcher watcher, PurchaseListener purchaseListener, Activity activity,
                        ProductDetails productDetails, String scene) {
        this.controller = controller;
        this.watcher = watcher;
        this.purchaseListener = purchaseListener;
        this.activity = activity;
        this.productDetails = productDetails;
        this.scene = scene;
    }

    @Override
    public final void run(BillingClient billingClient) {
        // Without product details no flow can be built, so code 4 is reported and the controller
        // is never touched.
        if (productDetails == null) {
            watcher.onPurchaseFailed(4, "No product details");
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        // When offers is null or empty no token is set; otherwise only the first offer in the list
        // is used.
        if (offers != null && !offers.isEmpty()) {
            params.setOfferToken(offers.get(0).getOfferToken());
        }
        // Registered before launching, so an update that arrives during or right after
        // launchBillingFlow finds this task.
        controller.pendingPurchase = this;
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params.build())).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // A launch that fails unregisters the task so a later update is not routed here, then
            // maps its code through fail.
            controller.pendingPurchase = null;
            fail(result);
        } else {
            // The flow is showing: the user takes the time they need.
            watcher.disarm();
        }
    }

    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Only a purchase whose product list holds this product id counts, and the first match
        // wins; a non-OK result, a null list or no match all fall to fail, e.g. OK with an
        // unrelated purchase reports code 4.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().contains(productDetails.getProductId())) {
                    watcher.onPurchased(purchase);
                    return;
                }
            }
        }
        fail(result);
    }

    private void fail(BillingResult result) {
        // USER_CANCELED maps to 3 and ITEM_ALREADY_OWNED to 7; every other code, OK included, maps
        // to 4, each with the result's debug message.
        switch (result.getResponseCode()) {
            case BillingClient.BillingResponseCode.USER_CANCELED:
                watcher.onPurchaseFailed(3, result.getDebugMessage());
                return;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                watcher.onPurchaseFailed(7, result.getDebugMessage());
                return;
            default:
                watcher.onPurchaseFailed(4, result.getDebugMessage());
        }
    }

    @Override
    public final void onBillingUnavailable(BillingResult result) {
        // A failed connection is reported as code 4, the same code as other billing errors, with
        // Play's debug message.
        watcher.onPurchaseFailed(4, result.getDebugMessage());
    }
}
