/*
 * Refreshes the license for the "default" SKU group and reports a numeric result to a LogSink
 * callback. refreshLicense checks network, a one-day throttle and the user-token state. It then
 * either verifies a stored unverified purchase asynchronously or hands off to handleFreeToPro,
 * which queries the billing inventory. processPurchases verifies each Play purchase with the
 * server through fetchPurchaseLicense, merges the "default" results with
 * LicenseManager.fromPurchases, and routes to one of four handlers. The handlers pass purchases to
 * LicenseManager.updateGroup and post the outcome through AppContextHolder.post, as a LicenseTask
 * or a TaskRunnable. readPurchaseDataFromProvider reads an active purchase from another package's
 * content provider when that package has the same signature as this app.
 */
package app.license2;

import app.codec.LinearGoNextAction;

import app.billing.AppHelper;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import prefs.PrefsStore;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.render.CallbackHolder;

import app.core3.AppLogger;
import app.core3.AppContextHolder;

import app.billing2.BillingManager;

import app.ads4.PurchaseController;
import app.ads4.PurchaseStore;

import app.util.DeviceUtils;

import app.log2.LogSink;

import app.runnables.TaskRunnable;

import api.error.ApiException;

import purchase.AdRequest2;
import purchase.BillingResponseUtils;
import app.purchase.LicenseCheckRequest;
import products.PurchaseInfo;

public final class LicenseRefresher {

    public static final AppLogger LOG = new AppLogger("LicenseRefresher");

    /**
     * Taken from AppContextHolder.context when the instance is built; used for the network check,
     * the package manager and the content resolver.
     */
    public final Application application = AppContextHolder.context;

    /**
     * Posts a mode-0 LicenseTask, which reports the code alone; with a null callback nothing is
     * posted.
     */
    public static void postCallback(String skuGroup, int resultCode, LogSink callback) {
        if (callback != null) {
            AppContextHolder.post(new LicenseTask(callback, skuGroup, resultCode, 0));
        }
    }

    /**
     * Posts a mode-1 LicenseTask, which also reports the paused SKU id that it looks up when it
     * runs.
     */
    public static void postCallbackWithState(String skuGroup, int resultCode, LogSink callback) {
        if (callback != null) {
            AppContextHolder.post(new LicenseTask(callback, skuGroup, resultCode, 1));
        }
    }

    /**
     * Returns false only when the purchase lists no products; any non-empty list gives true, and
     * the debug branch does not change the result.
     */
    public static boolean hasProducts(Purchase purchase) {
        List<String> products = purchase.getProducts();
        if (products.isEmpty()) {
            return false;
        }
        String product = products.get(0);
        if (AppHelper.isDebugMode()) {
            AppHelper.component.getClass();
        }
        return true;
    }

