/*
 * Each instance carries an integer kind and a target object, and run() switches on kind to perform
 * one action on that target. The target is cast to the type that case expects, so a kind paired
 * with a target of another type fails with ClassCastException. Kinds 0 to 24 have their own cases,
 * and every other value falls to the list auto-scroll branch. Cases 2, 3 and 21 re-post this same
 * instance on a Handler and the default branch re-posts it with postOnAnimation, so each forms a
 * repeating loop that ends once its condition fails. ScarAdapter builds instances with kinds 0, 1,
 * 7, 8 and 9 and hands them to ArrayHelper.post.
 */
package app.scheduling;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.exoplayer.source.f1_2;

import ads.admob.BannerAdLoader2;
import ads.admob.RewardedAdLoader2;
import ads.admob2.loading.BannerAdLoader2Alt;
import ads.admob2.loading.InterstitialAdLoader2Alt;
import ads.admob2.loading.RewardedAdLoader2Alt;
import ads3.FlashAnimator;
import analytics.AppLifecycleSink;
import analytics.BackgroundedTask;
import analytics.InitWorker;
import analytics.InstallInfoCallback;
import analytics.PlaceholderStore;
import analytics.ScheduleTask;
import analytics.ServiceReadyCallback;
import analytics.TriggerDispatcher;
import analytics.TriggerRegistrationTask;
import analytics.UploadTrigger;
import analytics.UploadWorker;
import app.adload.CompanionAdRenderer;
import app.adload.Defaults;
import app.ads.core.QueryPurchasesCallback;
import app.cache3.AppUpdateOptions;
import app.cache3.PreloadCache;
import app.cleanup.CleanupScope;
import app.content.model.ContentSummary;
import app.extractor.Extractor;
import app.holder.AdsCallbackWrapperB;
import app.holder2.ForYouPagerFragment;
import app.holder2.MeasureState;
import app.player.PlaybackListener;
import app.player3.SelfEpisodePlayer;
import app.push.ExoPlayerWrapper;
import app.util2.ConsumeCallback;
import app.viewtree.ViewCompatHelper;
import autoscroll.AutoScrollController;
import autoscroll.ScrollRamp;
import dragging.DragHelper;
import installations.InstallationsClient;
import media.Loader2;
import permissionguide.anim.GuideAlphaUpdateListener;
import permissionguide.anim.GuideAnimatorListener;
import permissionguide.hand.HandUpdateListener;
import popup.PopupListView;
import request.AsyncRequest;
import request.RequestState;
import sheet.SettlingTracker;

import com.telterel.core.ui.view.HorizontalThumbnailTopSlider;
import com.telterel.core.ui.view.VerticalThumbnailTopSlider;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzal;
import com.google.android.gms.measurement.internal.zzfx;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgu;
import com.google.android.gms.measurement.internal.zzhk;
import com.google.android.gms.measurement.internal.zzht;
import com.google.android.gms.measurement.internal.zzhz;
import com.google.android.gms.measurement.internal.zzic;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zznf;
import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zznn;
import com.google.android.gms.measurement.internal.zzoc;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzpg;
import com.google.android.gms.measurement.internal.zzph;
import com.google.android.gms.measurement.internal.zzpp;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.measurement.internal.zzw;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import java.util.Date;
import java.util.WeakHashMap;

