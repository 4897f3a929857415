/*
 * Runs eighteen different coroutine bodies from one suspend-lambda class, picking the body by
 * `kind`. The body options are mutex-guarded blocks, reader and writer jobs around a channel,
 * shared-flow starting strategies, media loading with callback delivery, ad touch and show
 * handling, and worker foreground updates. The four untyped slots `firstArg`, `value`, `thirdArg`
 * and `fourthArg` hold each body's inputs and also keep locals alive across suspensions. `label`
 * marks where to resume. `invoke` calls `create` to copy a template into a fresh instance, then
 * starts it through `invokeSuspend`. The secondary constructors fix the slot layout for their
 * kinds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "ClassName", "EXPOSED_SUPER_CLASS")

package androidx.lifecycle

import actions.SetForegroundAction
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import cache.MediaFileCacheManager
import callbacks.BitmapCallback
import channels.ProducerCoroutine
import channels.ChannelProducer as ProducerScope
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity
import coroutines.CompletableJob
import coroutines.CoroutineScope
import coroutines.CoroutineBuilders as Coroutines
import coroutines.Job
import coroutines.JobImpl
import coroutines.ScopeBuilders
import dispatch.MainDispatcherHolder as MainDispatcherLoader
import flows.FlowSource as Flow
import flows.FlowSink as FlowCollector
import flows.Flows
import flow.MutableSharedFlow
import flow.MutableStateFlow
import flow.ObservableState
import kotlinx.coroutines.flow.SharingCommand
import flow.SharingStarted
import flow.SharingStrategies
import flowinternal.AbstractSharedFlow
import flowinternal.BlockRunner
import imaging.BitmapRequest
import java.io.File
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import listeners.UriCallback
import media.MediaLoader
import models.LoadError
import models.UriRequest
import models.ViewOptions
import presentation.ViewPresenter
import readerblocks.ReaderBlock
import scopeblocks.ScopeBlock
import sync.Mutex
import sync.MutexImpl
import util.RendererCallback
import textutil.TextHelpers as Strings
import views.PresentationListener
import views.PresenterHost
import views.ViewFactory
import work.AsyncTasks
import work.ForegroundInfo
import work.WorkLogger as Logger
import work.BackgroundWorker as Worker
import workrunner.WorkerRunnerSupport as FutureAwait
import workspec.WorkSpecRecord as WorkDescription
import foreground.ForegroundNotifier as ForegroundSetter
import foreground.ForegroundTags

/**
 * Each instance is a two-argument suspend function whose behavior is chosen once by `kind`. The
 * untyped slot properties are reused per kind, so a slot's meaning depends entirely on which
 * branch of `create` and `invokeSuspend` reads it.
 */
