/*
 * Packs many unrelated deferred actions into one Runnable. The kind field picks a branch in run,
 * and target and argument are cast to the types that branch expects, so each kind must be paired
 * with matching objects or run throws ClassCastException. Kinds 0 to 10, 18 to 22 and 27 only pass
 * the pair to static helpers of third-party SDK classes. The other kinds run app logic: purchase
 * verification, billing acknowledgement and callbacks, a playback analytics event, ad event
 * dispatch, account loading, request tracking and a drama recommendation. Any kind above 28, or
 * below 0, runs the recommendation branch.
 */
package app.tasks2;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.account.ValuePair;
import app.analytics.AnalyticsCollector;
import app.analytics.EventCallback;
import app.billing2.ResultCallback;
import app.billing2.BillingManager;
import app.billing.InventoryListener;
import app.common.PlayerHolder;
import app.config.ConfigValueReader;
import licenseui.LicenseUpgradeView;
import app.decoder.DecoderStats;
import app.content.model.BlockParseException;
import app.content.model.ContentSummary;
import app.format.FormatEvent;
import app.license.PurchaseController;
import app.license.PurchaseRequest;
import app.media.ContentController;
import app.media.EventTask;
import app.media.MediaRenderer;
import app.model.PurchaseRecord;
import app.playback.PlayerComponentListener;
import app.ranking.AcknowledgeListener;
import app.drama.DramaDataController;
import app.ranking.HistoryStore;
import app.recommend.ShowRecommendationTask;
import app.mediation.bridge.AdLoadController;
import app.request.RequestTracker;
import app.result.PurchaseResultHandler;
import app.sku.PurchaseSku;
import app.sku.SkuEvent;
import app.source.PeriodId;
import app.state.LicenseEvent;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.core3.ThreadPools;
import contract.RecommendationViewContract;
import app.util.DeviceInfo;
import app.work.VerifyTask;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Uk;
import com.inmobi.media.V2;
import com.inmobi.media.W1;
import com.inmobi.media.ak;
import com.inmobi.media.m3_2;
import com.inmobi.media.nh_2;
import com.inmobi.media.oh_2;
import com.inmobi.media.pi_2;
import com.inmobi.media.xk_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;
import net.pubnative.lite.sdk.utils.PNBitmapDownloader;
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

import org.json.JSONException;
import org.json.JSONObject;

import purchase.api.AccountIdProvider;
import purchase.api.LicenseEventListener;
import purchase.api.PurchaseVerifier;
import purchase.api.ResultListener;

import you.drama.shorts.R;

public final class ActionTask implements Runnable {

   /**
    * Chooses the branch in run; any value without its own case runs the default branch.
    */
   public final int kind;
   /**
    * Has no fixed type: kind 5 reads it as an Intent and kind 11 as a PurchaseRequest, so its
    * meaning depends on kind.
    */
   public final Object target;
   public final Object argument;

   public ActionTask(int i, Object obj, Object obj1) {
      this.kind = i;
      this.target = obj;
      this.argument = obj1;
   }