    /**
     * A null or empty list gives false; otherwise skuGroup must be non-null, because
     * equalsIgnoreCase is called on it for each active entry.
     */
    public static boolean containsActiveLicense(String skuGroup, ArrayList<AdRequest2> purchaseList) {
        if (purchaseList != null && !purchaseList.isEmpty()) {

            for (AdRequest2 purchase : purchaseList) {
                if (purchase.isActive() && skuGroup.equalsIgnoreCase(purchase.getSkuGroup())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the merged purchases, then compares the previously saved active purchase (JSON under
     * previous_active_purchase_data_<group>) with the current one to choose a status code. That
     * code is posted with 7 and the paused SKU id in a TaskRunnable.
     */
    public static void handleDowngrade(String skuGroup, List<AdRequest2> list, LogSink callback) {
        LOG.debug("onDowngrade, skuGroup: " + skuGroup);
        LicenseManager.getInstance().getClass();
        LicenseManager.updateGroup(skuGroup, LicenseManager.fromPurchases(list));

        LicenseManager instance = LicenseManager.getInstance();
        instance.getClass();

        // The default 7 survives only when there is no active previous purchase, the current one
        // is not active, and the two are equal, for example both null.
        int statusCode = 7;

        PrefsStore prefs = PurchaseStore.STORAGE;

        Application context = AppContextHolder.context;

        String key = "previous_active_purchase_data_" + skuGroup;

        String jsonStr = prefs.getString(context, key, null);

        AdRequest2 purchase = null;
        // Unparsable saved JSON is logged and treated as if there were no previous purchase.
        if (jsonStr != null) {
            try {
                JSONObject json = new JSONObject(jsonStr);

                purchase = new AdRequest2(json);
            } catch (JSONException e) {
                LicenseManager.logger.error(null, e);
            }
        }


        AdRequest2 currentPurchaseData = instance.findPurchase(skuGroup);

        // The previous purchase is missing or inactive: an active current purchase gives 1,
        // otherwise 6 if the two differ (Objects.equals tolerates nulls).
        if (purchase == null || !purchase.isActive()) {
            if (currentPurchaseData != null && currentPurchaseData.isActive()) {
                statusCode = 1;
            } else if (!Objects.equals(purchase, currentPurchaseData)) {
                statusCode = 6;
            }
        } else {
            // Both purchases are active: 6 if they differ, else the default 7.
            if (currentPurchaseData != null && currentPurchaseData.isActive()) {
                if (!purchase.equals(currentPurchaseData)) {
                    statusCode = 6;
                }
            } else if (currentPurchaseData != null && currentPurchaseData.isActive()) {
                throw new IllegalArgumentException("current purchase is active. Not downgrade");
            } else if (currentPurchaseData != null && currentPurchaseData.data.optBoolean("is_paused")) {
                statusCode = 3;
            } else {

                // License type 2 gives 2; any other type depends on whether the old purchase has
                // expired.
                switch (purchase.getLicenseType()) {
                    case 2:
                        statusCode = 2;
                        break;
                    default:
                        long expiresTimestamp = purchase.data.optLong("expires_timestamp");
                        // expires_timestamp is in seconds, so it is scaled to milliseconds.
                        // Example: 1,000 s becomes 1,000,000 ms, and at now = 2,000,000 ms the
                        // difference is positive, giving 4. A missing field reads as 0 through
                        // optLong, so it counts as expired.
                        if (System.currentTimeMillis() - (expiresTimestamp * 1000) > 0) {
                            statusCode = 4;
                        } else {
                            statusCode = 5;
                        }
                        break;
                }
            }

        }

        // When the current purchase is paused, its sku_id is sent along so the receiver can offer
        // to resume it; otherwise null is sent.
        AdRequest2 adRequest2 = LicenseManager.getInstance().findPurchase(skuGroup);

        String resume = null;
        if (adRequest2 != null) {
            JSONObject jSONObject3 = adRequest2.data;
            if (jSONObject3.optBoolean("is_paused")) {
                resume = jSONObject3.optString("sku_id");
            }
        }

        AppContextHolder.post(new TaskRunnable(statusCode, 7, callback, skuGroup, resume));
    }

    /**
     * Posts 6 when updateGroup reports true and 7 otherwise, both with the paused-SKU lookup of
     * mode 1.
     */
    public static void handleNotDowngrade(String skuGroup, List<AdRequest2> list, LogSink callback) {
        LOG.debug("onNotDowngrade, skuGroup: " + skuGroup);

        LicenseManager instance = LicenseManager.getInstance();
        instance.getClass();

        boolean updatePurchases = LicenseManager.updateGroup(skuGroup, LicenseManager.fromPurchases(list));
        if (updatePurchases) {
            postCallbackWithState(skuGroup, 6, callback);
        } else {
            postCallbackWithState(skuGroup, 7, callback);
        }
    }

    /**
     * Uses the same 6/7 decision as handleNotDowngrade, but processPurchases passes it every
     * default license rather than the single merged one.
     */
    public static void handleNotUpgrade(String skuGroup, ArrayList<AdRequest2> purchases, LogSink callback) {
        LOG.debug("onNotUpgrade, skuGroup: " + skuGroup);

        LicenseManager instance = LicenseManager.getInstance();
        instance.getClass();

        boolean updatePurchases = LicenseManager.updateGroup(skuGroup, LicenseManager.fromPurchases(purchases));
        if (updatePurchases) {
            postCallbackWithState(skuGroup, 6, callback);
        } else {
            postCallbackWithState(skuGroup, 7, callback);
        }
    }

    /**
     * Posts 1 whatever updateGroup returns.
     */
    public static void handleUpgrade(String skuGroup, List<AdRequest2> purchases, LogSink callback) {
        LOG.debug("onUpgrade, skuGroup: " + skuGroup);

        LicenseManager instance = LicenseManager.getInstance();
        instance.getClass();

        LicenseManager.updateGroup(skuGroup, LicenseManager.fromPurchases(purchases));
        postCallbackWithState(skuGroup, 1, callback);
    }

    /**
     * Returns the server's license for the purchase, or null when the purchase has no products or
     * the server answers with one of the three logged error codes.
     */
    public static AdRequest2 fetchPurchaseLicense(PurchaseInfo purchaseInfo, LicenseCheckRequest licenseCheckRequest) throws ApiException {
        Purchase purchase = purchaseInfo.purchase;
        if (hasProducts(purchase)) {

            List<String> products = purchase.getProducts();

            if (!products.isEmpty()) {
                LOG.debug("purchase json: " + purchase.getOriginalJson());

                // Fills the request with the purchase token, order id, first product id, user
                // token, license type and package name; refreshLicense rebuilds the same field
                // layout from stored JSON.
                LinearGoNextAction licenseReqBody = new LinearGoNextAction(6);

                licenseReqBody.queueB = purchase.getPurchaseToken();
                licenseReqBody.timer = purchase.getOrderId();
                licenseReqBody.pending = products.get(0);
                licenseReqBody.queueA = licenseCheckRequest.userToken;
                licenseReqBody.timeout = purchaseInfo.licenseType;
                licenseReqBody.owner = AppContextHolder.context.getPackageName();

                try {
                    return PurchaseController.getInstance().api.verifyPurchase(licenseReqBody);
                } catch (ApiException apiException) {
                    int i = apiException.errorCode;
                    // These server errors are only logged, the purchase is then skipped
                    switch (i) {
                        case 400906:
                        case 400907:
                        case 422001:
                            LOG.error(null, apiException);
                            break;
                        default:
                            throw apiException;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Any ApiException not swallowed by fetchPurchaseLicense stops the loop and propagates, so no
     * handler runs and the callback gets nothing.
     */
    public static void processPurchases(ArrayList<PurchaseInfo> purchases, LicenseCheckRequest request, boolean checkDowngrade, LogSink callback) throws ApiException {
        ArrayList<AdRequest2> defaultLicenses = new ArrayList<>();

        Iterator<PurchaseInfo> purchaseIter = purchases.iterator();

        AdRequest2 defaultLicense;
        PurchaseInfo purchaseInfo;
        LicenseCheckRequest licenseRequest;
        while (purchaseIter.hasNext()) {
            purchaseInfo = purchaseIter.next();
            licenseRequest = request;

            defaultLicense = fetchPurchaseLicense(purchaseInfo, licenseRequest);
            // Null results and licenses of other SKU groups are dropped; the group name is matched
            // ignoring case.
            if (defaultLicense != null && defaultLicense.getSkuGroup().equalsIgnoreCase("default")) {
                defaultLicenses.add(defaultLicense);
            }
        }

        AdRequest2 purchaseLicense = null;

        // With no default licenses purchaseLicense stays null, which every branch below treats
        // like an inactive license.
        if (!defaultLicenses.isEmpty()) {
            LicenseManager instance = LicenseManager.getInstance();
            instance.getClass();

            purchaseLicense = LicenseManager.fromPurchases(defaultLicenses);
        }

        // Routing: when checkDowngrade is set, an inactive or missing license goes to
        // handleDowngrade (with a null list if missing) and an active one to handleNotDowngrade.
        // Otherwise the inactive case goes to handleNotUpgrade and the active case to
        // handleUpgrade.
        if (checkDowngrade) {
            if (purchaseLicense == null || !purchaseLicense.isActive()) {
                // if checkDowngrade, handle downgrade
                String refreshSkuGroup = "default";

                List<AdRequest2> arrayList3 = purchaseLicense != null ? Collections.singletonList(purchaseLicense) : null;
                handleDowngrade(refreshSkuGroup, arrayList3, callback);
            } else {
                handleNotDowngrade("default", Collections.singletonList(purchaseLicense), callback);
            }
        } else if (purchaseLicense == null || !purchaseLicense.isActive()) {
            handleNotUpgrade("default", defaultLicenses, callback);
        } else {
            handleUpgrade("default", Collections.singletonList(purchaseLicense), callback);
        }
    }

    /**
     * Checks run in a fixed order: network, throttle, token state, then any unverified purchase.
     * Each early exit posts a code and returns. referrer must be non-null.
     */
    public final void refreshLicense(LicenseCheckRequest referrer, LogSink callback) {
        LOG.debug("==> refreshLicense, skuGroup: default, param: " + referrer);


        if (!DeviceUtils.isNetworkAvailable(application)) {
            LOG.debug("No network, skuGroup: default");

            postCallback("default", 3, callback);
            return;
        }


        // Unless a refresh is forced, skip it when the last one was less than a day ago
        if (!referrer.forceRefresh) {
            PrefsStore prefs = PurchaseStore.STORAGE;

            String key = "last_refresh_license_time_default";

            long checkInterval = prefs.getLong(AppContextHolder.context, key, 0L);

            long now = System.currentTimeMillis();

            long delayMs = 24 * 60 * 60 * 1000L;

            // A stored time of 0 or one later than now never throttles. Example: last refresh at
            // 1,000,000 ms and now one hour later gives 3,600,000 ms, which is within 86,400,000
            // ms, so 7 is posted.
            if (now > checkInterval && (now - checkInterval) <= delayMs) {
                LOG.debug("In delay interval, return no changes, skuGroup: default");

                postCallbackWithState("default", 7, callback);
                return;
            }
        }

        // State 2 ends the refresh with code 6, posted without the paused-SKU lookup.
        if (referrer.tokenState == 2) { // check user token state
            LOG.debug("No user token, skuGroup: default");

            postCallback("default", 6, callback);
            return;
        }

        LinearGoNextAction verifyRequestBody = null;

        PurchaseController instance = PurchaseController.getInstance();

        // Malformed JSON under unverified_purchase_data becomes a RuntimeException that leaves
        // refreshLicense with no callback posted.
        String verifyJson = instance.profileStore.getString(instance.application, "unverified_purchase_data", null);
        if (verifyJson != null) {
            try {
                JSONObject json = new JSONObject(verifyJson);

                verifyRequestBody = new LinearGoNextAction(6);

                verifyRequestBody.owner = json.optString("PACKAGE_NAME");
                verifyRequestBody.queueA = json.optString("USER_TOKEN");
                verifyRequestBody.queueB = json.optString("PURCHASE_TOKEN");
                verifyRequestBody.timeout = BillingResponseUtils.parseLicenseType(json.optString("LICENSE_TYPE"));
                verifyRequestBody.pending = json.optString("SKU_ID");

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        if (verifyRequestBody != null) {
            // Verify unverified purchase data
            PurchaseController.getInstance().verifyPurchaseAsync(verifyRequestBody, new app.anim.AnimationRegistry(this, referrer, callback));
        } else {
            // Handle free to pro
            handleFreeToPro(referrer, callback);
        }
    }

    /**
     * The inventory is queried when free-to-pro is allowed or when LicenseManager already holds
     * default purchase data; otherwise 7 is posted.
     */
    public final void handleFreeToPro(LicenseCheckRequest request, LogSink callback) {
        boolean isFreeToPro = request.allowFreeToPro;
        if (isFreeToPro || LicenseManager.getInstance().hasPurchaseData("default")) {
            BillingManager.getInstance().queryUserInventory(new CallbackHolder(this, request, callback));
        } else {
            LOG.debug("Don't handle free to pro, pass, skuGroup: default");

            postCallbackWithState("default", 7, callback);
        }
    }

    /**
     * True only when the authority resolves to a provider inside packageName and that package's
     * signature matches this app's.
     */
    private boolean isProviderOfSignedPackage(String authority, String packageName) {
        PackageManager packageManager = this.application.getPackageManager();
        ProviderInfo providerInfo = packageManager.resolveContentProvider(authority, 0);
        if (providerInfo == null || !packageName.equals(providerInfo.packageName)) {
            return false;
        }
        return packageManager.checkSignatures(this.application.getPackageName(), packageName) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * Tries each non-empty package name in order and returns the first active purchase found. The
     * query goes to the "<package>.licenseprovider" authority, path purchase_data, with
     * sku_group=default. Only the first row is read. Inactive data, an empty value or any caught
     * failure moves on to the next package; null is returned when none succeeds.
     */
    public final AdRequest2 readPurchaseDataFromProvider(LicenseCheckRequest request) {
        String[] packageNames = request.packageNames;
        if (packageNames == null) {
            return null;
        }
        for (String packageName : packageNames) {
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }

            Cursor cursor = null;
            try {
                String authority = packageName + ".licenseprovider";
                if (!isProviderOfSignedPackage(authority, packageName)) {
                    LOG.warn("Purchase data provider does not match package: " + packageName, null);
                    continue;
                }
                Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("purchase_data").appendQueryParameter("sku_group", "default").build();
                cursor = this.application.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int i = cursor.getColumnIndex("purchase_data_json");
                    if (i < 0) {
                        LOG.warn("Invalid purchase data cursor for package: " + packageName, null);
                    } else {
                        String string = cursor.getString(i);
                        if (TextUtils.isEmpty(string)) {
                            // The continue still runs the finally block, so the cursor is closed.
                            continue;
                        }

                        // A JSONException here is caught by the generic handler, logged, and the
                        // loop continues with the next package.
                        JSONObject json = new JSONObject(string);
                        AdRequest2 purchaseData = new AdRequest2(json);
                        if (purchaseData.isActive()) {
                            LOG.debug("getPurchaseData from content provider: " + purchaseData);

                            return purchaseData;
                        }
                    }
                }
            } catch (SecurityException e) {
                LOG.warn("No permission to read purchase data from package: " + packageName, e);
            } catch (IllegalArgumentException e2) {
                LOG.warn("Invalid provider uri for package: " + packageName, e2);
            } catch (Exception e3) {
                LOG.error(null, e3);
            } finally {
                // Runs on every path, including continue and return, so no cursor stays open.
                if (cursor != null) cursor.close();
            }

        }

        return null;
    }

}
