/*
 * Final step of a purchase. It runs when the id lookup started by PurchaseFlowListener finishes:
 * it clears the preparing state, builds BillingFlowParams for one product and launches the Play
 * purchase screen. The account id and profile id sent with the purchase come from the lookup
 * result, the device and the purchase scene. A non-zero launch result goes to the
 * PurchaseCallback's onFailed. On success, the scene, a copy of the extras and the callback are
 * stored in BillingManager's maps under the product id.
 */
package app.billing2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.ads4.IdCallback;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.facebook.e0_2;
import com.facebook.internal.u_2;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import app.core3.AppLogger;
import app.core3.Utils;
import ads.util.AdHelper;
import products.ProductDetailsInfo;
import app.license2.PurchaseCallback;
import ads.helpers.StringUtils;
import licenseui.LicenseUpgradeView;

import java.util.ArrayList;

public final class LaunchFlowCallback implements IdCallback {
    public final PurchaseFlowListener outer;
    public final e0_2 dialogState;
    public final PurchaseCallback callback;
    public final Activity activity;
    public final ProductDetailsInfo skuDetail;
    public final String scene;
    public final Bundle extras;

    public LaunchFlowCallback(PurchaseFlowListener purchaseFlowListener, e0_2 adListenerRegistry, PurchaseCallback purchaseCallback, Activity activity, ProductDetailsInfo productDetailsInfo, String str, Bundle bundle) {
        this.outer = purchaseFlowListener;
        this.dialogState = adListenerRegistry;
        this.callback = purchaseCallback;
        this.activity = activity;
        this.skuDetail = productDetailsInfo;
        this.scene = str;
        this.extras = bundle;
    }

    @Override
    public final void onIdReady(u_2 adSettingsCallback) {
        e0_2 adListenerRegistry = this.dialogState;
        PurchaseCallback purchaseCallback = this.callback;
        // When flag b is set, the PreparingPurchaseDialogFragment is dismissed from the upgrade
        // activity if the presenter still has a view. Otherwise, all pending callbacks and
        // messages on the Handler in field d are removed.
        if (adListenerRegistry.b) {
            LicenseUpgradePresenter licenseUpgradePresenter = (LicenseUpgradePresenter) purchaseCallback.owner.presenter;
            LicenseUpgradeView licenseUpgradeView = (LicenseUpgradeView) licenseUpgradePresenter.view;
            if (licenseUpgradeView != null) {
                AdHelper.dismissDialogFragment((BaseLicenseUpgradeActivity) licenseUpgradeView, "PreparingPurchaseDialogFragment");
            }
        } else if (!adListenerRegistry.b) {
            ((Handler) adListenerRegistry.d).removeCallbacksAndMessages(null);
        }
        PurchaseFlowListener purchaseFlowListener = this.outer;
        BillingManager billingManager = purchaseFlowListener.mgr;
        String str = adSettingsCallback.c;
        String str2 = adSettingsCallback.b;
        ProductDetailsInfo productDetailsInfo = this.skuDetail;
        ProductDetails productDetails = productDetailsInfo.productDetails;
        String str3 = productDetails.getProductId();
        AppLogger appLogger = BillingManager.logger;
        String str4 = this.scene;
        appLogger.debug(StringUtils.buildLogMessage("", str3, " , scene: ", str4, ", skuDetail: ").append(productDetailsInfo).toString());
        ArrayList arrayList = new ArrayList();
        BillingFlowParams.ProductDetailsParams.Builder productDetails2 = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // The offer token is set only when the product details carry an offer; without one, no
        // offer token is sent.
        u_2 adSettingsCallback2 = productDetailsInfo.offer;
        if (adSettingsCallback2 != null) {
            productDetails2.setOfferToken(adSettingsCallback2.b);
        }
        arrayList.add(productDetails2.build());
        BillingFlowParams.Builder productDetailsParamsList = BillingFlowParams.newBuilder().setProductDetailsParamsList(arrayList);
        StringBuilder sb = new StringBuilder();
        // The account id prefers the value in the lookup result's b field, as adid-<value>. When
        // that is null or empty, it falls back to dcid- plus the device id.
        if (str2 != null && !str2.isEmpty()) {
            str2 = "adid-".concat(str2);
        } else {
            str2 = "dcid-" + Utils.getDeviceId(billingManager.context);
        }
        sb.append(str2);
        BillingFlowParams.Builder obfuscatedAccountId = productDetailsParamsList.setObfuscatedAccountId(sb.toString());
        if (str == null) {
            str = "";
        }
        String concat = "".concat(str);
        String concat2 = StringUtils.concat("", str4);
        // The scene part is capped at 29 characters before being joined to the c-field value with
        // a semicolon; for example, a 40-character scene keeps its first 29.
        if (concat2.length() > 29) {
            concat2 = concat2.substring(0, 29);
        }
        String join = StringUtils.join(concat, ";", concat2);
        appLogger.debug("gp track id: " + join);
        BillingFlowParams build = obfuscatedAccountId.setObfuscatedProfileId(join).build();
        BillingResult launchBillingFlow = billingManager.billingClient.launchBillingFlow(this.activity, build);
        appLogger.debug("Call launchBillingFlow result: " + launchBillingFlow.getResponseCode());
        int responseCode = launchBillingFlow.getResponseCode();
        // On launch failure nothing is stored, so no entry is left behind for the product.
        if (responseCode != 0) {
            purchaseCallback.onFailed(responseCode);
            return;
        }
        // Stored only after a successful launch and keyed by product id, so a second launch for
        // the same product overwrites the earlier scene, extras and callback.
        billingManager.purchaseScenes.put(str3, str4);
        Bundle bundle = this.extras;
        if (bundle != null && !bundle.isEmpty()) {
            // A copy is stored so later puts into the caller's Bundle do not alter it; empty or
            // null extras leave no entry.
            billingManager.purchaseExtras.put(str3, new Bundle(bundle));
        }
        billingManager.pendingFlowCallbacks.put(str3, purchaseCallback);
    }
}
