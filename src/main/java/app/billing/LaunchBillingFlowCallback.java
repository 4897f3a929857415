/*
 * Second step of a purchase. Once the account id pair arrives, it ends the preparing state, builds
 * BillingFlowParams for the chosen product and optional offer, and launches the billing flow on
 * the activity. The pair's first value becomes the account id, and its second value is combined
 * with the scene into a profile tag. A nonzero launch response goes to PurchaseRequest.onFailure.
 * On success, the scene, extras and request are stored on BillingManager under the product id.
 */
package app.billing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.facebook.f0_2;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.account.ValuePair;
import app.contract.LicenseUpgradeView;
import app.dialog.DialogUtils;
import app.license.PurchaseRequest;
import app.sku.SkuDetails;
import app.text.MessageFormatter;
import app.threading.DeviceUtils;
import app.core3.AppLogger;

import java.util.ArrayList;

import purchase.api.ResultListener;

public final class LaunchBillingFlowCallback implements ResultListener {

   public final PurchaseCallback parent;
   public final f0_2 launcher;
   public final PurchaseRequest purchaseCallback;
   public final Activity activity;
   public final SkuDetails skuDetails;
   public final String scene;
   public final Bundle extras;

   public LaunchBillingFlowCallback(PurchaseCallback purchaseCallback2, f0_2 launcher, PurchaseRequest purchaseCallback, Activity activity, SkuDetails skuDetails, String scene, Bundle extras) {
      this.parent = purchaseCallback2;
      this.launcher = launcher;
      this.purchaseCallback = purchaseCallback;
      this.activity = activity;
      this.skuDetails = skuDetails;
      this.scene = scene;
      this.extras = extras;
   }

   @Override
   public final void onResult(ValuePair purchaseInfo) {
      f0_2 launcher = this.launcher;
      // When the launcher's b flag is set, PreparingPurchaseDialogFragment is dismissed if the
      // presenter still has a view. Otherwise every callback and message on the Handler held in d
      // is removed.
      boolean dismissFlag = launcher.b;
      PurchaseRequest callback = this.purchaseCallback;
      if (dismissFlag) {
         LicenseUpgradePresenter presenter = (LicenseUpgradePresenter)callback.resultHandler.presenter;
         LicenseUpgradeView view = (LicenseUpgradeView)presenter.view;
         if (view != null) {
            BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity)view;
            String TAG = "PreparingPurchaseDialogFragment";
            DialogUtils.dismiss(activity, TAG);
         }
      } else if (!dismissFlag) {
         Handler handler = (Handler)launcher.d;
         handler.removeCallbacksAndMessages((Object)null);
      }

      BillingManager billingManager = this.parent.presenter;
      String cid = purchaseInfo.second;
      String adid = purchaseInfo.first;
      SkuDetails skuDetail = this.skuDetails;
      ProductDetails productDetails = skuDetail.productDetails;
      String productId = productDetails.getProductId();
      AppLogger logger = BillingManager.logger;
      String scene = this.scene;
      StringBuilder sb = new StringBuilder();
      String str = "doPay skuId:" + productId + " , scene: " + scene + ", skuDetail: ";
      sb.append(str);
      sb.append(skuDetail);
      String log = sb.toString();
      logger.debug(log);
      BillingFlowParams.ProductDetailsParams.Builder productDetails2 = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
      ValuePair offerDetail = skuDetail.offer;
      ArrayList productDetailsParamsList = new ArrayList();
      // Without an offer, no offer token is set, and the product is launched with its details
      // alone.
      if (offerDetail != null) {
         productDetails2.setOfferToken(offerDetail.first);
      }

      productDetailsParamsList.add(productDetails2.build());
      BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList);
      String obfuscatedAccountId;
      String str2;
      // Example: a first value of "123" gives the account id "adid-123". A null or empty first
      // value falls back to "dcid-" plus the device id, which becomes "dcid-null" if that id is
      // null.
      if (adid != null && !adid.isEmpty()) {
         str2 = "adid-".concat(adid);
         obfuscatedAccountId = str2;
      } else {
         String s = DeviceUtils.getDeviceId(billingManager.context);
         StringBuilder sb1 = new StringBuilder();
         str2 = "dcid-" + s;
         sb1.append(str2);
         obfuscatedAccountId = sb1.toString();
      }

      flowParamsBuilder.setObfuscatedAccountId(obfuscatedAccountId);
      // Example: a second value of "c1" and a scene part of 35 characters give "f-c1;" followed by
      // the first 29 characters of that part. A null second value leaves just "f-" before the
      // semicolon.
      String item2 = "f-".concat(cid == null ? "" : cid);
      String item3 = MessageFormatter.concat("s-", scene);
      String replaceSpace = item3.length() > 29 ? item3.substring(0, 29) : item3;
      String item = item2 + ";" + replaceSpace;
      AppLogger logger2 = BillingManager.logger;
      StringBuilder spaceSb = new StringBuilder();
      str2 = "gp track id: " + item;
      spaceSb.append(str2);
      logger2.debug(spaceSb.toString());
      BillingFlowParams billingFlowParams = flowParamsBuilder.setObfuscatedProfileId(item).build();
      BillingResult billingResult = billingManager.billingClient.launchBillingFlow(this.activity, billingFlowParams);
      StringBuilder launchResultSb = new StringBuilder();
      str2 = "Call launchBillingFlow result: " + billingResult.getResponseCode();
      launchResultSb.append(str2);
      logger2.debug(launchResultSb.toString());
      int responseCode = billingResult.getResponseCode();
      // Response code 0 is the billing library's OK. Any other code is passed to onFailure, and
      // nothing is stored for the product.
      if (responseCode != 0) {
         PurchaseRequest callback2 = this.purchaseCallback;
         callback2.onFailure(responseCode);
         return;
      }

      // These entries are written only after a successful launch, keyed by product id. Extras are
      // stored as a new Bundle built from them, and are skipped when null or empty.
      billingManager.scenes.put(productId, scene);
      Bundle extras = this.extras;
      if (extras != null && !extras.isEmpty()) {
         billingManager.extrasMap.put(productId, new Bundle(extras));
      }

      billingManager.purchaseRequests.put(productId, this.purchaseCallback);
   }
}
