/*
 * Packs many unrelated deferred actions into one Runnable. The kind field picks a branch in run,
 * and target and argument are cast to the types that branch expects, so each kind must be paired
 * with matching objects or run throws ClassCastException. Kinds 0 to 10, 18 to 22 and 27 only pass
 * the pair to static helpers of third-party SDK classes. The other kinds run app logic: billing
 * acknowledgement and callbacks, account loading, request tracking and a drama recommendation. Any kind above 28, or
 * below 0, runs the recommendation branch.
 */
package app.tasks2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import app.account.ValuePair;
import app.billing2.ResultCallback;
import app.billing2.BillingManager;
import app.billing.InventoryListener;
import app.common.PlayerHolder;
import app.content.model.BlockParseException;
import app.content.model.ContentSummary;
import app.media.ContentController;
import app.ranking.AcknowledgeListener;
import app.drama.DramaDataController;
import app.ranking.HistoryStore;
import app.recommend.ShowRecommendationTask;
import app.request.RequestTracker;
import app.sku.SkuEvent;
import app.state.LicenseEvent;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import contract.RecommendationViewContract;

import com.android.billingclient.api.AcknowledgePurchaseParams;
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
import com.cytevel.ui.presenters.DramaCompleteRecommendationPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;
import net.pubnative.lite.sdk.utils.PNBitmapDownloader;
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;


import purchase.api.AccountIdProvider;
import purchase.api.LicenseEventListener;
import purchase.api.ResultListener;


public final class ActionTask implements Runnable {

   /**
    * Chooses the branch in run; any value without its own case runs the default branch.
    */
   public final int kind;
   /**
    * Has no fixed type: kind 5 reads it as an Intent and kind 23 as an AccountIdProvider, so its
    * meaning depends on kind.
    */
   public final Object target;
   public final Object argument;

   public ActionTask(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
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
