/*
 * Bundles a deferred unit of work as a Runnable. An integer kind picks one of about thirty
 * branches in run(), and three untyped fields carry that branch's receiver and two inputs. Callers
 * build an instance with the objects the chosen branch expects and hand it to an executor or
 * handler. run() casts the fields back and does the work on the current thread, which can mean
 * database queries, a latch wait or a blocking request. It then usually posts the result on
 * through AppContextHolder or a presenter's handler. The fields are final, and every branch ends
 * in return, so no kind falls into the next.
 */
package app.task;

import comparators.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.window.SurfaceSyncGroup;

import androidx.recyclerview.widget.x_2;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

import app.tasks2.ActionTask;
import app.billing2.ResultCallback;
import app.billing2.ListenerRunnable;
import app.billing2.BillingManager;
import app.bridge.TaggedHolder;
import callbacks.SwitchCallback;
import callbacks.SwitchRunnable;
import checks.Checks;
import clientinfo.ClientInfo;
import compat.StringBuilderCompat;
import compat.SurfaceSyncCompat;
import crash.CrashController;
import crash.CrashReporter;
import crash.UncaughtHandler;
import crashmeta.EventMeta;
import crashreports.ReportCoordinator;
import cronet.CronetEngineCallback;
import cronet.ProviderException;
import cronet.RedirectResponse;
import cronet.RedirectTask;
import cronet.UploadSink;
import cronet.UploadSinkBase;
import cronet.UploadStep;
import app.drama.db.DramaCacheDao;
import app.drama.db.DramaHistoryDao;
import app.drama.db.DramaFavoritesDao;
import app.database.DatabaseHelper;
import debugui.ConsumeReportCallback;
import app.cytevel.dispatch.DispatchRunnable;
import dispatch.PreloadRequest;
import dispatch.PresenterTask;
import dispatch.SurfaceTask;
import app.content.model.BlockType;
import app.content.model.BlockParseException;
import app.content.model.BlockLabel;
import app.content.model.ContentItem;
import app.content.model.ScaledContent;
import app.content.model.IndexedContent;
import app.feed.host.HomeTabFragment;
import license.ClientInfoProvider;
import license.LicenseApi;
import license.LicenseCallback;
import purchase.api.ResultListener;
import licenseerr.LicenseApiException;
import licenseresp.LicenseResponse;
import com.google.firebase.messaging.EnhancedIntentService;
import multipart.MultipartPart;
import player.PlayerEventTask;
import preload.StartupPreloader;
import app.drama.DramaCacheController;
import app.drama.DramaDataController;
import app.drama.MappingFunction;
import contract.ShortsListView;
import app.drama.background.TelteRelListFragment;
import startup.PreloadTarget;
import surface.SurfaceSyncHelper;
import surfacecompat.SurfaceControlCompat;
import sync.TransactionConsumer;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import tracing.TraceUtil;
import contract.DramaPlayView;
import contract.ForYouView;
import views.LandingView;
import webfeatures.StartUpFeatures;
import webfeatures.StartUpProvider;
import webfeatures.WebViewGlue;
import webstartup.StartUpCallbackAdapter;
import webstartup.StartUpResultCallback;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import app.dispatch2.ActionRunnable;
import com.telterel.core.model.DramaHistoryInfo;
import com.telterel.presenters.ViewPagerShortsPresenter;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.C3;
import com.inmobi.media.Ca;
import com.inmobi.media.Kj;
import com.inmobi.media.Mo;
import com.inmobi.media.Nj;
import com.inmobi.media.Uk;
import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.fl;
import com.inmobi.media.g1_2;
import com.inmobi.media.l1_2;
import com.inmobi.media.pi_2;
import com.inmobi.media.qa_2;
import com.inmobi.media.to_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.welvelix.license.ui.activity.LicenseDebugActivity;
import com.vungle.ads.internal.load.k_2;
import com.vungle.ads.internal.load.l_2;
import com.vungle.ads.internal.model.j3_2;
import com.cytevel.ui.activities.DramaPlayActivity;
import com.cytevel.ui.presenters.DramaPlayPresenter;
import com.cytevel.ui.presenters.ForYouPlayerPresenter;
import com.telterel.core.ui.presenter.LandingPresenter;
import com.telterel.presenters.ViewPagerForYouPresenter;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.pubnative.lite.sdk.UserAgentProvider;