class o0_2(
    var firstArg: Any?,
    var value: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    continuation: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Holds the resume point: 0 means not yet started. Each branch sets it before a call that may
     * suspend, and any label a branch does not expect makes it throw IllegalStateException.
     */
    var label: Int = 0

    /**
     * Copies this instance's slots into a new one with the same kind. Kinds 1, 5, 6 and 15 put the
     * call's input into `firstArg`, and kinds 12 and 13 put it into `value`; all other kinds
     * ignore the input. For every kind, the slots read here are ones that kind's body never
     * reassigns, so a template keeps producing correct copies.
     */
    override fun create(input: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The completion becomes the new instance's parent continuation, which receives the final
        // result or exception.
        val continuation = completion as Continuation<Any?>
        val created = when (kind) {
            // The MutexImpl/ScopeBlock constructor stores the block in `thirdArg` and the mutex in
            // `fourthArg`, so the argument order is swapped back here.
            0 -> o0_2(fourthArg as MutexImpl, thirdArg as ScopeBlock, continuation)
            // The CoroutineScope passed to invoke arrives as `input` and is read back from
            // `firstArg` by body 1.
            1 -> o0_2(thirdArg as q_2, fourthArg as p_2, value as ScopeBlock, continuation).also { it.firstArg = input }
            // Kinds 2, 3, 7, 8, 9, 10, 14 and 17 take all inputs from the template's slots, so
            // `firstArg` must be set when the template is constructed.
            2 -> o0_2(
                firstArg as MotionEvent?,
                value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2,
                thirdArg as com.moloco.sdk.internal.publisher.u0_2,
                fourthArg as ObservableState,
                continuation,
                2
            )
            3 -> o0_2(
                firstArg as com.moloco.sdk.internal.services.init.p_2,
                value as String,
                thirdArg as MediationInfo,
                fourthArg as com.moloco.sdk.acm.recorder.b_2,
                continuation,
                3
            )
            // The lock and the block are passed in the order the three-argument Mutex constructor
            // expects.
            4 -> o0_2(thirdArg as Mutex, fourthArg as (Continuation<Any?>) -> Any?, continuation)
            // For kind 5 the input is the CoroutineScope in which the two helper jobs are
            // launched.
            5 -> o0_2(
                value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h_2,
                thirdArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k_2,
                fourthArg as com.moloco.sdk.internal.publisher.e1_2,
                continuation,
                5
            ).also { it.firstArg = input }
            // For kind 6 the input is a nullable Boolean flag that chooses between collecting and
            // sending false.
            6 -> o0_2(
                value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2,
                thirdArg as View,
                fourthArg as ProducerScope,
                continuation,
                6
            ).also { it.firstArg = input }
            7 -> o0_2(
                firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.l_2,
                value as String,
                thirdArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.y_2,
                fourthArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.y_2,
                continuation,
                7
            )
            8 -> o0_2(
                firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2,
                value as Context,
                thirdArg as Int?,
                fourthArg as Int?,
                continuation,
                8
            )
            // `thirdArg` is forwarded unchanged to `loadBitmap` and is not cast.
            9 -> o0_2(firstArg as MediaLoader, value as BitmapRequest, thirdArg, fourthArg as BitmapCallback, continuation, 9)
            10 -> o0_2(firstArg as MediaLoader, value as UriRequest, thirdArg, fourthArg as UriCallback, continuation, 10)
            // `fourthArg` is forwarded unchanged to `trackFile` when a cached file resolves to a
            // Uri.
            11 -> o0_2(value as MediaLoader, thirdArg as List<*>, fourthArg, continuation, 11)
            // The input scope lands in `value`, which body 12 reads as its CoroutineScope on the
            // first run.
            12 -> o0_2(thirdArg as ReaderBlock, fourthArg as io.ktor.utils.io.m_2, continuation).also { it.value = input }
            13 -> o0_2(thirdArg as Function2<Any?, Any?, Any?>, fourthArg as io.ktor.utils.io.m_2, continuation).also { it.value = input }
            14 -> o0_2(
                firstArg as ViewPresenter,
                value as ViewFactory,
                thirdArg as ViewOptions,
                fourthArg as PresentationListener,
                continuation,
                14
            )
            // The input is the SharingCommand that body 15 handles.
            15 -> o0_2(value as Flow, thirdArg as MutableSharedFlow, fourthArg, continuation).also { it.firstArg = input }
            // Kind 16 keeps the SharingStarted strategy in `firstArg` and the upstream flow in
            // `value`.
            16 -> o0_2(firstArg as SharingStarted, value as Flow, thirdArg as MutableSharedFlow, fourthArg, continuation)
            else -> o0_2(
                firstArg as Worker,
                value as WorkDescription,
                thirdArg as ForegroundSetter,
                fourthArg as Context,
                continuation,
                17
            )
        }
        // The instance is returned under the Continuation<Unit> type that the override requires.
        return created as Continuation<Unit>
    }

    /**
     * Each call builds a fresh instance through `create`, so separate invocations never share
     * `label` or slot state. The new instance is then started with a successful Unit result.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        return (create(receiver, completion as Continuation<*>) as o0_2).invokeSuspend(Result.success(Unit))
    }

    /**
     * Returns COROUTINE_SUSPENDED when the body pauses. On resume, `result` carries the outcome of
     * the call that suspended, and `label` picks the point where execution continues.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Message used by kinds 9 and 10 when the load error has no message of its own.
        val unknownError = "Unknown error"
        val suspended = COROUTINE_SUSPENDED
        return when (this.kind) {
            0 -> {
                // Runs the block in its own scope while holding the lock; the lock is always released
                val mutex: Mutex
                // Label 2 means the scoped block has finished. Its failure is rethrown only after
                // the lock is released.
                if (label == 2) {
                    mutex = firstArg as Mutex
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                } else {
                    val block: ScopeBlock
                    // Label 1 means the lock was just acquired after suspending. The block and
                    // mutex come back from the slots because locals do not survive suspension.
                    if (label == 1) {
                        block = value as ScopeBlock
                        mutex = firstArg as Mutex
                        result.getOrThrow()
                    } else if (label == 0) {
                        result.getOrThrow()
                        val lock = fourthArg as MutexImpl
                        block = thirdArg as ScopeBlock
                        // Stored before locking because `lock` may suspend, and the resumed call
                        // needs both values.
                        firstArg = lock
                        value = block
                        label = 1
                        // If locking completes without suspending, execution falls straight
                        // through to run the block.
                        if (lock.lock(this) === suspended) return suspended
                        mutex = lock
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Any throw while starting the scoped block releases the lock before
                    // propagating, so the mutex is never left held.
                    try {
                        val runner = BlockRunner(block, null, 3)
                        firstArg = mutex
                        value = null
                        label = 2
                        // The block runs inside a new child scope. If it suspends, the lock stays
                        // held until resumption at label 2.
                        if (ScopeBuilders.coroutineScope(runner, this) === suspended) return suspended
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                }
                // Reached once on the successful path, whether the block finished right away or
                // after resuming at label 2.
                mutex.unlock(null)
                Unit
            }
            // Runs a q0_2 task with the q_2 and p_2 values, the input scope and the block, on the
            // immediate dispatcher from MainDispatcherLoader, and waits for it.
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = this.firstArg as CoroutineScope
                        val immediate = MainDispatcherLoader.dispatcher.immediate
                        // The task receives its own scope argument plus a null continuation.
                        // `withContext` supplies the continuation when it runs the task.
                        val task = q0_2(thirdArg as q_2, fourthArg as p_2, scope, this.value as ScopeBlock, null)
                        label = 1
                        if (Coroutines.withContext(immediate, task, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Handles a touch on the view. A null event does nothing, and only ACTION_DOWN
            // triggers tracking and click handling.
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val event = this.firstArg as MotionEvent?
                        if (event != null) {
                            // `getLocationOnScreen` is used below, so the view's screen origin is
                            // converted into the position passed with the click.
                            val view: View = this.value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a_2
                            val publisher = thirdArg as com.moloco.sdk.internal.publisher.u0_2
                            val state = this.fourthArg as ObservableState
                            val clickHandler = publisher.m
                            val urls = publisher.u
                            val trackingUrl = urls.i as String?
                            val clickUrl = urls.h as String?
                            val style = publisher.v
                            // Set before branching, so whichever call suspends resumes at label 1.
                            // Paths that do not suspend still return Unit normally.
                            label = 1
                            // The tracker comes from the `a` holder in
                            // com.moloco.sdk.internal.a_2; this body only calls its `a` method.
                            val tracker = com.moloco.sdk.internal.a_2.a.value as com.moloco.sdk.internal.n0
                            val outcome: Any?
                            if (event.action == MotionEvent.ACTION_DOWN) {
                                // The array is filled as [x, y] on screen. For example, a view at
                                // (100, 200) touched at event (10, 5) yields a touch point of
                                // (110, 205).
                                val location = IntArray(2)
                                view.getLocationOnScreen(location)
                                // Arguments are screen left, screen top, height, width, then touch
                                // x and y. Note that height comes before width.
                                val position = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model.a_2(
                                    location.first(),
                                    location.last(),
                                    view.height,
                                    view.width,
                                    (event.x + location.first()).toInt(),
                                    (event.y + location.last()).toInt()
                                )
                                // The tracking URL is recorded with the current time even when no
                                // click URL is present.
                                if (trackingUrl != null) {
                                    tracker.a(trackingUrl, System.currentTimeMillis(), null)
                                }
                                if (clickUrl != null) {
                                    // Called only when a click URL exists. The return value is
                                    // checked only to see whether it suspended; otherwise it is
                                    // replaced by Unit.
                                    val handled = clickHandler.a(clickUrl, position, style, state, this)
                                    outcome = if (handled !== suspended) Unit else handled
                                } else {
                                    outcome = Unit
                                }
                            } else {
                                outcome = Unit
                            }
                            // A suspension from the click handler resumes at label 1, where only
                            // its failure matters.
                            if (outcome === suspended) return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Logs the start, then awaits an init request with the app key, mediation info,
            // recorder and a `true` flag. The request's result is discarded.
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        MolocoLogger.info("InitService", "Async fetching init response")
                        val initService = this.firstArg as com.moloco.sdk.internal.services.init.p_2
                        val appKey = this.value as String
                        val mediationInfo = thirdArg as MediationInfo
                        val recorder = this.fourthArg as com.moloco.sdk.acm.recorder.b_2
                        label = 1
                        if (initService.a(appKey, mediationInfo, recorder, true, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            4 -> {
                // Runs the block while holding the lock and returns its result
                val mutex: Mutex
                // Unlike kind 0, the block's return value is kept and returned as this coroutine's
                // result.
                val outcome: Any?
                if (label == 2) {
                    // Label 2 means the block had suspended. Its resumed value or exception
                    // becomes the outcome, and the lock is released first on failure.
                    mutex = firstArg as Mutex
                    outcome = try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                } else {
                    val block: (Continuation<Any?>) -> Any?
                    if (label == 1) {
                        block = value as (Continuation<Any?>) -> Any?
                        mutex = firstArg as Mutex
                        result.getOrThrow()
                    } else if (label == 0) {
                        result.getOrThrow()
                        val lock = thirdArg as Mutex
                        block = fourthArg as (Continuation<Any?>) -> Any?
                        firstArg = lock
                        value = block
                        label = 1
                        if (lock.lock(this) === suspended) return suspended
                        mutex = lock
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The slots are updated before invoking, so a block that suspends resumes at
                    // label 2 with the mutex still recoverable.
                    outcome = try {
                        firstArg = mutex
                        value = null
                        label = 2
                        block.invoke(this)
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                    // The lock stays held while the block is suspended and is released on the
                    // label 2 resume.
                    if (outcome === suspended) return suspended
                }
                // Unlocking happens only once, on the path that actually finishes the block.
                mutex.unlock(null)
                outcome
            }
            // Shows the ad through StaticAdActivity.h. While it runs, the `i` state flow is true
            // and two g_2 jobs are active. In every outcome after the jobs start, they are
            // cancelled and the flag is reset.
            5 -> {
                val listener = this.fourthArg as com.moloco.sdk.internal.publisher.e1_2
                val renderer = this.value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h_2
                val showing = renderer.i as MutableStateFlow
                val jobs: List<Job>
                val failure: Throwable?
                if (label == 0) {
                    // A failed start result propagates here before any job is launched, so there
                    // is nothing to clean up.
                    result.getOrThrow()
                    val scope = this.firstArg as CoroutineScope
                    // The two g_2 jobs differ only in their last argument, 0 versus 1, and both
                    // run in the input scope.
                    jobs = listOf(
                        Coroutines.launch(scope, null, null, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g_2(renderer, listener, null, 0), 3),
                        Coroutines.launch(scope, null, null, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.g_2(renderer, listener, null, 1), 3)
                    )
                    // Exceptions are captured as values instead of thrown, so the cleanup after
                    // the branch always runs before rethrowing.
                    failure = try {
                        showing.setValue(true)
                        val adActivity = StaticAdActivity.h
                        val context = renderer.b
                        val options = renderer.g
                        val callback = RendererCallback(renderer, 7)
                        val onShown = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a_2(listener, 2)
                        val adData = thirdArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.k_2
                        val config = renderer.c
                        val recorder = renderer.d
                        val onClosed = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b_2(listener, 1)
                        // The jobs are saved so the resumed call at label 1 can still cancel them.
                        firstArg = jobs
                        label = 1
                        // The call gets the renderer's context, options and config, callbacks
                        // built over the renderer and listener, the ad data and the recorder.
                        if (adActivity.a(context, options, callback, onShown, adData, config, recorder, onClosed, this) === suspended) {
                            return suspended
                        }
                        null
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // After resuming, a failure from the show call is captured the same way as on
                    // the first run.
                    jobs = firstArg as List<Job>
                    failure = try {
                        result.getOrThrow()
                        null
                    } catch (e: Throwable) {
                        e
                    }
                }
                // Cancellation and the flag reset come before the rethrow, so observers see false
                // even when showing failed.
                for (job in jobs) job.cancel(null)
                showing.setValue(false)
                if (failure != null) throw failure
                Unit
            }
            // Reacts to a nullable flag. Null or true collects the latest values of `t_2.b(view)`
            // into an r_2 over the producer; false sends a single false into the producer's
            // channel.
            6 -> {
                val producer = this.fourthArg as ProducerScope
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // The comparison is with false, so a null input takes the collecting
                        // branch just like true.
                        if ((this.firstArg as Boolean?) != false) {
                            val flow = (this.value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.t_2).b(thirdArg as View)
                            val collector = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.r_2(producer, null)
                            label = 1
                            if (Flows.collectLatest(flow, collector, this) === suspended) return suspended
                        } else {
                            // Label 2 marks the send path. Its resume only checks the result, like
                            // label 1.
                            label = 2
                            if ((producer as ProducerCoroutine).channel.send(false, this) === suspended) return suspended
                        }
                    }
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Runs a g_2 task built from the l_2 value, the string and both y_2 values on the
            // dispatcher held in `i_2.n`, and waits for it.
            7 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val dispatcher = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.i_2.n
                        val task = com.moloco.sdk.internal.services.init.g_2(
                            this.firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.l_2,
                            this.value as String,
                            thirdArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.y_2,
                            this.fourthArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.y_2,
                            null,
                            2
                        )
                        label = 1
                        if (Coroutines.withContext(dispatcher, task, this) === suspended) return suspended
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Renders the creative held in `ad.c` and publishes the rendered result, or null, to
            // `ad.h`. On an Exception it destroys both the partial result and the ad.
            8 -> {
                val ad = this.firstArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2
                // The label is validated before anything else, so an unexpected resume never
                // reaches the render code.
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // At label 0 the start result is checked outside the try, so a failure there
                // propagates without destroying the ad. At label 1 the render result is read
                // inside the try instead.
                if (label == 0) result.getOrThrow()
                var rendered: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2? = null
                // Only Exception is caught. Throwables that are not Exceptions propagate without
                // the destroy calls.
                try {
                    if (label == 1) {
                        rendered = result.getOrThrow() as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2?
                    } else {
                        val creative = ad.c as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0_2?
                        if (creative != null) {
                            val context = this.value as Context
                            val tracker = ad.d as com.moloco.sdk.internal.services.events.c_2
                            val renderOptions = ad.e as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z0_2
                            // Missing integer settings default to 0. For example, null and 5 are
                            // passed as 0 and 5.
                            val primarySetting = thirdArg as Int? ?: 0
                            val secondarySetting = this.fourthArg as Int? ?: 0
                            val locator = com.moloco.sdk.service_locator.l_2(19)
                            val countdown = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.rewardedcountdowntimer.d_2(7)
                            label = 1
                            // Besides the creative, context, tracker and options, the render call
                            // receives the two settings, the l_2 and d_2 instances, false and
                            // null.
                            val outcome = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.x_2.a(
                                creative, context, tracker, renderOptions, primarySetting, secondarySetting, locator, countdown, false, null, this
                            )
                            if (outcome === suspended) return suspended
                            rendered = outcome as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.t_2?
                        }
                    }
                    (ad.h as MutableStateFlow).setValue(rendered)
                } catch (e: Exception) {
                    // A failure after rendering, such as while setting `ad.h`, destroys the
                    // rendered object as well as the ad.
                    rendered?.destroy()
                    ad.destroy()
                }
                Unit
            }
            // Loads a bitmap and reports the outcome exactly once: success through
            // `deliverSuccess` or failure through `deliverFailure`, each using the callback.
            9 -> {
                val callback = this.fourthArg as BitmapCallback
                val loader = this.firstArg as MediaLoader
                val outcome: Result<Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val request = this.value as BitmapRequest
                        label = 1
                        val loaded = loader.loadBitmap(request, thirdArg, this)
                        if (loaded === suspended) return suspended
                        // The direct return and the resumed value at label 1 are both treated as a
                        // Result, so the code below works the same on either path.
                        outcome = Result(loaded)
                    }
                    1 -> outcome = result.getOrThrow() as Result<Any?>
                    // Labels 2 and 3 mean a delivery call has finished, and nothing remains to do.
                    2, 3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A failed Result or a successful null value both lead to the failure delivery.
                val bitmap = outcome.getOrNull() as Bitmap?
                if (bitmap != null) {
                    label = 2
                    if (MediaLoader.deliverSuccess(loader, callback, bitmap, this) === suspended) return suspended
                } else {
                    // A successful null has no exception, so `missingResultError` supplies one. If
                    // that error's message is null, "Unknown error" is used.
                    val error = outcome.exceptionOrNull() ?: MediaLoader.missingResultError(loader)
                    val loadError = LoadError(error.message ?: unknownError)
                    label = 3
                    if (MediaLoader.deliverFailure(loader, callback, loadError, this) === suspended) return suspended
                }
                Unit
            }
            // Mirrors kind 9 for a Uri request. It uses `loadUri` and casts the value to Uri, with
            // the same labels and the same failure-message fallback.
            10 -> {
                val callback = this.fourthArg as UriCallback
                val loader = this.firstArg as MediaLoader
                val outcome: Result<Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val request = this.value as UriRequest
                        label = 1
                        val loaded = loader.loadUri(request, thirdArg, this)
                        if (loaded === suspended) return suspended
                        outcome = Result(loaded)
                    }
                    1 -> outcome = result.getOrThrow() as Result<Any?>
                    2, 3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // As with bitmaps, a missing Uri from a successful load is reported as a failure.
                val uri = outcome.getOrNull() as Uri?
                if (uri != null) {
                    label = 2
                    if (MediaLoader.deliverSuccess(loader, callback, uri, this) === suspended) return suspended
                } else {
                    val error = outcome.exceptionOrNull() ?: MediaLoader.missingResultError(loader)
                    val loadError = LoadError(error.message ?: unknownError)
                    label = 3
                    if (MediaLoader.deliverFailure(loader, callback, loadError, this) === suspended) return suspended
                }
                Unit
            }
            // Looks up a cached file for the given media list and returns a Result holding its
            // Uri. On success, the file is registered with the cache manager.
            11 -> {
                val loader = this.value as MediaLoader
                val cacheManager: MediaFileCacheManager
                val outcome: Result<Any?>
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Without a cache manager, a failure Result is returned at once, without
                        // suspending.
                        val manager = loader.cacheManager.value as MediaFileCacheManager?
                            ?: return Result.failure<Any?>(Exception("`MediaFileCacheManager` not found, check initialization"))
                        val mediaFiles = thirdArg as List<*>
                        // The manager is stored so the label 1 resume can still register the found
                        // file.
                        firstArg = manager
                        label = 1
                        val found = manager.findFile(mediaFiles, this)
                        if (found === suspended) return suspended
                        cacheManager = manager
                        outcome = Result(found)
                    }
                    1 -> {
                        cacheManager = firstArg as MediaFileCacheManager
                        outcome = result.getOrThrow() as Result<Any?>
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A failed lookup or a null file both leave `uri` null and lead to the failure
                // Result.
                val file = outcome.getOrNull() as File?
                var uri: Uri? = null
                // A failure from `Uri.fromFile` is swallowed and also leads to the failure Result.
                if (file != null) {
                    try {
                        uri = Uri.fromFile(file)
                    } catch (e: Throwable) {
                    }
                }
                // A non-null Uri implies a non-null file, which makes the `!!` here hold.
                if (uri != null) {
                    cacheManager.trackFile(file!!, this.fourthArg)
                    Result.success<Any?>(uri)
                } else {
                    // If the lookup succeeded but no Uri resulted, the Result has no exception, so
                    // `missingResultError` supplies one.
                    Result.failure<Any?>(outcome.exceptionOrNull() ?: MediaLoader.missingResultError(loader))
                }
            }
            // Runs a reader block in a child job bound to the channel, then waits for that job. A
            // block failure cancels the job and is handed to `m0_2.a` with the channel, and it is
            // not rethrown here.
            12 -> {
                val channel = this.fourthArg as io.ktor.utils.io.m_2
                val job: JobImpl
                val scope: CoroutineScope
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        scope = this.value as CoroutineScope
                        // The new job's parent is the job of the input scope, so cancelling the
                        // scope also cancels it.
                        job = JobImpl(Coroutines.jobOf(scope.coroutineContext))
                        try {
                            val block = thirdArg as ReaderBlock
                            // The reader scope pairs the channel with the scope's context plus the
                            // new job.
                            val readerScope = io.ktor.utils.io.z0_2(channel, scope.coroutineContext + job)
                            // Scope and job are stored because the block may suspend, and the
                            // label 1 resume reads them back.
                            this.value = scope
                            firstArg = job
                            label = 1
                            if (block.invoke(readerScope, this) === suspended) return suspended
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        job = firstArg as JobImpl
                        scope = this.value as CoroutineScope
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    2, 3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    4 -> {
                        val error = this.value as Throwable
                        result.getOrThrow()
                        throw error
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A normal finish completes the job. If the outer scope's job was cancelled
                // meanwhile, its cancellation exception is passed to the channel's `a` method.
                if (failure == null) {
                    try {
                        job.complete()
                        if (Coroutines.jobOf(scope.coroutineContext).isCancelled()) {
                            channel.a(Coroutines.jobOf(scope.coroutineContext).getCancellationException())
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Success path: waits for the child job and returns Unit. Label 2 resumes straight
                // to Unit.
                if (failure == null) {
                    this.value = null
                    firstArg = null
                    label = 2
                    if (job.join(this) === suspended) return suspended
                    return Unit
                }
                // Failure path: cancels the job with a message and the failure, then passes the
                // failure to `m0_2.a` with the channel.
                try {
                    Coroutines.cancel(job, "Exception thrown while reading from channel", failure)
                    io.ktor.utils.io.m0_2.a(channel, failure)
                } catch (e: Throwable) {
                    // If that cleanup throws, its error is kept in `value` so the label 4 resume
                    // can rethrow it after the join.
                    this.value = e
                    firstArg = null
                    label = 4
                    // When the join does not suspend, the cleanup error is thrown at once instead
                    // of waiting for resumption.
                    if (job.join(this) !== suspended) throw e
                    return suspended
                }
                this.value = null
                firstArg = null
                label = 3
                if (job.join(this) === suspended) return suspended
                Unit
            }
            // Writer counterpart of kind 12. The block runs in a child job bound to the channel,
            // the job is completed or cancelled and joined, and then `channel.d` runs.
            13 -> {
                // The channel is flushed and closed in every outcome; failures while closing are ignored
                val channel = this.fourthArg as io.ktor.utils.io.m_2
                // Chooses the label at which `channel.d` resumes: 3 after success, 5 after a block
                // failure with clean cleanup. Both just return Unit.
                var closeLabel = 0
                // Set only when cancelling or failing the channel threw. It is rethrown at the
                // end, while the block's own failure is not.
                var pendingError: Throwable? = null
                when (label) {
                    0, 1 -> {
                        val scope: CoroutineScope
                        val job: Job
                        var failure: Throwable? = null
                        // A first run starts the block. Label 1 restores the job and scope after
                        // the block had suspended.
                        if (label == 0) {
                            result.getOrThrow()
                            scope = this.value as CoroutineScope
                            val writerJob = JobImpl(Coroutines.jobOf(scope.coroutineContext))
                            job = writerJob
                            try {
                                val block = thirdArg as Function2<Any?, Any?, Any?>
                                val writerScope = io.ktor.utils.io.b1_2(channel, scope.coroutineContext + writerJob)
                                this.value = scope
                                firstArg = writerJob
                                label = 1
                                if (block.invoke(writerScope, this) === suspended) return suspended
                            } catch (e: Throwable) {
                                failure = e
                            }
                        } else {
                            job = firstArg as CompletableJob
                            scope = this.value as CoroutineScope
                            try {
                                result.getOrThrow()
                            } catch (e: Throwable) {
                                failure = e
                            }
                        }
                        if (failure == null) {
                            try {
                                (job as JobImpl).complete()
                                if (Coroutines.jobOf(scope.coroutineContext).isCancelled()) {
                                    channel.a(Coroutines.jobOf(scope.coroutineContext).getCancellationException())
                                }
                            } catch (e: Throwable) {
                                failure = e
                            }
                        }
                        // Each of the three join paths uses its own resume label (2, 4 or 6), so
                        // the resumed call knows which close path to take.
                        if (failure == null) {
                            this.value = scope
                            firstArg = null
                            label = 2
                            if (job.join(this) === suspended) return suspended
                            closeLabel = 3
                        } else {
                            // Cleanup mirrors kind 12, but here the failure is passed to the
                            // channel's `a` method directly.
                            var cleanupError: Throwable? = null
                            try {
                                Coroutines.cancel(job, "Exception thrown while writing to channel", failure)
                                channel.a(failure)
                            } catch (e: Throwable) {
                                cleanupError = e
                            }
                            // With a cleanup error, the error is kept in `firstArg` across the
                            // join, and label 6 reads it back.
                            if (cleanupError != null) {
                                this.value = scope
                                firstArg = cleanupError
                                label = 6
                                if (job.join(this) === suspended) return suspended
                                pendingError = cleanupError
                            } else {
                                this.value = scope
                                firstArg = null
                                label = 4
                                if (job.join(this) === suspended) return suspended
                                closeLabel = 5
                            }
                        }
                    }
                    2 -> {
                        result.getOrThrow()
                        closeLabel = 3
                    }
                    4 -> {
                        result.getOrThrow()
                        closeLabel = 5
                    }
                    6 -> {
                        pendingError = firstArg as Throwable
                        result.getOrThrow()
                    }
                    // Labels 3 and 5 resume after `channel.d` on the non-error paths. Any failure
                    // from it is ignored.
                    3, 5 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                        }
                        return Unit
                    }
                    // Label 7 resumes after `channel.d` on the error path. Its own failure is
                    // ignored, and the saved cleanup error is rethrown.
                    7 -> {
                        val error = this.value as Throwable
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                        }
                        throw error
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The pending error is kept in `value` before calling `d`, so a suspended call can
                // still rethrow it at label 7.
                if (pendingError != null) {
                    try {
                        this.value = pendingError
                        firstArg = null
                        label = 7
                        if (channel.d(this) === suspended) return suspended
                    } catch (e: Throwable) {
                    }
                    throw pendingError
                }
                // `closeLabel` is 3 or 5 here, depending on whether the block failed.
                try {
                    this.value = null
                    label = closeLabel
                    if (channel.d(this) === suspended) return suspended
                } catch (e: Throwable) {
                }
                Unit
            }
            // Builds a view on the host's main context from the factory. If the result is
            // non-null, it is shown with the options and listener; a null view skips showing.
            14 -> {
                val presenter = this.firstArg as ViewPresenter
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val factory = this.value as ViewFactory
                        label = 1
                        // `h_2` wraps the factory, and its view is returned through `withContext`
                        // as this coroutine's intermediate result.
                        outcome = Coroutines.withContext(
                            (presenter.host as PresenterHost).mainContext(),
                            com.moloco.sdk.acm.eventprocessing.h_2(factory, null, 24),
                            this
                        )
                        if (outcome === suspended) return suspended
                    }
                    1 -> outcome = result.getOrThrow()
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The same cast applies whether the view came back directly or through the label 1
                // resume.
                val view = outcome as View?
                if (view != null) {
                    val options = thirdArg as ViewOptions
                    val listener = this.fourthArg as PresentationListener
                    label = 2
                    // Label 2 resumes after `show` and simply returns Unit.
                    if (presenter.show(view, options, false, true, null, listener, this) === suspended) return suspended
                }
                Unit
            }
            // Handles one SharingCommand for a shared flow: START collects the upstream into it,
            // STOP does nothing, and STOP_AND_RESET_REPLAY_CACHE restores the initial state.
            15 -> {
                val sharedFlow = thirdArg as AbstractSharedFlow
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Branches on the enum ordinal: 0 is START, 1 is STOP and 2 is
                        // STOP_AND_RESET_REPLAY_CACHE.
                        val ordinal = (firstArg as SharingCommand).ordinal
                        if (ordinal == 0) {
                            val upstream = value as Flow
                            label = 1
                            if (upstream.collect(sharedFlow as FlowCollector, this) === suspended) return suspended
                        } else if (ordinal != 1) {
                            // Any other ordinal throws NoWhenBranchMatchedException.
                            if (ordinal != 2) throw NoWhenBranchMatchedException()
                            // With no initial value the replay cache is cleared. Otherwise the
                            // initial value is emitted again with `tryEmit`, which does not
                            // suspend.
                            if (fourthArg === Flows.NO_VALUE) {
                                (sharedFlow as MutableSharedFlow).resetReplayCache()
                            } else {
                                (sharedFlow as MutableSharedFlow).tryEmit(fourthArg)
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Starts sharing the upstream into the shared flow according to the strategy:
            // immediately for Eagerly, at the first subscriber for Lazily, and otherwise by
            // following the strategy's commands.
            16 -> {
                val upstream = value as Flow
                val sharedFlow = thirdArg as AbstractSharedFlow
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val started = firstArg as SharingStarted
                        // Strategies are compared by identity against the SharingStrategies
                        // instances.
                        if (started === SharingStrategies.Eagerly) {
                            label = 1
                            if (upstream.collect(sharedFlow as FlowCollector, this) === suspended) return suspended
                            return Unit
                        }
                        if (started !== SharingStrategies.Lazily) {
                            // The commands come from the subscriber count, with repeated equal
                            // commands filtered out, so the handler sees only changes.
                            val commands = Flows.distinctUntilChanged(started.command(sharedFlow.subscriptionCount()))
                            // A kind 15 template with no continuation. Each command is run by a
                            // fresh instance that `create` builds from it.
                            val handler = o0_2(upstream, sharedFlow as MutableSharedFlow, fourthArg, null)
                            label = 4
                            if (Flows.collectLatest(commands, handler, this) === suspended) return suspended
                            return Unit
                        }
                        // Lazily waits until the first subscription count passes the b_2 predicate
                        // before collecting.
                        val subscriptions = sharedFlow.subscriptionCount()
                        val predicate = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.b_2(2, null, 1)
                        label = 2
                        // Label 2 resumes after that wait and falls through to the collection
                        // below.
                        if (Flows.first(subscriptions, predicate, this) === suspended) return suspended
                    }
                    1, 3, 4 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only the Lazily path reaches here. The other strategies return inside label 0.
                label = 3
                if (upstream.collect(sharedFlow as FlowCollector, this) === suspended) return suspended
                Unit
            }
            else -> {
                // Kind 17: awaits the worker's foreground info, fails if none is provided, then
                // runs SetForegroundAction on the setter's executor and returns what awaiting that
                // future returns.
                val workerName = (this.value as WorkDescription).workerName
                val worker = this.firstArg as Worker
                val outcome: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // Awaited through `FutureAwait.await` together with the worker. Label 1
                        // picks up the resumed value.
                        val foregroundInfoAsync = worker.getForegroundInfoAsync()
                        label = 1
                        outcome = FutureAwait.await(foregroundInfoAsync, worker, this)
                        if (outcome === suspended) return suspended
                    }
                    1 -> outcome = result.getOrThrow()
                    // Label 2 resumes after the final await and returns its value unchanged.
                    2 -> return result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // For a worker named "Sync", the message reads "Worker was marked important (Sync)
                // but did not provide ForegroundInfo".
                val info = outcome as ForegroundInfo?
                    ?: throw IllegalStateException(Strings.concat("Worker was marked important (", workerName, ") but did not provide ForegroundInfo"))
                Logger.get().log(ForegroundTags.TAG, "Updating notification for $workerName")
                val setter = thirdArg as ForegroundSetter
                val context = fourthArg as Context
                val id: UUID = worker.getId()
                // The action gets the setter, the worker's id, the foreground info and the
                // context, and is submitted under the name "setForegroundAsync".
                val future = AsyncTasks.execute(setter.taskExecutor.executor, "setForegroundAsync", SetForegroundAction(setter, id, info, context))
                // Set before the final call, so if it suspends, the resume at label 2 returns its
                // result.
                label = 2
                // As the last expression of this branch, this call's return value, including
                // COROUTINE_SUSPENDED, becomes the result of `invokeSuspend`.
                com.facebook.appevents.k_2.f(future, this)
            }
        }
    }

    /**
     * Kind 12 layout: the block goes in `thirdArg` and the channel in `fourthArg`. `create` fills
     * `value` with the scope later.
     */
    constructor(block: ReaderBlock, channel: io.ktor.utils.io.m_2, continuation: Continuation<Any?>?) :
        this(null, null, block, channel, continuation, 12)

    /**
     * Kind 1 layout: the block goes in `value`, the q_2 value in `thirdArg` and the p_2 value in
     * `fourthArg`.
     */
    constructor(owner: q_2, state: p_2, block: ScopeBlock, continuation: Continuation<Any?>?) :
        this(null, block, owner, state, continuation, 1)

    /**
     * Kind 4 layout: the mutex goes in `thirdArg` and the block in `fourthArg`.
     */
    constructor(mutex: Mutex, block: (Continuation<Any?>) -> Any?, continuation: Continuation<Any?>?) :
        this(null, null, mutex, block, continuation, 4)

    /**
     * Kind 0 layout: the block goes in `thirdArg` and the mutex in `fourthArg`, the reverse of the
     * parameter order.
     */
    constructor(mutex: MutexImpl, block: ScopeBlock, continuation: Continuation<Any?>?) :
        this(null, null, block, mutex, continuation, 0)

    /**
     * General layout for any kind whose `firstArg` is either unused or supplied later by `create`.
     */
    constructor(value: Any?, thirdArg: Any?, fourthArg: Any?, continuation: Continuation<Any?>?, kind: Int) :
        this(null, value, thirdArg, fourthArg, continuation, kind)

    /**
     * Kind 13 layout, identical to kind 12 but taking a two-argument writer block.
     */
    constructor(block: Function2<Any?, Any?, Any?>, channel: io.ktor.utils.io.m_2, continuation: Continuation<Any?>?) :
        this(null, null, block, channel, continuation, 13)

    /**
     * Kind 15 layout: the upstream goes in `value`, the shared flow in `thirdArg` and the initial
     * value in `fourthArg`. `create` supplies the command.
     */
    constructor(upstream: Flow, sharedFlow: MutableSharedFlow, initialValue: Any?, continuation: Continuation<Any?>?) :
        this(null, upstream, sharedFlow as AbstractSharedFlow, initialValue, continuation, 15)

    /**
     * Kind 16 layout: the strategy goes in `firstArg`, and the rest follows the kind 15 layout.
     */
    constructor(started: SharingStarted, upstream: Flow, sharedFlow: MutableSharedFlow, initialValue: Any?, continuation: Continuation<Any?>?) :
        this(started, upstream, sharedFlow as AbstractSharedFlow, initialValue, continuation, 16)
}
