/*
 * Packs many small jobs into one Runnable: the constructor stores a kind code and two untyped
 * operands, and run() casts the operands to whatever that kind expects before doing the work. The
 * work covers network-type detection, wake lock release, HTTP observer and upload callbacks,
 * player and analytics updates, image refresh, app icon and label loading, list caching, video
 * surface swapping, and forwarding to SDK static helpers. Some kinds create further TaskRunnable
 * instances: kind 1 starts kind 2 on a new thread, and kind 14 posts kinds 15 and 16. Operands of
 * the wrong type for a kind fail with a cast exception only when run() executes.
 */
package runnables.dispatch

import app.dispatch.NumberUtil
import app.dispatch.TelephonyCallback
import wakelock.WakeLockHolder
import power.WakeLockManager
import app.task.CallbackInvoker
import app.task.RedirectInfo
import app.task.RequestObserver
import app.task.ResponseInfo
import app.task.UploadTask
import app.task.RequestState
import callbacks.CallbackTask
import holders.ListenerHolder
import ads.task.TrackOutput
import playback.PlayerHolder
import playback.PlayerState
import playback.EventCallback
import playback.MediaFormat2
import analytics.EventSnapshot
import analytics.EventConsumer
import analytics.EventDispatcher
import decoder.DecoderCounters
import decoder.CountersEvent
import app.holder2.MediaPeriodId
import images.ImageLoader
import images.ImageResult
import images.ImageCacheHolder
import app.ads.util.TaggedWrapper
import images.target.ImageRequestTarget
import app.core3.AppLogger
import app.util.DeviceUtils
import app.drama.DramaDataController
import app.drama.MappingFunction
import app.drama.RemoteFetcher
import app.drama.CacheWriter
import app.content.model.BlockParseException
import video.VideoSurfaceHolder
import fensatix.CrashGuard
import settings.FlushSettings
import tracing.TraceLogger
import params.ParamHolder

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.pm.PackageItemInfo
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Trace
import android.telephony.TelephonyManager
import android.util.Log
import android.util.Pair
import android.view.Surface

import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustThirdPartySharing
import com.velvotra.director.bench.fullscreennative.ui.view.NativeAppOpenTopBar
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.r2_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider

