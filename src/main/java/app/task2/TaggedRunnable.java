/*
 * Defers one of several jobs into a single Runnable: an integer kind picks the job and up to four
 * untyped argument fields carry its inputs. When run, each case casts the fields to the types it
 * expects, so the kind and the order of arguments set at construction must match. The handled
 * kinds save personalization choices, reschedule work, notify ad listeners, resolve a startup
 * preview, refresh the "default" license, show an interstitial after a loading dialog, forward to
 * another call, or release an audio track. Kinds 2, 3 and 5, and any value above 11, fall outside
 * the switch, so running them does nothing.
 */
package app.task2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.WorkDatabase;

import admob.adapter.AdEventReporter;
import admob.adapter.AdmobBannerAdProvider;
import admob.adapter.AdmobLogging;
import admob.adapter.AdmobUtils;
import admob.adapter.BannerAdCallback;
import admob.adapter.OwnerListener;

import api.error.ApiException;

import app.ads.banner.BannerLoader;
import app.ads.base.AdError2;
import io.bidmachine.AdView;
import ads3.BannerAdListener;
import ads3.AdsEventListener;
import ads3.ListenerRegistry;
import ads5.AdCallback;
import ads5.InterstitialAdController;
import ads5.ShowAdTask;
import adtype.AdType;
import ads4.ActivityTrackerBase;
import app.ads.banner2.BannerAdView;
import app.content.model.BlockLabel;
import app.content.model.BlockParseException;
import app.content.model.ContentItem;
import app.content.model.ContentSummary;
import app.content.model.Gender;
import content.PersonalizationUpdatedEvent;
import app.core3.AppContextHolder;
import app.core3.AppLogger;
import app.drama.DramaDataController;
import app.drama.DramaRecommendationController;
import app.drama.MappingFunction;
import app.drama.background.TaskDispatcher;
import app.events.EventDispatcher;
import app.holder2.TaggedHolder;
import app.license2.BackgroundTask;
import app.license2.LicenseManager;
import app.license2.LicenseRefresher;
import purchase.AdRequest2;
import app.purchase.LicenseCheckRequest;
import products.PurchaseInfo;
import app.log2.LogSink;
import contract.PersonalizationView;
import audio.AudioTrackReleaser;
import app.dispatch6.TaskRunner;
import ads6.AdPhaseListener;
import app.playback.session.SessionCallback;
import app.ads4.PurchaseController;
import app.ads4.PurchaseStore;
import app.render.CallbackHolder;
import app.storage2.DiskCacheStore;
import app.util3.AppUtils;
import app.work.WorkConfiguration;
import app.work.scheduling.WorkScheduler;
import app.work.scheduling.WorkSchedulers;
import app.work.state.WorkSpecId;
import app.cytevel.tasks.DispatchRunnable;

import com.android.billingclient.api.Purchase;
import com.zenvovia.presenters.PersonalizationPresenter;
import com.vungle.ads.internal.w2_2;
import com.zenvovia.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import kotlin.Lazy;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsStore;

/**
 * Runnable that performs one of several deferred actions, selected by {@link #kind}.
 */
