/*
 * Ends the debug consume flow for LicenseDebugActivity. For the in-app purchases found, it
 * acknowledges each purchased one that is not yet acknowledged and consumes every purchased one. A
 * query error, or finding no purchases, only shows a long Toast. The activity holder and the
 * BillingManager come from the QueryUserInventoryCallback that created this object.
 */
package app.billing;

import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.welvelix.license.ui.activity.LicenseDebugActivity;

import app.bridge.TaggedHolder;
import app.common.MultipartPart;
import app.dispatch.PlayerEventTask;
import app.media.ContentController;
import app.playback.ConsumeResultCallback;
import app.task.DispatchTask;
import app.core3.AppLogger;

import java.util.Iterator;
import java.util.List;

public final class ConsumeInappCallback implements InventoryListener {

   public final QueryUserInventoryCallback parent;

   public ConsumeInappCallback(QueryUserInventoryCallback queryUserInventoryCallback) {
      this.parent = queryUserInventoryCallback;
   }

   @Override
   public final void onQueryError(int i) {
      AppLogger logger = BillingManager.logger;
      String inappSource = "consumeAllInappPurchases onQueryError = ";
      String str = net.pubnative.lite.sdk.a.t(i);
      StringBuilder inappSb = new StringBuilder();
      String error = inappSource.concat(str);
      inappSb.append(error);
      String log = inappSb.toString();
      logger.error(log, (Throwable)null);
      LicenseDebugActivity inappActivity = (LicenseDebugActivity)((TaggedHolder)this.parent.target).value;
      Context inappContext = inappActivity.getApplicationContext();
      Toast toast = Toast.makeText(inappContext, "Consume error", 1);
      toast.show();
   }

   @Override
   public final void onQueryInventoryFinished(ContentController controller) {
      TaggedHolder holder = (TaggedHolder)this.parent.target;
      BillingManager billingManager = this.parent.presenter;
      AppLogger logger = BillingManager.logger;
      String started = "consumeAllInappPurchases onQueryInventoryFinished";
      logger.info(started);
      // The controller's data is read as a list of Purchase, and only the first order id is
      // logged. A null or empty list leads to the "No inapp purchase" Toast.
      List item = (List)controller.data;
      if (item != null && !item.isEmpty()) {
         String log = "has inapp purchase, order id" + ((Purchase)item.get(0)).getOrderId();
         logger.debug(log);
         Iterator iterator = item.iterator();

         while(iterator.hasNext()) {
            Purchase purchase = (Purchase)iterator.next();
            // Purchase state 1 is PURCHASED in the billing library, so pending or unspecified
            // purchases are neither acknowledged nor consumed.
            if (purchase.getPurchaseState() != 1) {
               continue;
            }

            // Acknowledgement runs through a DispatchTask on a new Thread and is not awaited, so
            // consumeAsync below may start before it finishes.
            if (!purchase.isAcknowledged()) {
               String constructId = purchase.getPurchaseToken();
               MultipartPart multipart = new MultipartPart(12);
               DispatchTask ackTask = new DispatchTask(billingManager, constructId, multipart, 11);
               Thread ackThread = new Thread(ackTask);
               ackThread.start();
            }

            if (purchase.getPurchaseState() == 1) {
               // Each consume result goes to a PlayerEventTask that holds the purchase and a
               // ConsumeResultCallback bound to the activity holder.
               ConsumeResultCallback consumeCallback = new ConsumeResultCallback(holder, 11);
               PlayerEventTask consumeComplete = new PlayerEventTask(21, consumeCallback, purchase);
               ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
               billingManager.billingClient.consumeAsync(consumeParams, consumeComplete);
            }
         }
      } else {
         logger.debug("consumeAllInappPurchases No inapp purchases");
         LicenseDebugActivity i3 = (LicenseDebugActivity)holder.value;
         Context lchr = i3.getApplicationContext();
         Toast toast2 = Toast.makeText(lchr, "No inapp purchase", 1);
         toast2.show();
      }
   }
}