/** Runs one of several deferred actions on {@code target}, selected by {@code kind}. */
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 24 runs the default auto-scroll branch.
     */
    public final int kind;
    /**
     * Cast in run() to whatever type the chosen kind requires.
     */
    public final Object target;

    /**
     * General constructor; unlike the two below, it lets the caller choose any kind.
     */
    public DeferredTask(Object obj, int i9) {
        this.kind = i9;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Read inside the PreloadCache monitor in case 22 and acted on only after the monitor is
        // released.
        boolean shouldConnect;
        switch (this.kind) {
            // Kinds 0, 1, 7, 8 and 9 start a load on an ad loader built by ScarAdapter: rewarded
            // loaders get new Defaults(), banner loaders get null, and the Alt interstitial loader
            // gets CompanionAdRenderer(0).
            case 0:
                ((RewardedAdLoader2) this.target).load(new Defaults());
                return;
            case 1:
                ((BannerAdLoader2) this.target).load(null);
                return;
            case 2:
                HorizontalThumbnailTopSlider horizontalThumbnailTopSlider = (HorizontalThumbnailTopSlider) this.target;
                if (!horizontalThumbnailTopSlider.paused && horizontalThumbnailTopSlider.autoScrollEnabled) {
                    // Advances one page and wraps to the first after the last; for example, with 3
                    // items and currentPosition 2, (2 + 1) % 3 = 0. With zero items the remainder
                    // throws ArithmeticException.
                    horizontalThumbnailTopSlider.viewPager.setCurrentItem((horizontalThumbnailTopSlider.currentPosition + 1) % horizontalThumbnailTopSlider.adapter.getItemCount());
                    // Re-posts itself every 5000 ms; once paused is set or auto-scroll is off, the
                    // next run skips this branch and the loop stops.
                    horizontalThumbnailTopSlider.handler.postDelayed(this, 5000);
                    break;
                }
                break;
            case 3:
                VerticalThumbnailTopSlider verticalThumbnailTopSlider = (VerticalThumbnailTopSlider) this.target;
                if (!verticalThumbnailTopSlider.paused && verticalThumbnailTopSlider.autoScrollEnabled) {
                    // Same wrap-around advance and 5000 ms self re-post as the horizontal slider
                    // in case 2.
                    verticalThumbnailTopSlider.viewPager.setCurrentItem((verticalThumbnailTopSlider.currentPosition + 1) % verticalThumbnailTopSlider.adapter.getItemCount());
                    verticalThumbnailTopSlider.handler.postDelayed(this, 5000);
                    break;
                }
                break;
            case 4:
                RuntimePermissionGuideView runtimePermissionGuideView = (RuntimePermissionGuideView) this.target;
                // Does nothing until the guide view reports ready.
                if (runtimePermissionGuideView.ready) {
                    Animator previousAnimator = runtimePermissionGuideView.guideAnimator;
                    if (previousAnimator != null) {
                        // Listeners are removed before cancel(), so the old animator's listeners
                        // get no cancel or end callbacks once the new run has started.
                        previousAnimator.removeAllListeners();
                        runtimePermissionGuideView.guideAnimator.cancel();
                        runtimePermissionGuideView.guideAnimator = null;
                    }
                    // Resets both alphas so every run starts from the same state, whatever the
                    // previous run left behind.
                    runtimePermissionGuideView.permissionIntroView.setAlpha(1.0f);
                    runtimePermissionGuideView.handImage.setAlpha(0.0f);
                    ValueAnimator introAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    introAnimator.setDuration(400L);
                    introAnimator.addUpdateListener(new GuideAlphaUpdateListener(runtimePermissionGuideView, 0));
                    ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 255);
                    alphaAnimator.setDuration(250L);
                    alphaAnimator.addUpdateListener(new GuideAlphaUpdateListener(runtimePermissionGuideView, 1));
                    alphaAnimator.addListener(new GuideAnimatorListener(runtimePermissionGuideView, 0));
                    ValueAnimator moveAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    moveAnimator.setDuration(1000L);
                    moveAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
                    moveAnimator.addUpdateListener(new HandUpdateListener(runtimePermissionGuideView));
                    AnimatorSet animatorSet = new AnimatorSet();
                    runtimePermissionGuideView.guideAnimator = animatorSet;
                    // Plays alphaAnimator (0 to 255 over 250 ms), then introAnimator (0 to 1 over
                    // 400 ms), then moveAnimator (0 to 1 over 1000 ms, decelerating with factor
                    // 2), about 1650 ms in total. The set is stored on the view first so a later
                    // run can cancel it.
                    animatorSet.playSequentially(alphaAnimator, introAnimator, moveAnimator);
                    // This listener covers the whole set, while the other GuideAnimatorListener is
                    // attached only to alphaAnimator.
                    runtimePermissionGuideView.guideAnimator.addListener(new GuideAnimatorListener(runtimePermissionGuideView, 1));
                    runtimePermissionGuideView.guideAnimator.start();
                    break;
                }
                break;
            case 5:
                SettlingTracker settlingTracker = (SettlingTracker) this.target;
                // Cleared before any branch, so posted is false whichever branch runs.
                settlingTracker.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settlingTracker.behavior;
                DragHelper dragHelper = bottomSheetBehavior.Q;
                // While the drag helper still reports settling, settleToState is called again with
                // the same targetState. Otherwise, when P equals 2, v receives targetState, and in
                // any other case nothing happens.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settlingTracker.settleToState(settlingTracker.targetState);
                    break;
                } else if (bottomSheetBehavior.P == 2) {
                    bottomSheetBehavior.v(settlingTracker.targetState);
                    break;
                }
                break;
            // Calls onLoaderReleased on the Loader2 target with no further checks.
            case 6:
                ((Loader2) this.target).onLoaderReleased();
                return;
            case 7:
                ((InterstitialAdLoader2Alt) this.target).load(new CompanionAdRenderer(0));
                return;
            case 8:
                ((RewardedAdLoader2Alt) this.target).load(new Defaults());
                return;
            case 9:
                ((BannerAdLoader2Alt) this.target).load(null);
                return;
            case 10:
                PopupListView popupListView = (PopupListView) this.target;
                // Drops the pending hover runnable reference before the drawable state is
                // refreshed.
                popupListView.hoverRunnable = null;
                popupListView.drawableStateChanged();
                break;
            case 11:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // Shows the soft keyboard through the input_method system service only while g is
                // true, then sets g to false so later runs do nothing until g is set again.
                if (searchAutoComplete.g) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.g = false;
                    break;
                }
                break;
            case 12:
                ((Toolbar) this.target).u();
                return;
            case 13:
                FlashAnimator flashAnimator = (FlashAnimator) this.target;
                // The pending flag is cleared first so another invalidation can be requested.
                // postInvalidate queues the redraw for the view's UI thread and may be called from
                // any thread.
                flashAnimator.invalidatePending = false;
                View targetView = flashAnimator.targetView;
                if (targetView != null) {
                    targetView.postInvalidate();
                    break;
                }
                break;
            // Built by the (InstallInfoCallback, boolean) constructor; calls N on the controller
            // that the callback holds.
            case 14:
                ((zzpg) ((InstallInfoCallback) this.target).controller).N();
                return;
            case 15:
                // Passes s0 a ComponentName built from the nested context and the
                // AppMeasurementService class name.
                zznl measurementService = ((zznf) this.target).c;
                Context serviceContext = ((zzic) measurementService.c).b;
                measurementService.s0(new ComponentName(serviceContext, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 16:
                zznl connectedClient = ((zznf) ((ServiceReadyCallback) this.target).connection).c;
                zzhz scheduler = ((zzic) connectedClient.c).h;
                zzic.g(scheduler);
                // Hands a ScheduleTask for the connected client to the scheduler's q0.
                scheduler.q0(new ScheduleTask(connectedClient, 0));
                return;
            case 17:
                // Backgrounding runs in order: log the message, set backgroundFlag, set the
                // session's f, optionally stop the timer, log the timestamp, optionally post a
                // PlaceholderStore, and optionally schedule a batch upload.
                BackgroundedTask backgroundedTask = (BackgroundedTask) this.target;
                zzoc session = (zzoc) backgroundedTask.owner.service;
                session.h0();
                zzic app = (zzic) session.c;
                zzgu log = app.g;
                Context appContext = app.b;
                zzic.g(log);
                log.o.a("Application going to the background");
                zzic.e(app.f);
                app.f.backgroundFlag.set(true);
                session.h0();
                session.f = true;
                zzal config = app.e;
                // The timer is touched only when v0() returns false: a() gets the recorded
                // elapsedMillis, and the AppLifecycleSink it holds is cancelled.
                if (!config.v0()) {
                    long elapsedMillis = backgroundedTask.elapsedMillis;
                    f1_2 timer = session.h;
                    timer.a(elapsedMillis, false, false);
                    ((AppLifecycleSink) timer.e).cancel();
                }
                long timestampMillis = backgroundedTask.timestampMillis;
                zzic.g(log);
                log.n.b("Application backgrounded at: timestamp_millis", timestampMillis);
                zzlj lifecycle = app.n;
                zzic.f(lifecycle);
                lifecycle.h0();
                zzic lifecycleApp = (zzic) lifecycle.c;
                lifecycle.i0();
                zznl serviceClient = lifecycleApp.m();
                serviceClient.h0();
                serviceClient.i0();
                boolean needsVersionCheck = serviceClient.o0();
                boolean runTask = true;
                // runTask stays true unless o0() returns true and M0() is below 242600. For
                // example, o0() true with M0() 242000 skips the post, while o0() false posts
                // whatever M0() returns.
                if (needsVersionCheck) {
                    zzpp utils = ((zzic) serviceClient.c).j;
                    zzic.e(utils);
                    if (utils.M0() < 242600) {
                        runTask = false;
                    }
                }
                if (runTask) {
                    zznl client = lifecycleApp.m();
                    client.h0();
                    client.i0();
                    // x0(true) supplies the zzr that is passed, together with 2, into the
                    // PlaceholderStore handed to v0.
                    zzr appInfo = client.x0(true);
                    client.v0(new PlaceholderStore(client, appInfo, 2));
                }
                // Runs only when r0(null, zzfy.N0) returns true.
                if (config.r0(null, zzfy.N0)) {
                    zzpp appUtils = app.j;
                    zzic.e(appUtils);
                    // Latency defaults to 1000 ms; it is replaced by the value o0 reads for zzfy.E
                    // only when G0 returns false for this package.
                    long latencyMillis = 1000L;
                    if (!appUtils.G0(appContext.getPackageName(), config.e)) {
                        latencyMillis = config.o0(appContext.getPackageName(), zzfy.E);
                    }
                    zzic.g(log);
                    log.p.b("[sgtm] Scheduling batch upload with minimum latency in millis", latencyMillis);
                    zzic.d(app.v);
                    app.v.l0(latencyMillis);
                }
                return;
            case 18:
                // Built by the (zzpg, zzph) constructor. It creates the controller's parts in a
                // fixed order and calls j0() on each before storing it in its field. It then marks
                // the controller initialized, prepares the UploadWorker and prunes old trigger
                // rows before calling N().
                zzpg uploadController = (zzpg) this.target;
                uploadController.i().h0();
                uploadController.l = new zzhk(uploadController);
                UploadWorker uploadWorker = new UploadWorker(uploadController);
                uploadWorker.j0();
                uploadController.d = uploadWorker;
                zzht host = uploadController.b;
                uploadController.d0().f = Preconditions.checkNotNull(host);
                zznn storage = new zznn(uploadController);
                storage.j0();
                uploadController.j = storage;
                InitWorker initWorker = new InitWorker(uploadController);
                initWorker.j0();
                uploadController.g = initWorker;
                UploadTrigger uploadTrigger = new UploadTrigger(uploadController);
                uploadTrigger.j0();
                uploadController.i = uploadTrigger;
                zzok batcher = new zzok(uploadController);
                batcher.j0();
                uploadController.f = batcher;
                uploadController.e = new InstallInfoCallback(uploadController);
                // When s and t differ, both values are logged, but initialization continues
                // regardless.
                if (uploadController.s != uploadController.t) {
                    uploadController.h().h.c(uploadController.s, uploadController.t, "Not all upload components initialized");
                }
                // n is set to true only after every part above has been assigned.
                uploadController.n.set(true);
                uploadController.h().p.a("UploadController is now fully initialized");
                uploadController.i().h0();
                UploadWorker uploadWorker2 = uploadController.d;
                zzpg.T(uploadWorker2);
                uploadWorker2.prepare();
                UploadWorker uploadWorker3 = uploadController.d;
                zzpg.T(uploadWorker3);
                uploadWorker3.h0();
                uploadWorker3.i0();
                if (uploadWorker3.databaseExists()) {
                    zzfx staleTriggerAge = zzfy.v0;
                    // A zero value from v0 turns pruning off. Otherwise, rows whose
                    // timestamp_millis differs from now by more than that value are deleted in
                    // either direction; for example, value 1000 with now 5000 deletes a row at
                    // 3500 (gap 1500) and keeps one at 4500 (gap 500).
                    if (((Long) staleTriggerAge.a(null)).longValue() != 0) {
                        SQLiteDatabase database = uploadWorker3.getDatabase();
                        String[] args = new String[2];
                        zzic workerApp = (zzic) uploadWorker3.c;
                        args[0] = String.valueOf(workerApp.l.currentTimeMillis());
                        args[1] = String.valueOf(staleTriggerAge.a(null));
                        // Bind arguments are passed as strings; cast(? as integer) makes SQLite
                        // compare the second one as a number.
                        int delete = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", args);
                        if (delete > 0) {
                            zzgu workerLog = workerApp.g;
                            zzic.g(workerLog);
                            workerLog.p.b("Deleted stale trigger uris. rowsDeleted", delete);
                        }
                    }
                }
                // j.j.b receives the current time only when j.j.a() returns 0; any nonzero value
                // is left as is.
                if (uploadController.j.j.a() == 0) {
                    uploadController.j.j.b(uploadController.p().currentTimeMillis());
                }
                uploadController.N();
                return;
            case 19:
                // Passes the Long that zzfy.D yields for null to v.l0, the same call case 17 makes
                // after logging the batch-upload scheduling message.
                zzic scheduledApp = ((zzw) this.target).a;
                zzic.d(scheduledApp.v);
                scheduledApp.v.l0((Long) zzfy.D.a(null));
                return;
            case 20:
                zzic registrationApp = (zzic) this.target;
                zzpp registrationUtils = registrationApp.j;
                zzlj registrationLifecycle = registrationApp.n;
                zzic.e(registrationUtils);
                registrationUtils.h0();
                // Registration proceeds only when B0() returns 1: any existing TriggerDispatcher
                // is cancelled, then a TriggerRegistrationTask runs. Otherwise the ineligibility
                // message is logged and nothing else runs.
                if (registrationUtils.B0() == 1) {
                    zzic.f(registrationLifecycle);
                    registrationLifecycle.h0();
                    TriggerDispatcher triggerDispatcher = registrationLifecycle.n;
                    if (triggerDispatcher != null) {
                        triggerDispatcher.cancel();
                    }
                    zzic.f(registrationLifecycle);
                    TriggerRegistrationTask triggerRegistrationTask = new TriggerRegistrationTask(registrationLifecycle, 3);
                    // Runs on a new thread that nothing keeps a reference to.
                    new Thread(triggerRegistrationTask).start();
                    return;
                }
                zzgu registrationLog = registrationApp.g;
                zzic.g(registrationLog);
                registrationLog.k.a("registerTrigger called but app not eligible");
                return;
            case 21:
                SelfEpisodePlayer selfEpisodePlayer = (SelfEpisodePlayer) this.target;
                ExoPlayerWrapper exoPlayerWrapper = selfEpisodePlayer.player;
                // Reports progress only while the player is not stopped and content is set,
                // re-posting every 500 ms; once either check fails, the loop stops.
                if (!selfEpisodePlayer.stopped && selfEpisodePlayer.content != null) {
                    long duration = exoPlayerWrapper.getDuration();
                    // TIME_UNSET is reported as 0; any other duration is narrowed from long to int
                    // milliseconds.
                    int durationMs = duration == androidx.media3.common.C.TIME_UNSET ? 0 : (int) duration;
                    int position = (int) exoPlayerWrapper.getCurrentPosition();
                    ContentSummary contentSummary = selfEpisodePlayer.content;
                    if (contentSummary != null) {
                        PlaybackListener playbackListener = selfEpisodePlayer.playbackListener;
                        if (playbackListener != null) {
                            playbackListener.onProgress(contentSummary, position, durationMs);
                        }
                    }
                    selfEpisodePlayer.mainHandler.postDelayed(this, 500L);
                    break;
                }
                break;
            case 22:
                PreloadCache preloadCache = (PreloadCache) this.target;
                // canConnect() is read and connectionRunning is set while holding the cache's
                // monitor, so the check and the set form one step relative to other code that
                // locks the same object.
                synchronized (preloadCache) {
                    shouldConnect = preloadCache.canConnect();
                    if (shouldConnect) {
                        synchronized (preloadCache) {
                            preloadCache.connectionRunning = true;
                        }
                    }
                }
                if (shouldConnect) {
                    AppUpdateOptions backoffMetadata = preloadCache.metadataStore.getBackoffMetadata();
                    long currentTimeMillis = preloadCache.clock.currentTimeMillis();
                    // While the current time is before backoffEndTime, retryAfterBackoff runs
                    // instead of a fetch.
                    if (new Date(currentTimeMillis).before(backoffMetadata.backoffEndTime)) {
                        preloadCache.retryAfterBackoff();
                        return;
                    } else {
                        InstallationsClient installationsClient = (InstallationsClient) preloadCache.installations;
                        // Requests the installation id and token together. whenAllComplete
                        // completes once both finish, whether they succeed or fail, and then
                        // QueryPurchasesCallback runs on preloadCache.executor with both tasks.
                        Task[] installationTasks = {installationsClient.getId(), installationsClient.getToken()};
                        Task[] streamTasks = new Task[1];
                        streamTasks[0] = Tasks.whenAllComplete(installationTasks).continueWithTask(preloadCache.executor, new QueryPurchasesCallback(preloadCache, installationTasks[0], installationTasks[1], 26));
                        // A second whenAllComplete waits for that chained task, then runs
                        // ConsumeCallback on the same executor.
                        Tasks.whenAllComplete(streamTasks).continueWith(preloadCache.executor, new ConsumeCallback(7, preloadCache, streamTasks[0]));
                        return;
                    }
                }
                return;
            case 23:
                AsyncRequest asyncRequest = (AsyncRequest) this.target;
                // finish runs before delivery, even when the callback is null or the request was
                // canceled.
                AsyncRequest.finish(asyncRequest);
                if (asyncRequest.callback != null && !asyncRequest.isCanceled()) {
                    // Any state other than Success, not only an explicit failure, is delivered
                    // through onError with errorResult.
                    if (asyncRequest.currentState == RequestState.Success) {
                        asyncRequest.callback.onSuccess(asyncRequest.requestResult);
                    } else {
                        asyncRequest.callback.onError(asyncRequest.errorResult);
                    }
                }
                return;
            case 24:
                // The target must be a ForYouPagerFragment, even though it is typed as
                // CleanupScope.
                ForYouPagerFragment forYouPagerFragment = (ForYouPagerFragment) ((CleanupScope) this.target);
                for (MeasureState measureState : forYouPagerFragment.measureStates) {
                    // Each MeasureState is reset with true. Its callback wrapper, when present, is
                    // released with the state's eventDispatcher and then cleared along with
                    // currentFormat.
                    measureState.reset(true);
                    AdsCallbackWrapperB adsCallbackWrapperB = measureState.callbackWrapper;
                    if (adsCallbackWrapperB != null) {
                        adsCallbackWrapperB.release(measureState.eventDispatcher);
                        measureState.callbackWrapper = null;
                        measureState.currentFormat = null;
                    }
                }
                com.facebook.applinks.a_2 holder = forYouPagerFragment.extractorHolder;
                // The Extractor in holder.d is released and cleared only when set, while holder.e
                // is cleared on every run.
                Extractor extractor = (Extractor) holder.d;
                if (extractor != null) {
                    extractor.release();
                    holder.d = null;
                }
                holder.e = null;
                return;
            default:
                AutoScrollController autoScrollController = (AutoScrollController) this.target;
                PopupListView listView = autoScrollController.target;
                ScrollRamp scroller = autoScrollController.scroller;
                // Nothing happens unless animating is true; a run that ends with animating false
                // is not re-posted, which ends the loop.
                if (autoScrollController.animating) {
                    // The first run after a reset restarts the ramp at the current animation time,
                    // with stopTime -1 and stopValue 0.5. deltaTime is set to now, so the first
                    // scroll delta is near zero.
                    if (autoScrollController.needsReset) {
                        autoScrollController.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = currentAnimationTimeMillis;
                        scroller.stopTime = -1L;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        scroller.stopValue = 0.5f;
                    }
                    // Stops when a stop time was set and now is past stopTime + rampDownDuration,
                    // or when shouldAnimate() returns false.
                    if (scroller.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !autoScrollController.shouldAnimate()) {
                        autoScrollController.animating = false;
                        return;
                    }
                    // Sends the list one synthetic event with action 3, MotionEvent.ACTION_CANCEL,
                    // once for each time needsCancel is set, and recycles the event afterward.
                    if (autoScrollController.needsCancel) {
                        autoScrollController.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        listView.onTouchEvent(event);
                        event.recycle();
                    }
                    if (scroller.deltaTime != 0) {
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.getValueAt(now);
                        long elapsed = now - scroller.deltaTime;
                        scroller.deltaTime = now;
                        // Scroll amount is (4v - 4v²) × elapsed × targetVelocity, truncated to
                        // int. For example, v 0.5, 16 ms elapsed and targetVelocity 0.5 give (2 -
                        // 1) × 16 × 0.5 = 8.
                        autoScrollController.listTarget.scrollListBy((int) (((value * 4.0f) + ((-4.0f) * value * value)) * ((float) elapsed) * scroller.targetVelocity));
                        WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
                        // Re-posts itself for the next animation frame.
                        listView.postOnAnimation(this);
                        return;
                    }
                    // Reached only when deltaTime is 0.
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }
                return;
        }
    }

    /**
     * Fixes kind at 18, so run() performs the upload-controller initialization sequence on the
     * given zzpg.
     */
    public DeferredTask(zzpg uploadController, zzph component) {
        this.kind = 18;
        this.target = uploadController;
    }

    /**
     * Fixes kind at 14, so run() calls N on the controller held by this callback.
     */
    public DeferredTask(InstallInfoCallback installInfoCallback, boolean flag) {
        this.kind = 14;
        this.target = installInfoCallback;
    }
}
