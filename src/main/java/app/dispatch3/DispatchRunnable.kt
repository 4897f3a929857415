/*
 * Runs one of many deferred callbacks, picked by the integer kind, using two untyped slots, first
 * and second, whose meaning changes with the kind. A caller builds the runnable with a kind and
 * two payloads and hands it to an executor or handler; run later casts the slots back to the types
 * that kind expects. The branches trace network callbacks, forward HTTP redirect and read steps,
 * keep ad preload timing and traces, notify ad event listeners, dispatch work listeners and manage
 * an event retry buffer. Many ad branches follow one pattern: log, reset the preloader's
 * loadStartTime to zero, then notify every listener in AdEventHub. Putting a payload of the wrong
 * type in a slot for its kind makes a cast fail only when run executes, not when the runnable is
 * built.
 */
package app.dispatch3

import adcenter.AdEventHub
import adcenter.AdEventListener
import adcenter.AdManager
import adcenter.AdsInitCallback
import adcenter.NativeAdConsumer
import adcenter.RewardedInterstitialCallback
import adconfig.AdapterInitializationConfig
import adcore.FullScreenAd
import adcore.PreloadError
import adid.AdvertisingInfo
import admob.AdSourceNames
import admob.AdmobAppOpenPreloader
import admob.AdmobBannerProvider
import admob.AdmobInterstitialPreloader
import admob.AdmobMediationInitializer
import admob.AdmobNativeAdConsumer
import admob.AdmobNativePreloader
import admob.AdmobRemainingAdaptersInit
import admob.AdmobRewardedInterstitialPreloader
import admob.AdmobRewardedPreloader
import adtype.AdType
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.uc1
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.os.Trace
import android.view.View
import android.widget.EditText
import banner.BannerAdCallback
import bannerview.BannerAdView
import callbacks.BannerLoadCallback
import callbacks.ShowCallback
import calls.PendingCall
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.vungle.ads.internal.persistence.FilePreferences
import fensatix.CrashGuard
import deps.LauncherHolder
import emit.Emitter
import emit.EmitterImpl
import emit.Subscriber
import eventdata.AdEventData
import eventretry.EventRetryBuffer
import foreground.ForegroundServiceHost
import foreground.ForegroundServiceStarter
import foreground.StartCallback
import handlers.ResultHandler
import holders.OwnerRef
import holders.RefHolder
import interstitial.InterstitialPreloadListener
import java.io.File
import java.util.Stack
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import launch.WorkLauncher
import lists.ListConsumer
import nativead.PreloadedNativeAd
import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider
import perf.PerformanceTracer
import playlist.PlaylistComponent
import playlist.PlaylistRefresher
import playlist.PlaylistSnapshot
import playlistload.PlaylistBundle
import preload.NativePreloads
import preload.RewardedInterstitialPreloads
import preload.RewardedPreloads
import requests.RequestClient
import rewarded.RewardedFullScreenAd
import tasks.TaskRunnable
import tracing.Tracing
import viewtracking.EditTextObserver
import work.StartStopToken
import work.WorkExecutionListener
import work.WorkProcessor
import workspec.WorkGenerationId

