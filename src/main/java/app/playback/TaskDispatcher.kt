/*
 * Packs many small callbacks into one class: each instance holds a type code and two payload
 * objects, and whichever callback interface method the caller invokes casts those payloads to the
 * types that method expects. The type code is read only by attach, get and result to pick a
 * branch; every other override reads first and second directly. An instance must therefore be
 * built with payloads matching the one callback it is handed to. Request results flow through
 * result into a parent instance's collectResult, which gathers successful results into a shared
 * list and counts down a latch so a waiting thread can continue.
 */
package playback

import adapter.CompleterCoroutine
import ads.dynamic.AdPool
import ads.dynamic.DynamicAd
import waterfall.WaterfallLoader
import com.facebook.appevents.AppEventsLogger as EventsActivator
import ads.core.AdUnitParams
import jobs.PresenterTask
import app.analytics.EventCollector
import app.analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.h1_2
import androidx.fragment.app.x1_2
import anim.CancellableAnimation
import callbacks.ResultRunnable
import codec.CodecLookup
import codec.DecoderInfo
import codec.DecoderRanker
import com.chartboost.sdk.impl.a3_2
import com.chartboost.sdk.impl.o0_2
import com.chartboost.sdk.impl.pl_2
import com.telterel.activities.DRFavoritesActivity
import com.telterel.presenters.DRFavoritesPresenter
import com.explorestack.protobuf.MessageOrBuilder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.zenvovia.service.ToolbarService
import com.cytevel.ui.activities.RequestNotificationActivity
import app.core3.ThreadPools
import coroutines.JobElement
import coroutines.JobHandle
import coroutines.Launcher
import coroutines.ScopeFactory
import coroutines.StartMode
import app.push.DecoderReuseInfo as ReuseEvaluation
import app.content.model.BlockParseException
import app.content.model.BlockType
import app.drama3.TelteRelApiProvider
import errors.AdProcessError
import filters.ActivityCallbackFilter
import futures.AsyncResultHolder
import futures.FutureResult
import io.bidmachine.AdRequest
import io.bidmachine.AdResponse
import io.bidmachine.AdResponseAdProcessCallback
import io.bidmachine.ApiRequest
import io.bidmachine.BidMachine
import io.bidmachine.BidMachineAd
import io.bidmachine.NetworkAdUnit
import io.bidmachine.NetworkConfig
import j.drama.play.jowosdk.sdk.Callback
import j.drama.play.jowosdk.sdk.Result
import java.net.URLConnection
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import event.ListenerEvent
import messages.MessageSupplier
import net.pubnative.lite.sdk.InterstitialActionBehaviour
import net.pubnative.lite.sdk.vpaid.InvalidCTAUrlListener
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast
import app.drama.play.RequestNotificationCallback
import app.permission3.PermissionResultListener
import processing.ProcessCallback
import app.util.ServiceStarter
import signal.CancelListener
import app.drama.background.TaskDispatcher as BackgroundTaskDispatcher
import analytics.AdjustTrackHandler
import analytics.FacebookTracker
import analytics.PendingEventsFlusher
import versioning.VersionInfo
import work.DirectExecutor
import work.FlagSetter
import work.GuardedTask

/**
 * Compact task dispatcher.
 * Handles various async/background callbacks with minimal class count.
 */
class TaskDispatcher : CancelListener, ListenerEvent, pl_2.b_2, h1_2, MessageSupplier, DecoderRanker, InvalidCTAUrlListener, FutureResult, Callback<Any>, OnCompleteListener<String>, PermissionResultListener {

    // selects which callback body runs
    val taskType: Int
    /**
     * Payload slots whose real types depend on the callback the instance serves; nothing checks
     * them up front, so a mismatched payload fails with a ClassCastException only when the
     * callback fires.
     */
    val first: Any?
    val second: Any?

    constructor(t: Int, a: Any?, b: Any?) {
        taskType = t
        first = a
        second = b
    }

    /**
     * Type 15 stores the format in first and the context in second, the layout rank reads, which
     * is the reverse of the parameter order.
     */
    constructor(context: Context, format: androidx.media3.common.b_2) {
        taskType = 15
        second = context
        first = format
    }

    /**
     * Type 0 holds the format and evaluation that invoke forwards to a listener.
     */
    constructor(collector: EventCollector, format: androidx.media3.common.b_2, evaluation: ReuseEvaluation) {
        taskType = 0
        first = format
        second = evaluation
    }

    /**
     * Type 20 holds the coroutine context and the block that attach launches.
     */
    constructor(context: CoroutineContext, function: Function2<*, *, *>) {
        taskType = 20
        first = context
        second = function
    }

