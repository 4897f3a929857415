/*
 * Runs one of many small deferred actions, chosen by an integer kind, so that a single Runnable
 * class can carry two untyped arguments to a handler on whatever thread it is posted to. The
 * constructor only stores kind, first and second. run() casts the two arguments to the types that
 * kind expects and performs the action once. The kinds cover player video-size and playback
 * events, output-surface swaps, view-tree indexing that skips unchanged uploads, deep-link
 * attribution, consent prompts, advertising-ID lookup, revenue toasts and ad callbacks. Some kinds
 * chain: kind 19 looks up the advertising ID and then dispatches kind 20 through
 * AppContextHolder.dispatch.
 */
package dispatch

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.widget.Toast

import androidx.media3.exoplayer.source.h0_2

import app.adapter.ProxyHolder
import app.ads.callback.AppOpenAdListener
import adcore.AdsEnvironment
import adevents.BrokenCreativeEvent
import aderrors.AdError
import ads.runnables.ActionEventHandler
import adshow.AdPresenter
import adtype.AdType
import appopen.AppOpenAdShower
import attribution.AttributionIds
import bridge.ListenerAdapter
import builder.MultipartBuilder
import callbacks.IndexedCallback
import consent.ConsentCallback
import app.consent2.ConsentFormDismissListener as ConsentFormListener
import consent.ConsentManager
import consent.ConsentRequest
import app.consent2.UmpConsentHelper as UmpHelper
import app.core.TaggedHolder
import creative.BrokenCreativeHandler
import fensatix.CrashGuard
import deeplink.AttributionLogger
import deeplink.AttributionRequest
import app.deeplink.DeepLinkRouter
import deeplink.DeferredAction
import eventbus.EventPoster
import functions.ValueConsumer
import indexing.ImplicitEventLogger
import indexing.TreeIndexer
import listeners.StateListener
import media.ListenerRef
import perfmetrics.ProcessState
import perfmetrics.TraceRecord
import perfmetrics.TraceRecordBuilder
import player.DecoderStats
import app.media.PlaybackEvent
import player.PlayerHolder
import player.VideoSizeEvent
import app.prefs.PreferenceStore
import revenue.AdRevenueInfo
import com.google.android.datatransport.Priority as TaskPriority
import state.StateSnapshot
import stream.StreamSession
import streamevents.StreamEvent
import surface.SurfaceTextureOwner
import tasks.IndexingTask
import app.core3.AppContextHolder
import tracking.TrackingContext
import transport.TransportHub
import com.google.android.datatransport.runtime.TransportContext as TransportTask
import upload.UploadJob
import video.VideoDimensions

import com.velvotra.director.BaseAppOpenLandingActivity
import com.facebook.AccessToken
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.metrics.AppStartTrace
import com.moloco.sdk.internal.publisher.l0_2
import com.welvelix.license.ui.presenter.BaseAccountLicenseUpgradePresenter

import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

import kotlin.jvm.functions.Function1

