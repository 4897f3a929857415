/*
 * Runs one of several unrelated jobs, chosen by an integer kind. Each job uses the three stored
 * objects as its receiver and two inputs. The creator picks the kind and passes objects of the
 * types that branch casts to, and run then does the work on whatever thread executes it. Several
 * branches hand their result back through AppContextHolder.runOnMainThread or a handler post
 * rather than calling the receiver directly. The jobs cover starting the toolbar service,
 * finishing a startup deep link, filling the drama repository, billing acknowledgement, consume
 * and purchase checks, advertising id lookup, favorite lookup and watch history updates.
 */
package app.cytevel.tasks;

import app.codec.LinearGoNextAction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;


import app.dispatch2.ActionRunnable;

import ads.helpers.ValueHelpers;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.telterel.core.model.DramaHistoryInfo;
import com.facebook.internal.u_2;
import android.app.Activity;
import com.zenvovia.service.ToolbarService;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.zenvovia.activities.MainActivity;
import com.cytevel.ui.presenters.ForYouPlayerPresenter;
import com.telterel.core.ui.presenter.LandingPresenter;
import com.telterel.presenters.ViewPagerForYouPresenter;

import app.util.ServiceStarter;

import app.push.PlayerHolder;


import playback.media.DramaEpisode;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import app.deeplink.StartupDeepLinkManager;

import app.source.ListSource;
import app.source.DataSource;

import debugui.ConsumeReportCallback;


import app.content.model.BlockParseException;
import app.content.model.ContentItem;

import app.collection.ItemList;
import app.collection.ItemProvider;
import app.collection.FlagDefaults;

import app.core3.AppContextHolder;
import app.core3.AppLogger;

import app.view.ActivityRef;
import contract.ForYouView;

import app.debug.ConsumeListener;
import app.debug.StateHolder;

import app.debug.DebugActionHandler;


import app.model.PresenterModel;
import app.model.PurchaseItem;

import app.repository.DramaRepository;

import app.drama.DramaDataController;

import app.drama.db.DramaFavoritesDao;
import app.drama.db.DramaHistoryDao;

import app.database.DatabaseHelper;

import app.remoteconfig.BaseConfigReader;
import app.remoteconfig.RemoteConfig;

import app.drama2.CarouselHighlightConfig;

import playback.PreloadManager;

import dispatch.PresenterTask;

import app.billing2.BillingManager;
import app.billing2.ResultCallback;
import app.billing2.ListenerRunnable;

import app.runner.CallbackRunnable;

import app.dispatch6.TaskRunner;

import app.ads4.IdCallback;
import app.ads4.IdUtility;
import app.ads4.PurchaseController;
import app.ads4.PurchaseListener;

import api.error.ApiException;

import player.PlayerEventTask;


import purchase.AdRequest2;

import you.drama.shorts.R;

public final class DispatchRunnable implements java.lang.Runnable {
  /**
   * Stores the job selector and its three inputs unchanged with no checks, so a wrong type shows
   * up only as a ClassCastException once run reaches the branch for kind.
   */
  public DispatchRunnable(java.lang.Object target, java.lang.Object arg1, java.lang.Object arg2, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = arg1;
    this.extra = arg2;

  }
  /**
   * Its type depends on kind, e.g. a drama id String for kind 2 or a Purchase for kind 10.
   */
  public final java.lang.Object argument;
  public final java.lang.Object extra;
  /**
   * Any value other than 2, 3, 6, 9, 10, 11, 13, 14 or 17 falls to the default branch, which
   * records watch history.
   */
  public final int kind;
  /**
   * The branch reads and writes fields of this object, such as an activity, presenter or manager.
   */
  public final java.lang.Object target;