    /**
     * Activates app events, then queues the install-referrer check only while the stored flag in
     * facebook_tracker is false. The flag is written right after queueing, not after the task
     * finishes, so later calls skip the check even if it is still running. The flusher in second
     * runs in every case.
     */
    fun initFacebookSdk() {
        val tracker = first as FacebookTracker
        val add = second as PendingEventsFlusher
        FacebookTracker.LOG8.debug("Facebook SDK initialized")
        val context = tracker.application2
        EventsActivator.activateApp(context, null)
        var checkInstallSend = context.getSharedPreferences("facebook_tracker", 0)
        val checked = checkInstallSend?.getBoolean("has_check_facebook_install_referrer", false) ?: false
        if (!checked) {
            ThreadPools.mediumExecutor.execute(BackgroundTaskDispatcher(tracker, 29))
            val editor = context.getSharedPreferences("facebook_tracker", 0)?.edit()
            editor?.putBoolean("has_check_facebook_install_referrer", true)
            editor?.apply()
        }
        add.run()
    }

    /**
     * Shared sink for request callbacks, with a result list in first and a latch in second. A
     * result is kept only when it is non-null with code 0, but the latch counts down every time. A
     * waiter expecting N callbacks is therefore released after N of them, whatever their outcome.
     */
    fun collectResult(result: Result<*>?) {
        val results = first as ArrayList<Any>
        val latch = second as CountDownLatch
        if (result != null && result.getCode() == 0) {
            results.add(result)
        }
        latch.countDown()
    }

    /**
     * Bridges a block to the result holder. Type 20 launches the block as a coroutine in a scope
     * built from the stored context and cancels that context's job when the holder's cancellation
     * future completes. Other types run the block on the stored executor instead.
     */
    override fun attach(context: AsyncResultHolder): Any? = when (taskType) {
        20 -> {
            val scopeContext = first as CoroutineContext
            val start = StartMode.DEFAULT
            val block = second as Function2<Any?, Any?, Any?>
            val job = scopeContext.get(JobElement.key) as JobHandle?
            // cancels the job once the future is cancelled
            val cancelTask = BackgroundTaskDispatcher(job, 21)
            context.cancellationFuture?.addListener(cancelTask, DirectExecutor.INSTANCE)
            Launcher.launch(ScopeFactory.create(scopeContext), null, start, CompleterCoroutine(block, context, null), 1)
        }
        else -> {
            val executor = first as Executor
            val block = second as Function0<*>
            // The same flag goes to the cancellation listener and to the guarded task, tying
            // cancellation of the holder to the task run on the executor.
            val af = AtomicBoolean(false)
            val fr = FlagSetter(af, 1)
            context.cancellationFuture?.addListener(fr, DirectExecutor.INSTANCE)
            executor.execute(GuardedTask(af, context, block, 1))
            // The executor path returns Unit; the coroutine path returns whatever launch returns.
            Unit
        }
    }

    /**
     * Builds a value from the two payloads only when asked, chosen by type code, so the string
     * formatting for these log messages happens just at that point. Any type code not listed falls
     * to the last branch, which needs first to be a WaterfallLoader and second a String.
     */
    override fun get(): Any? = when (taskType) {
        4 -> String.format("[%s] %s", first as String, io.bidmachine.b_2.b(second as MessageOrBuilder))
        5 -> AdRequest.l(first as NetworkConfig, second as String)
        6 -> AdRequest.a(first as String, second as Double)
        7 -> AdResponseAdProcessCallback.g(first as ProcessCallback, second as AdProcessError)
        8 -> AdResponseAdProcessCallback.l(first as ProcessCallback, second as AdResponse)
        9 -> AdResponseAdProcessCallback.i(first as AdResponseAdProcessCallback, second as AdResponse)
        10 -> ApiRequest.a(first as Throwable, second as URLConnection)
        11 -> BidMachine.f(first as String, second as List<*>)
        12 -> BidMachineAd.d(first as BidMachineAd, second as String)
        13 -> {
            val adUnit = first as NetworkAdUnit
            val params = second as AdUnitParams
            String.format("reserveGAMAd (networkAdUnitId - %s, %s)", adUnit.id, params)
        }
        16 -> {
            val from = first as VersionInfo
            val to = second as VersionInfo
            "Downgrade detected: $from -> $to"
        }
        18 -> {
            val pool = first as AdPool
            val ad = second as DynamicAd
            val format = ad.format
            // The reserved count is read while the message is built, so it reflects the pool at
            // that moment, not when the dispatcher was created.
            String.format("Remove ad from caches (%s, size - %s)", ad, pool.countReserved(format))
        }
        else -> "(${(first as WaterfallLoader).tag}) onWaterfallRequestFail - ${second as String}"
    }

    /**
     * Hands the stored controller and behaviour to the static handler when the call-to-action URL
     * is rejected.
     */
    override fun invalidCTAUrl() {
        ViewControllerVast.f(first as ViewControllerVast, second as InterstitialActionBehaviour)
    }

    /**
     * Forwards the stored format and evaluation to onInputFormatChanged; the listener must be an
     * EventListener or the cast throws.
     */
    override fun invoke(listener: Any?) {
        val format = first as androidx.media3.common.b_2
        val evaluation = second as ReuseEvaluation
        (listener as EventListener).onInputFormatChanged(format, evaluation)
    }

