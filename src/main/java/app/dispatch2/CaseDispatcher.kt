/*
 * Runs one of twenty-eight small callbacks chosen by an integer id, so one class can stand in for
 * many one-argument lambdas. Each instance fixes two captured values at construction, and invoke
 * casts them and its argument to the types the chosen branch expects. The branches cover ad
 * callbacks, layout reporting, shutdown bookkeeping and statements run against a connection passed
 * as the argument. The casts are unchecked until they run, so the id and the captured values must
 * be chosen together, or the first call throws ClassCastException.
 */
package app.dispatch2

import android.content.Context
import android.content.res.Resources
import android.view.View

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ca
import com.inmobi.media.Nf
import com.inmobi.media.Pc
import com.inmobi.media.pi_2
import com.inmobi.media.xk_2
import com.moloco.sdk.internal.publisher.f_2
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q_2

import io.bidmachine.BidMachine

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

import p0.s1_2

import w20.g2_2

import y1.o

import app.work.state.e_2
import app.work.state.m_2

/**
 * The id selects the branch in invoke, and captured and captured2 are the values that branch works
 * on; all three are vals and never change after construction.
 */
class CaseDispatcher(
    val id: Int,
    val captured: Any?,
    val captured2: Any?
) : Function1<Any?, Any?> {
    /**
     * Returns the branch's own result: Unit for branches that only have side effects, or null for
     * id 18.
     */
    override fun invoke(p: Any?): Any? {
        when (id) {
            0 -> {
                return Ca.a(captured as Ca, captured2 as Nf, p as pi_2)
            }
            1 -> {
                return Pc.a(captured as Pc, captured2 as AdMetaInfo, p as InMobiNative)
            }
            2 -> {
                return Pc.a(captured as Pc, captured2 as InMobiAdRequestStatus, p as InMobiNative)
            }
            3 -> {
                return Pc.a(captured as Pc, captured2 as xk_2, p as InMobiNative)
            }
            4 -> {
                // The reward flag is only checked for its type; completion is always reported
                val rewardCallback = captured as com.moloco.sdk.internal.publisher.g_2
                val data = captured2 as f_2
                p as Boolean
                rewardCallback.onRewardedVideoCompleted(createAdInfo(data.c))
                return Unit
            }
            5 -> {
                // Routes a VAST ad event either into the state flow or to the publisher callback
                val stateFlow = (captured as q_2).i
                val callback = captured2 as com.moloco.sdk.internal.publisher.e1_2
                val action = p as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2
                // Three events push the same true value into the state flow and the others go to
                // separate callback methods; b_2.f and b_2.d are accepted and do nothing, and any
                // other action throws NoWhenBranchMatchedException.
                when (action) {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.e -> stateFlow.k(null, true)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.a -> stateFlow.k(null, true)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.c -> stateFlow.k(null, true)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.g -> callback.a(true)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.h -> callback.a()
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.b -> callback.a(false)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.a -> callback.b()
                    is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2 -> callback.c(action.a)
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.f,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.d -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            6 -> {
                val callback = captured as Function0<*>
                val presenter = captured2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.k_2?
                val url = p as String
                // The callback runs before the url is passed on, and when no presenter was
                // captured the url is dropped after the callback has fired.
                callback()
                presenter?.a(url)
                return Unit
            }
            7 -> {
                val callback = captured as Function1<Any?, Any?>
                val stateHolder = captured2 as p0.a1_2
                val newState = p as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                // The holder is updated before the callback, so anything the callback reads from
                // the holder already sees newState.
                stateHolder.setValue(newState)
                callback(newState)
                return Unit
            }
            8 -> {
                // Reports the button's position and size in dp when it has a size and has changed
                val state = captured as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
                val callback = captured2 as Function1<Any?, Any?>
                val constraints = p as o
                val buttonType = state.a
                // Density comes from the system resources rather than from a Context, so the
                // conversion uses the default display metrics.
                fun pixelsToDp(px: Int): Float = px / Resources.getSystem().displayMetrics.density
                val position = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(
                    pixelsToDp(h1.b_2.b(constraints.m(0L)).toInt()),
                    pixelsToDp(h1.b_2.c(constraints.m(0L)).toInt())
                )
                // The packed size keeps width in the high 32 bits and height in the low 32; for
                // example c() = (300 shl 32) or 150 at density 2 gives a width of 150 dp and a
                // height of 75 dp.
                val height = pixelsToDp((constraints.c() and 0xffffffffL).toInt())
                val width = pixelsToDp((constraints.c() shr 32).toInt())
                val size = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.h_2(width, height)
                val result = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2(buttonType, position, size)
                // Zero-sized layouts are skipped, and comparing against the captured state stops
                // the callback from firing again when position and size are unchanged.
                if (height > 0f && width > 0f && result != state) {
                    callback(result)
                }
                return Unit
            }
            9 -> {
                val render = captured as Function2<Any?, Any?, Any?>
                val webView = captured2 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.p_2
                val ctx = p as Context
                // The renderer's result is cast to View, so a renderer that returns anything else
                // makes this throw ClassCastException.
                return render(ctx, webView) as View
            }
            10 -> {
                val parent = captured as h.b_2
                val child = captured2 as g.d_2
                p as p0.i0_2
                val clientHandler = parent.a
                // A non-null parent.a takes priority; only when it is null must parent.b be set,
                // otherwise IllegalStateException is thrown.
                if (clientHandler != null) {
                    g7.c_2.a(clientHandler, child.b)
                } else {
                    val handler = parent.b ?: throw IllegalStateException("Unreachable")
                    handler.b(child.a)
                }
                return b0.c1_2(8, parent, child)
            }
            11 -> {
                val obj = captured as i40.h_2
                val event = captured2 as cj.c_2
                p as IOException
                // The IOException is only type-checked; event.j() runs while holding obj's
                // monitor, so it does not overlap other code that synchronizes on obj.
                synchronized(obj) { event.j() }
                return Unit
            }
            12 -> {
                return BidMachine.h(captured as String, captured2 as List<*>, p as mw.a_2)
            }
            13 -> {
                val seen = captured as Ref.BooleanRef
                return kotlin.sequences.`SequencesKt___SequencesKt$minus$1`.a(seen, captured2, p)
            }
            14 -> {
                val subject = captured as p0.c0_2
                val restricted = captured2 as y.h0_2?
                (subject as p0.w_2).w(p)
                restricted?.d(p)
                return Unit
            }
            15 -> {
                // Stores the shutdown cause, dropping cancellations as suppressed errors
                val safeRunner = captured as s1_2
                val pendingError = captured2 as Throwable?
                val completionError = p as Throwable?
                synchronized(safeRunner.b) {
                    // With no pending error the completion error is dropped and d becomes null;
                    // with pendingError e1 and completionError e2, d becomes e1 carrying e2 as
                    // suppressed, unless e2 is a CancellationException.
                    val combined = if (pendingError != null) {
                        if (completionError != null) {
                            val eff = if (completionError is CancellationException) null else completionError
                            eff?.let { pendingError.addSuppressed(it) }
                        }
                        pendingError
                    } else null
                    safeRunner.d = combined
                    // d and the ShutDown state are both set under the same lock, so code that
                    // locks safeRunner.b sees the two updates together.
                    safeRunner.t.k(null, p0.p1_2.ShutDown)
                }
                return Unit
            }
            16 -> {
                val headers = captured as d20.p_2
                val statusHolder = captured2 as g20.c_2
                val blocker = p as d20.o
                // The two writes to blocker bracket statusHolder.c(): the captured headers go
                // first and d20.h_2.c goes last.
                blocker.y(headers)
                statusHolder.c()
                blocker.y(d20.h_2.c)
                return Unit
            }
            17 -> {
                val flow = captured as g2_2
                val srcFlow = captured2 as y20.v_2
                val collector = p as u8.c_2
                flow.b(null)
                (srcFlow as y20.u_2).d(collector)
                return Unit
            }
            18 -> {
                val suspendConvert = captured as wn.h_2
                val jsonSuspend = captured2 as String
                val continuation = p as i4.b_2
                // The continuation gets the JSON string before suspendConvert handles it, and this
                // branch returns null rather than Unit.
                continuation.d(wn.h_2.d, jsonSuspend)
                suspendConvert.d(continuation, jsonSuspend)
                return null
            }
            19 -> {
                val supplierProxy = captured as x20.c_2
                val posted = captured2 as us.b_2
                p as Throwable?
                supplierProxy.e.removeCallbacks(posted)
                return Unit
            }
            20 -> {
                val stateCollector = captured as y8.c_2
                val stateListener = captured2 as y8.a_2
                val conn = p as z7.a_2
                // Ids 20 to 23, 26 and the fallback branch all have this form: the connection
                // argument and the captured listener are passed to the captured collector's b.e.
                stateCollector.b.e(conn, stateListener)
                return Unit
            }
            21 -> {
                val refresher = captured as e_2
                val callbackRef = captured2 as y8.d_2
                val conn = p as z7.a_2
                refresher.b.e(conn, callbackRef)
                return Unit
            }
            22 -> {
                val innerCollector = captured as y8.h_2
                val innerListener = captured2 as y8.g_2
                val conn = p as z7.a_2
                innerCollector.b.e(conn, innerListener)
                return Unit
            }
            23 -> {
                val tableCollector = captured as m_2
                val tableListener = captured2 as y8.l_2
                val conn = p as z7.a_2
                tableCollector.b.e(conn, tableListener)
                return Unit
            }
            24 -> {
                // Updates the state of one work spec and returns the changed row count
                val wrapper = captured as q8.f0_2
                val workId = captured2 as String
                val connWrapper = p as z7.a_2
                // Parameters are bound by position: 1 for the new state and 2 for the id, in the
                // order of the placeholders in the statement.
                val stmt = connWrapper.r("UPDATE workspec SET state=? WHERE id=?")
                return try {
                    stmt.d(1, se.c_2.z(wrapper))
                    stmt.D(2, workId)
                    stmt.y()
                    com.facebook.appevents.o.q(connWrapper)
                } finally {
                    stmt.close()
                }
            }
            25 -> {
                // Updates the output data of one work spec
                val wrapper = captured as q8.j_2
                val workId = captured2 as String
                val connWrapper = p as z7.a_2
                val stmt = connWrapper.r("UPDATE workspec SET output=? WHERE id=?")
                try {
                    q8.j_2.b
                    // The output goes to the first placeholder and the id to the second; unlike id
                    // 24, this branch returns Unit rather than a count.
                    stmt.e(1, com.facebook.appevents.k_2.z(wrapper))
                    stmt.D(2, workId)
                    stmt.y()
                } finally {
                    stmt.close()
                }
                return Unit
            }
            26 -> {
                val metaCollector = captured as y8.r_2
                val metaListener = captured2 as y8.n
                val conn = p as z7.a_2
                metaCollector.b.e(conn, metaListener)
                return Unit
            }
            else -> {
                val pendingCollector = captured as y8.t_2
                val pendingListener = captured2 as y8.s_2
                val conn = p as z7.a_2
                pendingCollector.b.e(conn, pendingListener)
                return Unit
            }
        }
    }
}