/**
 * Callers must pair each kind with argument types that match its branch. A mismatched pair fails
 * with a ClassCastException inside run() rather than at construction, and a kind outside 0 to 28
 * falls into the progress branch at the end.
 */
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val listenerRef = first as ListenerRef
                val videoSize = second as VideoDimensions
                (listenerRef.target as VideoOutputHolder).videoListener.onVideoSizeChanged(videoSize)
                return
            }
            1 -> {
                val tagged = first as TaggedHolder
                val event = second as PlaybackEvent
                val holder = tagged.secondary as PlayerHolder
                // The event is not handled here; it is posted to the event target that the
                // holder's timeline exposes.
                EventPoster.post(holder.timeline.eventTarget, event)
                return
            }
            2 -> {
                val tagged = first as TaggedHolder
                val videoSize = second as VideoDimensions
                val holder = tagged.secondary as PlayerHolder
                val timeline = holder.timeline
                // The size is stored on the timeline before listeners are told, so a listener that
                // reads timeline.videoSize during the event already sees the new value.
                timeline.videoSize = videoSize
                timeline.listeners.sendEvent(25, VideoSizeEvent(videoSize))
                return
            }
            3 -> {
                val tagged = first as TaggedHolder
                val stats = second as DecoderStats
                // Acquires the counters' lock so pending updates are visible before reporting.
                synchronized(stats) {}
                val holder = tagged.secondary as PlayerHolder
                val analytics = holder.timeline.analytics
                // The event time is taken for the period the queue is currently reading, and that
                // same stamp is then passed both to dispatchEvent and into the callback together
                // with the stats.
                val stamp = analytics.eventTimeFor(analytics.periodQueue.readingPeriodId as h0_2)
                analytics.dispatchEvent(stamp, 1020, IndexedCallback(6, stamp, stats))
                return
            }
            4 -> {
                val eventName = first as String
                val parameters = second as Bundle
                // When CrashGuard has disabled ImplicitEventLogger, the event is dropped without
                // logging; otherwise any Throwable from the logging call is reported to CrashGuard
                // instead of escaping run().
                if (!CrashGuard.isTracked(ImplicitEventLogger::class.java)) {
                    try {
                        val context: Context = com.facebook.p_2.a()
                        com.facebook.appevents.k_2(context, null).d(parameters, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(ImplicitEventLogger::class.java, e)
                    }
                }
                return
            }
            5 -> {
                val indexer = first as TreeIndexer
                val indexingTask = second as IndexingTask
                if (!CrashGuard.isTracked(TreeIndexer::class.java)) {
                    try {
                        try {
                            // Only one timer runs per indexer: the previous one is cancelled
                            // before a new one replaces it.
                            val oldTimer = indexer.timer
                            if (oldTimer != null) {
                                oldTimer.cancel()
                            }
                            // Clearing the stored hash makes the next tree count as changed, so
                            // its first upload after rescheduling is never skipped.
                            indexer.lastHash = null
                            val timer = Timer()
                            // A delay of 0 and a period of 1000 ms run the task at once and then
                            // every second on the timer's own thread.
                            timer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                            indexer.timer = timer
                        } catch (e: Exception) {
                            Log.e(TreeIndexer.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(TreeIndexer::class.java, e)
                    }
                }
                return
            }
            6 -> {
                val tree = first as String
                val indexer = second as TreeIndexer
                if (!CrashGuard.isTracked(TreeIndexer::class.java)) {
                    try {
                        var hash: String? = null
                        val bytes = tree.toByteArray(Charsets.UTF_8)
                        // If MD5 is unavailable, hash stays null and the tree is uploaded every
                        // time, because the comparison below then always passes.
                        val digest = try {
                            MessageDigest.getInstance("MD5")
                        } catch (e: NoSuchAlgorithmException) {
                            null
                        }
                        if (digest != null) {
                            digest.update(bytes)
                            val builder = StringBuilder()
                            for (value in digest.digest()) {
                                // Each byte becomes two hex digits with the leading zero kept:
                                // byte 0x0A gives "0a", and byte -1 gives "f" twice, since shr 4
                                // then and 0xf yields 15. The result is always 32 characters long.
                                builder.append(Integer.toHexString(value.toInt() shr 4 and 0xf))
                                builder.append(Integer.toHexString(value.toInt() and 0xf))
                            }
                            hash = builder.toString()
                        }
                        val token: AccessToken? = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.w_2.p()
                        // The upload happens only when the hash is missing or differs from the
                        // last one, so an unchanged tree sent again within the timer cycle is
                        // skipped. The new hash travels with the upload.
                        if (hash == null || hash != indexer.lastHash) {
                            indexer.upload(l0_2.k(tree, token, com.facebook.p_2.b()), hash)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(TreeIndexer::class.java, e)
                    }
                }
                return
            }
            7 -> {
                val store = first as PreferenceStore
                val context = second as Context?
                if (store.prefs == null && context != null) {
                    store.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
                return
            }
            8 -> {
                val router = first as DeepLinkRouter
                val callback = second as Runnable
                // The callback runs only if the router still lists it. The list is checked but not
                // changed, so removing a callback before this runs cancels it.
                if (router.postedCallbacks.contains(callback)) {
                    callback.run()
                }
                return
            }
            9 -> {
                val request = first as AttributionRequest
                val result = second as common.ResultTuple
                (request.session.router as DeepLinkRouter).onAttributionResult(result, "callback")
                return
            }
            10 -> {
                val multipartBuilder = first as MultipartBuilder
                val ids = second as AttributionIds
                val proxy = multipartBuilder.holder as ProxyHolder
                val router = proxy.payload as DeepLinkRouter
                // Identifier observations are logged only after the router has started; before
                // that, this run does nothing.
                if (router.started) {
                    val trackingContext = TrackingContext(router.context, null, "vendor_attribution", null)
                    val params = androidx.browser.customtabs.y_2(4)
                    // The five fields record whether an advertising ID and a click ID were
                    // present, their statuses and the attempt they belong to. The ID values
                    // themselves are not copied.
                    params.p("attempt_id", ids.attemptId as String?)
                    params.r("has_adid", ids.hasAdid)
                    params.r("has_gclid", ids.hasGclid)
                    params.p("adid_status", ids.adidStatus as String?)
                    params.p("gclid_status", ids.gclidStatus as String?)
                    AttributionLogger.log(trackingContext, "attribution_identifiers", "observed", "request_precheck", "Application", null, 0,
                            params)
                }
                return
            }
            11 -> {
                val presenter = first as BaseAccountLicenseUpgradePresenter
                val value = second as String
                // beginUpgrade runs on this thread before the deferred action is dispatched, so
                // that action starts after the presenter has already entered the upgrade.
                presenter.beginUpgrade()
                AppContextHolder.dispatch(DeferredAction(2, presenter, value))
                return
            }
            12 -> {
                val owner = first as SurfaceTextureOwner
                val texture = second as SurfaceTexture
                val oldTexture = owner.texture
                val oldSurface = owner.surface
                // The new surface is built and stored on the owner first, so the owner never
                // points at a released surface.
                val surface = Surface(texture)
                owner.texture = texture
                owner.surface = surface
                @Suppress("UNCHECKED_CAST")
                for (holder in owner.playerHolders as CopyOnWriteArrayList<PlayerHolder>) {
                    holder.timeline.setOutputSurface(surface)
                }
                // The old texture and surface are released only after every player has switched
                // away from them; either may be null on the first swap.
                oldTexture?.release()
                oldSurface?.release()
                return
            }
            13 -> {
                val presenter = first as AdPresenter
                val event = second as BrokenCreativeEvent
                val listener = presenter.showListener
                // With no show listener, the broken-creative event is dropped. When a listener
                // exists, it must be a ListenerAdapter whose delegate is a BrokenCreativeHandler.
                if (listener != null) {
                    ((listener as ListenerAdapter).delegate as BrokenCreativeHandler).onBrokenCreative(event)
                }
                return
            }
            14 -> {
                val manager = first as ConsentManager
                val activity = second as Activity
                // The request is marked before the form loads, so the manager records it even if
                // the form is never shown.
                manager.markRequested()
                val callback = ConsentCallback(manager, 0)
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, ConsentFormListener(activity, callback))
                return
            }
            15 -> {
                val request = first as ConsentRequest
                val callback = second as Runnable?
                UmpHelper.LOG.warn("Request ump timeout. Force call onError", null)
                // The flag is set before the callback runs, so the callback and any later response
                // handling can see that the request already timed out.
                request.timedOut = true
                callback?.run()
                return
            }
            16 -> {
                val job = first as UploadJob
                val latch = second as CountDownLatch
                try {
                    val box = job.taskBox
                    val priority = TaskPriority.HIGHEST
                    // The stored task is rescheduled at the highest priority; whatever box.value
                    // holds must be a TransportTask.
                    val task = (box.value as TransportTask).withPriority(priority)
                    TransportHub.getInstance().scheduler.schedule(task, 1)
                } catch (e: Exception) {
                    // Failures are ignored; the latch is released either way.
                }
                // The latch is counted down after the try block whether or not scheduling failed,
                // so a thread waiting on it is always released.
                latch.countDown()
                return
            }
            17 -> {
                com.vungle.ads.internal.ui.x_2.a(first as com.vungle.ads.internal.ui.view.n, second as String)
                return
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val stateListeners = first as List<StateListener>
                val snapshot = second as StateSnapshot
                // Listeners are called in list order, and all of them receive the same snapshot
                // state.
                for (listener in stateListeners) {
                    listener.onStateChanged(snapshot.state)
                }
                return
            }
            19 -> {
                val context = first as Context
                val callback = second as Runnable?
                val error: Exception = try {
                    // On success, kind 20 is dispatched with the info, and the early return skips
                    // the error path below.
                    val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    AppContextHolder.dispatch(TaskRunnable(20, info, callback))
                    return
                } catch (e: IOException) {
                    e
                } catch (e: GooglePlayServicesRepairableException) {
                    e
                } catch (e: GooglePlayServicesNotAvailableException) {
                    e
                }
                AdsEnvironment.LOG.error(null, error)
                if (callback != null) {
                    // The callback is still dispatched after a failure, so waiters continue
                    // without an ID.
                    AppContextHolder.dispatch(callback)
                }
                return
            }
            20 -> {
                val info = first as AdvertisingIdClient.Info
                val callback = second as Runnable?
                AdsEnvironment.gaid = info.id
                net.pubnative.lite.sdk.a.p(StringBuilder("Gaid: "), AdsEnvironment.gaid, AdsEnvironment.LOG)
                callback?.run()
                return
            }
            21 -> {
                val adType = first as AdType
                val revenueInfo = second as AdRevenueInfo
                // Native and FullScreenNative share the label "N", and any type not listed is
                // shown as "UN".
                val typeLabel = when (adType) {
                    AdType.Interstitial -> "I"
                    AdType.Rewarded -> "R"
                    AdType.Banner -> "B"
                    AdType.Native, AdType.FullScreenNative -> "N"
                    AdType.AppOpen -> "O"
                    AdType.RewardedInterstitial -> "RI"
                    else -> "UN"
                }
                // Currency matching ignores case, so "usd" also becomes "$". For example, an
                // interstitial with revenue 0.0012 USD shows as "[I] source/unit, $0.001200,
                // label", because %.6f always prints six decimals.
                val currency = if ("USD".equals(revenueInfo.currency, true)) "\$" else revenueInfo.currency
                Toast.makeText(AdsEnvironment.application,
                        String.format(Locale.US, "[%s] %s/%s, %s%.6f, %s", typeLabel, revenueInfo.source,
                                revenueInfo.unitId, currency, revenueInfo.revenue, revenueInfo.label), 0).show()
                return
            }
            22 -> {
                val trace = first as AppStartTrace
                // The builder is turned into a record first, and that record is then passed on
                // together with the FOREGROUND_BACKGROUND process state.
                val builder = second as TraceRecordBuilder
                trace.c.c(builder.build() as TraceRecord, ProcessState.FOREGROUND_BACKGROUND)
                return
            }
            23 -> {
                com.mbridge.msdk.config.component.pipeline.a_2.c(first as com.mbridge.msdk.config.component.pipeline.a_2,
                        second as com.mbridge.msdk.config.component.base.b_2)
                return
            }
            24 -> {
                @Suppress("UNCHECKED_CAST")
                val consumer = first as ValueConsumer<Any?>
                // second is passed through unchanged and may be null.
                consumer.accept(second)
                return
            }
            25 -> {
                val session = first as StreamSession
                val event = second as StreamEvent
                // The session receives the event as is; no filtering happens here.
                session.onStreamEvent(event)
                return
            }
            26 -> {
                val activity = first as BaseAppOpenLandingActivity<*>
                val shower = second as AppOpenAdShower
                // The landing activity supplies both the page name and a new AppOpenAdListener
                // bound to it, so ad outcomes are reported back to that activity.
                shower.show(activity, activity.getPageName(), AppOpenAdListener(activity))
                return
            }
            27 -> {
                com.vungle.ads.internal.util.p_2.a(first as String, second as Function1<*, *>)
                return
            }
            28 -> {
                val handler = first as ActionEventHandler
                val error = second as AdError
                val callback = handler.callback
                // With no callback set, the failure is dropped.
                if (callback != null) {
                    callback.onFailed(handler, error)
                }
                return
            }
            else -> {
                // Every kind not matched above ends up here, so the arguments must be an
                // ActionEventHandler and a BrokenCreativeEvent. The event is reported as progress
                // only when a callback is set.
                val handler = first as ActionEventHandler
                val event = second as BrokenCreativeEvent
                val callback = handler.callback
                if (callback != null) {
                    callback.onProgress(handler, event)
                }
                return
            }
        }
    }
}