    /**
     * When all permissions are granted, sends a success event with the stored parameters and
     * registers the toolbar service as the resident service. It then starts that service unless
     * allow_toolbar in framework_config is false; a missing value counts as enabled. The activity
     * finishes whether or not permission was granted.
     */
    override fun onPermissionResult(isAllGranted: Boolean) {
        val act = first as RequestNotificationActivity
        val value = second as HashMap<String, Any>
        RequestNotificationActivity.LOG.debug("request notification permission result, isAllGranted: $isAllGranted")
        if (isAllGranted) {
            EventTracker.getInstance().sendEvent("request_notification_success", value)
            ServiceStarter.getInstance(act.application).residentServiceClass = ToolbarService::class.java
            ServiceStarter.getInstance(act.application).residentServiceChecker = RequestNotificationCallback(act)
            val enable = act.application.getSharedPreferences("framework_config", 0)?.getBoolean("allow_toolbar", true) ?: true
            if (enable) {
                val startIntent = Intent(act.application, ToolbarService::class.java)
                ServiceStarter.getInstance(act.application).startService(startIntent, true, false, ActivityCallbackFilter(21))
            }
        }
        act.finish()
    }

    /**
     * Acts only when the bundle confirms deletion; it then hands the stored intents to the
     * favourites presenter on the medium pool. If the presenter has no attached view, nothing is
     * queued, and the request key is never read.
     */
    override fun m(bundle: Bundle, requestKey: String?) {
        val act = first as DRFavoritesActivity
        val intents = second as ArrayList<*>

        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            val presenter = act.presenter.H() as DRFavoritesPresenter
            val activity = presenter.view as DRFavoritesActivity?
            activity?.let { ThreadPools.mediumExecutor.execute(PresenterTask(presenter, it, intents, 5)) }
        }
    }

    /**
     * Cancels the animation before running the completion action, so the action always sees a
     * stopped animation.
     */
    override fun onCancel() {
        val cancel = first as CancellableAnimation
        val finish = second as x1_2
        cancel.cancel()
        finish.run()
    }

    /**
     * Takes the token only from a successful task and passes null otherwise. It then posts the
     * follow-up with the stored dispatcher to the handler's mainHandler2 rather than running it on
     * the completing thread.
     */
    override fun onComplete(task: Task<String>) {
        val handler = first as AdjustTrackHandler
        val eh = second as TaskDispatcher
        var firebaseToken: String? = null
        if (task.isSuccessful) {
            firebaseToken = task.getResult()
        }
        net.pubnative.lite.sdk.a_2.q("Firebase userid: ", firebaseToken, AdjustTrackHandler.LOG)
        handler.mainHandler2.post(ResultRunnable(11, eh, firebaseToken))
    }

    /**
     * Logs each response by request kind and forwards it to the parent's collectResult, which
     * counts this request as done. Type 22 is a block-type request, 23 a play-data request, and
     * any other type a tag request.
     */
    override fun result(result: Result<Any>) {
        when (taskType) {
            22 -> {
                val tag = first as BlockType
                val parent = second as TaskDispatcher
                TelteRelApiProvider.LOG.debug("requestByBlockType, blockType:$tag, code: ${result.getCode()}, message: ${result.getMessage()}")
                parent.collectResult(result)
            }
            23 -> {
                val provider = first as TelteRelApiProvider
                val parent = second as TaskDispatcher
                val logger = TelteRelApiProvider.LOG
                logger.debug("requestDramaPlayData, code: ${result.getCode()}, message: ${result.getMessage()}")
                // For code 1000 the provider re-initialises before collection, and a parse failure
                // is logged and swallowed so the latch still counts down. That result itself is
                // not added to the list, since collectResult keeps only code 0.
                if (result.getCode() == 1000) {
                    try {
                        provider.init()
                    } catch (ex: BlockParseException) {
                        logger.error(null, ex)
                    }
                }
                parent.collectResult(result)
            }
            else -> {
                val tagId = first as String
                val taskDispatcher = second as TaskDispatcher
                TelteRelApiProvider.LOG.debug("requestByTag, tagId:$tagId, code: ${result.getCode()}, message: ${result.getMessage()}")
                taskDispatcher.collectResult(result)
            }
        }
    }

    /**
     * Scores a decoder 1 only when its name equals the format's o value or the CodecLookup
     * alternate type, and it also supports and is compatible with the format in the stored
     * context. Every other decoder scores 0; for example, a matching name whose supportsFormat is
     * false returns 0.
     */
    override fun rank(param: Any?): Int {
        val context = second as Context
        val format = first as androidx.media3.common.b_2
        val info = param as DecoderInfo
        val name = info.name
        if (name != format.o && name != CodecLookup.alternateMimeType(format)) {
            return 0
        }
        if (info.supportsFormat(context, format, false) && info.isCompatible(format)) {
            return 1
        }
        return 0
    }

    /**
     * Delegates to o0_2.a with the two stored payloads.
     */
    override fun a() {
        o0_2.a(first as o0_2, second as a3_2)
    }

}
