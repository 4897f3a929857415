/*
 * First step of a purchase: after billing setup succeeds, it asks AccountIdProvider for the
 * account id pair. It hands the manager, launcher, request, activity, sku, scene and extras to
 * LaunchBillingFlowCallback, which builds the billing flow when that pair arrives.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.f0_2;

import app.license.PurchaseRequest;
import app.sku.SkuDetails;

import purchase.api.AccountIdProvider;

public final class PurchaseCallback implements BillingCallback {

   public final BillingManager presenter;
   public final f0_2 launcher;
   public final PurchaseRequest purchaseCallback;
   public final Activity activity;
   public final SkuDetails skuDetails;
   public final String scene;
   public final Bundle extras;

   public PurchaseCallback(BillingManager presenter, f0_2 launcher, PurchaseRequest purchaseCallback, Activity activity, SkuDetails skuDetails, String scene, Bundle extras) {
      this.presenter = presenter;
      this.launcher = launcher;
      this.purchaseCallback = purchaseCallback;
      this.activity = activity;
      this.skuDetails = skuDetails;
      this.scene = scene;
      this.extras = extras;
   }

   @Override
   public final void onError(int i) {
      // The setup error code is not passed on; the request always fails with code 3.
      this.purchaseCallback.onFailure(3);
   }

   @Override
   public final void onSuccess() {
      AccountIdProvider remoteConfigManager = AccountIdProvider.getInstance();
      Context context = this.presenter.context;
      LaunchBillingFlowCallback launchBillingFlow = new LaunchBillingFlowCallback(this, this.launcher, this.purchaseCallback, this.activity, this.skuDetails, this.scene, this.extras);
      remoteConfigManager.fetch(context, launchBillingFlow);
   }
}