public final class TaggedRunnable implements Runnable {
    /**
     * Picks the case that run executes; since the switch has no default branch, an unhandled value
     * makes run return at once without touching the arguments.
     */
    public final int kind;
    /**
     * The argument fields are plain Objects whose meaning depends on kind; a wrong type only shows
     * up as a ClassCastException when run reaches the cast.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * General constructor: the caller must pass the arguments in the slot order the chosen case
     * reads, for example the label list first and the view last for kind 0.
     */
    public TaggedRunnable(
            int kind,
            Object firstArg,
            Object secondArg,
            Object thirdArg,
            Object fourthArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final void run() {
        // Each case reads all four fields, casts them, does its work and returns, so no case falls
        // through into the next.
        switch (this.kind) {
            case 0: {
                // Kind 0 expects a list of BlockLabel, a Context, a Gender and a
                // PersonalizationView, in that order.
                ArrayList arrayList = (ArrayList) this.firstArg;
                Context context = (Context) this.secondArg;
                Gender gender = (Gender) this.thirdArg;
                PersonalizationView personalizationView = (PersonalizationView) this.fourthArg;
                AppLogger logger = PersonalizationPresenter.logger;
                // Collects the block id of each label into an array that is then comma-joined, so
                // labels whose ids are "a" and "b" are stored as "a,b"; an empty list stores an
                // empty string.
                String[] blocks = new String[arrayList.size()];
                for (int i = 0; i < arrayList.size(); i++) {
                    blocks[i] = ((BlockLabel) arrayList.get(i)).block.getId();
                }
                // The joined ids go to the "drama_shorts_config" preferences under
                // "interested_categories_v2"; apply updates the in-memory values at once and
                // writes to disk in the background.
                DramaRecommendationController controller = DramaRecommendationController.getInstance(context);
                String categories = String.join(",", blocks);
                SharedPreferences preferences =
                        controller.context.getSharedPreferences("drama_shorts_config", 0);
                SharedPreferences.Editor editor = preferences == null ? null : preferences.edit();
                if (editor != null) {
                    editor.putString("interested_categories_v2", categories);
                    editor.apply();
                }
                // The gender's value is written to the same preferences file under its own key
                // with a second editor, so the two writes are applied separately.
                DramaRecommendationController controller2 = DramaRecommendationController.getInstance(context);
                String gender_str = gender.value;
                SharedPreferences preferences2 =
                        controller2.context.getSharedPreferences("drama_shorts_config", 0);
                SharedPreferences.Editor editor2 = preferences2 == null ? null : preferences2.edit();
                if (editor2 != null) {
                    editor2.putString("user_gender_string", gender_str);
                    editor2.apply();
                }
                // The event is posted after both apply calls, so listeners that read these
                // preferences already see the new values in memory.
                EventDispatcher.getInstance().post(new PersonalizationUpdatedEvent());
                // Throws here, on the calling thread, if the view is null, instead of queuing a UI
                // task that would fail later.
                Objects.requireNonNull(personalizationView);
                // The view update runs on the UI thread through TaskDispatcher with action code 7.
                AppContextHolder.runOnUiThread(new TaskDispatcher(personalizationView, 7));
                return;
            }
            case 1: {
                // Kind 1 first cancels the given work spec id on every scheduler in the list and
                // then hands the same list, configuration and database to WorkSchedulers.schedule;
                // an empty list cancels nothing and schedules with no schedulers.
                List list = (List) this.firstArg;
                WorkSpecId workSpecId = (WorkSpecId) this.secondArg;
                WorkConfiguration configuration = (WorkConfiguration) this.thirdArg;
                WorkDatabase database = (WorkDatabase) this.fourthArg;
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    ((WorkScheduler) it2.next()).cancel(workSpecId.id);
                }
                WorkSchedulers.schedule(configuration, database, list);
                return;
            }
            case 4: {
                // Kind 4 expects a BannerAdCallback, a BannerLoader, an AdType and a scene string;
                // the log line reads the response id from the loader's response info.
                BannerAdCallback callback = (BannerAdCallback) this.firstArg;
                BannerLoader bannerAd = (BannerLoader) this.secondArg;
                AdType adType = (AdType) this.thirdArg;
                String scene = (String) this.fourthArg;
                net.pubnative.lite.sdk.a_2.q(
                        "==> onAdImpression, ad source name: ",
                        AdmobUtils.extractResponseId(bannerAd.getResponseInfo()),
                        AdmobLogging.logger);
                // Walks the shared listener list by index and builds a fresh CallbackHolder for
                // each listener from the scene and the callback's ad unit id; with no listeners
                // registered nothing is created or called.
                ArrayList arrayList2 = ListenerRegistry.INSTANCE.listeners;
                if (!arrayList2.isEmpty()) {
                    int i = 0;
                    int size = arrayList2.size();
                    while (i < size) {
                        Object obj = arrayList2.get(i);
                        i++;
                        CallbackHolder holder = new CallbackHolder(false, scene, callback.adUnitId, null);
                        ((AdsEventListener) obj).onAdLoadFailed(adType, holder);
                    }
                    return;
                }
                return;
            }
            case 6: {
                // Kind 6 looks up the drama whose id is targetId through the data controller and
                // picks the first match with MappingFunction(3).
                MainActivity activity = (MainActivity) this.firstArg;
                Context context = (Context) this.secondArg;
                String targetId = (String) this.thirdArg;
                String urlString = (String) this.fourthArg;
                AppLogger logger = MainActivity.LOG;
                ContentItem preview = null;
                // The preview starts as null and stays null if the lookup throws a
                // BlockParseException or a RuntimeException; only the exception's class name is
                // logged.
                try {
                    preview = (ContentItem) AppUtils.findFirstMatch(
                            DramaDataController.getInstance(context).getDramaByIdList(Collections.singletonList(targetId)),
                            targetId,
                            new MappingFunction(3));
                } catch (BlockParseException | RuntimeException exception) {
                    MainActivity.LOG.warn("Startup target preview unavailable: " + exception.getClass().getSimpleName(), null);
                }
                // The UI-thread dispatch runs whether or not the lookup worked, so
                // DispatchRunnable must accept a null preview along with the URL.
                AppContextHolder.runOnUiThread(new DispatchRunnable(activity, urlString, preview, 3));
                return;
            }
            case 7: {
                // Kind 7 refreshes the "default" license from a purchase list, a CallbackHolder
                // whose owner is the LicenseRefresher, a LicenseCheckRequest and a LogSink.
                ArrayList purchaseList = (ArrayList) this.firstArg;
                CallbackHolder holder = (CallbackHolder) this.secondArg;
                LicenseCheckRequest request = (LicenseCheckRequest) this.thirdArg;
                LogSink clientLogSink = (LogSink) this.fourthArg;
                LicenseRefresher refresher = (LicenseRefresher) holder.getOwner();
                // Every outcome below falls through to recording the refresh time.
                checkLicense:
                {
                    // Request type 2 makes one query with no purchase token and then branches on
                    // whether "default" is currently licensed: an active result means no downgrade
                    // (or an upgrade); with no active result a non-empty purchase list goes to
                    // processPurchases, flagged true when licensed; otherwise a downgrade or "not
                    // upgrade" is reported.
                    if (request.requestType == 2) {
                        DiskCacheStore params = new DiskCacheStore(8);
                        params.secondary = "default";
                        params.holder = request.clientInfo;
                        params.output = request.skuIds;
                        try {
                            PurchaseController purchaseController = PurchaseController.getInstance();
                            ArrayList purchases = purchaseController.queryPurchases(params);
                            if (LicenseManager.getInstance().isLicensed("default")) {
                                if (LicenseRefresher.containsActiveLicense("default", purchases)) {
                                    LicenseRefresher.handleNotDowngrade("default", purchases, clientLogSink);
                                    break checkLicense;
                                }
                                if (!purchaseList.isEmpty()) {
                                    LicenseRefresher.processPurchases(purchaseList, request, true, clientLogSink);
                                    break checkLicense;
                                }
                                LicenseRefresher.handleDowngrade("default", purchases, clientLogSink);
                                break checkLicense;
                            }
                            if (LicenseRefresher.containsActiveLicense("default", purchases)) {
                                LicenseRefresher.handleUpgrade("default", purchases, clientLogSink);
                                break checkLicense;
                            }
                            if (!purchaseList.isEmpty()) {
                                LicenseRefresher.processPurchases(purchaseList, request, false, clientLogSink);
                                break checkLicense;
                            }
                            LicenseRefresher.handleNotUpgrade("default", purchases, clientLogSink);
                        } catch (ApiException exception) {
                            // Maps the error code to a callback: 1000 posts code 3, 422001 posts
                            // code 7, 400907 posts a BackgroundTask carrying the exception's
                            // contact info to the UI thread, and any other code posts 5; every
                            // error is then logged.
                            int errorCode = exception.errorCode;
                            if (errorCode == 1000) {
                                LicenseRefresher.postCallback("default", 3, clientLogSink);
                            } else if (errorCode == 422001) {
                                LicenseRefresher.postCallback("default", 7, clientLogSink);
                            } else if (errorCode == 400907) {
                                AppContextHolder.runOnUiThread(new BackgroundTask(0, clientLogSink, exception.getContactInfo()));
                            } else {
                                LicenseRefresher.postCallback("default", 5, clientLogSink);
                            }
                            LicenseRefresher.LOG.error(null, exception);
                        }
                    } else if (LicenseManager.getInstance().isLicensed("default")) {
                        AppLogger logger2 = LicenseRefresher.LOG;
                        logger2.debug("checkDowngrade, skuGroup: default, purchase list count: " + purchaseList.size());
                        ApiException downgradeError = null;
                        ArrayList purchases2 = null;
                        Iterator it2 = purchaseList.iterator();
                        while (it2.hasNext()) {
                            PurchaseInfo purchaseInfo = (PurchaseInfo) it2.next();
                            // Purchases without products are skipped, so a list of such purchases
                            // goes straight to the broad query below.
                            if (!LicenseRefresher.hasProducts(purchaseInfo.purchase)) {
                                continue;
                            }
                            String purchaseToken = purchaseInfo.purchase.getPurchaseToken();
                            DiskCacheStore purchaseQuery = new DiskCacheStore(8);
                            purchaseQuery.primary = purchaseToken;
                            purchaseQuery.secondary = "default";
                            purchaseQuery.holder = request.clientInfo;
                            purchaseQuery.output = request.skuIds;
                            try {
                                PurchaseController purchaseController2 = PurchaseController.getInstance();
                                purchases2 = purchaseController2.queryPurchases(purchaseQuery);
                                if (LicenseRefresher.containsActiveLicense("default", purchases2)) {
                                    LicenseRefresher.handleNotDowngrade("default", purchases2, clientLogSink);
                                    break checkLicense;
                                }
                                // If the token query finds no active license, the license is
                                // fetched directly for that purchase and accepted only when it is
                                // non-null and active.
                                AdRequest2 purchaseData = LicenseRefresher.fetchPurchaseLicense(purchaseInfo, request);
                                if (purchaseData != null && purchaseData.isActive()) {
                                    LicenseRefresher.handleNotDowngrade("default", Collections.singletonList(purchaseData), clientLogSink);
                                    break checkLicense;
                                }
                            } catch (ApiException exception) {
                                // A query error does not stop the loop; the next purchase is still
                                // tried and only the most recent error is kept for the final
                                // decision.
                                downgradeError = exception;
                                logger2.error(null, downgradeError);
                            }
                        }
                        // The broad query carries no token and sets the dirty flag, so it can find
                        // a license held through other identifiers.
                        DiskCacheStore purchaseQuery = new DiskCacheStore(8);
                        purchaseQuery.secondary = "default";
                        purchaseQuery.holder = request.clientInfo;
                        purchaseQuery.dirty = true;
                        purchaseQuery.output = request.skuIds;
                        try {
                            PurchaseController purchaseController2 = PurchaseController.getInstance();
                            purchases2 = purchaseController2.queryPurchases(purchaseQuery);
                            if (LicenseRefresher.containsActiveLicense("default", purchases2)) {
                                logger2.debug("Not downgrade by gaid and other package names");
                                LicenseRefresher.handleNotDowngrade("default", purchases2, clientLogSink);
                                break checkLicense;
                            }
                        } catch (ApiException exception) {
                            downgradeError = exception;
                            logger2.error(null, downgradeError);
                        }
                        // The content provider is the last check and wins over any earlier error;
                        // failing it, an error posts code 3 when its code is 1000 and code 5
                        // otherwise, and only with no error at all is a downgrade reported.
                        AdRequest2 purchaseData = refresher.readPurchaseDataFromProvider(request);
                        if (purchaseData != null && purchaseData.isActive()) {
                            logger2.debug("Not downgrade by content provider: " + purchaseData);
                            LicenseRefresher.handleNotDowngrade("default", purchases2, clientLogSink);
                        } else if (downgradeError != null) {
                            LicenseRefresher.postCallback("default", downgradeError.errorCode == 1000 ? 3 : 5, clientLogSink);
                        } else {
                            logger2.debug("onDowngrade, skuGroup: default, purchaseData: " + purchaseData);
                            LicenseRefresher.handleDowngrade("default", purchases2, clientLogSink);
                        }
                    } else {
                        // When "default" is not licensed, this path looks for evidence of an
                        // upgrade in the same order: each purchase's token, then a broad query,
                        // then the content provider.
                        AppLogger logger2 = LicenseRefresher.LOG;
                        logger2.debug("checkUpgrade, skuGroup: default, purchase list count: " + purchaseList.size());
                        Application application = refresher.application;
                        // Records in the purchase store that an upgrade check has run, before any
                        // query can fail.
                        PurchaseStore.STORAGE.putBoolean(application, "has_ever_check_upgrade ", true);
                        ArrayList arrayList = new ArrayList();
                        ApiException apiException = null;
                        Iterator it2 = purchaseList.iterator();
                        while (it2.hasNext()) {
                            PurchaseInfo purchaseInfo2 = (PurchaseInfo) it2.next();
                            Purchase purchase = purchaseInfo2.purchase;
                            // A purchase in state 1 has its token, order id and first product id
                            // (or an empty string when it has none) saved as JSON under
                            // "cached_purchase_data"; each such purchase overwrites the previous
                            // one, so the last one in the list remains.
                            if (purchase.getPurchaseState() == 1) {
                                PurchaseController purchaseController3 = PurchaseController.getInstance();
                                String sku = !purchase.getProducts().isEmpty() ? (String) purchase.getProducts().get(0) : "";
                                String orderId = purchase.getOrderId();
                                String token = purchase.getPurchaseToken();
                                PrefsStore prefsStore = purchaseController3.profileStore;
                                Application application2 = purchaseController3.application;
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("PURCHASE_TOKEN", token);
                                    jsonObject.put("ORDER_ID", orderId);
                                    jsonObject.put("SKU_ID", sku);
                                    prefsStore.putString(application2, "cached_purchase_data", jsonObject.toString());
                                } catch (JSONException exception) {
                                    // JSONObject.put only throws for non-finite numbers, so with
                                    // these string values this rethrow is not expected to run; if
                                    // it did, it would stop the whole refresh before the timestamp
                                    // is written.
                                    throw new RuntimeException(exception);
                                }
                            }
                            // Purchases with products are queried by token; results that are not
                            // active are collected into arrayList so the final "not upgrade"
                            // report can include them.
                            if (LicenseRefresher.hasProducts(purchase)) {
                                String token = purchase.getPurchaseToken();
                                DiskCacheStore purchaseQuery = new DiskCacheStore(8);
                                purchaseQuery.primary = token;
                                purchaseQuery.secondary = "default";
                                purchaseQuery.holder = request.clientInfo;
                                purchaseQuery.output = request.skuIds;
                                try {
                                    PurchaseController purchaseController4 = PurchaseController.getInstance();
                                    ArrayList purchases3 = purchaseController4.queryPurchases(purchaseQuery);
                                    if (LicenseRefresher.containsActiveLicense("default", purchases3)) {
                                        LicenseRefresher.handleUpgrade("default", purchases3, clientLogSink);
                                        break checkLicense;
                                    }
                                    // A direct license fetch for the purchase is the fallback when
                                    // its token query shows nothing active.
                                    AdRequest2 purchaseData = LicenseRefresher.fetchPurchaseLicense(purchaseInfo2, request);
                                    if (purchaseData != null && purchaseData.isActive()) {
                                        LicenseRefresher.handleUpgrade("default", Collections.singletonList(purchaseData), clientLogSink);
                                        break checkLicense;
                                    }
                                    if (purchases3 != null && !purchases3.isEmpty()) {
                                        arrayList.addAll(purchases3);
                                    }
                                } catch (ApiException exception) {
                                    apiException = exception;
                                    logger2.error(null, apiException);
                                }
                            }
                        }
                        // A cached "default" license marked "is_paused" supplies its sku id, and
                        // that alone is enough to force the broad query below.
                        AdRequest2 cachedPurchase = LicenseManager.getInstance().getLicense("default");
                        String pausedSku = null;
                        if (cachedPurchase != null && cachedPurchase.data.optBoolean("is_paused")) {
                            JSONObject jsonObject = cachedPurchase.data;
                            pausedSku = jsonObject.optString("sku_id");
                        }
                        String[] skuGroups = request.skuIds;
                        // The broad query runs if a paused sku was found, forceQuery is set, or
                        // skuIds is non-empty; for example, with skuIds null, forceQuery false and
                        // no paused license it is skipped.
                        if (pausedSku != null || request.forceQuery || (skuGroups != null && skuGroups.length > 0)) {
                            DiskCacheStore purchaseQuery = new DiskCacheStore(8);
                            purchaseQuery.holder = request.clientInfo;
                            purchaseQuery.secondary = "default";
                            purchaseQuery.output = request.skuIds;
                            purchaseQuery.dirty = true;
                            try {
                                PurchaseController purchaseController5 = PurchaseController.getInstance();
                                ArrayList purchases3 = purchaseController5.queryPurchases(purchaseQuery);
                                if (LicenseRefresher.containsActiveLicense("default", purchases3)) {
                                    LicenseRefresher.handleUpgrade("default", purchases3, clientLogSink);
                                    break checkLicense;
                                }
                                if (purchases3 != null && !purchases3.isEmpty()) {
                                    arrayList.addAll(purchases3);
                                }
                            } catch (ApiException exception) {
                                apiException = exception;
                                logger2.error(null, apiException);
                            }
                        }
                        // The provider result, when active, beats any earlier error; otherwise an
                        // error posts code 3 for 1000 and 5 for anything else, and with no error
                        // "not upgrade" is reported along with the collected purchases.
                        AdRequest2 purchaseData = refresher.readPurchaseDataFromProvider(request);
                        if (purchaseData != null && purchaseData.isActive()) {
                            LicenseRefresher.handleUpgrade("default", Collections.singletonList(purchaseData), clientLogSink);
                        } else if (apiException != null) {
                            LicenseRefresher.postCallback("default", apiException.errorCode == 1000 ? 3 : 5, clientLogSink);
                        } else {
                            logger2.debug("Not upgrade");
                            LicenseRefresher.handleNotUpgrade("default", arrayList, clientLogSink);
                        }
                    }
                }
                // The refresh time is stored under "last_refresh_license_time_default" in the
                // application-wide context, not the refresher's own application.
                long currentTime = System.currentTimeMillis();
                PurchaseStore.STORAGE.putLong(AppContextHolder.application, "last_refresh_license_time_default", currentTime);
                return;
            }
            case 8: {
                // Kind 8 acts only while the activity is not finishing: it releases the loading
                // progress and checks canShow again for the scene and callback before showing the
                // ad.
                InterstitialAdController controller = (InterstitialAdController) this.firstArg;
                FragmentActivity activity = (FragmentActivity) this.secondArg;
                String scene = (String) this.thirdArg;
                AdCallback callback = (AdCallback) this.fourthArg;
                if (!activity.isFinishing()) {
                    InterstitialAdController.loadingProgress.release(activity);
                    // Conditions may have changed while the loading dialog was shown, so
                    // eligibility is checked again here rather than relying on the check made
                    // before loading.
                    if (!InterstitialAdController.canShow(scene, callback)) {
                        InterstitialAdController.logger.debug("Should not show after loading dialog");
                        return;
                    }
                    controller.doShowAd(activity, scene, callback);
                    return;
                }
                return;
            }
            case 9: {
                // Kind 9 gets its controller from the task's listener and proceeds only when the
                // loading progress reports it can show for this activity.
                ShowAdTask task = (ShowAdTask) this.firstArg;
                FragmentActivity activity = (FragmentActivity) this.secondArg;
                String scene = (String) this.thirdArg;
                AdCallback callback = (AdCallback) this.fourthArg;
                InterstitialAdController controller = task.listener;
                if (InterstitialAdController.loadingProgress.canShow(activity)) {
                    AppLogger logger3 = InterstitialAdController.logger;
                    logger3.debug("Count down progress dismissed");
                    // The countdown timer is cancelled before the second eligibility check, so it
                    // is stopped even when the ad is then skipped.
                    controller.progressTimer.cancel();
                    if (!InterstitialAdController.canShow(scene, callback)) {
                        logger3.debug("Should not show after loading dialog");
                        return;
                    }
                    controller.doShowAd(activity, scene, callback);
                    return;
                }
                return;
            }
            case 10: {
                // Kind 10 forwards its four arguments unchanged, cast to the types that call
                // takes.
                w2_2.a(
                        (w2_2) this.firstArg,
                        (Context) this.secondArg,
                        (String) this.thirdArg,
                        (Lazy) this.fourthArg);
                return;
            }
            case 11: {
                // Kind 11 flushes and releases the audio track; the finally block makes sure the
                // listener is notified and the pending count drops even if flush or release
                // throws.
                AudioTrack audioTrack = (AudioTrack) this.firstArg;
                AdPhaseListener adPhaseListener = (AdPhaseListener) this.secondArg;
                Handler handler = (Handler) this.thirdArg;
                SessionCallback sessionCallback = (SessionCallback) this.fourthArg;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The listener is notified through the handler only when a listener exists and
                    // the handler's looper thread is still alive, so no message is posted to a
                    // thread that has ended.
                    if (adPhaseListener != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new TaskRunner(0, adPhaseListener, sessionCallback));
                    }
                    // The shared pending count is changed under the releaser's lock; the release
                    // that brings it to zero shuts down the shared executor and sets it to null.
                    synchronized (AudioTrackReleaser.releaseLock) {
                        --AudioTrackReleaser.pendingReleases;
                        if (AudioTrackReleaser.pendingReleases == 0) {
                            AudioTrackReleaser.releaseExecutor.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Kind 7 constructor; the parameter order differs from the slot order, so the purchase list
     * goes into firstArg and the holder into secondArg, which is where case 7 reads them.
     */
    public TaggedRunnable(
            CallbackHolder holder,
            LicenseCheckRequest request,
            ArrayList purchaseList,
            LogSink clientLogSink) {
        this.kind = 7;
        this.secondArg = holder;
        this.thirdArg = request;
        this.firstArg = purchaseList;
        this.fourthArg = clientLogSink;
    }

    /**
     * Kind 4 constructor; it stores the callback, loader, ad type and scene in the four slots in
     * the order case 4 casts them.
     */
    public TaggedRunnable(
            BannerAdCallback callback,
            BannerLoader bannerAd,
            AdType adType,
            String scene,
            BannerAdListener metadata) {
        this.kind = 4;
        this.firstArg = callback;
        this.secondArg = bannerAd;
        this.thirdArg = adType;
        this.fourthArg = scene;
    }
}