/**
 * Runnable that performs one of several deferred callbacks, chosen by [kind].
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    // The string argument is stored as [first], the object as [second].
    constructor(kind: Int, second: Any?, first: String?) : this(kind, first, second)

    /**
     * Banner impression constructor: it always selects kind 10, with the callback in first and the
     * view in second. The load callback is accepted but never stored.
     */
    constructor(
        owner: BannerAdCallback?,
        adView: BannerAdView?,
        @Suppress("UNUSED_PARAMETER") loadCallback: BannerLoadCallback?,
    ) : this(10, owner, adView)

    /**
     * Rewarded show constructor: it always selects kind 18, with the ad unit id in first and the
     * ad in second, matching the casts that branch performs. The show callback is not stored.
     */
    constructor(
        ad: RewardedFullScreenAd?,
        @Suppress("UNUSED_PARAMETER") showCallback: ShowCallback?,
        adUnitId: String?,
    ) : this(18, adUnitId, ad)

    /**
     * Casts first and second back to the types the current kind expects and performs that kind's
     * work on the calling thread. Any kind from 0 to 28 that is not matched by a branch, and any
     * value outside that range, falls through to the emitter delivery at the end.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Wraps a callback in a named trace section, so the section must be closed whether the
            // callback returns or throws.
            0 -> {
                val name = first as String?
                val task = second as CallbackRunnable
                Tracing.beginSection("JavaUploadDataSinkBase#executeOnExecutor $name running callback")
                try {
                    task.run()
                } catch (e: Throwable) {
                    // On failure the section is still ended; if ending it also throws, that error
                    // is attached to the original as suppressed, so the callback's own exception
                    // is the one that reaches the caller.
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }
                Trace.endSection()
            }
            // Forwards a redirect to the request's callback dispatcher as a TaskRunnable of kind
            // 23, labelled "onRedirectReceived", carrying the response info and the request's
            // current redirect URL.
            1 -> {
                val request = first as HttpUrlRequest
                val responseInfo = second as HttpResponseInfo?
                val dispatcher = request.callbackDispatcher
                val redirectUrl = request.redirectUrl
                dispatcher.execute(TaskRunnable(dispatcher, responseInfo, redirectUrl, 23), "onRedirectReceived")
            }
            // Schedules the read step on the request's own executor through a CallbackRunnable of
            // kind 2, labelled "read", so the buffer is handled there and not on this thread.
            2 -> {
                val request = first as HttpUrlRequest
                val buffer = second as ReadBuffer?
                request.runOnExecutor(CallbackRunnable(request, buffer, 2), "read")
            }
            // The call's target receives the items together with the call's key cast to a String;
            // the target must be a ListConsumer, or the cast fails.
            3 -> {
                val call = first as PendingCall
                val items = second as List<Nothing>?
                (call.target as ListConsumer).deliver(call.key as String?, items)
            }
            4 -> LevelPlayNativeAd.e(first as LevelPlayNativeAd?, second as IronSourceError?)
            // Finds the playlist bundle for the snapshot's URI in the component's tracker and
            // loads it with true. A URI that is not in the tracker makes the cast of the lookup
            // result fail.
            5 -> {
                val refresher = first as PlaylistRefresher
                val snapshot = second as PlaylistSnapshot
                val holder = refresher.holder
                val uri = snapshot.uri
                ((holder.ref as PlaylistComponent).tracker.playlistBundles.get(uri) as PlaylistBundle).load(true)
            }
            6 -> MRAIDNativeFeatureProvider.b(second as MRAIDNativeFeatureProvider?, first as String?)
            // Tells every work listener that the given work generation finished, always passing
            // false as the second argument.
            7 -> {
                val processor = first as WorkProcessor
                val workId = second as WorkGenerationId?
                synchronized(processor.lock) {
                    val listeners = processor.listeners
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as WorkExecutionListener).onExecuted(workId, false)
                    }
                }
            }
            // Builds the configuration for the remaining mediation adapters and hands it off,
            // timing the step with a performance trace.
            8 -> {
                val initializer = first as AdmobMediationInitializer?
                val initCallback = second as AdsInitCallback?
                PerformanceTracer.getInstance()
                val trace = PerformanceTracer.newTrace("AdmobRemainingAdaptersInit")
                trace.start()
                val startTimestamp = SystemClock.elapsedRealtime()
                val adapterStatus = emptySet<Nothing>()
                val remainingAdapters = emptySet<Nothing>()
                val optionalAdapters = emptySet<Nothing>()
                val previouslyInitializedAdapters = emptySet<Nothing>()
                // Adapter states get 5000 ms to complete; the four adapter sets in the
                // configuration are all empty.
                val adapterStatesCompleteTimeout = 5000L.toDuration(DurationUnit.MILLISECONDS)
                val config = AdapterInitializationConfig(
                    adapterStatesCompleteTimeout,
                    adapterStatus,
                    remainingAdapters,
                    optionalAdapters,
                    previouslyInitializedAdapters,
                )
                // The completion callback holds the initializer, the running trace and the start
                // time from elapsedRealtime, so elapsed time can be measured from this point.
                val initializationCallback = AdmobRemainingAdaptersInit(initializer, trace, startTimestamp, initCallback)
                // When gt0.b is set, the branch throws IllegalStateException before the
                // configuration is handed off, and nothing more is done.
                if (gt0.b) {
                    throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
                }
                ((gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0).T2
                    .get() as uc1).a(com.moloco.sdk.internal.services.bidtoken.x_2(config, initializationCallback, null, 3))
            }
            // Interstitial preload failure: it logs the error code and message, then clears the
            // load start time.
            9 -> {
                val listener = first as InterstitialPreloadListener
                val error = second as PreloadError
                AdmobInterstitialPreloader.logger.error(
                    "==> onAdFailedToPreload, errorCode: ${error.errorCode()}, msg: ${error.errorMessage()}",
                    null,
                )
                (listener.preloader as AdmobInterstitialPreloader).loadStartTime = 0L
            }
            // Banner impression: it logs the ad source name taken from the view's response info,
            // then reports a Banner shown event.
            10 -> {
                val callback = first as BannerAdCallback?
                net.pubnative.lite.sdk.a.n(
                    "==> onAdImpression, ad source name: ",
                    AdSourceNames.fromResponseInfo((second as BannerAdView).responseInfo),
                    AdmobBannerProvider.logger,
                )
                // Every listener gets its own AdEventData with the fixed label "B_Test" and the
                // owning provider's ad unit id. The callback is force-unwrapped, so a null
                // callback throws only if there is at least one listener.
                val listeners = AdEventHub.instance.listeners
                if (!listeners.isEmpty()) {
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as AdEventListener).onAdShown(
                            AdType.Banner,
                            AdEventData("B_Test", (callback!!.owner as AdmobBannerProvider).adUnitId, null),
                        )
                    }
                }
            }
            // App open preload failure: it logs the error and resets the preloader's load start
            // time to zero.
            11 -> {
                val holder = first as RefHolder
                val error = second as PreloadError
                AdmobAppOpenPreloader.logger.error(
                    "==> onAdFailedToPreload, errorCode: ${error.errorCode()}, msg: ${error.errorMessage()}",
                    null,
                )
                (holder.ref as AdmobAppOpenPreloader).loadStartTime = 0L
            }
            // Hands the next preloaded native ad for the preloader's unit to the consumer, keeping
            // the preloader's full-screen flag. If nothing is queued, the branch only logs.
            12 -> {
                val preloader = first as AdmobNativePreloader
                val consumer = second as NativeAdConsumer?
                val adUnitId = preloader.adUnitId
                // A null ad unit id means no queue is looked up, so it behaves the same as an
                // empty queue.
                val queue = if (adUnitId != null) NativePreloads.get(adUnitId) else null
                val nativeAd = queue?.poll() as PreloadedNativeAd?
                if (nativeAd == null) {
                    AdmobNativePreloader.logger.debug("consumeAd: no preloaded native ad available")
                } else {
                    (consumer as AdmobNativeAdConsumer).deliver(preloader.fullScreen, nativeAd, null)
                }
            }
            // Native preload failure: it logs the code, the message and the full-screen flag.
            13 -> {
                val ref = first as OwnerRef
                val error = second as PreloadError
                val logger = AdmobNativePreloader.logger
                val code = error.errorCode().toString()
                val message = error.errorMessage()
                val preloader = ref.owner as AdmobNativePreloader
                logger.error(
                    "==> onAdFailedToPreload, errorCode: $code, msg: $message, isFullScreen: ${preloader.fullScreen}",
                    null,
                )
                // A zero start time keeps the next successful preload from logging a load time,
                // because that log needs a value greater than zero.
                preloader.loadStartTime = 0L
            }
            // Native preload success: it logs the available count, reports the first-ad load time,
            // notifies listeners, stops the load trace, then tries to serve a waiting consumer.
            14 -> {
                val ref = second as OwnerRef
                val adUnitId = first as String?
                val logger = AdmobNativePreloader.logger
                val builder = StringBuilder("==> onAdPreloaded, numAdsAvailable: ")
                val queue = NativePreloads.get(adUnitId)
                val summary = builder.append(queue?.availableCount() ?: 0).append(", isFullScreen: ")
                val preloader = ref.owner as AdmobNativePreloader
                val fullScreen = preloader.fullScreen
                logger.debug(summary.append(fullScreen).toString())
                // Load time is the elapsedRealtime difference. For example, a start of 1000 and a
                // current value of 1350 log "first ad loadTime: 350ms". Because the start is
                // zeroed right after, only the first preload after a load start logs a time.
                if (preloader.loadStartTime > 0L) {
                    logger.debug("first ad loadTime: ${SystemClock.elapsedRealtime() - preloader.loadStartTime}ms")
                }
                preloader.loadStartTime = 0L
                val listeners = AdEventHub.instance.listeners
                if (!listeners.isEmpty()) {
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as AdEventListener).onAdPreloaded(if (fullScreen) AdType.FullScreenNative else AdType.Native)
                    }
                }
                // The trace is stopped once and then set to null, so a later preload finds no
                // trace and does not stop it again.
                val trace = preloader.loadTrace
                if (trace != null) {
                    trace.stop()
                    preloader.loadTrace = null
                }
                // Only an AdmobNativeAdConsumer registered for this full-screen mode is served;
                // any other consumer type is left alone.
                val consumer = AdManager.getInstance().getNativeConsumer(fullScreen)
                if (consumer is AdmobNativeAdConsumer) {
                    val unitId = preloader.adUnitId
                    val pendingQueue = if (unitId != null) NativePreloads.get(unitId) else null
                    // Takes one ad from the queue of the preloader's own unit, which can differ
                    // from the unit id passed in first that was used for the count in the log.
                    val nativeAd = pendingQueue?.poll() as PreloadedNativeAd?
                    if (nativeAd == null) {
                        // No ad ready yet: keep the consumer waiting for the next preload.
                        val manager = AdManager.getInstance()
                        // With no ad available, the consumer is pushed onto the pending stack that
                        // matches the full-screen flag, so full-screen and regular native
                        // consumers wait separately.
                        if (fullScreen) {
                            (manager.pendingFullScreenConsumers as Stack<Any?>).push(consumer)
                        } else {
                            (manager.pendingNativeConsumers as Stack<Any?>).push(consumer)
                        }
                    } else {
                        consumer.deliver(fullScreen, nativeAd, null)
                    }
                }
            }
            // Rewarded preload success: it logs the available count and the first load time,
            // clears the start time, notifies listeners with the Rewarded type, and stops and
            // clears the load trace.
            15 -> {
                val callback = second as androidx.browser.customtabs.y_2
                val adUnitId = first as String?
                val logger = AdmobRewardedPreloader.logger
                val builder = StringBuilder("==> onAdPreloaded, numAdsAvailable: ")
                val queue = RewardedPreloads.get(adUnitId)
                net.pubnative.lite.sdk.a.o(builder, queue?.availableCount() ?: 0, logger)
                val preloader = callback.c as AdmobRewardedPreloader
                if (preloader.loadStartTime > 0L) {
                    logger.debug("first ad loadTime: ${SystemClock.elapsedRealtime() - preloader.loadStartTime}ms")
                }
                preloader.loadStartTime = 0L
                val listeners = AdEventHub.instance.listeners
                if (!listeners.isEmpty()) {
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as AdEventListener).onAdPreloaded(AdType.Rewarded)
                    }
                }
                val trace = preloader.loadTrace
                if (trace != null) {
                    trace.stop()
                    preloader.loadTrace = null
                }
            }
            // Rewarded preload failure: it logs the error and zeroes the start time held by the
            // callback's preloader.
            16 -> {
                val callback = first as androidx.browser.customtabs.y_2
                val error = second as PreloadError
                AdmobRewardedPreloader.logger.error(
                    "==> onAdFailedToPreload, errorCode: ${error.errorCode()}, msg: ${error.errorMessage()}",
                    null,
                )
                (callback.c as AdmobRewardedPreloader).loadStartTime = 0L
            }
            // The ad is destroyed as soon as it fails to show full screen.
            17 -> {
                val ad: FullScreenAd = second as RewardedFullScreenAd
                AdmobRewardedPreloader.logger.debug("==> onAdFailedToShowFullScreenContent")
                ad.destroy()
            }
            // Rewarded show: each listener gets a Rewarded shown event with the fixed label
            // "R_Test" and the ad unit id from first. The ad's response info is used only for the
            // logged source name.
            18 -> {
                val ad: FullScreenAd = second as RewardedFullScreenAd
                val adUnitId = first as String?
                net.pubnative.lite.sdk.a.n(
                    "==> onAdShowedFullScreenContent, ad source name: ",
                    AdSourceNames.fromResponseInfo(ad.responseInfo),
                    AdmobRewardedPreloader.logger,
                )
                val listeners = AdEventHub.instance.listeners
                if (!listeners.isEmpty()) {
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as AdEventListener).onAdShown(AdType.Rewarded, AdEventData("R_Test", adUnitId, null))
                    }
                }
            }
            // Rewarded interstitial preload failure: it logs the error and resets the load start
            // time.
            19 -> {
                val callback = first as RewardedInterstitialCallback
                val error = second as PreloadError
                AdmobRewardedInterstitialPreloader.logger.error(
                    "==> onAdFailedToPreload, errorCode: ${error.errorCode()}, msg: ${error.errorMessage()}",
                    null,
                )
                (callback.preloader as AdmobRewardedInterstitialPreloader).loadStartTime = 0L
            }
            // Rewarded interstitial preload success: it logs the count and the first load time,
            // then reports RewardedInterstitial to each listener. Unlike the rewarded branch, no
            // load trace is stopped here.
            20 -> {
                val callback = second as RewardedInterstitialCallback
                val adUnitId = first as String?
                val logger = AdmobRewardedInterstitialPreloader.logger
                val builder = StringBuilder("==> onAdPreloaded, numAdsAvailable: ")
                val queue = RewardedInterstitialPreloads.get(adUnitId)
                net.pubnative.lite.sdk.a.o(builder, queue?.availableCount() ?: 0, logger)
                val preloader = callback.preloader as AdmobRewardedInterstitialPreloader
                if (preloader.loadStartTime > 0L) {
                    logger.debug("first ad loadTime: ${SystemClock.elapsedRealtime() - preloader.loadStartTime}ms")
                }
                preloader.loadStartTime = 0L
                val listeners = AdEventHub.instance.listeners
                if (!listeners.isEmpty()) {
                    val size = listeners.size
                    var i = 0
                    while (i < size) {
                        val listener = listeners[i]
                        i++
                        (listener as AdEventListener).onAdPreloaded(AdType.RewardedInterstitial)
                    }
                }
            }
            // Attaches the observer to a text field, guarded by CrashGuard for the observer class.
            21 -> {
                val view = first as View?
                val observer = second as EditTextObserver?
                if (!CrashGuard.isCrashing(EditTextObserver::class.java)) {
                    try {
                        // Views that are not EditText are ignored. Anything thrown while observing
                        // is passed to CrashGuard and not propagated.
                        if (view is EditText) {
                            observer!!.observe(view)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EditTextObserver::class.java, e)
                    }
                }
            }
            // Completes a foreground service start: the intent's "fgs:start_token" extra selects
            // the waiting callback.
            22 -> {
                val host = first as ForegroundServiceHost?
                val intent = second as Intent?
                if (intent != null && intent.hasExtra("fgs:start_token")) {
                    val token = intent.getStringExtra("fgs:start_token")
                    if (token != null) {
                        // The callback is taken out of the starter's pending map before it runs.
                        // An unknown token gives null, which is logged, and then nothing is
                        // called.
                        val callback = ForegroundServiceStarter.getInstance(host).pendingStartCallbacks.remove(token) as StartCallback?
                        ForegroundServiceStarter.logger.debug("==> handleStartToken, token: $token, callback: $callback")
                        callback?.onStarted()
                    }
                }
            }
            23 -> FilePreferences.a(first as File?, second as HashMap<String, Any>?)
            // Passes the string from first to the client in second, together with a ResultHandler
            // of kind 12 built on the same client; a null client throws when this path runs.
            24 -> {
                val client = second as RequestClient?
                val value = first as String?
                if (value != null && value.isNotEmpty()) {
                    client!!.submit(value, ResultHandler(client, 12))
                }
            }
            // The pending flag is cleared before the immediate load, so it is already false while
            // that load runs.
            25 -> {
                val bundle = first as PlaylistBundle
                val uri = second as Uri?
                bundle.loadPending = false
                bundle.loadPlaylistImmediately(uri)
            }
            // Stops the work tied to the start/stop token through the holder's launcher, passing 3
            // as the second argument.
            26 -> {
                val holder = first as LauncherHolder
                val token = second as StartStopToken?
                (holder.launcher as WorkLauncher).stopWork(token, 3)
            }
            // Decides, from the result code, whether the processed events are put back into the
            // retry buffer.
            27 -> {
                val eventCode = first as Int?
                val processedEvents = second as List<Nothing>
                // A code in droppedCodes is never retried, even if it also appears in retryCodes;
                // a code in neither set leaves the buffer untouched.
                if (!EventRetryBuffer.droppedCodes.contains(eventCode)) {
                    if (EventRetryBuffer.retryCodes.contains(eventCode)) {
                        // Re-queue the events for another attempt, giving up after five tries.
                        if (EventRetryBuffer.retryCount >= 5) {
                            // Reached when retryCount is already 5 or more: all pending events are
                            // discarded and the count starts over at 0.
                            EventRetryBuffer.getPendingEvents().clear()
                            EventRetryBuffer.retryCount = 0
                        } else {
                            // The events are put back at the front of the pending list, ahead of
                            // newer ones. For example, with retryCount 4 they are re-added and the
                            // count becomes 5; the next retryable code then clears the buffer.
                            EventRetryBuffer.getPendingEvents().addAll(0, processedEvents)
                            EventRetryBuffer.retryCount++
                        }
                    }
                }
            }
            28 -> com.vungle.ads.internal.platform.c_2.a(
                first as com.vungle.ads.internal.platform.c_2?,
                second as AdvertisingInfo?,
            )
            else -> {
                // Fallback for any kind not listed above: the emitter, which must be an
                // EmitterImpl, delivers Unit to the subscriber.
                val emitter = first as Emitter?
                val subscriber = second as Subscriber?
                (emitter as EmitterImpl).deliver(subscriber, Unit)
            }
        }
    }
}
