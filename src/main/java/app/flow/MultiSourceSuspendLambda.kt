/*
 * Runs many unrelated coroutine bodies through one SuspendLambda. lambdaId picks a branch of
 * invokeSuspend, and each branch is a small state machine keyed by state: 0 means a fresh start,
 * and higher values mark where to resume after a suspension. Callers get a runnable copy through
 * create or invoke, which build a new instance carrying captured, a continuation and, depending on
 * the id, either the supplied value or the existing arg. A branch that suspends stores its next
 * label in state before the suspending call and returns COROUTINE_SUSPENDED. The resumed call
 * re-enters invokeSuspend, reads the awaited value from result and finishes. Ids 27 and 28 are
 * delegated to private helpers, and any id not matched falls to the final else branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import androidx.lifecycle.n0
import app.callbacks.b1_2
import app.callbacks.g0_2
import app.callbacks.p0_2
import app.callbacks.r0_2
import app.callbacks.w0_2
import app.callbacks.y0_2
import app.callbacks.z0_2
import b2.d3_2
import b2.e2
import ads.render.i0_2
import com.google.android.gms.common.internal.Preconditions
import com.moloco.sdk.acm.db.MetricsDb
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity
import hm.q0_2
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.probeCoroutineSuspended
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import p0.s1_2
import w20.h0_2
import w20.k0_2
import you.drama.shorts.R
import z20.j1_2
import z20.u1_2
import z20.w1_2

/**
 * Suspend lambda shared by several call sites. [lambdaId] selects the body that runs,
 * [arg] holds the lambda's argument (or state saved across a suspension) and [captured] the captured value.
 */