  @Override()
  public final void run() {
    switch (kind) {
      case 2 : {
        DramaPlayActivity activity = ((DramaPlayActivity) this.target);
        java.lang.String currentId = ((java.lang.String) this.argument);
        java.lang.String expectedId = ((java.lang.String) this.extra);
        AppLogger logger = DramaPlayActivity.logger;
        // The toolbar service starts only while the activity is alive and the scheduled id still
        // matches; TextUtils.equals treats two nulls as equal, so null and null also starts it.
        if (activity.isFinishing() != true) {
          if (activity.isDestroyed() != true) {
            if (TextUtils.equals(currentId, expectedId) != false) {
              Intent intent = new Intent(activity, ToolbarService.class);
              ServiceStarter.getInstance(activity.getApplicationContext()).startService(intent, false, false, null);
            }
          }
        }
        break;
      }
      case 3 : {
        MainActivity activity = ((MainActivity) this.target);
        java.lang.String dramaId = ((java.lang.String) this.argument);
        ContentItem item = ((ContentItem) this.extra);
        // The result is dropped when the deep link was cancelled, the activity is gone, or another
        // id is now pending; dramaId must be non-null because equals is called on it.
        if (!activity.deepLinkCancelled && !activity.isFinishing() && !activity.isDestroyed()
            && dramaId.equals(activity.pendingDeepLinkDramaId)) {
          StartupDeepLinkManager manager = StartupDeepLinkManager.getInstance(activity);
          if (manager.isPromptFor(dramaId)) {
            // The prompt is only shown when the loaded drama has usable metadata.
            if (item != null && !TextUtils.isEmpty(item.getName())
                && !TextUtils.isEmpty(item.getName().trim())) {
              activity.pendingDeepLinkDrama = item;
              activity.showDeepLinkPrompt();
            } else {
              if (manager.isPromptFor(dramaId)) {
                // A name of only spaces, such as "  ", lands here: the prompt is dismissed as
                // failed, queued runnables are drained, and both pending fields are cleared, so a
                // later result for this id fails the id check above.
                manager.dismissPrompt(manager.pendingPrompt, "failed", "target_metadata_unavailable", "failed");
                manager.drainRunnables();
              }
              activity.pendingDeepLinkDramaId = null;
              activity.pendingDeepLinkDrama = null;
            }
          }
        }
        break;
      }
      case 6: {
        PlayerHolder holder = ((PlayerHolder) this.target);
        ItemProvider provider = ((ItemProvider) this.argument);
        DramaEpisode episode = ((DramaEpisode) this.extra);
        PresenterModel model = ((PresenterModel) holder.model);
        ItemList items = provider.getItems();
        DramaRepository repository = model.repository;
        ListSource source = model.source;
        // The list from the provider goes through FlagDefaults.copyOf; an empty list still
        // replaces items but leaves firstEpisode and selectedEpisode at their earlier values.
        repository.items = FlagDefaults.copyOf(items);
        if (!items.isEmpty()) {
          repository.firstEpisode = (DramaEpisode) items.get(0);
          repository.selectedEpisode = episode;
        }
        // The current episode is derived only when none is set, so an existing current episode is
        // kept when a new list arrives.
        if (repository.currentEpisode == null) {
          repository.currentEpisode = DramaRepository.findCurrentEpisode(source, (FlagDefaults) repository.items,
              (DramaEpisode) repository.firstEpisode, (DataSource) repository.dataSource);
        }
        // model.source must also be a StateHolder, otherwise this cast throws.
        repository.updateSource(((StateHolder) source).getState());
        break;
      }
      case 9: {
        BillingManager manager = ((BillingManager) this.target);
        String purchaseToken = ((String) this.argument);
        PurchaseItem item = ((PurchaseItem) this.extra);
        PlayerEventTask callback = new PlayerEventTask(20, purchaseToken, item);
        // The acknowledgement result goes to PlayerEventTask, which logs it with the token and the
        // item.
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken)
            .build();
        // The billing client acknowledges asynchronously, so this call returns at once and the
        // callback runs later.
        manager.billingClient.acknowledgePurchase(params, callback);
        break;
      }
      case 10: {
        ConsumeListener listener = ((ConsumeListener) this.target);
        Purchase purchase = ((Purchase) this.argument);
        // Response code 0 is the billing library's OK code; this flag is only logged, and the
        // verification below is sent whatever the consume result was.
        boolean success = ((BillingResult) this.extra).getResponseCode() == 0;
        DebugActionHandler handler = ((DebugActionHandler) listener.callback);
        BillingManager.logger.info("onConsumeFinished result: " + success);
        String purchaseToken = purchase.getPurchaseToken();
        // Only the first product of the purchase is reported; a purchase with no products would
        // throw here.
        String productId = purchase.getProducts().get(0);
        String orderId = purchase.getOrderId();
        Activity activity = handler.activity;
        // The request carries the package name as owner, timeout 2, and the token, order id and
        // product id in queueB, timer and pending; ConsumeReportCallback gets the outcome together
        // with the activity and product id.
        LinearGoNextAction request = new LinearGoNextAction(6);
        request.owner = activity.getPackageName();
        request.timeout = 2;
        request.queueB = purchaseToken;
        request.timer = orderId;
        request.pending = productId;
        PurchaseController.getInstance().verifyPurchaseAsync(request, new ConsumeReportCallback(activity, productId));
        break;
      }
      case 11: {
        BillingManager manager = ((BillingManager) this.target);
        CountDownLatch latch = ((CountDownLatch) this.argument);
        int[] responseCode = ((int[]) this.extra);
        CopyOnWriteArrayList<ResultCallback> listeners = manager.pendingListeners;
        try {
          // Waits up to 15 seconds for the result before notifying the pending listeners.
          boolean completed = latch.await(15L, TimeUnit.SECONDS);
          // The copy lets listeners registered during the wait stay in the list, because removeAll
          // then drops only the ones notified here.
          java.util.List<ResultCallback> snapshot = new java.util.ArrayList<>(listeners);
          for (ResultCallback listener : snapshot) {
            if (completed) {
              // Latch released with code 0 gives ListenerRunnable(listener, 0); released with
              // another code, e.g. 7, passes the array to CallbackRunnable kind 28; a timeout
              // gives ListenerRunnable(listener, 1).
              if (responseCode[0] == 0) {
                AppContextHolder.runOnMainThread(new ListenerRunnable(listener, 0));
                continue;
              }
              AppContextHolder.runOnMainThread(new CallbackRunnable(28, listener, responseCode));
              continue;
            }
            AppContextHolder.runOnMainThread(new ListenerRunnable(listener, 1));
          }
          listeners.removeAll(snapshot);
        } catch (InterruptedException e) {
          // When interrupted, no listener is notified or removed, so all stay pending.
          BillingManager.logger.error(null, e);
        }
        break;
      }
      case 13: {
          IdUtility utility = ((IdUtility)this.target);
          android.content.Context context = ((android.content.Context)this.argument);
          IdCallback callback = ((IdCallback)this.extra);
          // Both id lookups run on the thread executing this runnable; only the delivery of the
          // combined result to the callback is posted to mainHandler.
          u_2 result = new u_2(IdUtility.getAdvertisingId(context), utility.getIdWithRetry(context), 2);
          utility.mainHandler.post((new TaskRunner(5, callback, result)));
        break;
      }
      case 14: {
          PurchaseController controller = ((PurchaseController)this.target);
          LinearGoNextAction request = ((LinearGoNextAction)this.argument);
          PurchaseListener listener = ((PurchaseListener)this.extra);
        try {
          // The verify call runs on the current thread; TaskRunner kind 6 carries the response and
          // kind 7 the ApiException to the listener on the main thread, while other exception
          // types are not caught here.
          AdRequest2 response = controller.api.verifyPurchase(request);
          AppContextHolder.runOnMainThread(new TaskRunner(6, listener, response));
        } catch(ApiException e) {
          PurchaseController.logger.error(null, e);
          AppContextHolder.runOnMainThread((new TaskRunner(7, listener, e)));
        }
    break;
      }
        case 17: {
            ForYouPlayerPresenter presenter = (ForYouPlayerPresenter)this.target;
            Context context = (Context)this.argument;
            String dramaId = (String)this.extra;
            AppLogger logger = ForYouPlayerPresenter.logger;
            // The database read happens on the current thread, and only the boolean reaches the
            // presenter, through ActionRunnable kind 11.
            boolean favorite = (new DramaFavoritesDao(context)).isFavorite(dramaId);
            AppContextHolder.runOnMainThread(new ActionRunnable(11, presenter, favorite));
            break;
        }
        default: {
            ViewPagerForYouPresenter presenter = (ViewPagerForYouPresenter)this.target;
            ForYouView view = (ForYouView)this.argument;
            String dramaId = (String)this.extra;
            AppLogger logger = ViewPagerForYouPresenter.logger;
            Context context = view.getContext();
            // With no context no database can be opened, so the branch returns without writing
            // history or notifying the presenter.
            if (context == null) {
                return;
            }

            DramaHistoryDao historyDao = new DramaHistoryDao(context);
            DramaHistoryInfo info = new DramaHistoryInfo();
            info.dramaId = dramaId;
            // The time is taken in epoch milliseconds when this runs, not when the job was
            // created.
            info.addTime = System.currentTimeMillis();
            // Upsert keyed by drama id. An existing row gets the new time;
            // otherwise a new row is saved.
            if (historyDao.isInHistory(info.dramaId)) {
                ((DatabaseHelper)historyDao.dbHelper).getWritableDatabase()
                        .update("drama_history", DramaHistoryDao.toContentValues(info), "drama_id = ? ",
                        new String[]{String.valueOf(info.dramaId)});
            } else {
                historyDao.saveHistory(info);
            }

            // The presenter is notified through PresenterTask kind 3 only after the history row
            // has been saved or updated.
            AppContextHolder.runOnMainThread(new PresenterTask(presenter, 3));
        }
    }
    }
}