import org.json.JSONObject;

public final class DispatchTask implements Runnable
{
    /**
     * Selects the branch in run(). Values 0 to 28 each have their own case, and any other value,
     * negatives included, runs the redirect branch under default.
     */
    public final int kind;
    /**
     * What each slot holds depends on kind: target is usually the object acted on, and argument
     * and extra are its inputs. A wrong type for the chosen kind only fails later, with a
     * ClassCastException inside run().
     */
    public final Object target, argument, extra;
    /**
     * Stores the four values as given, with no checks. Null is accepted here and only fails if the
     * chosen branch dereferences it.
     */
    public DispatchTask(Object target, Object argument, Object extra, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }
    /**
     * Shortcut for recording a non-fatal throwable: kind is fixed to 20 and extra gets an empty
     * map, although the case 20 branch builds its own empty attribute map and never reads extra.
     */
    public DispatchTask(CrashReporter crashReporter, Throwable throwable)
    {
        kind = 20;
        target = crashReporter;
        argument = throwable;
        extra = Collections.EMPTY_MAP;
    }
    /**
     * Runs on whatever thread the task was handed to. Several branches block on database queries,
     * a 15-second latch wait or a synchronous license request. They hand results on by posting new
     * tasks rather than returning them.
     */
    @Override public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                // Delivers ranking results to the shorts list: target is the presenter, argument
                // the trending list and extra the top-rated list. Nothing happens once the view is
                // gone or has no context.
                ViewPagerShortsPresenter u = (ViewPagerShortsPresenter)target;
                List<IndexedContent> mostTrendingRes = (List<IndexedContent>)argument;
                List<ScaledContent> topRatedRes = (List<ScaledContent>)extra;
                AppLogger logger = ViewPagerShortsPresenter.logger;
                ShortsListView v = (ShortsListView)u.view;
                if (v != null && v.getContext() != null)
                {
                    // Both lists must be non-empty to fill the page. For example, 5 trending items
                    // with 0 top-rated items show the no-data state instead of a half-filled
                    // ranking.
                    if (mostTrendingRes.isEmpty() || topRatedRes.isEmpty()) ((TelteRelListFragment)v).showRequestFailedViews();
                    else
                    {
                        TelteRelListFragment nv = (TelteRelListFragment)v;
                        AppLogger logger0 = TelteRelListFragment.LOG;
                        StringBuilder builder = new StringBuilder("onRequestRankingsSuccess, mostTrendingList size: ")
                                .append(mostTrendingRes.size()).append(", topRatedList: ").append(topRatedRes.size())
                                .append(", mCurrGroup id: ");
                        net.pubnative.lite.sdk.a.p(builder, nv.currentCategory == null ? "null" : nv.currentCategory.block.getId(), logger0);
                        BlockLabel group = nv.currentCategory;
                        // The result is dropped while another group is selected. Only a null
                        // current group, or one whose info type is 3, lets the rankings refresh.
                        if (group != null && group.block.type !=3) logger0.debug("currently rankings is not selected, shouldn't refresh data");
                        else
                        {
                            nv.showContentViews(mostTrendingRes.isEmpty() && topRatedRes.isEmpty());
                            if (nv.headerBinding != null)
                            {
                                String imageUrl = null;
                                // The header cover comes from the first trending item's drama,
                                // with the first top-rated item's cover as the fallback.
                                if (!mostTrendingRes.isEmpty()) imageUrl = mostTrendingRes.get(0).item.getCoverUrl();
                                else if (!topRatedRes.isEmpty()) imageUrl = topRatedRes.get(0).item.getCoverUrl();
                                ((HomeTabFragment) nv.headerBinding.existingTracks).topPopularView.setImage(imageUrl);
                            }
                            nv.dramaAdapter.setRankings(mostTrendingRes, topRatedRes);
                        }
                    }
                }
            }
            return;
            case 1:
                // Kinds 1 through 10 cast the three fields to a static helper's parameter types
                // and pass them straight through; the helper holds all of the logic.
                C3.a((C3)target, (ViewGroup)argument, (Mo)extra);
                return;
            case 2:
                Ca.a((pi_2)target, (Ca)this.argument, (String)extra);
                return;
            case 3:
                Kj.a((Nj)target, (ImageView)this.argument, (Pair)extra);
                return;
            case 4:
                Uk.a((l1_2)target, (Uk)argument, (InMobiAdRequestStatus)extra);
                return;
            case 5:
                fl.b((InMobiUnifiedIdInterface)target, (JSONObject)argument, (Error)extra);
                return;
            case 6:
                l1_2.a((l1_2)target, (Function0)argument, (Function1)extra);
                return;
            case 7:
                l1_2.a((l1_2)target, (pi_2)argument, (String)extra);
                return;
            case 8:
                qa_2.a((qa_2)target, (g1_2)argument, (Context)extra);
                return;
            case 9:
                qa_2.a((qa_2)target, (pi_2)argument, (Context)extra);
                return;
            case 10:
                to_2.a((AdConfig.WebAssetCacheConfig)target, (to_2)argument, (Context)extra);
                return;
            case 11:
            {
                // Acknowledges a purchase. The token in argument goes both into the acknowledge
                // params and into the PlayerEventTask listener, together with the MultipartPart
                // from extra.
                BillingManager k = (BillingManager)target;
                String token = (String)argument;
                MultipartPart message = (MultipartPart)extra;
                AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new PlayerEventTask(20, token, message);
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                k.billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
            return;
            case 12:
            {
                SwitchCallback switchCallback = (SwitchCallback)target;
                Purchase purchase = (Purchase)argument;
                BillingResult billingResult = (BillingResult)extra;
                // Response code 0 is the billing client's OK and any other code counts as failure.
                // The outcome is only logged, and the consumption report below is sent either way.
                boolean success = billingResult.getResponseCode() == 0;
                // The activity is reached through the callback's TaggedHolder target. This kind
                // therefore needs a SwitchCallback whose target is a TaggedHolder owning a
                // LicenseDebugActivity.
                LicenseDebugActivity licenseDebugActivity = (LicenseDebugActivity)((TaggedHolder)switchCallback.target).value;
                BillingManager.logger.info("onConsumeFinished result: " + success);
                String purchaseToken = purchase.getPurchaseToken();
                // Only the purchase's first product is reported. A purchase with an empty product
                // list throws IndexOutOfBoundsException here, before anything is sent.
                String productId = purchase.getProducts().get(0);
                String orderId = purchase.getOrderId();
                // The request is built with 6 and requestType 2 and queued on the LicenseApi
                // singleton. Its result goes to ConsumeReportCallback together with the product
                // id.
                RequestParams params = new RequestParams(6);
                params.packageName = licenseDebugActivity.getPackageName();
                params.requestType = 2;
                params.purchaseToken = purchaseToken;
                params.orderId = orderId;
                params.productId = productId;
                LicenseApi.getInstance().enqueue(params, new ConsumeReportCallback(licenseDebugActivity, productId));
            }
            return;
            case 13:
            {
                // Waits for the billing latch and then notifies every registered BillingCallback
                // once, each through a task posted with AppContextHolder.
                BillingManager k = (BillingManager)target;
                CountDownLatch countDownLatch = (CountDownLatch)argument;
                int[] iArr = (int[])extra;
                CopyOnWriteArrayList<ResultCallback> copyOnWriteArrayList = k.pendingListeners;
                try
                {
                    // Blocks this thread for up to 15 seconds. completed is false when the latch
                    // has not reached zero by then.
                    boolean completed = countDownLatch.await(15L, TimeUnit.SECONDS);
                    for (ResultCallback billingCallback : copyOnWriteArrayList)
                    {
                        if (completed)
                        {
                            // With the latch released, iArr[0] == 0 sends BillingCallbackTask with
                            // 0, and any other value sends the whole array in ActionTask 15. A
                            // timeout sends BillingCallbackTask with 1. For example, a latch
                            // released with iArr[0] = 3 gives each callback an ActionTask carrying
                            // that array.
                            if (iArr[0] == 0)
                                AppContextHolder.post(new ListenerRunnable(billingCallback, 0));
                            else
                                AppContextHolder.post(new ActionTask(15, billingCallback, iArr));
                        } else
                            AppContextHolder.post(new ListenerRunnable(billingCallback, 1));
                    }
                    // Clearing after the loop makes each registered callback fire once per wait.
                    // On interruption the loop and the clear are both skipped, so no callback is
                    // notified and all stay registered.
                    copyOnWriteArrayList.clear();
                } catch (InterruptedException interruptedException)
                {
                    BillingManager.logger.error(null, interruptedException);
                }
            }
            return;
            case 14:
                // Kind 14 passes a context and SharedPreferences straight to a static helper on
                // UserAgentProvider.
                UserAgentProvider.a((UserAgentProvider)target, (Context)argument, (SharedPreferences)extra);
                return;
            case 15:
            {
                ClientInfoProvider provider = (ClientInfoProvider)target;
                Context context = (Context)argument;
                ResultListener resultListener = (ResultListener)extra;
                // App info comes from a static collector and device info from the provider, both
                // gathered on this thread. The ClientInfo then goes with the result listener in
                // ActionTask 24 to the provider's main handler.
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.appInfo = ClientInfoProvider.collectAppInfo(context);
                clientInfo.deviceInfo = provider.collectDeviceInfo(context);
                provider.mainHandler.post(new ActionTask(24, resultListener, clientInfo));
            }
            return;
            case 16:
            {
                LicenseApi licenseApi = (LicenseApi)target;
                RequestParams params = (RequestParams)argument;
                LicenseCallback callback = (LicenseCallback)extra;
                try
                {
                    // The license request runs synchronously, so this kind must run off the main
                    // thread. Success posts ActionTask 25 with the response, and a
                    // LicenseApiException posts ActionTask 26 with the exception. Any other
                    // exception escapes run() and posts no callback.
                    LicenseResponse response = licenseApi.client.execute(params);
                    AppContextHolder.post(new ActionTask(25, callback, response));
                } catch (LicenseApiException exception)
                {
                    LicenseApi.LOGGER.error(null, exception);
                    AppContextHolder.post(new ActionTask(26, callback, exception));
                }
            }
            return;
            case 17:
                // Kind 17 passes its three fields straight to a static helper.
                k_2.a((l_2)target, (j3_2)argument, (com.vungle.ads.internal.network.o)extra);
                return;
            case 18:
            {
                // Starts WebView up using the richest path the installed provider supports:
                // start-up with result first, then asynchronous start-up, then a manual fallback.
                WebViewStartUpConfig webViewStartUpConfig = (WebViewStartUpConfig)target;
                StartUpResultCallback resultCallback = (StartUpResultCallback)argument;
                Context context = (Context)extra;
                if (StartUpFeatures.START_UP_WITH_RESULT.isSupported())
                    WebViewGlue.PROVIDER.startUpWithResult(webViewStartUpConfig, resultCallback);
                else if (StartUpFeatures.START_UP_ASYNC.isSupported())
                {
                    StartUpProvider provider = WebViewGlue.PROVIDER;
                    // Throws NullPointerException on a null callback before any start-up work is
                    // requested.
                    Objects.requireNonNull(resultCallback);
                    provider.startUp(webViewStartUpConfig, new SwitchCallback(resultCallback, 24));
                }
                else
                {
                    // Without provider support, asking for the default user agent makes WebView
                    // load on this thread, but only when the config asks for UI-thread start-up
                    // tasks. The callback is posted to the main looper either way.
                    if (webViewStartUpConfig.shouldRunUiThreadStartUpTasks()) WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    (new Handler(Looper.getMainLooper())).post(new SwitchRunnable(resultCallback, 25));
                }
            }
            return;
            case 19:
            {
                WebViewStartUpConfig webViewStartUpConfig = (WebViewStartUpConfig)target;
                WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback)argument;
                Context context = (Context)extra;
                // Same as kind 18 but for the older callback type. There is no with-result path,
                // so asynchronous start-up is tried first and the manual fallback otherwise.
                if (StartUpFeatures.START_UP_ASYNC.isSupported())
                    WebViewGlue.PROVIDER.startUp(webViewStartUpConfig, new StartUpCallbackAdapter(webViewStartUpCallback, 0));
                else
                {
                    if (webViewStartUpConfig.shouldRunUiThreadStartUpTasks()) WebSettings.getDefaultUserAgent(context.getApplicationContext());
                    (new Handler(Looper.getMainLooper())).post(new SwitchRunnable(webViewStartUpCallback, 24));
                }
            }
            return;
            case 20:
            {
                // Records a non-fatal throwable for crash reporting. The thread recorded is the
                // one running this task, not necessarily the one that threw.
                CrashReporter crashReporter = (CrashReporter)target;
                Throwable throwable = (Throwable)argument;
                Map customAttributes = Collections.EMPTY_MAP;
                CrashController controller = crashReporter.controller;
                Thread thread = Thread.currentThread();
                controller.getClass();
                long timestamp = System.currentTimeMillis();
                UncaughtHandler handler = controller.uncaughtHandler;
                // Skipped while the uncaught-exception handler is already handling an exception,
                // so a non-fatal is not written in the middle of crash handling. A null handler
                // does not block recording.
                if (handler == null || !handler.handlingException.get())
                {
                    // The event time is stored in whole seconds, truncated: 12345678 ms becomes
                    // 12345.
                    long timestampSecond = timestamp / 1000L;
                    String currentSessionId = controller.getCurrentSessionId();
                    // With no open session the throwable is dropped after a warning; nothing is
                    // kept for later.
                    if (currentSessionId == null)
                    {
                        String str = "Tried to write a non-fatal exception while no session was open.";
                        Log.w("FirebaseCrashlytics", str, null);
                    } else
                    {
                        EventMeta eventMeta = new EventMeta(currentSessionId, customAttributes, timestampSecond);
                        ReportCoordinator coordinator = controller.reportCoordinator;
                        coordinator.getClass();
                        String str0 = "Persisting non-fatal event for session ".concat(currentSessionId);
                        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) Log.v("FirebaseCrashlytics", str0, null);
                        // Persisted under the "error" type with the empty attribute map. The
                        // verbose line above only prints when that level is enabled for the tag.
                        coordinator.persistEvent(throwable, thread, "error", eventMeta, false);
                    }
                }
            }
            return;
            case 21:
            {
                // Looks up dramas by name in the local cache, limited to the DUBBED and NEW
                // categories, and posts the matches to the presenter with DispatchRunnable 3.
                DramaPlayPresenter t = (DramaPlayPresenter)target;
                DramaPlayView dramaPlayView = (DramaPlayView)argument;
                ContentItem dramaInfo2 = (ContentItem)extra;
                AppLogger logger = DramaPlayPresenter.logger;
                DramaPlayActivity dramaPlayActivity = (DramaPlayActivity) dramaPlayView;
                dramaPlayActivity.getClass();
                DramaDataController dramaRepository = DramaDataController.getInstance(dramaPlayActivity);
                String name = dramaInfo2.getName();
                BlockType[] arr = {BlockType.DUBBED, BlockType.NEW};
                dramaRepository.getClass();
                AppLogger logger0 = DramaDataController.log;
                net.pubnative.lite.sdk.a.p(StringBuilderCompat.concat("getDramaByName, name: ", name, ", blockTypes: "), Arrays.toString(arr), logger0);
                x_2 cacheStore = DramaCacheController.getInstance(dramaRepository.context).cacheDao;
                ArrayList list = DramaCacheController.toBlockGroupIds(arr);
                cacheStore.getClass();
                ArrayList arrayList = new ArrayList();
                Cursor cursor = null;
                try
                {
                    int size = list.size();
                    StringBuilder stringBuilder = new StringBuilder("(");
                    // Builds one placeholder per group id, joined by OR. With two ids the
                    // selection is "(group_id = ? OR group_id = ?) AND name = ? COLLATE NOCASE"
                    // and args holds both ids followed by the name. The order of args must match
                    // the placeholders.
                    for (int i = 0; i < size; i++)
                    {
                        stringBuilder.append("group_id = ?");
                        if (i != size - 1) stringBuilder.append(" OR ");
                    }
                    // COLLATE NOCASE makes the name match ignore ASCII letter case.
                    stringBuilder.append(") AND name = ? COLLATE NOCASE");
                    String str = stringBuilder.toString();
                    String[] args = new String[list.size() + 1];
                    for (int j = 0; j < list.size(); j++) args[j] = (String) list.get(j);
                    args[list.size()] = name;
                    // Null columns selects every column, and each row is turned into an item by
                    // DaoSupport.readDramaItem.
                    cursor = ((DatabaseHelper) cacheStore.b).getReadableDatabase()
                            .query("drama_cache", null, str, args, null, null, null);
                    if (cursor.moveToFirst())
                        do
                            arrayList.add(DramaCacheDao.fromCursor(cursor));
                        while (cursor.moveToNext());
                } finally
                {
                    // Closed in finally, so the cursor is released even when reading a row throws.
                    if (cursor != null)
                        cursor.close();
                }
                // Rows are mapped with MapperFunction 2 before posting. A query with no matches
                // still posts an empty list.
                List list0 = (List)arrayList.stream().map(new MappingFunction(2)).collect(Collectors.toList());
                AppContextHolder.post(new DispatchRunnable(3, t, list0));
            }
            return;
            case 22:
            {
                ForYouPlayerPresenter z = (ForYouPlayerPresenter)target;
                Context context = (Context)argument;
                String playlistId = (String)extra;
                AppLogger logger = ForYouPlayerPresenter.LOGGER;
                // The library lookup runs on this thread, and only the resulting boolean is posted
                // back with the presenter.
                boolean exist = new DramaFavoritesDao(context).isFavorite(playlistId);
                AppContextHolder.post(new ActionRunnable(11, z, exist));
            }
            return;
            case 25:
            {
                // Records the playlist as watched by upserting a history row with the current time,
                // then posts PresenterTask 3.
                ViewPagerForYouPresenter j = (ViewPagerForYouPresenter)target;
                ForYouView forYouView = (ForYouView)argument;
                String playlistId = (String)extra;
                AppLogger logger = ViewPagerForYouPresenter.logger;
                Context context = forYouView.getContext();
                // A view with no context exits before any database write and before the presenter
                // task is posted.
                if (context == null) return;
                DramaHistoryDao historyDao = new DramaHistoryDao(context);
                DramaHistoryInfo dramaHistoryInfo = new DramaHistoryInfo();
                dramaHistoryInfo.dramaId = playlistId;
                dramaHistoryInfo.addTime = System.currentTimeMillis();
                // An existing row for the drama id is updated in place and otherwise a new row is
                // inserted, so repeat calls refresh that row instead of adding more.
                if (historyDao.exists(dramaHistoryInfo.dramaId))
                    ((DatabaseHelper) historyDao.dbHelper).getWritableDatabase()
                            .update("drama_history", DramaHistoryDao.toContentValues(dramaHistoryInfo), "drama_id = ? ",
                                    new String[]{String.valueOf(dramaHistoryInfo.dramaId)});
                else historyDao.insert(dramaHistoryInfo);
                AppContextHolder.post(new PresenterTask(j, 3));
            }
            return;
            case 26:
                // Runs the intent handler and completes the task source with null in finally.
                // Waiters are released even when handleIntent throws, and the exception still
                // leaves run().
                EnhancedIntentService intentTaskService = (EnhancedIntentService)target;
                Intent intent = (Intent)argument;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource)extra;
                try
                {
                    intentTaskService.handleIntent(intent);
                } finally
                {
                    taskCompletionSource.setResult(null);
                }
                return;
            case 27:
            {
                // Needs the view attached to a window. With no root surface control nothing
                // happens, and surfaceTask does not run.
                SurfaceSyncHelper syncHelper = (SurfaceSyncHelper)target;
                SurfaceView surfaceView = (SurfaceView)argument;
                SurfaceTask surfaceTask = (SurfaceTask)extra;
                AttachedSurfaceControl attachedSurfaceControl = surfaceView.getRootSurfaceControl();
                if (attachedSurfaceControl != null)
                {
                    SurfaceSyncGroup syncGroup = SurfaceSyncCompat.newSyncGroup();
                    // The new sync group is stored on the helper before use, replacing any earlier
                    // group.
                    syncHelper.syncGroup = syncGroup;
                    // checkState throws when the root surface control could not join the group, so
                    // surfaceTask never runs without it.
                    Checks.checkState(syncGroup.add(attachedSurfaceControl, new TransactionConsumer(18)));
                    // surfaceTask runs only after the root control has joined the group, and the
                    // draw-time apply is registered after it.
                    surfaceTask.run();
                    SurfaceControlCompat.applyOnDraw(attachedSurfaceControl, com.tencent.liteav.audio2.i_2.o());
                }
            }
            return;
            case 28:
            {
                // Runs one upload-provider step inside a trace section. A failure in the step
                // itself is reported to the request as a ProviderException instead of escaping.
                UploadSinkBase sinkBase = (UploadSinkBase)target;
                String label = (String)argument;
                UploadStep uploadStep = (UploadStep)extra;
                TraceUtil.beginSection("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor " + label + " running callback");
                try
                {
                    UploadSink uploadSink = (UploadSink)sinkBase;
                    CronetEngineCallback cronetEngineCallback = uploadSink.request;
                    try
                    {
                        uploadStep.run();
                    } catch (Throwable throwable)
                    {
                        cronetEngineCallback.fail(new ProviderException("Exception received from UploadDataProvider", throwable));
                    }
                } catch (Throwable error)
                {
                    // Close the trace section without hiding the original failure
                    try
                    {
                        Trace.endSection();
                    } catch (Throwable suppressed)
                    {
                        error.addSuppressed(suppressed);
                    }
                    throw error;
                }
                // On the normal path the trace section ends here, so each begin above is matched
                // by exactly one end on every path.
                Trace.endSection();
            }
            return;
            default:
            {
                // Handles a redirect. location is resolved against the current URL, so relative
                // locations work: with a current path of /a/b, location c gives /a/c and ../c
                // gives /c on the same host.
                CronetEngineCallback cronetEngineCallback = (CronetEngineCallback)target;
                String location = (String)argument;
                RedirectResponse redirectResponse = (RedirectResponse)extra;
                // URI.create throws IllegalArgumentException when currentUrl is not a valid URI,
                // before the chain or the state is touched.
                cronetEngineCallback.redirectUrl = URI.create(cronetEngineCallback.currentUrl).resolve(location).toString();
                cronetEngineCallback.urlChain.add(cronetEngineCallback.redirectUrl);
                // The redirect URL joins urlChain before the state moves from 2 to 3. The
                // RedirectTask passed with that move carries the callback and the redirect
                // response.
                cronetEngineCallback.transitionState(2, 3, new RedirectTask(1, cronetEngineCallback, redirectResponse));
            }
            return;
        }
    }
}