class MultiSourceSuspendLambda(
    arg: Any?,
    @JvmField val captured: Any?,
    completion: Continuation<Any?>?,
    @JvmField val lambdaId: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * Resume label for the running body: 0 on first entry, then the label set just before a
     * suspending call. Every branch rejects a label it does not know with IllegalStateException,
     * so resuming with an unexpected label fails there.
     */
    @JvmField
    var state: Int = 0

    /**
     * Input of the body as set by create. Ids 13 and 27 also overwrite it to keep a value across a
     * suspension (the lock, the ad state), so those bodies read it back on resume instead of the
     * original input.
     */
    @JvmField
    var arg: Any? = arg

    /**
     * Leaves arg null. Used for id 13, whose body never reads arg before storing the lock there,
     * and for the id-22 template built by id 23, whose arg is later supplied through create.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, lambdaId: Int) :
        this(null, captured, completion, lambdaId)

    /**
     * Fixes the id at 17, with the task in arg and the function to run in captured. create for id
     * 17 calls this again with the same task, so the value passed to create is not used for this
     * id.
     */
    constructor(task: ah.c_2, block: Function1<*, *>, completion: Continuation<Any?>?) :
        this(task, block, completion, 17)

    /**
     * Dispatches on lambdaId and runs that body's state machine. result carries the outcome of the
     * last suspended call, and the branches call getOrThrow on it so that a failed resumption is
     * rethrown inside the body that awaited it.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.lambdaId) {
            0 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = this.arg as y20.v_2
                        val bridge = captured as f_2
                        // state is set to 1 before the call so that, if c suspends, the resumed
                        // invokeSuspend goes to the label-1 branch, which only checks the outcome.
                        // The same order is used by every one-step body below.
                        this.state = 1
                        if (bridge.c(scope, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    // At label 1 the awaited call has finished; getOrThrow rethrows its failure,
                    // otherwise the body returns Unit.
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            1 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val collector = this.arg as z20.m_2
                        val bridge = captured as g_2
                        this.state = 1
                        // Same one-step pattern as id 0, with arg as the collector handed to g_2.i
                        // together with this instance as continuation.
                        if (bridge.i(collector, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            2 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val value = this.arg
                        val channel = captured as z20.m_2
                        this.state = 1
                        // Emits the lambda's own argument into the captured collector. The value
                        // is whatever create stored in arg, so each invoke forwards exactly one
                        // value.
                        if (channel.emit(value, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            3 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = this.arg as w20.g0_2
                        val collector = captured as Function2<Any?, Any?, Any?>
                        this.state = 1
                        // Invokes the captured two-argument function with the scope and this
                        // instance as its continuation, so if the function suspends, its
                        // completion resumes this body at label 1.
                        if (collector.invoke(scope, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            4 -> {
                // Read before the state switch because the first run and every resumption need the
                // same settings object; this body never overwrites arg.
                val sessionsInit = this.arg as ap.n
                val settings = sessionsInit.b
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    // Labels 0 and 1 share a branch. Label 0 starts the dependency lookup and
                    // label 1 takes its result from result; both then go on to the subscriber
                    // check and the settings step.
                    0, 1 -> {
                        val subscribers: Any?
                        if (this.state == 0) {
                            result.getOrThrow()
                            val dependencies = bp.c_2.a
                            this.state = 1
                            subscribers = dependencies.b(this)
                            if (subscribers === coroutine_suspended) {
                                return coroutine_suspended
                            }
                        } else {
                            subscribers = result.getOrThrow()
                        }
                        // If no map value passes its a.f() check, the body logs and ends without
                        // suspending again. For an empty map none is true, so it also ends here.
                        if ((subscribers as Map<*, *>).values.none { (it as en.h_2).a.f() }) {
                            Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                            return Unit
                        }
                        // Label 2 marks the settings.b call; on resumption the body skips straight
                        // to reading the flags below.
                        this.state = 2
                        if (settings.b(this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The first non-null of the two flags wins, and when both are null the body counts
                // as enabled. For example, a.c() null and b.c() false gives false, so the listener
                // is not added.
                val enabled = settings.a.c() ?: settings.b.c() ?: true
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val firebaseApp = sessionsInit.a
                    val listener = a6.d_2(5)
                    // firebaseApp.a() runs before the listener list is touched. checkNotNull
                    // throws NullPointerException for a null listener before add is reached.
                    firebaseApp.a()
                    Preconditions.checkNotNull(listener)
                    firebaseApp.j.add(listener)
                }
                return Unit
            }
            5 -> {
                val sessionData = captured as g0_2
                val sessionManager = this.arg as b1_2
                val coroutine_suspended = COROUTINE_SUSPENDED
                // Holds an exception from the data store update, whether thrown while starting the
                // call at label 0 or delivered on resume at label 1, so both take the same
                // fallback path. Only Exception is caught; other Throwables propagate.
                var failure: Exception? = null

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val dataStore = sessionManager.e
                            val update = z0_2(sessionManager, null, 1)
                            this.state = 1
                            // The z0_2 update built for sessionManager is passed to the data
                            // store's a method; label 1 is set first so a failure delivered on
                            // resume is caught in the label-1 branch.
                            if (dataStore.a(update, this) === coroutine_suspended) {
                                return coroutine_suspended
                            }
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Exception) {
                        failure = e
                    }
                    // Label 2 is the resume after the fallback call below. failure is still null
                    // here, so the body just returns Unit unless the fallback call failed.
                    2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (failure != null) {
                    Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
                    // The fallback runs only when sessionManager.d accepts the captured data. It
                    // rebuilds details from sessionData.a, stores a copy of the data carrying them
                    // in h, and passes a p0_2 block to k0_2.t on a scope made from
                    // lifecycleService.e. It then awaits b1_2.a tagged FALLBACK at label 2.
                    if (sessionManager.d(sessionData)) {
                        val sessionDetails = sessionManager.b.a(sessionData.a)
                        sessionManager.h = g0_2.a(sessionData, sessionDetails, null, null, 4)
                        val lifecycleService = sessionManager.c as r0_2
                        k0_2.t(h0_2.a(lifecycleService.e), null, null, p0_2(lifecycleService, sessionDetails, null), 3)
                        this.state = 2
                        if (b1_2.a(sessionManager, sessionDetails.a, y0_2.FALLBACK, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                }
                return Unit
            }
            6 -> {
                val recomposer = this.arg as s1_2
                val view = captured as View
                val coroutine_suspended = COROUTINE_SUSPENDED
                // The entry label is copied because state is changed to 1 inside the try; the copy
                // decides whether to start the wait or read its result.
                val label = this.state

                when (label) {
                    // At label 0 a failed result is rethrown here, before the try, so that path
                    // leaves the view tag untouched.
                    0 -> result.getOrThrow()
                    1 -> Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both the wait and the read of its result sit inside try, so a failure delivered
                // on resume still clears the tag before being rethrown.
                try {
                    if (label == 0) {
                        this.state = 1
                        // Label 1 is set before z20.n.n runs over recomposer.t with a j1_2 built
                        // with 13. Only whether it suspended matters; its value is discarded.
                        val joined = z20.n.n(recomposer.t, com.moloco.sdk.internal.publisher.j1_2(2, null, 13), this)
                        if ((if (joined !== COROUTINE_SUSPENDED) Unit else joined) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    } else {
                        result.getOrThrow()
                    }
                } catch (e: Throwable) {
                    // The tag is cleared only if d3_2.b(view) still returns this recomposer, so a
                    // different context set on the view meanwhile is left in place. The same check
                    // runs on normal completion below.
                    if (d3_2.b(view) === recomposer) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                    throw e
                }
                if (d3_2.b(view) === recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return Unit
            }
            7 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val flow: z20.l_2 = this.arg as u1_2
                        val collector = w0_2(captured as e2, 1)
                        this.state = 1
                        // Collects the arg flow into a w0_2 built from the captured value and 1;
                        // label 1 is the resume after collect.
                        if (flow.collect(collector, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reaching this line throws KotlinNothingValueException, so this body has no
                // normal completion; it ends only when collect throws.
                throw KotlinNothingValueException()
            }
            8 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        // Ids 8 and 9 are the same step with different request types: the captured
                        // request is passed to a on the e0.f_2 target held in arg.
                        val target = this.arg as e0.f_2
                        val request = captured as e0.c_2
                        this.state = 1
                        if (target.a(request, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            9 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val target = this.arg as e0.f_2
                        val request = captured as e0.d_2
                        this.state = 1
                        if (target.a(request, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            10 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = this.arg as u1.n
                        val gestureState = captured as c0.p_2
                        // state is set to 1 before the handlers are built, so any suspension
                        // inside h0_2.e resumes at label 1, which only checks the outcome.
                        this.state = 1
                        val pressHandler = c0.o(gestureState, null)
                        val tapHandler = a0.s_2(gestureState, 12)
                        d0.l_2.a
                        val touchScope =
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.touch.b_2(pointerScope as v2.c_2)
                        // Any non-suspended return of h0_2.e is replaced by Unit, so the body
                        // returns Unit rather than h0_2.e's value.
                        var detected: Any? = h0_2.e(c00.z_2(pointerScope, pressHandler, tapHandler, touchScope, null, 5), this)
                        if (detected !== COROUTINE_SUSPENDED) {
                            detected = Unit
                        }
                        if ((if (detected !== COROUTINE_SUSPENDED) Unit else detected) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            11 -> {
                val capture = this.arg as c00.r_2
                val coroutine_suspended = COROUTINE_SUSPENDED
                val captureResult: Any?

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        // If capture.h.get() gives null, the body returns null at once without
                        // suspending, and state stays 0.
                        val view = capture.h.get() as View? ?: return null
                        val context = captured as CoroutineContext
                        val capturer = capture.d
                        this.state = 1
                        // State 1 is set first so the capturer's value can arrive through result
                        // at label 1; either way it is returned cast to c00.h_2?.
                        captureResult = capturer.a(context, view, this)
                        if (captureResult === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> captureResult = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return captureResult as c00.h_2?
            }
            12 -> {
                val view = captured as View
                val capturer = this.arg as i0_2
                // config supplies three parts: a goes to the capture call, while b and c feed the
                // size limit below.
                val config = capturer.a
                val coroutine_suspended = COROUTINE_SUSPENDED
                val captureResult: Any?

                when (this.state) {
                    0, 1 -> {
                        // Label 0 runs the c00.h0_2 prepare step for the view on capturer.b's
                        // dispatcher via k0_2.z, and label 1 is its resume. Both then start the
                        // capture.
                        if (this.state == 0) {
                            result.getOrThrow()
                            val dispatcher = capturer.b.c()
                            val prepare = c00.h0_2(view, null, 0)
                            this.state = 1
                            if (k0_2.z(dispatcher, prepare, this) === coroutine_suspended) {
                                return coroutine_suspended
                            }
                        } else {
                            result.getOrThrow()
                        }
                        // Label 2 is set before the callback-based wait. When the callback resumes
                        // this continuation, invokeSuspend lands in the label-2 branch with the
                        // bitmap in result.
                        this.state = 2
                        // Waits for the capture callback through a cancellable continuation.
                        val continuation = w20.l_2(1, this.intercepted())
                        continuation.v()
                        ol.b_2.b(view, capturer.c, config.a, vq.e_2(continuation, 4))
                        continuation.x(c00.g0_2.i)
                        captureResult = continuation.u()
                        // u() returns either a value already delivered or COROUTINE_SUSPENDED. In
                        // the second case probeCoroutineSuspended reports the suspension to the
                        // coroutine debug probes before the body returns.
                        if (captureResult === COROUTINE_SUSPENDED) {
                            probeCoroutineSuspended(this)
                        }
                        if (captureResult === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    2 -> captureResult = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // A null capture ends the body with null. Otherwise the bitmap is fitted inside a
                // square of maxDimension pixels.
                val bitmap = captureResult as Bitmap? ?: return null
                val width = view.width
                val height = view.height
                val sizeFactor = config.b
                val sizeLimit = config.c
                val limit = sizeLimit.toFloat()
                // The value is clamped to at least 0 before truncation to Int, so a negative
                // result from q00.o.D becomes 0.
                val maxDimension = q00.o.D(sizeFactor, limit, limit / Math.max(width, height)).coerceAtLeast(0.0f).toInt()
                val scaled = runCatching {
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height
                    // A bitmap whose sides both fit is returned as is. Otherwise one scale factor
                    // keeps the aspect ratio: maxDimension 500 and a 1000x400 bitmap give min(0.5,
                    // 1.25) = 0.5 and a 500x200 result.
                    if (bitmapWidth <= maxDimension && bitmapHeight <= maxDimension) {
                        bitmap
                    } else {
                        val target = maxDimension.toFloat()
                        val sourceWidth = bitmapWidth.toFloat()
                        val sourceHeight = bitmapHeight.toFloat()
                        val scale = Math.min(target / sourceWidth, target / sourceHeight)
                        val scaledBitmap = Bitmap.createScaledBitmap(
                            bitmap,
                            (sourceWidth * scale).toInt(),
                            (sourceHeight * scale).toInt(),
                            true,
                        )
                        // The original is handed to q00.o.U only when a new bitmap was created,
                        // since createScaledBitmap can return the same instance.
                        if (scaledBitmap !== bitmap) {
                            q00.o.U(bitmap)
                        }
                        scaledBitmap
                    }
                }.getOrNull()
                // Any exception inside the block yields null here, and the original bitmap is
                // returned. One example is createScaledBitmap rejecting a zero width when
                // maxDimension is 0.
                return scaled ?: bitmap
            }
            13 -> {
                val context = (captured as com.moloco.sdk.acm.f_2).c
                val coroutine_suspended = COROUTINE_SUSPENDED
                // The entry label is kept in a local because state is overwritten before the lock
                // and config calls. Labels 1 and 2 skip setup and resume inside the try.
                val label = this.state

                when (label) {
                    0 -> result.getOrThrow()
                    1, 2 -> Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    val mutex: f30.a_2
                    if (label == 0) {
                        // Setup order matters: k and c are written to b_2 before the recorder b is
                        // built from them, and h is set to INITIALIZED only after all three are in
                        // place.
                        val metricsDao = MetricsDb.l.i(context).w()
                        val eventFactory = y8.f_2(8, false)
                        val opsConfig = com.moloco.sdk.acm.b_2.d
                        val opsClient = q0_2(opsConfig, context)
                        val requestConfig = com.moloco.sdk.acm.b_2.d
                        val scope = com.moloco.sdk.acm.b_2.g
                        com.moloco.sdk.acm.b_2.k = cm.k_2(opsClient, requestConfig, scope)
                        val contextProvider = t9.i0_2(context, 10)
                        val processLifecycle = n0.j.g
                        val lifecycleService = com.moloco.sdk.acm.services.a_2(opsClient, scope, contextProvider)
                        com.moloco.sdk.acm.b_2.c = cd.a0_2(processLifecycle, lifecycleService)
                        val requestScheduler = com.moloco.sdk.acm.b_2.k
                        val applicationLifecycleTracker = com.moloco.sdk.acm.b_2.c
                        com.moloco.sdk.acm.b_2.b = x10.c_2(metricsDao, eventFactory, requestScheduler, applicationLifecycleTracker)
                        com.moloco.sdk.acm.b_2.h.set(com.moloco.sdk.acm.k_2.INITIALIZED)
                        mutex = com.moloco.sdk.acm.b_2.f
                        // The lock is saved in arg so that the same object is released after a
                        // resume at label 1 or 2.
                        this.arg = mutex
                        this.state = 1
                        // mutex.a suspends until the lock is obtained. On resume at label 1, setup
                        // is skipped and the lock is read back from arg.
                        if (mutex.a(this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    } else {
                        mutex = this.arg as f30.a_2
                        if (label == 1) {
                            result.getOrThrow()
                        }
                    }
                    // Applies a config that arrived before initialization, holding the lock.
                    try {
                        // At label 2 the pending config has already been applied; only the outcome
                        // of that call is checked.
                        if (label == 2) {
                            result.getOrThrow()
                        } else {
                            val pendingConfig = com.moloco.sdk.acm.b_2.e
                            if (pendingConfig != null) {
                                // The pending config is cleared before it is applied, so a later
                                // run under the same lock does not apply it again.
                                com.moloco.sdk.acm.b_2.e = null
                                com.moloco.sdk.acm.services.c_2.b("AndroidClientMetrics", "Updating config with pending config")
                                this.arg = mutex
                                this.state = 2
                                if (com.moloco.sdk.acm.b_2.d(pendingConfig, this) === coroutine_suspended) {
                                    return coroutine_suspended
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // The lock is released whether the config step fails or succeeds, before
                        // the failure is rethrown to the outer handlers.
                        mutex.b(null)
                        throw e
                    }
                    mutex.b(null)
                    // After the lock is released, a c0.x_2 block is passed to k0_2.t on the shared
                    // scope b_2.g.
                    k0_2.t(com.moloco.sdk.acm.b_2.g, null, null, c0.x_2(2, null, 1), 3)
                } catch (e: IllegalStateException) {
                    // An IllegalStateException from any step in the try, database creation
                    // included, is logged as a database failure, and any other Exception as a
                    // general error. Both reset h to UNINITIALIZED and the body returns Unit, so
                    // the failure does not reach the caller.
                    com.moloco.sdk.acm.services.c_2.c("MetricsDb", "Unable to create metrics db", e, 8)
                    com.moloco.sdk.acm.b_2.h.set(com.moloco.sdk.acm.k_2.UNINITIALIZED)
                } catch (e: Exception) {
                    com.moloco.sdk.acm.services.c_2.c("AndroidClientMetrics", "Initialization error", e, 8)
                    com.moloco.sdk.acm.b_2.h.set(com.moloco.sdk.acm.k_2.UNINITIALIZED)
                }
                return Unit
            }
            14 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val recorder = this.arg as x10.c_2
                        val countEvent = captured as com.moloco.sdk.acm.d_2
                        val name = countEvent.b
                        val type = com.moloco.sdk.acm.db.b_2.COUNT
                        val count = countEvent.c
                        // Each tag is converted through r40.g_2.a. The event's name, the COUNT
                        // type, its count and the converted tags go to x10.c_2.l, and label 1 is
                        // its resume.
                        val tags = countEvent.a.map { r40.g_2.a(it as com.moloco.sdk.acm.e_2) }
                        this.state = 1
                        if (x10.c_2.l(recorder, name, type, count, tags, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            15 -> {
                val recorder = captured as x10.c_2
                val timerEvent = this.arg as com.moloco.sdk.acm.h_2
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val elapsed = timerEvent.b
                        val eventTags = timerEvent.c
                        // Only a positive elapsed time is recorded under the event name; zero or
                        // negative goes to a prefixed name. For example, d = "load" and b = -3
                        // records -3 as "negative_time_load", and b = 0 lands there too.
                        if (elapsed > 0L) {
                            val name = timerEvent.d
                            val type = com.moloco.sdk.acm.db.b_2.TIMER
                            val tags = eventTags.map { r40.g_2.a(it as com.moloco.sdk.acm.e_2) }
                            this.state = 1
                            if (x10.c_2.l(recorder, name, type, elapsed, tags, this) === coroutine_suspended) {
                                return coroutine_suspended
                            }
                        } else {
                            val name = "negative_time_" + timerEvent.d
                            val type = com.moloco.sdk.acm.db.b_2.TIMER
                            val negativeElapsed = timerEvent.b
                            val tags = eventTags.map { r40.g_2.a(it as com.moloco.sdk.acm.e_2) }
                            this.state = 2
                            if (x10.c_2.l(recorder, name, type, negativeElapsed, tags, this) === coroutine_suspended) {
                                return coroutine_suspended
                            }
                        }
                    }
                    // Labels 1 and 2 mark which branch suspended, but both resume the same way.
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            16 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val session = this.arg as com.moloco.sdk.internal.ilrd.k_2
                        // The session is copied into a j_2 record and encoded with the j_2
                        // serializer through p30.c_2.d. The logged text is the same string passed
                        // to storage.a under the fixed key ilrd_session_store.
                        val sessionRecord = com.moloco.sdk.internal.ilrd.j_2(session.d(), session.c(), session.f, session.d)
                        val serialized = p30.c_2.d.b(com.moloco.sdk.internal.ilrd.j_2.Companion.serializer(), sessionRecord)
                        MolocoLogger.info("IlrdEventsRepository", "Storing current session: ".plus(serialized))
                        val storage = (captured as com.moloco.sdk.internal.ilrd.f_2).m
                        this.state = 1
                        if (storage.a("ilrd_session_store", serialized, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            17 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        // Logs the task's e field, which must be a String for the cast, before
                        // running the captured function with this instance as continuation. A
                        // suspension there resumes this body at label 1.
                        MolocoLogger.info(
                            "IlrdScheduler",
                            a0.r_2.m(StringBuilder("Task "), (this.arg as ah.c_2).e as String, " invoked"),
                        )
                        val task = captured as Function1<Any?, Any?>
                        this.state = 1
                        if (task.invoke(this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            18 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val events = (this.arg as com.moloco.sdk.internal.ilrd.provider.c_2).g
                        val event = captured as com.moloco.sdk.internal.ilrd.n
                        this.state = 1
                        // Ids 18 and 19 emit the captured event into the g collector of the
                        // provider held in arg; only the provider and event types differ.
                        if (events.emit(event, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            19 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val events = (this.arg as com.moloco.sdk.internal.ilrd.provider.f_2).g
                        val event = captured as com.moloco.sdk.internal.ilrd.m_2
                        this.state = 1
                        if (events.emit(event, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            20 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val sharedFlow = this.arg as j1_2
                        val collector = w0_2(captured as com.moloco.sdk.internal.publisher.u0_2, 2)
                        this.state = 1
                        // j1_2.k is handed the shared flow and a w0_2 collector built from the
                        // captured u0_2 and 2. As with id 7, a normal return reaches
                        // KotlinNothingValueException.
                        if (j1_2.k(sharedFlow, collector, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw KotlinNothingValueException()
            }
            21 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        // The start and end messages go through y_2.d with the current thread
                        // name. If tokenService.a throws, the end message is not logged.
                        com.moloco.sdk.internal.services.bidtoken.y_2.d(
                            "[Thread: " + Thread.currentThread().name + "] Fetching token from server",
                        )
                        val tokenService = this.arg as com.moloco.sdk.internal.services.bidtoken.y_2
                        val recorder = captured as com.moloco.sdk.acm.recorder.c_2
                        val tokenConfig = com.moloco.sdk.internal.services.bidtoken.f_2.b
                        this.state = 1
                        // The captured recorder, the f_2.b config and two true flags are passed to
                        // tokenService.a; label 1 is its resume.
                        if (tokenService.a(recorder, tokenConfig, true, true, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                com.moloco.sdk.internal.services.bidtoken.y_2.d(
                    "[Thread: " + Thread.currentThread().name + "] Finished fetching token from server",
                )
                return Unit
            }
            22 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val flow: z20.l_2 = this.arg as u1_2
                        // Run once per value by id 23. arg is the u1_2 flow supplied through
                        // create, and captured is the scope the w0_2 collector is built from.
                        val collector = w0_2(captured as y20.v_2, 3)
                        this.state = 1
                        if (flow.collect(collector, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                throw KotlinNothingValueException()
            }
            23 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = this.arg as y20.v_2
                        val states = (captured as cd.a0_2).d as w1_2
                        // forward is an id-22 template with the scope as captured and no arg, and
                        // z20.n.j receives it as a function. Each call through invoke creates a
                        // copy whose arg is the value passed in, since create for id 22 uses
                        // value.
                        val forward = MultiSourceSuspendLambda(scope, null, 22)
                        this.state = 1
                        if (z20.n.j(states, forward, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            24 -> {
                val lifecycle = captured as androidx.lifecycle.q_2
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = this.arg as y20.v_2
                        // The observer is added before suspending, so it stays registered for the
                        // whole wait. a1.f_2 wraps the same lifecycle and observer and is handed
                        // to y20.t_2.a together with the scope.
                        val observer = av.b_2(scope, 1)
                        lifecycle.a(observer)
                        val removeObserver = a1.f_2(8, lifecycle, observer)
                        this.state = 1
                        if (y20.t_2.a(scope, removeObserver, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            25 -> {
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val collector = this.arg as z20.m_2
                        val file = captured as File
                        // Wraps the captured file in a stream c_2 event and emits it to the
                        // collector held in arg.
                        val streamEvent =
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2(file)
                        this.state = 1
                        if (collector.emit(streamEvent, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            26 -> {
                val stream = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2
                val coroutine_suspended = COROUTINE_SUSPENDED

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        val scope = this.arg as y20.v_2
                        // The three stream fields are set from the scope before the wait, so they
                        // are in place while y20.t_2.a holds the body. onClose is a z0_2 built
                        // around the stream.
                        stream.c = z_2(scope, 5)
                        stream.d = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.a_2(scope, 0)
                        stream.e = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.a_2(scope, 1)
                        val onClose = androidx.lifecycle.z0_2(stream, 28)
                        this.state = 1
                        if (y20.t_2.a(scope, onClose, this) === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Ids 27 and 28 run in helpers that use the same state labels as the inline bodies.
            27 -> return onAdState(result)
            28 -> return forwardPendingState(result)
            else -> {
                val webviewAd = this.arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
                val coroutine_suspended = COROUTINE_SUSPENDED
                val showError: Any?

                when (this.state) {
                    0 -> {
                        result.getOrThrow()
                        webviewAd.h.j(true)
                        MolocoLogger.info(
                            "WebviewAd",
                            "Ad show called, isAdDisplaying: " + (webviewAd.h.value as Boolean),
                        )
                        val unrecoverableError = webviewAd.e.unrecoverableError
                        val isError = com.moloco.sdk.internal.publisher.j1_2(2, null, 6)
                        this.state = 1
                        // z20.n.n gets the unrecoverableError source and a j1_2 built with 6. Its
                        // value, taken directly or through result at label 1, is cast to a
                        // nullable f0_2.
                        showError = z20.n.n(unrecoverableError, isError, this)
                        if (showError === coroutine_suspended) {
                            return coroutine_suspended
                        }
                    }
                    1 -> showError = result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val error =
                    showError as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.f0_2?
                if (error != null) {
                    val listener = captured as t20.a_2
                    MolocoLogger.error("WebviewAd", "Ad show error: $error")
                    listener.c(error)
                }
                return Unit
            }
        }
    }

    /**
     * Builds the instance that actually runs. Ids 0-3, 10 and 22-27 take value as the new arg, id
     * 13 gets no arg, and id 17 keeps its task. Every other id reuses this instance's arg, so
     * value is not used for them. The completion becomes the new instance's continuation.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (this.lambdaId) {
            0 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            1 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            2 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            3 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            10 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            13 -> return MultiSourceSuspendLambda(captured, (completion as? Continuation<Any?>), this.lambdaId)
            17 -> return MultiSourceSuspendLambda(arg as ah.c_2, captured as Function1<*, *>, (completion as? Continuation<Any?>))
            22 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            23 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            24 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            25 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            26 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            27 -> return MultiSourceSuspendLambda(value, captured, (completion as? Continuation<Any?>), this.lambdaId)
            else -> {
                val lambda = MultiSourceSuspendLambda(arg, captured, (completion as? Continuation<Any?>), this.lambdaId)
                return lambda
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call runs a fresh copy from create, starting at label 0 with a success Unit result,
        // so the receiver's own state is not advanced. p2 must be a Continuation, or the cast
        // throws ClassCastException.
        return (create(p1, p2 as Continuation<*>) as MultiSourceSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Body of id 27: publishes the ad state to MraidActivity.o, then acts on the captured
     * activity. The state is saved in arg before emitting so the label-1 resumption can read it
     * back.
     */
    private fun onAdState(finalResult: Result<Any?>): Any? {
        val activity = captured as MraidActivity
        val coroutine_suspended = COROUTINE_SUSPENDED
        val adState: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2

        when (this.state) {
            0 -> {
                finalResult.getOrThrow()
                adState = arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2
                val stateFlow = MraidActivity.o
                this.arg = adState
                this.state = 1
                if (stateFlow.emit(adState, this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> {
                adState = arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2
                finalResult.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Emission comes first, so collectors of o see every state, including those that finish
        // the activity. An a_2 state triggers f_2.i and a c_2 state finishes the activity. The
        // b_2.d value sets l to true before finishing, and any other state does nothing further.
        if (adState is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2) {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.f_2.i.invoke()
        } else if (adState is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2) {
            activity.finish()
        } else if (adState == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.d) {
            activity.l = true
            activity.finish()
        }
        return Unit
    }

    /**
     * Body of id 28: emits the captured q_2 into the g collector of the p_2 held in arg, and
     * completes at label 1 once the emit returns.
     */
    private fun forwardPendingState(finalResult: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED

        when (this.state) {
            0 -> {
                finalResult.getOrThrow()
                val states = (arg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.p_2).g
                val pendingState = captured as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.q_2
                this.state = 1
                if (states.emit(pendingState, this) === coroutine_suspended) {
                    return coroutine_suspended
                }
            }
            1 -> finalResult.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
