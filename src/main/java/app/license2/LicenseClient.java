/*
 * refreshLicense opens a new BillingClient for each call, then queries subscriptions and after
 * them one-time products. Each purchased item goes to LicenseServer.verify, and every non-null
 * licence it returns is gathered in one list. After both queries the connection is closed,
 * LicenseManager.fromPurchases merges the list, applyLicence stores the result and works out the
 * change type, and the callback receives it. Every callback call is posted to the main looper, and
 * each failure path ends the connection before it reports.
 */
package app.license2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

import entitlement.LicenseChangeType;
import entitlement.LicenseRequest;
import licenseserver.LicenseServer;
import listener.LicenseCallback;
import purchase.AdRequest2;

/**
 * Refreshes a SKU group's licence: reads the user's Play purchases, has the licence server
 * confirm each one, and stores the licence that results. Without Play billing the refresh fails
 * with code 1 and the licence stays as it was.
 */
public final class LicenseClient {

    public final Context context;
    /**
     * Bound to the main looper, so the listener runs on the main thread whatever thread billing
     * answers on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LicenseClient(Context context) {
        this.context = context;
    }

    public final void refreshLicense(LicenseRequest request, LicenseCallback callback) {
        String group = request.licenseGroup;
        LicenseManager.logger.debug("==> refreshLicense, skuGroup: " + group);
        // The purchases-updated listener does nothing, because this flow only queries purchases
        // that already exist.
        BillingClient billingClient = BillingClient.newBuilder(context)
                .setListener((result, purchases) -> { })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    billingClient.endConnection();
                    mainHandler.post(() -> callback.onRefreshFailed(1, group, result.getDebugMessage()));
                    return;
                }
                // Subscriptions are queried first, with an empty list that the one-time pass then
                // extends.
                queryPurchases(billingClient, request, callback, BillingClient.ProductType.SUBS, new ArrayList<>());
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; this listener neither reconnects nor tells the
                // callback.
                LicenseManager.logger.debug("Billing service disconnected, skuGroup: " + group);
            }
        });
    }

    /**
     * Subscriptions first, then one-time products; the licences the server grants are gathered
     * in licences.
     */
    private void queryPurchases(BillingClient billingClient, LicenseRequest request, LicenseCallback callback,
                                String productType, List<AdRequest2> licences) {
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                (result, purchases) -> {
                    // A failed query ends the whole refresh and drops any licences the
                    // subscription pass gathered; the stored licence is not touched.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        billingClient.endConnection();
                        mainHandler.post(() -> callback.onRefreshFailed(1, request.licenseGroup, result.getDebugMessage()));
                        return;
                    }
                    for (Purchase purchase : purchases) {
                        // Items in any other purchase state are skipped, and a null answer from
                        // the server adds nothing.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            AdRequest2 licence = LicenseServer.verify(request.packageName, purchase);
                            if (licence != null) {
                                licences.add(licence);
                            }
                        }
                    }
                    // The subscription pass recurses once into the one-time pass with the same
                    // list, so two queries run when both succeed.
                    if (BillingClient.ProductType.SUBS.equals(productType)) {
                        queryPurchases(billingClient, request, callback, BillingClient.ProductType.INAPP, licences);
                    } else {
                        billingClient.endConnection();
                        LicenseChangeType type = applyLicence(request.licenseGroup, LicenseManager.fromPurchases(licences));
                        mainHandler.post(() -> callback.onLicenseChanged(request.licenseGroup, type, request.licenseGroup));
                    }
                });
    }

    /**
     * Stores the group's new licence and tells how it changed from the old one.
     */
    public static LicenseChangeType applyLicence(String group, AdRequest2 licence) {
        // The old licence must be read before updateGroup replaces it, because the comparison
        // needs both.
        AdRequest2 old = LicenseManager.getInstance().findPurchase(group);
        boolean wasPro = old != null && old.isActive();
        boolean isPro = licence != null && licence.isActive();
        // Stored whatever the outcome; the boolean result only decides between DATA_CHANGE and
        // NO_CHANGE at the end.
        boolean changed = LicenseManager.updateGroup(group, licence);
        // No old licence and an active new one gives UPGRADE.
        if (!wasPro && isPro) {
            return LicenseChangeType.UPGRADE;
        }
        // old is non-null here because wasPro required it. A new licence flagged is_paused takes
        // precedence; otherwise old type 2 gives lifetime-to-free, type 1 subscription expired,
        // and any other type other reason.
        if (wasPro && !isPro) {
            if (licence != null && licence.data.optBoolean("is_paused")) {
                return LicenseChangeType.DOWNGRADE_SUBS_PAUSED;
            }
            switch (old.getLicenseType()) {
                case 2:
                    return LicenseChangeType.DOWNGRADE_LIFE_TIME_TO_FREE;
                case 1:
                    return LicenseChangeType.DOWNGRADE_SUBS_EXPIRED;
                default:
                    return LicenseChangeType.DOWNGRADE_OTHER_REASON;
            }
        }
        // The pro state is unchanged here, either active both times or inactive both times.
        return changed ? LicenseChangeType.DATA_CHANGE : LicenseChangeType.NO_CHANGE;
    }
}
