/*
 * Holds three untyped slots plus an integer tag, and when run casts the slots to the types that
 * tag expects and performs one small callback. The callbacks cover ad cache eviction, Cronet
 * failure reporting, work enqueueing and completion, AdMob mediation start-up, ad preload,
 * show-failure, click and dismiss events, GAM load and show, player event posting, and a few
 * direct forwarding calls. Callers pick the tag that matches the objects they pass and hand the
 * instance to an executor, handler or future listener; run() trusts that pairing, so a mismatch
 * throws ClassCastException. The work branches share scheduler.lock, activeRunners and enqueued:
 * branch 2 creates tag-1 instances as completion listeners. Most ad branches notify the shared
 * AdEventListeners list in index order.
 */
package app.dispatch3

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import androidx.media3.common.b_2
import app.actiondata.ActionEventData
import ads.runnables.ActionEventHandler
import app.actions.ActionEventController
import app.adapter.AdClickListener
import app.adevents.AdEventListener
import app.adapter.AdEventListeners
import app.adapter.AdSdkHolder
import app.adapter.FullScreenCallback
import app.adapter.FullScreenListener
import app.adinit.AdapterInitializationConfig
import app.adinit.AdapterInitializationRequest
import app.mediation.bridge.AdLoadController
import app.adlog.AdLogger2
import app.admob.AdClickController
import app.admob.AdInfoLog
import app.admob.AdLoadTracker
import app.admob.AdLoadTrackerInterstitial
import app.admob.AdSourceNames
import app.admob.AdmobInitListener
import app.admob.AdmobMediationInitializer
import app.admob.ClickLogger
import app.admob.FullScreenLogger
import app.ads.AdErrorInfo
import app.ads.AdRequestConfig
import app.ads.AdResponse
import app.ads.MaxAdContentRating
import app.ads.PublisherPrivacyStatus
import app.adsetup.AdapterInitializer
import app.pacing.AdStatsProvider
import app.pacing.AdStatsProviderInterstitial
import app.adtypes.AdType
import app.analytics.PlayerEventTask
import app.appopen.AdViewHolder
import app.banner.BannerListener
import app.bridge.MultiBridge
import app.listeners.ListenerBroadcaster
import app.callbacks.InitCallback
import app.content.ContentController
import app.core.TaggedHolder
import app.coroutines.CoroutineLauncher
import app.crash.CrashReporter
import app.dispatch2.MessageFormatter
import app.dispatch2.StringBuilders
import app.dispatch2.WorkSpecQuery
import app.eventdata.AdEventData
import app.events.ActionEvent
import app.flags.AtomicFlagHolder
import app.futures.CoroutineScopeHolder
import app.gam.AdCacheController
import app.gam.GamCallbackHolder
import app.gam.GamLoader
import app.gam.GamShowRequest
import app.gam.GamShower
import app.interstitial.AdResponseHolder
import app.cytevel.dispatch.MetricsTask
import app.misc.ValueHolder
import perf.PerformanceTracer
import app.player.PlayerEventHolder
import app.player.PlayerHolder
import app.ranking.ExtraParams
import app.rewarded.AdDismissListener
import app.tasks.AdRunnable
import app.threading.WorkIdParser
import app.work.WorkEnqueueRequest
import app.work.WorkExecutionListener
import app.work.WorkRunner
import app.work.WorkRunnerCoroutine
import app.work.WorkScheduler
import app.workcore.CoroutineBuilders
import app.workcore.LogHolder
import app.workdata.WorkSpecRecord
import com.velvotra.director.activity.AdsDebugActivity
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2
import io.bidmachine.AdsFormat
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import net.pubnative.lite.sdk.viewability.baseom.BaseViewabilityManager
import org.chromium.net.CronetException
import org.chromium.net.UrlResponseInfo

class DispatchRunnable2 : Runnable {
    /**
     * Selects the branch in run(): 0 to 18 have explicit branches, and every other value, negative
     * ones included, goes to the else branch.
     */
    val taskType: Int
    /**
     * These three slots have no fixed meaning; each branch of run() casts them to its own types,
     * so their contents must always be chosen together with taskType.
     */
    val owner: Any?
    val payload: Any?
    val extra: Any?