/** Runs one of several small tasks, selected by [taskKind], on [primary] and [secondary]. */
public class TaskRunnable(
    @JvmField val taskKind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : Runnable {

    /**
     * Builds a kind 10 task; extra is accepted but not stored.
     */
    constructor(c1: ListenerHolder, d1: MediaFormat2, extra: ParamHolder) : this(10, c1, d1)

    override fun run() {
        when (taskKind) {
            0 -> {
                // Kind 0 expects a holder whose b field is a NetworkTypeMonitor, plus a Context
                // for system services.
                val holder = primary as com.facebook.internal.d_2
                val context = secondary as Context
                val observer = holder.b as NetworkTypeMonitor
                val systemService = context.getSystemService("connectivity") as ConnectivityManager?
                // Maps the active connection to a network type code
                val networkType: Int = run {
                    // A missing connectivity service gives code 0, as does a SecurityException
                    // while reading the active network below.
                    if (systemService == null) {
                        return@run 0
                    }
                    val info: NetworkInfo? = try {
                        systemService.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    // A missing or disconnected network gives code 1.
                    if (info == null || !info.isConnected) {
                        return@run 1
                    }
                    val type = info.type
                    // Non-mobile types map directly: Wi-Fi (1) gives 2, WiMAX (6) gives 5,
                    // Ethernet (9) gives 7, and any other type gives 8. Mobile types 0, 4 and 5
                    // fall through to the subtype check.
                    if (type != 0) {
                        if (type == 1) {
                            return@run 2
                        }
                        if (type != 4 && type != 5) {
                            if (type != 6) {
                                if (type != 9) {
                                    return@run 8
                                }
                                return@run 7
                            }
                            return@run 5
                        }
                    }
                    // For example, subtype 13 (LTE) maps to 5, and subtypes 1 or 2 map to 3.
                    // Subtype 18 maps to 2, and subtype 20 (NR) maps to 9 on API 29 and above but
                    // to 0 below it. Unlisted subtypes give 6.
                    when (info.subtype) {
                        1, 2 -> 3
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                        13 -> 5
                        18 -> 2
                        20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                        else -> 6
                    }
                }
                // On API 31 and above, a result of 5 is not reported here directly. A
                // TelephonyCallback is instead registered on the monitor's executor and then
                // unregistered. Only a RuntimeException from that path reports 5 as-is.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context.getSystemService("phone") as TelephonyManager
                        val callback = TelephonyCallback(observer, 1)
                        telephonyManager.registerTelephonyCallback(observer.executor as Executor, callback)
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        observer.updateNetworkType(5)
                    }
                } else {
                    observer.updateNetworkType(networkType)
                }
            }

            1 -> {
                val c1: WakeLockHolder = primary as WakeLockHolder
                val d1: AtomicBoolean = secondary as AtomicBoolean
                val manager: WakeLockManager = c1.manager as WakeLockManager
                // Release runs on a newly started thread, and only if the flag is set at this
                // moment.
                if (d1.get()) Thread(
                    TaskRunnable(
                        2,
                        manager,
                        d1
                    ), "ExoPlayer:WakeLockManager"
                ).start()
            }

            2 -> {
                val c1: WakeLockManager = primary as WakeLockManager
                val d1: AtomicBoolean = secondary as AtomicBoolean
                // The flag is read again under the manager's lock because it may have changed
                // since kind 1 checked it; a null wake lock is skipped.
                synchronized(c1) {
                    if (d1.get()) {
                        val wakeLock = c1.wakeLock as PowerManager.WakeLock?
                        wakeLock?.release()
                    }
                }
            }

            3 -> {
                val c1: RequestObserver = primary as RequestObserver
                val d1: ResponseInfo = secondary as ResponseInfo
                // An exception from the observer is logged and swallowed, so it never leaves
                // run().
                try {
                    c1.onRequestFinished(d1)
                } catch (e: Exception) {
                    Log.e("HttpEngineWrapper", "Exception thrown from observation task", e)
                }
            }

            4 -> {
                val c1: String = primary as String
                val d1: UploadTask = secondary as UploadTask
                // Opens a trace section labelled with the operand, which is closed on both normal
                // and exceptional exit.
                TraceLogger.beginSection("JavaUploadDataSinkBase#executeOnExecutor $c1 running callback")
                try {
                    d1.run()
                } catch (e: Throwable) {
                    // If closing the section also fails, that error is attached to the original as
                    // suppressed, and the original is rethrown.
                    try {
                        Trace.endSection()
                    } catch (e1: Throwable) {
                        e.addSuppressed(e1)
                    }
                    throw e
                }
                Trace.endSection()
            }

            5 -> {
                val c1: RequestState = primary as RequestState
                val d1: RedirectInfo = secondary as RedirectInfo
                val invoker: CallbackInvoker = c1.callbackInvoker
                val redirectUrl: String? = c1.redirectUrl
                // Passes the redirect together with the request's current redirect URL into a
                // CallbackTask, which the invoker runs under the name onRedirectReceived.
                invoker.runCallback(CallbackTask(invoker, d1, redirectUrl, 6), "onRedirectReceived")
            }

            6 -> {
                val c1: RequestState = primary as RequestState
                val d1 = secondary as androidx.media3.exoplayer.source.p_2
                // Hands the request state an UploadTask built from itself and the operand, under
                // the label read.
                c1.executeTask(UploadTask(c1, d1, 2), "read")
            }

            7 -> {
                val c1: JobService = primary as JobInfoSchedulerService
                val d1: JobParameters = secondary as JobParameters
                val jobId: Int = JobInfoSchedulerService.b
                // Passing false tells the JobScheduler that this job needs no reschedule.
                c1.jobFinished(d1, false)
            }

            8 -> {
                val c1: ListenerHolder = primary as ListenerHolder
                val d1: TrackOutput = secondary as TrackOutput
                val d2: PlayerHolder = c1.listener as PlayerHolder
                val level: Int = NumberUtil.level
                val b2: PlayerState = d2.player
                // The track output is stored before event 25 is sent, so the field is already set
                // during dispatch.
                b2.trackOutput = d1
                b2.listeners.sendEvent(25, EventCallback(d1))
            }

            9 -> {
                val c1: ListenerHolder = primary as ListenerHolder
                val d1: DecoderCounters = secondary as DecoderCounters
                // Synchronizes with writers of the counters
                synchronized(d1) {}
                val d2: PlayerHolder = c1.listener as PlayerHolder
                val level: Int = NumberUtil.level
                val b2: PlayerState = d2.player
                val collector: EventDispatcher = b2.analytics
                // Takes a snapshot for the currently tracked period and dispatches event 1020
                // carrying the counters.
                val snapshot: EventSnapshot =
                    collector.snapshotFor(collector.periodTracker.currentPeriodId as MediaPeriodId?)
                collector.dispatch(snapshot, 1020, CountersEvent(15, snapshot, d1))
                // Clearing happens after dispatch, so the event is built while mediaFormat still
                // holds its earlier value.
                b2.mediaFormat = null
            }

            10 -> {
                val c1: ListenerHolder = primary as ListenerHolder
                val d1: MediaFormat2 = secondary as MediaFormat2
                val d2: PlayerHolder = c1.listener as PlayerHolder
                val level: Int = NumberUtil.level
                val b2: PlayerState = d2.player
                // Sets the media format first, then dispatches event 1017 against the current
                // snapshot.
                b2.mediaFormat = d1
                val t: EventDispatcher = b2.analytics
                t.dispatch(t.currentSnapshot(), 1017, EventConsumer(6))
            }

            11 -> {
                // Kinds 11, 13 and 21 to 26 only forward their two operands to a static helper.
                // Kind 21 passes secondary before primary.
                InMobiSdk.b(
                    primary as SdkInitializationListener,
                    secondary as String
                )
            }

            12 -> {
                val c1: ImageLoader = primary as ImageLoader
                val d1: ImageResult = secondary as ImageResult
                val d2: TaggedWrapper = c1.wrapper
                // Looks up the image target cached under the result's URI and refreshes it; if no
                // target is stored for that URI, the cast to ImageRequestTarget throws.
                val n1: Uri = d1.uri
                ((d2.value as ImageCacheHolder).cache.targets.get(n1) as ImageRequestTarget).refresh(true)
            }

            13 -> {
                MRAIDNativeFeatureProvider.b(
                    primary as MRAIDNativeFeatureProvider,
                    secondary as String
                )
            }

            14 -> {
                val c1: NativeAppOpenTopBar = primary as NativeAppOpenTopBar
                val d1: Context = secondary as Context
                val h1 = NativeAppOpenTopBar.h
                val packageName: String = d1.packageName
                val logger: AppLogger = DeviceUtils.logger
                val packageManager: PackageManager = d1.packageManager
                // Loads the app icon through the package manager; any exception is logged, and no
                // icon is set.
                val drawable: Drawable? = try {
                    val applicationInfo: PackageItemInfo? = packageManager.getPackageInfo(packageName, 0).applicationInfo
                    if (applicationInfo != null) {
                        applicationInfo.loadIcon(packageManager)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    DeviceUtils.logger.error(null, e)
                    null
                }
                if (drawable != null) {
                    // The icon is applied through a kind 15 task posted via the top bar's e member
                    // rather than set here.
                    c1.e.post(TaskRunnable(15, c1, drawable))
                }
                // The label is fetched separately from the icon, so either can be shown without
                // the other. A failure is logged and leaves label null.
                var label: String? = null
                val packageName1: String = d1.packageName
                val packageManager1: PackageManager = d1.packageManager
                try {
                    label = packageManager1.getApplicationLabel(packageManager1.getApplicationInfo(packageName1, 0))
                        .toString()
                } catch (e: Exception) {
                    DeviceUtils.logger.error(null, e)
                }
                if (label != null) {
                    // A kind 16 task posted via the f member sets the text.
                    c1.f.post(TaskRunnable(16, c1, label))
                }
            }

            15 -> {
                val c1: NativeAppOpenTopBar = primary as NativeAppOpenTopBar
                val d1: Drawable = secondary as Drawable
                c1.e.setImageDrawable(d1)
            }

            16 -> {
                val c1: NativeAppOpenTopBar = primary as NativeAppOpenTopBar
                val d1: String = secondary as String
                c1.f.setText(d1)
            }

            17 -> {
                val c1: DramaDataController = primary as DramaDataController
                val d1: ArrayList<Any?> = secondary as ArrayList<Any?>
                try {
                    // Each element goes through MappingFunction(4) before the whole list is saved.
                    // A BlockParseException is logged as a warning instead of being rethrown.
                    c1.saveAll(d1.stream().map(MappingFunction(4)).collect(Collectors.toList()))
                } catch (e: BlockParseException) {
                    DramaDataController.logger.warn(null, e)
                }
            }

            18 -> {
                (primary as CacheWriter).write(secondary as ArrayList<*>)
            }

            19 -> {
                val c1: RemoteFetcher = primary as RemoteFetcher
                val d1: CacheWriter = secondary as CacheWriter
                try {
                    val list: List<*> = c1.request()
                    // An empty result skips the write, and a BlockParseException is only logged as
                    // a warning.
                    if (list.isNotEmpty()) d1.write(list)
                } catch (e: BlockParseException) {
                    DramaDataController.logger.warn(null, e)
                }
            }

            20 -> {
                val c1: VideoSurfaceHolder = primary as VideoSurfaceHolder
                val d1: SurfaceTexture = secondary as SurfaceTexture
                // The previous texture and surface are kept so they are released only after every
                // listener's player has switched to the new surface.
                val oldTexture: SurfaceTexture? = c1.surfaceTexture
                val oldSurface: Surface? = c1.surface
                val surface = Surface(d1)
                c1.surfaceTexture = d1
                c1.surface = surface
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the loop do not affect this pass.
                for (holder in c1.listeners as CopyOnWriteArrayList<PlayerHolder>) {
                    holder.player.setVideoSurface(surface)
                }
                oldTexture?.release()
                oldSurface?.release()
            }

            21 -> {
                ActivityHandler.U(
                    secondary as AdjustThirdPartySharing,
                    primary as ActivityHandler
                )
            }

            22 -> {
                ActivityHandler.g(
                    primary as ActivityHandler,
                    secondary as AdjustConfig
                )
            }

            23 -> {
                AppLovinFullscreenActivity.e(
                    primary as AppLovinFullscreenActivity,
                    secondary as Long
                )
            }

            24 -> {
                AppLovinFullscreenActivity.f(
                    primary as AppLovinFullscreenActivity,
                    secondary as r2_2
                )
            }

            25 -> {
                com.applovin.impl.sdk.nativeAd.b_2.e(
                    primary as com.applovin.impl.sdk.nativeAd.b_2,
                    secondary as AppLovinNativeAdImpl
                )
            }

            26 -> {
                AppLovinAdapterAdViewListener.a(
                    primary as AppLovinAdapterAdViewListener,
                    secondary as AppLovinAd
                )
            }

            27 -> {
                val c1: ArrayList<*> = primary as ArrayList<*>
                val d1 = secondary as com.facebook.z_2
                val size = c1.size
                var index = 0
                // The size is read once; each pair's first element has a called with its second
                // element as the argument.
                while (index < size) {
                    val pair = c1[index] as Pair<*, *>
                    index++
                    val first = pair.first as com.facebook.t_2
                    val second = pair.second
                    first.a(second as com.facebook.a0_2)
                }
                val requestCallbacks: ArrayList<*> = d1.e
                val callbackCount = requestCallbacks.size
                var callbackIndex = 0
                // Only after all pairs are handled does each callback in d1.e have its a member
                // run, in list order.
                while (callbackIndex < callbackCount) {
                    val callback = requestCallbacks[callbackIndex] as com.facebook.d_2
                    callbackIndex++
                    val onAllCompleted: com.applovin.impl.mediation.k_2 = callback.a
                    onAllCompleted.run()
                }
            }

            28 -> {
                val c1 = primary as com.facebook.appevents.b_2
                val d1 = secondary as com.facebook.appevents.f_2
                // The whole case is skipped while CrashGuard tracks j_2. Any Throwable inside is
                // handed to CrashGuard.reportCrash rather than propagated.
                if (!CrashGuard.isTracked(com.facebook.appevents.j_2::class.java)) {
                    try {
                        val collection: com.facebook.appevents.g_2 = com.facebook.appevents.j_2.a
                        // The event is added under the collection's lock; if d(c1) returns null,
                        // the event is dropped.
                        synchronized(collection) {
                            val events: com.facebook.appevents.v_2? = collection.d(c1)
                            events?.a(d1)
                        }
                        val tag: String? = com.facebook.appevents.m_2.c
                        // If flush behaviour is not 2 and j_2.a.c() exceeds 100, a flush with
                        // EVENT_THRESHOLD runs now. Otherwise a task is scheduled 15 seconds out
                        // only if j_2.c is null, so repeated calls share one pending timer. For
                        // example, with behaviour 2 and a count of 150, only the scheduling path
                        // is taken.
                        if (FlushSettings.flushBehavior() != 2 && com.facebook.appevents.j_2.a.c() > 100) {
                            com.facebook.appevents.j_2.d(com.facebook.appevents.p_2.EVENT_THRESHOLD)
                        } else if (com.facebook.appevents.j_2.c == null) {
                            com.facebook.appevents.j_2.c = com.facebook.appevents.j_2.b.schedule(
                                com.facebook.appevents.j_2.d,
                                15L, TimeUnit.SECONDS
                            )
                        }
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(com.facebook.appevents.j_2::class.java, e)
                    }
                }
            }

            else -> {
                val c1 = primary as com.facebook.appevents.b_2
                val d1 = secondary as com.facebook.appevents.v_2
                // Every kind not matched above, including negatives and values above 28, lands
                // here and casts its operands as b_2 and v_2, under the same CrashGuard handling
                // as kind 28.
                if (!CrashGuard.isTracked(com.facebook.appevents.j_2::class.java)) {
                    try {
                        com.facebook.appevents.k_2.u(c1, d1)
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(com.facebook.appevents.j_2::class.java, e)
                    }
                }
            }
        }
    }
}
