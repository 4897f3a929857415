/*
 * Owns the single Play Billing client and routes billing requests through a connection gate.
 * ensureConnected runs a ResultCallback at once when connectionState is 4. Otherwise it queues the
 * callback in pendingListeners and, unless a connection is already under way (state 2), starts
 * one. BillingSetupListener writes that connection's outcome into connectionState, a one-slot
 * result array and a latch. Product queries, inventory queries and purchase launches are
 * ResultCallback objects that do their work in onSuccess. Launched purchases leave their scene,
 * extras and callback in per-product maps, and buildRevenueData turns a purchase into revenue
 * figures.
 */
package app.billing2;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.IapRevenueData;
import app.billing.AppHelper;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import app.debug.DebugActionHandler;
import app.deeplink.TaggedHolder;
import io.bidmachine.d2_2;
import pricing.PriceLoadRequest;
import products.InAppInfo;
import products.PriceInfo;
import products.ProductDetailsInfo;
import products.ProductInfo;
import products.PurchaseInfo;
import products.SubscriptionInfo;
import app.remoteconfig.RemoteConfig;
import app.cytevel.tasks.DispatchRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingManager {
    /**
     * Created lazily by getInstance; volatile so the double-checked locking there publishes a
     * fully built manager.
     */
    public static volatile BillingManager inst = null;
    public final BillingClient billingClient;
    /**
     * Connection phase: 1 after construction, 2 while startConnection is pending, 3 after a failed
     * setup, 4 once connected, 5 after the service disconnects. It is written from billing
     * callbacks and read by ensureConnected, hence volatile.
     */
    public volatile int connectionState;
    public final Context context;

    /**
     * Maps a product id to the PurchaseCallback of a billing flow that launched successfully; a
     * later launch for the same product replaces the entry.
     */
    public final HashMap pendingFlowCallbacks = new HashMap();
    /**
     * Maps a product id to the scene string given when its billing flow was launched.
     */
    public final HashMap purchaseScenes = new HashMap();
    /**
     * Maps a product id to a copy of the launch extras; stored only when the extras were
     * non-empty, so a missing key means no extras.
     */
    public final HashMap purchaseExtras = new HashMap();
    public final HashMap skuDetailsCache = new HashMap();
    /**
     * Callbacks waiting for the connection, each wrapped in a DelegatingListener; the
     * copy-on-write list lets one thread iterate it while others add.
     */
    public final CopyOnWriteArrayList pendingListeners = new CopyOnWriteArrayList();

    public static final AppLogger logger;

    static {
        String str = "";
        logger = new AppLogger(AppLogger.decryptString(str));
    }

    /**
     * Builds the client with DebugActionHandler as the purchase-update listener, pending purchases
     * enabled for one-time products, and automatic reconnection. No connection starts until
     * ensureConnected runs.
     */
    public BillingManager(Application application) {
        Context applicationContext = application.getApplicationContext();
        this.context = applicationContext;
        DebugActionHandler debugActionHandler = new DebugActionHandler(this, 11);
        this.billingClient = BillingClient.newBuilder(application.getApplicationContext()).setListener(debugActionHandler).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().build();
        this.connectionState = 1;
    }

    /**
     * Derives two figures. The first is the price actually charged: 0 for a free trial, the
     * discount price when a discount offer exists and has a PriceInfo, otherwise the list price.
     * The second is an estimate that can add free-trial conversion and subscription renewals read
     * from remote config.
     */
    public static IapRevenueData buildRevenueData(String str, ProductDetailsInfo productDetailsInfo, String str2, Purchase purchase, Bundle bundle) {
        PriceInfo priceInfo = productDetailsInfo.priceInfo;
        ProductDetails productDetails = productDetailsInfo.productDetails;
        boolean z = productDetailsInfo.hasDiscountOffer;
        String str3 = priceInfo.currency;
        double d = priceInfo.price;
        boolean z2 = productDetailsInfo.isFreeTrial;
        double d2 = 0.0d;
        boolean z3 = false;
        PriceInfo priceInfo2;
        if (z2) {
            logger.debug("convertPlaySkuDetainInfoToIAPRevenueData, isFreeTrial: " + z + ", price: 0.0");
        } else if (!z || (priceInfo2 = productDetailsInfo.discount) == null) {
            logger.debug("convertPlaySkuDetainInfoToIAPRevenueData, hasDiscountOffer: " + z + ", price: " + d);
            d2 = d;
        } else {
            d2 = priceInfo2.price;
            logger.debug("convertPlaySkuDetainInfoToIAPRevenueData, hasDiscountOffer: " + z + ", discountPrice: " + d2);
        }
        // Normalises the product type to lowercase inapp or subs whatever its case; anything else
        // becomes unknown.
        String productType = productDetails.getProductType();
        if ("inapp".equalsIgnoreCase(productType)) {
            productType = "inapp";
        } else if ("subs".equalsIgnoreCase(productType)) {
            productType = "subs";
        } else {
            productType = "unknown";
        }
        String str4 = productType;
        double d3 = d2;
        // For a free trial the estimate is replaced, not added to: rate times list price. The rate
        // is default_convert_rate unless sku_convert_rate has this product id. A missing key makes
        // optDouble return NaN, which fails the > 0 test and leaves the estimate at 0. Example:
        // price 9.99 with rate 0.25 gives 2.4975.
        if (z2) {
            String string = null;
            if (RemoteConfig.getInstance().ready) {
                string = RemoteConfig.getInstance().getString("app", "FreeTrialSubsCovertRateJson", null);
            }
            double d4 = -1.0d;
            if (string != null && !TextUtils.isEmpty(string)) {
                try {
                    JSONObject optJSONObject = new JSONObject(string).optJSONObject("free_trial_convert");
                    if (optJSONObject != null) {
                        d4 = optJSONObject.optDouble("default_convert_rate");
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject("sku_convert_rate");
                        if (optJSONObject2 != null && optJSONObject2.has(str)) {
                            d4 = optJSONObject2.optDouble(str);
                        }
                    }
                } catch (JSONException unused) {
                    logger.debug("==> read sku convert percent error");
                }
            }
            if (d4 > 0.0d) {
                logger.debug("Get FreeTrial Subs Convert Percent: " + d4);
                d3 = d4 * d;
            }
        }
        // Subscriptions add renewals times list price to the estimate. The renewal count stays 1
        // when the config is not ready, is empty, fails to parse or has no subs_renew block, so a
        // plain 10.0 subscription yields 10 + 1 × 10 = 20. Free trial example: 10.0 with rate 0.3
        // and 2 renewals gives 3 + 20 = 23.
        if ("subs".equalsIgnoreCase(productDetails.getProductType())) {
            String string2 = null;
            if (RemoteConfig.getInstance().ready) {
                string2 = RemoteConfig.getInstance().getString("app", "FreeTrialSubsCovertRateJson", null);
            }
            double d5 = 1.0d;
            if (string2 != null && !TextUtils.isEmpty(string2)) {
                try {
                    JSONObject optJSONObject3 = new JSONObject(string2).optJSONObject("subs_renew");
                    if (optJSONObject3 != null) {
                        JSONObject optJSONObject4 = optJSONObject3.optJSONObject("sku_renew_times");
                        if (optJSONObject4 == null || !optJSONObject4.has(str)) {
                            d5 = optJSONObject3.optDouble("default_renew_times");
                        } else {
                            d5 = optJSONObject4.optDouble(str);
                        }
                    }
                } catch (JSONException unused2) {
                    logger.debug("==> read subs sku renew times error");
                }
            }
            if (d5 > 0.0d) {
                logger.debug("Get Subs Renew Estimate Times: " + d5);
                d3 += d5 * d;
            }
        }
        boolean z4 = productDetailsInfo.isFreeTrial;
        if (productDetailsInfo.hasDiscountOffer) {
            z3 = true;
        }
        return new IapRevenueData(str3, d2, str, str4, str2, z4, z3, d3, purchase, bundle);
    }

    /**
     * The unsynchronised read skips the lock once the manager exists. The second check inside the
     * lock stops two threads that both saw null from each building a client.
     * AppContextHolder.application must be set before the first call.
     */
    public static BillingManager getInstance() {
        if (inst == null) {
            synchronized (BillingManager.class) {
                if (inst == null) {
                    inst = new BillingManager(AppContextHolder.application);
                }
            }
        }
        return inst;
    }

    /**
     * Flattens a query result into PurchaseInfo objects. Entries from the holder's value list get
     * kind 2 and come first; entries from its extra list get kind 1. Null or empty lists add
     * nothing, so the result may be empty but is never null.
     */
    public static ArrayList toPurchaseItems(TaggedHolder taggedHolder) {
        ArrayList arrayList = new ArrayList();
        List list = (List) taggedHolder.value;
        if (list != null && !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(new PurchaseInfo((Purchase) it.next(), 2));
            }
        }
        List list2 = (List) taggedHolder.extra;
        if (list2 != null && !list2.isEmpty()) {
            Iterator it2 = list2.iterator();
            while (it2.hasNext()) {
                arrayList.add(new PurchaseInfo((Purchase) it2.next(), 1));
            }
        }
        return arrayList;
    }

    /**
     * Reads iab_item_type and product_item_id, both required: a missing one throws, and the method
     * logs and returns null. discount_percent defaults to 0. A subs item becomes a
     * SubscriptionInfo with its optional offer_id, a type matching the second check becomes an
     * InAppInfo, and any other type is logged and gives null.
     */
    public static ProductInfo parseItem(JSONObject jSONObject) {
        try {
            String string = jSONObject.getString("iab_item_type");
            String string2 = jSONObject.getString("product_item_id");
            double optDouble = jSONObject.optDouble("discount_percent", 0.0d);
            if ("subs".equalsIgnoreCase(string)) {
                return new SubscriptionInfo(string2, optDouble, jSONObject.optString("offer_id"));
            }
            if ("".equalsIgnoreCase(string)) {
                return new InAppInfo(string2, optDouble);
            }
            logger.error("Unknown iabItemType: " + string, null);
            return null;
        } catch (JSONException e) {
            logger.error(null, e);
            return null;
        }
    }

    /** Runs the callback once the billing client is connected, at once when it already is. */
    public final void enqueue(ResultCallback resultCallback) {
        ensureConnected(resultCallback);
    }

    /**
     * When connected (state 4), the callback runs synchronously on the caller's thread and is
     * never queued. Otherwise it is queued before any connection starts, so it is already in
     * pendingListeners when the outcome arrives. A caller during state 2 only queues; states 1, 3
     * and 5 start a fresh connection attempt.
     */
    public final void ensureConnected(ResultCallback resultCallback) {
        int i = this.connectionState;
        if (i == 4) {
            resultCallback.onSuccess();
            return;
        }
        this.pendingListeners.add(new DelegatingListener(resultCallback));
        if (i != 2) {
            AppLogger appLogger = logger;
            appLogger.debug("startIabClient");
            this.connectionState = 2;
            // The latch and the one-element result array are shared with BillingSetupListener,
            // which writes the mapped error code and counts the latch down when setup finishes.
            // DispatchRunnable receives the same pair on the medium pool.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            int[] iArr = {0};
            this.billingClient.startConnection(new BillingSetupListener(this, iArr, countDownLatch));
            ThreadPools.mediumExecutor.execute(new DispatchRunnable(this, countDownLatch, iArr, 11));
        }
    }

    /**
     * Sends one batch of product ids. The remaining batches, the results gathered so far, the
     * sku-to-offer-id map and the price request all travel with the response handler. A null
     * client makes the request fail with code 6 through a posted CallbackRunnable.
     */
    public final void querySkuDetails(QueryProductDetailsParams queryProductDetailsParams, ArrayList arrayList, ArrayList arrayList2, HashMap hashMap, PriceLoadRequest priceLoadRequest) {
        logger.debug("querySkuDetailsAsyncInternal");
        BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            logger.error("mBillingClient is null, cancel call queryProductDetailsAsyncInternal", null);
            AppContextHolder.post(new CallbackRunnable(priceLoadRequest, 0));
            return;
        }
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new d2_2(this, priceLoadRequest, arrayList2, arrayList, hashMap));
    }

    /**
     * Waits for the connection, then InventoryQueryListener variant 0 starts with the subscription
     * purchases query; connection errors reach the callback's onQueryError.
     */
    public final void queryUserInventory(InventoryCallback inventoryCallback) {
        ensureConnected(new InventoryQueryListener(this, inventoryCallback, 0));
    }
}