    constructor(owner: Any?, payload: Any?, extra: Any?, taskType: Int) {
        // General constructor: the caller must pass a taskType whose branch casts owner, payload
        // and extra to the runtime types actually given here.
        this.taskType = taskType
        this.owner = owner
        this.payload = payload
        this.extra = extra
    }

    /**
     * Builds a tag-9 dismiss task, storing the AtomicBoolean as owner, the String as payload and
     * the listener as extra, which is the order branch 9 casts them in.
     */
    constructor(
        owner: AtomicBoolean,
        payload: AtomicFlagHolder,
        extra: String,
        adapterParams: AdDismissListener
    ) {
        taskType = 9
        this@DispatchRunnable2.owner = owner
        this@DispatchRunnable2.payload = extra
        this@DispatchRunnable2.extra = adapterParams
    }

     /**
      * Builds a tag-8 click task whose owner, payload and extra line up with the controller,
      * AdType and placement casts in branch 8.
      */
     constructor(owner: AdClickController, payload: AdType, extra: String, listener: AdClickListener) {
            this.taskType = 8
            this.owner = owner
            this.payload = payload
            this.extra = extra
        }

    override fun run() {
        when (this.taskType) {
            // Runs the ad task first and only then reads its key and evicts it, so the entry stays
            // in the format's cache while the task runs; if the format has no map, nothing is
            // removed.
            13 -> {
                val dVar = this.owner as AdCacheController
                val adRunnable = this.payload as AdRunnable
                val adsFormat = this.extra as AdsFormat
                adRunnable.run()
                val str = adRunnable.key as String
                // The removal holds the controller's lock, so it cannot interleave with other code
                // that touches the cache under the same lock.
                synchronized(dVar.lock) {
                    val cacheMap =
                        dVar.cache[adsFormat] as MutableMap<Any?, Any?>?
                    cacheMap?.remove(str)
                }
            }
            // Reports a failed Cronet request: the listener callback is wrapped so that an
            // exception it throws is only logged and the metrics and counter steps below still
            // run.
            0 -> {
                val requestHolder = owner as CronetRequestHolder
                val urlResponseInfo = payload as UrlResponseInfo
                val cronetException = extra as CronetException
                val cronetEngineCallback = requestHolder.engineCallback
                try {
                    requestHolder.listener.onFailed(
                        cronetEngineCallback,
                        urlResponseInfo,
                        cronetException
                    )
                } catch (e: Exception) {
                    CronetEngineCallback.logFailure(cronetEngineCallback, "onFailed", e)
                }
                // Metrics reporting is handed to the engine callback's executor under the label
                // "maybeReportMetrics" instead of running inline here.
                requestHolder.engineCallback.execute(
                    MetricsTask(requestHolder, 11),
                    "maybeReportMetrics"
                )
                // The in-flight counter drops by one only after the listener and the metrics task
                // have been dealt with, once for each failure dispatched through this branch.
                cronetEngineCallback.counters.inFlight.decrementAndGet()
            }

            // Completion handler for a work runner; branch 2 registers it on the runner's future.
            // Its result decides whether the work should be rescheduled.
            1 -> {
                val scheduler = owner as WorkScheduler
                val scopeHolder = payload as CoroutineScopeHolder
                val runnable = extra as WorkRunner
                var booleanValue: Boolean
                try {
                    // Branch 2 runs this as a listener of the same future, so get() returns at
                    // once; an interrupt or an execution failure is treated as reschedule = true.
                    booleanValue = scopeHolder.result.get() as Boolean
                } catch (unused: InterruptedException) {
                    booleanValue = true
                } catch (unused2: ExecutionException) {
                    booleanValue = true
                }
                // Deregistration and listener notification share the scheduler lock that branch 2
                // holds while it registers runners, so neither sees a half-updated map.
                synchronized(scheduler.lock) {
                    val generationalId =
                        WorkIdParser.parse(runnable.workerWrapper)
                    val id = generationalId.workSpecId
                    // Identity comparison: the entry is removed only when it is still this runner,
                    // so a newer runner already registered under the same id is left alone.
                    if (scheduler.getRunner(id) === runnable) {
                        scheduler.removeRunner(id)
                    }
                    LogHolder.getLogger().debug(WorkScheduler.TAG, WorkScheduler::class.java.simpleName.toString() + " " + id + " executed; reschedule = " + booleanValue)
                    val listeners = scheduler.listeners
                    // Every listener receives the generational id and the flag; for example, a
                    // future that failed gives onWorkFinished(id, true).
                    for (i in 0 until listeners.size) {
                        (listeners[i] as WorkExecutionListener)
                            .onWorkFinished(generationalId, booleanValue)
                    }
                }
            }

            // Starts processing an enqueue request. It looks up the WorkSpec, then either starts a
            // new runner, or folds the request into the existing runner's set, or stops it.
            2 -> {
                val pVar = owner as ContentController
                val workEnqueueRequest = payload as WorkEnqueueRequest
                val r = extra as ExtraParams?
                val scheduler = pVar.scheduler as WorkScheduler
                val generationalId2 = workEnqueueRequest.generationId
                val workId = generationalId2.workSpecId
                val arrayList = ArrayList<String>()
                // The same list passed into this query is handed to a0_2 below, so whatever the
                // query leaves in it reaches that object.
                val workSpec = scheduler.workDatabase
                    .query(WorkSpecQuery(scheduler, arrayList, workId, 2)) as WorkSpecRecord?
                if (workSpec == null) {
                    LogHolder.getLogger().warning(WorkScheduler.TAG, "Didn't find WorkSpec for id " + generationalId2)
                    scheduler.stopWork(generationalId2)
                    return
                }
                synchronized(scheduler.lock) {
                    var z = false
                    // JVM monitors are reentrant, so taking scheduler.lock again while already
                    // holding it does not block.
                    synchronized(scheduler.lock) {
                        if (scheduler.getRunner(workId) != null) {
                            z = true
                        }
                    }
                    if (!z) {
                        // A generation mismatch stops the request without starting anything; for
                        // example, a spec at generation 3 with a request for generation 2 is
                        // stopped.
                        if (workSpec.generationNumber != generationalId2.generation) {
                            scheduler.stopWork(generationalId2)
                            return
                        }
                        val mVar =
                            a0_2(scheduler.appContext, scheduler.storage, scheduler.taskHolder, scheduler, scheduler.workDatabase, workSpec, arrayList)
                        // The extra parameters are applied only when the caller supplied them;
                        // otherwise a0_2 keeps whatever it set itself.
                        if (r != null) {
                            mVar.i = r
                        }
                        val workRunner = WorkRunner(mVar)
                        // The runner's coroutine context is combined with the launcher's
                        // dispatcher, and the returned holder exposes the future that branch 1
                        // reads.
                        val future = CoroutineBuilders.launch(
                            workRunner.scopeHolder.context.plus(
                                CoroutineLauncher.dispatcher()
                            ), WorkRunnerCoroutine(workRunner, null, 1)
                        )
                        // Tag 1 with scheduler, future and runner matches the casts in branch 1,
                        // which performs cleanup when this work finishes.
                        val completionTask = DispatchRunnable2(
                            scheduler,
                            future,
                            workRunner,
                            1
                        )
                        val taskExecutor = scheduler.taskHolder.executor
                        // The completion task runs on the task holder's executor once the future
                        // completes, whether it succeeds or fails.
                        future.result.addListener(completionTask, taskExecutor)
                        // The runner and its request set are registered together under the lock,
                        // so any id with a runner also has a non-empty enqueued set.
                        scheduler.activeRunners.put(workId, workRunner)
                        val hashSet = HashSet<WorkEnqueueRequest>()
                        hashSet.add(workEnqueueRequest)
                        scheduler.enqueued.put(workId, hashSet)
                    } else {
                        // The cast and iterator().next() rely on the invariant above: an id with a
                        // runner always has a set holding at least one request.
                        val hashSet2 =
                            scheduler.enqueued[workId] as MutableSet<WorkEnqueueRequest>
                        val next = hashSet2.iterator().next()
                        // Same generation: the duplicate is recorded and only logged. Different
                        // generation: the new request is stopped while the running one continues.
                        if ((next as WorkEnqueueRequest).generationId.generation == generationalId2.generation) {
                            hashSet2.add(workEnqueueRequest)
                            LogHolder.getLogger().debug(WorkScheduler.TAG, "Work $generationalId2 is already enqueued for processing")
                        } else {
                            scheduler.stopWork(generationalId2)
                        }
                        return
                    }
                }
                // Reached only when a new runner was started; every other path returns earlier.
                LogHolder.getLogger().debug(WorkScheduler.TAG, WorkScheduler::class.java.simpleName.toString() + ": processing " + generationalId2)
            }

            // Starts AdMob mediation initialisation. A trace and an elapsedRealtime start time are
            // captured first and handed to the listener, which receives the result.
            3 -> {
                val initializer = owner as AdmobMediationInitializer
                val str2 = payload as String
                val initCallback = extra as InitCallback
                PerformanceTracer.getInstance()
                val initState = PerformanceTracer.startTrace("AdmobMediationInit")
                initState.start()
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val bundle = Bundle()
                val adRequestConfig = AdRequestConfig(
                    MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED, 
                    arrayListOf("B3EEABB8EE11C2BE770B684D95219ECB"), 
                    PublisherPrivacyStatus.DEFAULT
                )
                var initConfig: AdapterInitializationConfig? = null
                val sdkConfig = AdSdkHolder.getInstance().config
                // Without a config or app id, the initializer is marked disabled and initConfig
                // stays null, but the request is still sent below.
                if (sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
                    initializer.disabled = true
                } else {
                    val adapterClasses = arrayOf("com.google.android.libraries.ads.mobile.sdk.MobileAds")
                    // The class-name set is wrapped unmodifiable when it goes into the config, so
                    // later code cannot add adapters to it.
                    val adapterClassSet = HashSet<String>(1)
                    val adapterClass = adapterClasses[0]
                    Objects.requireNonNull(adapterClass)
                    if (!adapterClassSet.add(adapterClass)) {
                        throw IllegalArgumentException(MessageFormatter.format(adapterClass, "duplicate element: "))
                    }
                    // Zero duration and empty sets everywhere except the single adapter class
                    // entry.
                    initConfig = AdapterInitializationConfig(
                        Duration.ZERO,
                        Collections.emptySet(),
                        Collections.emptySet(),
                        Collections.unmodifiableSet(adapterClassSet), 
                        Collections.emptySet()
                    )
                }
                val adapterInitializationRequest = AdapterInitializationRequest(str2, adRequestConfig, bundle, initConfig)
                // The listener receives the initializer, the running trace, the start time and the
                // caller's callback, so it can measure duration and report back.
                AdapterInitializer.initialize(
                    initializer.context, 
                    adapterInitializationRequest, 
                    AdmobInitListener(initializer, initState, elapsedRealtime, initCallback)
                )
            }
            // App-open preload: logs the source, network and available-ad count, reports
            // first-load latency once, notifies listeners with AppOpen and stops the load trace.
            4 -> {
                val multiBridge = owner as MultiBridge
                val adResponse = payload as AdResponse
                val adUnitId = extra as String
                val trackerName = AdSourceNames.getName(adResponse)
                var logger = AdLoadTracker.logger
                val messageBuilder = StringBuilders.start("==> onAdPreloaded, adSourceName: ", trackerName, ", responseId: ")
                    .append(adResponse.responseId).append(", network: ")
                    .append(AdInfoLog.getInfo(adResponse)).append(", numAdsAvailable: ")
                var numAdsAvailable = 0
                val counter = AdStatsProvider.get(adUnitId)
                if (counter != null) {
                    // clearAndGetCount resets the unit's counter while reading it; a unit with no
                    // counter logs 0.
                    numAdsAvailable = counter.clearAndGetCount()
                }
                net.pubnative.lite.sdk.a.o(messageBuilder, numAdsAvailable, logger)
                val adLoadTracker = multiBridge.delegate as AdLoadTracker
                logger = AdLoadTracker.logger
                // The latency is logged only while firstLoadTime is positive and is then reset to
                // 0, so only the first preload reports it; for example, 1000 and a current 1350
                // log "350ms".
                if (adLoadTracker.firstLoadTime > 0L) {
                    logger.info("first ad loadTime: " + (SystemClock.elapsedRealtime() - adLoadTracker.firstLoadTime) + "ms")
                }
                adLoadTracker.firstLoadTime = 0L
                val listeners = AdEventListeners.instance.listeners
                if (listeners.isNotEmpty()) {
                    for (i in 0 until listeners.size) {
                        (listeners[i] as AdEventListener).onAdPreloaded(AdType.AppOpen)
                    }
                }
                // The trace is stopped once and nulled, so a later preload will not stop it again.
                val tracePerformanceEvent = adLoadTracker.trace
                if (tracePerformanceEvent != null) {
                    tracePerformanceEvent.stop()
                    adLoadTracker.trace = null
                }
            }
            // App-open show failure: logs the error, calls the optional callback only when it is
            // present, and always destroys the view holder.
            5 -> {
                val adErrorInfo = owner as AdErrorInfo
                val fullScreenCallback = payload as FullScreenCallback?
                val adErrorDispatch = extra as AdViewHolder
                AdLoadTracker.logger.error("==> onAdFailedToShowFullScreenContent, errCode: " + adErrorInfo.errCode + ", msg: " + adErrorInfo.msg, null)
                if (fullScreenCallback != null) {
                    fullScreenCallback.onFailedToShow()
                }
                adErrorDispatch.destroy()
            }
            // Same flow as branch 4, but for interstitials, with their own stats provider, tracker
            // and AdType.Interstitial.
            6 -> {
                val adLoadController = owner as AdLoadController
                val adResponse2 = payload as AdResponse
                val adUnitId2 = extra as String
                val tracker = AdSourceNames.getName(adResponse2)
                var logger = AdLoadTrackerInterstitial.logger
                val messageBuilder = StringBuilders.start("==> onAdPreloaded, adSourceName: ", tracker, ", responseId: ")
                    .append(adResponse2.responseId).append(", network: ")
                    .append(AdInfoLog.getInfo(adResponse2)).append(", numAdsAvailable: ")
                var numAdsAvailable = 0
                val counter = AdStatsProviderInterstitial.get(adUnitId2)
                if (counter != null) {
                    numAdsAvailable = counter.clearAndGetCount()
                }
                net.pubnative.lite.sdk.a.o(messageBuilder, numAdsAvailable, logger)
                val adLoadTrackerInterstitial = adLoadController.tracker as AdLoadTrackerInterstitial
                logger = AdLoadTrackerInterstitial.logger
                if (adLoadTrackerInterstitial.firstLoadTime > 0L) {
                    logger.info("first ad loadTime: " + (SystemClock.elapsedRealtime() - adLoadTrackerInterstitial.firstLoadTime) + "ms")
                }
                adLoadTrackerInterstitial.firstLoadTime = 0L
                val listeners2 = AdEventListeners.instance.listeners
                if (listeners2.isNotEmpty()) {
                    for (i in 0 until listeners2.size) {
                        (listeners2[i] as AdEventListener).onAdPreloaded(AdType.Interstitial)
                    }
                }
                val tracePerformanceEvent2 = adLoadTrackerInterstitial.trace
                if (tracePerformanceEvent2 != null) {
                    tracePerformanceEvent2.stop()
                    adLoadTrackerInterstitial.trace = null
                }
            }
            // Interstitial show failure. Unlike branch 5, the listener here is not nullable and is
            // always called before the holder is destroyed.
            7 -> {
                val adErrorInfo2 = owner as AdErrorInfo
                val fullScreenListener = payload as FullScreenListener
                val adErrorDispatch2 = extra as AdResponseHolder
                AdLoadTrackerInterstitial.logger.info("==> onAdFailedToShowFullScreenContent, errorCode: " + adErrorInfo2.errCode + ", msg: " + adErrorInfo2.msg)
                AdInfoLog.getInfo(adErrorDispatch2.responseInfo)
                fullScreenListener.onFailedToShow()
                adErrorDispatch2.destroy()
            }
            // Click event: every listener receives the ad type and an AdEventData built from the
            // placement and the controller's ad source name.
            8 -> {
                (owner as AdClickController).let { controller ->
                    (payload as AdType).let { adType ->
                        (extra as String).let { placement ->
                            ClickLogger.logger.info("==> onAdClicked")
                            val listeners = AdEventListeners.instance.listeners
                            if (listeners.isNotEmpty()) {
                                for (i in 0 until listeners.size) {
                                    (listeners[i] as AdEventListener).onAdClicked(
                                        adType,
                                        AdEventData(
                                            placement,
                                            controller.adSource.name,
                                            null
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Dismiss handling for a rewarded ad: logs the close together with the current flag
            // value, notifies listeners, then destroys the listener object.
            9 -> {
                val atomicBoolean = owner as AtomicBoolean
                val str8 = payload as String
                val adDismissListener = extra as AdDismissListener
                FullScreenLogger.logger.info("==> onAdDismissedFullScreenContent")
                if (atomicBoolean.get()) {
                    val listeners3 = AdEventListeners.instance.listeners
                    if (listeners3.isNotEmpty()) {
                        for (i in 0 until listeners3.size) {
                            // Only checks that each entry is a listener.
                            listeners3[i] as AdEventListener
                        }
                    }
                }
                val rewarded = atomicBoolean.get()
                AdsDebugActivity.z.b("onAdClosed, rewarded: " + rewarded)
                val listeners4 = AdEventListeners.instance.listeners
                if (listeners4.isNotEmpty()) {
                    for (i in 0 until listeners4.size) {
                        (listeners4[i] as AdEventListener).onRewarded(AdType.Rewarded, AdEventData("R_Test", str8, null))
                    }
                }
                // Destroyed only after every listener has been called.
                adDismissListener.destroy()
            }
            // Passes the three slots directly to BaseViewabilityManager.a; the payload must be an
            // Application and the extra a String.
            10 -> {
                BaseViewabilityManager.a(owner as BaseViewabilityManager, payload as Application, extra as String)
            }
            // Player event: one event time is taken from the player's event collector and used
            // both as the send time and inside the PlayerEventTask.
            11 -> {
                val taggedHolder = owner as TaggedHolder
                val video = payload as b_2
                val playerEvent = extra as PlayerEventHolder
                val playerHolder = taggedHolder.secondary as PlayerHolder
                val eventCollector = playerHolder.player.eventCollector
                val eventTime = eventCollector.currentEventTime()
                eventCollector.sendEvent(eventTime, 1017, PlayerEventTask(eventTime, video, playerEvent))
            }
            // Branch 12: apply runs its block before post, so the broadcaster's listener list is
            // cleared on the calling thread before the runnable is queued on the handler.
            12 -> {
                (owner as ListenerBroadcaster).let {
                    (payload as Handler).post((extra as Runnable).apply {
                        it.listeners.clear()
                    })
                }
            }
            // GAM load: state is set to 2 before loading. On any throwable, the error is recorded
            // and one count of the latch held in result is released.
            14 -> {
                val adLoaderHolder = owner as GamLoader
                val context = payload as Context
                val result = extra as ValueHolder
                try {
                    adLoaderHolder.state = 2
                    adLoaderHolder.load(context, result)
                } catch (th: Throwable) {
                    CrashReporter.record(th)
                    AdLogger2.error("Exception loading InternalGAM object", th)
                    (result.value as CountDownLatch).countDown()
                }
            }

            // GAM show: state is set to 4 before showing; payload is unused here. A throwable is
            // recorded, and the request's banner callback gets onShowFailed with the value
            // AdLogger2.error returns.
            15 -> {
                val dVar5 = this.owner as GamShower
                val dVar3 = this.extra as GamShowRequest
                try {
                    dVar5.state = 4
                    dVar5.show(dVar3)
                } catch (th3: Throwable) {
                    CrashReporter.record(th3)
                    val showError = AdLogger2.error("Exception showing InternalGAM object", th3)
                    ((dVar3 as GamCallbackHolder).callback as BannerListener).onShowFailed(showError)
                }
            }
            // Forwards the event to the content controller only when one is set; otherwise the
            // event is dropped.
            16 -> {
                val actionEventController = owner as ActionEventController
                val actionEvent = payload as ActionEvent
                val eventData = extra as ActionEventData
                actionEventController.contentController?.handleActionEvent(
                    actionEventController, actionEvent, eventData
                )
            }
            // Same null-safe forwarding as branch 16, but to the handler's listener.
            17 -> {
                val actionEventHandler = owner as ActionEventHandler
                val actionEvent = payload as ActionEvent
                val eventData = extra as ActionEventData
                actionEventHandler.listener?.onActionEvent(
                    actionEventHandler, actionEvent, eventData
                )
            }
            // Passes the three slots directly to SessionManager.b; the payload must be a Context
            // and the extra a PerfSession.
            18 -> {
                SessionManager.b(owner as SessionManager, payload as Context, extra as PerfSession)
            }
            else -> {
                // Every unmatched taskType ends here, so the owner must be a d_2 and the payload a
                // String, or the casts throw; the extra is passed on uncast.
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a.c(
                    owner as com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2,
                    payload as String,
                    extra
                )
            }
        }
    }
}