   @Override
   public final void run() {
      int i = this.kind;
      int index = 0;
      switch(i) {
      case 0:
         Uk.a((Uk)this.target, (AdMetaInfo)this.argument);
         return;
      case 1:
         Uk.a((Uk)this.target, (xk_2)this.argument);
         return;
      case 2:
         Uk.a((Uk)this.target, (InMobiAdRequestStatus)this.argument);
         return;
      case 3:
         Uk.a((Uk)this.target, (String)this.argument);
         return;
      case 4:
         W1.a((W1)this.target, (RelativeLayout)this.argument);
         return;
      case 5:
         ak.a((Intent)this.target, (Context)this.argument);
         return;
      case 6:
         com.inmobi.media.l1_2.a((com.inmobi.media.l1_2)this.target, (pi_2)this.argument);
         return;
      case 7:
         com.inmobi.media.l1_2.a((com.inmobi.media.l1_2)this.target, (xk_2)this.argument);
         return;
      case 8:
         m3_2.a((V2)this.target, (m3_2)this.argument);
         return;
      case 9:
         oh_2.a((Function1)this.target, (nh_2)this.argument);
         return;
      case 10:
         pi_2.d((pi_2)this.target, (String)this.argument);
         return;
      // Handles a completed purchase in order: check its fields, show a confirming dialog, give
      // the purchase data to the config reader, queue a VerifyTask, then ask PurchaseVerifier to
      // verify a PurchaseRecord.
      case 11: {
         PurchaseRequest request = (PurchaseRequest)this.target;
         Purchase purchase = (Purchase)this.argument;
         PurchaseResultHandler resultHandler = request.resultHandler;
         String orId = purchase.getOrderId();
         PurchaseController sink = request.controller;
         AppLogger controllerLogger = PurchaseController.logger;
         // Only the first product id is used, and an empty product list gives null, which the
         // check below treats as missing.
         String sku = purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
         String pToken = purchase.getPurchaseToken();
         // A missing order id, product id or token ends the flow with code 8 before any dialog or
         // verification starts.
         if (TextUtils.isEmpty(orId) || TextUtils.isEmpty(sku) || TextUtils.isEmpty(pToken)) {
            resultHandler.deliver(8, (ValuePair)null);
            return;
         }
         PurchaseSku skuDetails = request.sku;
         String scene = request.scene;
         Bundle extras = request.extras;
         String orderId = purchase.getOrderId();
         String products = purchase.getProducts().isEmpty() ? null : purchase.getProducts().get(0);
         String purchaseToken = purchase.getPurchaseToken();
         boolean valid = !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(products) && !TextUtils.isEmpty(purchaseToken);
         if (!valid) {
            resultHandler.deliver(4, (ValuePair)null);
            return;
         }
         LicenseUpgradePresenter presenter = (LicenseUpgradePresenter)resultHandler.presenter;
         LicenseUpgradeView view = (LicenseUpgradeView)presenter.view;
         // The dialog is shown only while the presenter still has a view, and that view is cast to
         // BaseLicenseUpgradeActivity.
         if (view != null) {
            BaseLicenseUpgradeActivity activity = (BaseLicenseUpgradeActivity)view;
            // Checking the tag first means a purchase that is handled twice does not open a second
            // confirming dialog on top of the first.
            if (activity.getSupportFragmentManager().findFragmentByTag("ConfirmingPurchaseDialogFragment") == null) {
               Context context = activity.getApplicationContext();
               ProgressDialogFragment.Parameter param = new ProgressDialogFragment.Parameter();
               param.message = context.getString(R.string.loading);
               param.title = null;
               ProgressDialogFragment dialog = new ProgressDialogFragment();
               Bundle arguments = new Bundle();
               // The dialog reads its Parameter from the "parameter" key, with the loading string
               // as its message and no title.
               arguments.putParcelable("parameter", param);
               dialog.setArguments(arguments);
               dialog.showSafely(activity, "ConfirmingPurchaseDialogFragment");
            }
         }

         int productType = skuDetails.type;
         PurchaseVerifier manager = PurchaseVerifier.getInstance();
         ConfigValueReader reader = manager.configReader;
         Application application = manager.application;
         // The JSON holds PURCHASE_TOKEN, ORDER_ID and SKU_ID; a JSONException is rethrown
         // unchecked, so run stops rather than going on without that data.
         JSONObject json = new JSONObject();
         try {
            json.put("PURCHASE_TOKEN", purchaseToken);
            json.put("ORDER_ID", orderId);
            json.put("SKU_ID", products);
         } catch (JSONException jSONException) {
            throw new RuntimeException(jSONException);
         }

         String jsonValue = json.toString();
         // The serialized JSON is passed to the config reader under the "cached_purchase_data"
         // key, and the return value is not read.
         reader.getStringMatch(application, "cached_purchase_data", jsonValue);
         PurchaseVerifier updated = PurchaseVerifier.getInstance();
         int verifyType;
         // Example: a sku of type 2 gives verify type 3, and any other type, such as 1, gives 2.
         if (productType == 2) {
            verifyType = 3;
         } else {
            verifyType = 2;
         }

         String token = purchaseToken;
         VerifyTask verifyTask = new VerifyTask(updated, verifyType, orderId, token, 8);
         // The VerifyTask is submitted to the shared executor before the record-based verify call
         // below. Any order between the two beyond that depends on the executor.
         ThreadPools.mediumExecutor.execute(verifyTask);
         // The record carries the package name, token, sku type, product id and order id taken
         // from this purchase. Its callback gets the controller, purchase, sku, scene, extras,
         // result handler and the record itself.
         PurchaseRecord request2 = new PurchaseRecord(6);
         request2.packageName = purchase.getPackageName();
         request2.purchaseToken = token;
         request2.skuType = productType;
         request2.skuId = products;
         request2.orderId = orderId;
         PurchaseVerifier.getInstance().verify(request2, new com.moloco.sdk.acm.eventprocessing.i_2(sink, purchase, skuDetails, scene, extras, resultHandler, request2));
         return;
      }
      case 12:
         ((InventoryListener)this.target).onQueryInventoryFinished((ContentController)this.argument);
         return;
      // Gives the holder the billing manager's skuDetailsMap as it stands when this runs.
      case 13: {
         BillingManager billingmanager = (BillingManager)this.target;
         ((PlayerHolder)this.argument).onResult(billingmanager.skuDetailsCache);
         return;
      }
      // Acknowledges each purchase token in the list, one call per token, each with its own
      // AcknowledgeListener. An empty list makes no calls, and no call waits for the one before
      // it.
      case 14: {
         BillingManager billingmanager2 = (BillingManager)this.target;
         ArrayList arraylist = (ArrayList)this.argument;
         int size = arraylist.size();

         for(index = 0; index < size; index++) {
            String string = (String)arraylist.get(index);
            AcknowledgeListener ackListener = new AcknowledgeListener(string, 3);
            AcknowledgePurchaseParams acknowledgepurchaseparams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(string).build();
            billingmanager2.billingClient.acknowledgePurchase(acknowledgepurchaseparams, ackListener);
         }

         return;
      }
      case 15: {
         ResultCallback callback = (ResultCallback)this.target;
         // The error code arrives in an int array, and only index 0 is read, so an empty array
         // throws here.
         int errCode = ((int[])this.argument)[0];
         callback.onError(errCode);
         return;
      }
      case 16: {
         ContentController params = (ContentController)this.target;
         DecoderStats result = (DecoderStats)this.argument;
         // waits until pending updates on the stats are visible
         synchronized(result) {
         }
         PlayerComponentListener controller = (PlayerComponentListener)params.extra;
         int sdkInt = DeviceInfo.sdkInt;
         AnalyticsCollector collector = controller.player.analyticsCollector;
         // Sends event 1013 with an EventCallback of kind 23, timed against the collector's
         // current reading period.
         collector.sendEvent(collector.createEventTime((PeriodId)collector.periodTracker.readingPeriod), 1013, new EventCallback(23));
         return;
      }
      case 17: {
         AdLoadController loadController = (AdLoadController)this.target;
         FormatEvent view2 = (FormatEvent)this.argument;
         MediaRenderer adListener = (MediaRenderer)loadController.owner;
         ContentController content = adListener.eventDispatcher;
         // The event is posted through the Handler stored in the dispatcher's data; when there is
         // no handler, the event is dropped.
         Handler handler = (Handler)content.data;
         if (handler != null) {
            handler.post(new EventTask(content, view2, 9));
            return;
         }
         return;
      }
      case 18:
         HyBidAdvertisingId.b((HyBidAdvertisingId)this.target, (HyBidAdvertisingId.Listener)this.argument);
         return;
      case 19:
         PNBitmapDownloader.a((PNBitmapDownloader)this.target, (Bitmap)this.argument);
         return;
      case 20:
         PNBitmapDownloader.b((PNBitmapDownloader)this.target, (Exception)this.argument);
         return;
      case 21:
         HyBidEndCardView.b((HyBidEndCardView)this.target, (CloseButtonListener)this.argument);
         return;
      case 22:
         InMobiSdk.b((SdkInitializationListener)this.target, (String)this.argument);
         return;
      case 23: {
         AccountIdProvider paymentprocessor = (AccountIdProvider)this.target;
         Context context2 = (Context)this.argument;
         // The static prepare runs on the context before the instance's load gets the same
         // context.
         AccountIdProvider.prepare(context2);
         paymentprocessor.load(context2);
         return;
      }
      case 24:
         ((ResultListener)this.target).onResult((ValuePair)this.argument);
         return;
      case 25:
         ((LicenseEventListener)this.target).onSkuEvent((SkuEvent)this.argument);
         return;
      case 26:
         ((LicenseEventListener)this.target).onLicenseEvent((LicenseEvent)this.argument);
         return;
      case 27:
         com.vungle.ads.internal.load.k_2.a((com.vungle.ads.internal.load.l_2)this.target, (Throwable)this.argument);
         return;
      case 28: {
         RequestTracker presenter_p = (RequestTracker)this.target;
         String requestId = (String)this.argument;
         // Sets the tracked value for this request id to false.
         presenter_p.update(requestId, Boolean.FALSE);
         return;
      }
      default: {
         DramaCompleteRecommendationPresenter recomplete = (DramaCompleteRecommendationPresenter)this.target;
         RecommendationViewContract view3 = (RecommendationViewContract)this.argument;
         AppLogger logger = DramaCompleteRecommendationPresenter.logger;
         // Picks the first key that the history map's iterator returns, looks up that drama and
         // posts a ShowRecommendationTask with it. An empty history only logs an error.
         Map maps = HistoryStore.getInstance(view3.getContext()).getAll();
         if (!maps.isEmpty()) {
            Iterator iterator = maps.entrySet().iterator();
            String id = (String)((Map.Entry)iterator.next()).getKey();
            try {
               DramaDataController recommenddram = DramaDataController.getInstance(view3.getContext());
               ContentSummary imageUrl = DramaDataController.getDramaPlayData(1, id);
               AppContextHolder.post(new ShowRecommendationTask(recomplete, imageUrl, 1));
            } catch (BlockParseException e) {
               logger.error((String)null, e);
               return;
            }
         } else {
            logger.error("loadRecommendedDrama, map is empty", (Throwable)null);
         }

         return;
      }
      }
   }
}
