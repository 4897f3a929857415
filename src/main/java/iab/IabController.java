/*
 * Holds one process-wide BillingClient, built lazily by getInstance from the application context,
 * with the controller itself as the purchase listener. execute runs a Task at once when the client
 * is ready; otherwise it connects first and posts the task's run or onBillingUnavailable to the
 * main thread. A purchase task puts itself in pendingPurchase before launching its flow, and
 * onPurchasesUpdated hands the next update to it and clears it. parseSkuItem turns one config JSON
 * object into an IabSkuItem.
 */
package iab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import licensemodel.IabSkuItem;

/**
 * The upgrade screens' link to Play billing: one BillingClient, connected before each task runs.
 * Without the Play service the connection fails and each task ends through its failure path.
 */
public final class IabController implements PurchasesUpdatedListener {

    public static final AppLogger logger = new AppLogger("IabController");

    /**
     * volatile so that the double-checked lazy setup in getInstance hands other threads a fully
     * built controller.
     */
    public static volatile IabController sharedInstance;

    /**
     * A step that needs a connected billing client.
     */
    public interface Task {

        void run(BillingClient billingClient);

        void onBillingUnavailable(BillingResult result);
    }

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BillingClient billingClient;
    /**
     * The purchase whose billing flow is showing; it hears the purchase update.
     */
    public PurchaseTask pendingPurchase;

    public IabController(Context context) {
        this.context = context;
        this.billingClient = BillingClient.newBuilder(context).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
    }

    public static IabController getInstance() {
        if (sharedInstance == null) {
            synchronized (IabController.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two controllers and two clients.
                if (sharedInstance == null) {
                    sharedInstance = new IabController(AppContextHolder.application);
                }
            }
        }
        return sharedInstance;
    }

    /**
     * One item of the "iab_product_items" config array; null for an item of unknown type or
     * without a product id.
     */
    public static IabSkuItem parseSkuItem(JSONObject json) {
        try {
            // getString throws on a missing key, which lands in the catch and yields null; the
            // other fields fall back to defaults: an empty period, no free trial and a 0 discount.
            String type = json.getString("iab_item_type");
            String skuId = json.getString("product_item_id");
            int skuType;
            // The match ignores case: "SUBS" maps to 1 and "InApp" to 2; any other type is logged
            // and yields null.
            if ("subs".equalsIgnoreCase(type)) {
                skuType = 1;
            } else if ("inapp".equalsIgnoreCase(type)) {
                skuType = 2;
            } else {
                logger.error("Unknown iabItemType: " + type, null);
                return null;
            }
            return new IabSkuItem(skuId, skuType, json.optString("subscription_period"),
                    json.optBoolean("support_free_trial", false), json.optDouble("discount_percent", 0.0d));
        } catch (JSONException e) {
            logger.error(null, e);
            return null;
        }
    }

    /**
     * Runs the task on the main thread once billing is connected.
     */
    public final void execute(Task task) {
        // When already connected, the task runs on the caller's thread with nothing posted; only
        // after a fresh connection does it go through the main-thread handler.
        if (billingClient.isReady()) {
            task.run(billingClient);
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    handler.post(() -> task.run(billingClient));
                } else {
                    logger.debug("Billing setup failed, code: " + result.getResponseCode() + ", " + result.getDebugMessage());
                    handler.post(() -> task.onBillingUnavailable(result));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged and no task is retried; a later execute finds the
                // client not ready and connects again.
                logger.debug("Billing service disconnected");
            }
        });
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        PurchaseTask purchase = pendingPurchase;
        // Clearing before dispatch means each registered task gets one update; an update that
        // arrives with no task registered is dropped.
        pendingPurchase = null;
        if (purchase != null) {
            purchase.onPurchasesUpdated(result, purchases);
        }
    }
}
