/*
 * One BillingCallback used for two flows, chosen by kind. Kind 0 queries the user's subscription
 * purchases for an InventoryListener. Any other kind drives consumption of in-app purchases for a
 * LicenseDebugActivity held in a TaggedHolder. onSuccess starts the query once setup has finished,
 * and onError reports the failure either to the listener or as a long Toast.
 */
package app.billing;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.bridge.TaggedHolder;
import app.query.PurchasesQueryListener;
import app.core3.AppContextHolder;
import app.core3.AppLogger;

public final class QueryUserInventoryCallback implements BillingCallback {

   public final int kind;
   public final BillingManager presenter;
   public final Object target;

   public QueryUserInventoryCallback(BillingManager billingManager, Object o, int i) {
      this.kind = i;
      this.presenter = billingManager;
      this.target = o;
   }

   @Override
   public final void onError(int i) {
      switch(this.kind) {
      case 0:
         InventoryListener listener = (InventoryListener)this.target;
         listener.onQueryError(i);
         return;
      default:
         LicenseDebugActivity activity = (LicenseDebugActivity)((TaggedHolder)this.target).value;
         Context context = activity.getApplicationContext();
         Toast toast = Toast.makeText(context, "Consume error", 1);
         toast.show();
      }
   }

   @Override
   public final void onSuccess() {
      switch(this.kind) {
      case 0:
         InventoryListener listener = (InventoryListener)this.target;
         BillingManager billingManager = this.presenter;
         AppLogger logger = BillingManager.logger;
         logger.debug("doQueryUserInventoryAsync");
         BillingClient client = billingManager.billingClient;
         // With a null billing client, a QueryErrorTask is posted through AppContextHolder, so the
         // listener still gets error 6 instead of no answer.
         if (client == null) {
            logger.error("mBillingClient is null, cancel call doQueryUserInventoryAsync", (Throwable)null);
            QueryErrorTask task = new QueryErrorTask(listener, 0);
            AppContextHolder.post(task);
            return;
         }

         logger.debug("query subs skus");
         QueryPurchasesParams queryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();
         PurchasesQueryListener callback = new PurchasesQueryListener(billingManager, listener, client, 17);
         client.queryPurchasesAsync(queryParams, callback);
         return;
      default:
         // ConsumeInappCallback keeps this object so that, when the in-app query ends, it can
         // reach both the manager and the activity holder.
         ConsumeInappCallback callback2 = new ConsumeInappCallback(this);
         this.presenter.queryInappPurchases(callback2);
      }
   }
}
