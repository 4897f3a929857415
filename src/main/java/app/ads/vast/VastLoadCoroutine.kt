/*
 * Suspend helpers for ad loading and companion display. setFocusTracking finds out whether a tap
 * on the companion renderer must wait before it emits a press, by checking node ancestors for a
 * container key and view ancestors for delayed pressed state. loadVastAd starts the main VAST load
 * and the companion load at the same time, then merges their results or records a timeout error on
 * configUrl and tells the adapter. showCompanion and loadNativeAd pass their arguments to loaders.
 * runOnIo delays a runnable, runs it with failures swallowed, and always reports it to a
 * TaskRegistry.
 */
package app.ads.vast

import android.view.ViewGroup
import android.view.ViewParent

import app.ads4.PurchaseListener
import app.billing.BindingRequest
import app.codec.DelegatingNode
import app.codec.DrawCallback
import app.codec.KeyedNode
import app.codec.NodeOps
import app.codec.NodeUtils

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.k0_2
import com.moloco.sdk.internal.l0_2
import com.moloco.sdk.internal.m0_2
import com.moloco.sdk.internal.publisher.nativead.model.e_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.d0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s0_2

import kotlin.Lazy
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import callbacks.AdCallback
import channel.EventChannelHolder
import channel.PressEvent
import checks.Checks
import collections.GrowableArray
import container.TraversalKeys
import converters.OrtbConverter
import jobs.SuspendingRunnable
import tasks.TaskRegistry

/**
 * Waits before a press when the renderer sits inside a container that delays
 * pressed state, then emits the press event and stores it on the renderer.
 */
suspend fun setFocusTracking(
    node: CompanionAdRenderer,
    eventValue: Long,
    holder: EventChannelHolder,
) {
    // Climbs through parents only while each one is a ViewGroup, so a non-ViewGroup parent such as
    // a view root ends the search with false.
    fun ViewParent?.hasAncestorWithDelayedChildPressed(): Boolean {
        var ancestor: ViewParent? = this
        while (ancestor != null && ancestor is ViewGroup) {
            if (ancestor.shouldDelayChildPressedState()) return true
            ancestor = ancestor.parent
        }
        return false
    }
    // The flag is given to AncestorMatch and read after the walk to decide whether to delay.
    val found = Ref.BooleanRef()
    val onMatch = AncestorMatch(found)
    if (!node.baseNode.isAttached) {
        Checks.fail("visitAncestors called on an unattached node")
    }
    // The walk starts at the base node's parent in the current owner's chain, and each later owner
    // is entered from its chain tail.
    var current: BindingRequest? = node.baseNode.parent
    var owner: DrawCallback? = NodeUtils.owningCallback(node)
    // Walk up the ancestors looking for the first node keyed as a container
    search@ while (owner != null) {
        // The aggregate mask lets a whole chain be skipped when none of its nodes carries the
        // 0x40000 kind bit.
        if ((owner.chain.head.aggregateChildKindSet and 0x40000) != 0) {
            while (current != null) {
                if ((current.kindSet and 0x40000) != 0) {
                    var candidate: BindingRequest? = current
                    var stack: GrowableArray<BindingRequest>? = null
                    // Depth-first search over a node and its delegates. The stack is only
                    // allocated, with room for 16, once a node has more than one matching
                    // delegate.
                    while (candidate != null) {
                        // A keyed node whose traverseKey is not CONTAINER is not searched further;
                        // the next pending node is popped instead.
                        if (candidate is KeyedNode) {
                            if (TraversalKeys.CONTAINER == candidate.traverseKey) {
                                onMatch.invoke(candidate)
                                break@search
                            }
                        } else if ((candidate.kindSet and 0x40000) != 0 && candidate is DelegatingNode) {
                            var delegate = candidate.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x40000) != 0) {
                                    // Example with delegates A, B and C, all carrying the bit. A
                                    // becomes the candidate. At B, A is moved onto the stack, the
                                    // candidate is cleared and B is pushed. C is pushed next.
                                    if (++count == 1) {
                                        candidate = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = GrowableArray(arrayOfNulls<BindingRequest>(16))
                                        }
                                        if (candidate != null) {
                                            stack.add(candidate)
                                            candidate = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            // A single matching delegate is visited directly
                            if (count == 1) continue
                        }
                        // Otherwise the next pending node is taken from the stack through
                        // NodeUtils.pop.
                        candidate = NodeUtils.pop(stack)
                    }
                }
                current = current.parent
            }
        }
        owner = owner.parent()
        // Moving to the next owner resets the starting point to that owner's chain tail, so
        // ancestors are searched from nearest to farthest.
        current = owner?.chain?.tail
    }
    val hasDelayedAncestor =
        found.element || NodeOps.view(node).parent.hasAncestorWithDelayedChildPressed()
    if (hasDelayedAncestor) {
        delay(PressTiming.TAP_DELAY)
    }
    val pressedState =
        PressEvent(eventValue).also {
            holder.emitEvent(it)
        }
    // Stored only after the event has been emitted on the holder.
    node.pressEvent = pressedState
}

/**
 * Resolves the native ad and pairs it with the result.
 */
suspend fun loadNativeAd(
    adLoader: e_2,
    adapter: Lazy<*>,
    timeoutMillis: Long,
): Pair<e_2, Any?> =
    adLoader to PurchaseListener.resolve(adLoader, adapter, timeoutMillis)

/**
 * Loads the main VAST ad and its companion data in parallel and reports the
 * outcome to [adapter].
 */
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.loadVastAd(
    configUrl: n,
    adapter: h_2,
    timeoutMillis: Long,
) {
    // Returns before either async is started, so no load runs in this case.
    if (configUrl.h is l0_2) {
        adapter.a()
        return
    }
    // Both loads are started before either is awaited, so they run concurrently in this scope.
    val mainAdLoad =
        async(
            block = com.moloco.sdk.internal.services.analytics.a_2(timeoutMillis, configUrl, null, 1)
                as suspend CoroutineScope.() -> Any?,
        )
    // Null when any link in the chain is null; the null value is passed to the companion loader
    // unchanged.
    val renderConfig =
        configUrl.b.d.a
            ?.i
            ?.let { OrtbConverter.convert(it) }
    val companionLoad =
        async(
            block = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.m_2(
                timeoutMillis, renderConfig, configUrl, null, 0,
            ) as suspend CoroutineScope.() -> Any?,
        )
    // Only a timeout from the main load is caught here. The companion load is then cancelled, and
    // the same error is stored in configUrl.h and passed to adapter.v.
    val result =
        try {
            mainAdLoad.await() as m0_2
        } catch (e: TimeoutCancellationException) {
            MolocoLogger.debug("VastAdLoad", "main VAST ad didn't load due to timeout")
            companionLoad.cancel(null)
            val error =
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.VAST_AD_LOAD_INTERNAL_TIMEOUT_ERROR
            configUrl.h = k0_2(error)
            adapter.v(error)
            return
        }
    when (result) {
        is l0_2 -> {
            val vastAd =
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2.a(
                    result.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2,
                    companionLoad.await() as s0_2,
                )
            configUrl.h = l0_2(vastAd)
            val recorder = configUrl.g
            // Left null when configUrl.g is null.
            configUrl.l =
                if (recorder != null) {
                    (recorder as com.moloco.sdk.acm.recorder.c_2).c("vast_show_file_not_exists_load_to_show_ms")
                } else {
                    null
                }
            // Suspends until the IO block finishes, so the calls to configUrl.i.j and adapter.a
            // happen only after it.
            withContext(
                Dispatchers.IO,
                androidx.lifecycle.r_2(configUrl, vastAd, null, 10) as suspend CoroutineScope.() -> Any?,
            )
            configUrl.i.j(true)
            adapter.a()
        }
        is k0_2 -> {
            // The companion Deferred is passed along here without being awaited or cancelled.
            n.b(
                configUrl, companionLoad, adapter,
                result.a as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2,
            )
        }
    }
}

/**
 * Waits for the companion loader, then hands the companion to the bridge's
 * renderer when one is present.
 */
suspend fun showCompanion(
    companionLoader: c0_2,
    companionAdBridge: d0_2,
    timeoutMillis: Long,
    adapter: h_2,
) {
    c0_2.b(companionLoader)
    // When d0_2.d returns null, nothing is shown and the adapter is not called from here.
    d0_2.d(companionAdBridge)?.a(timeoutMillis, AdCallback(12, adapter, companionAdBridge))
}

/**
 * Runs [runnable] after [timeoutMillis] when positive. Failures of the run
 * itself are ignored; [target] is told about the runnable in every case.
 */
suspend fun CoroutineScope.runOnIo(
    timeoutMillis: Long,
    runnable: Runnable,
    target: TaskRegistry,
) {
    try {
        // A zero or negative timeout runs the runnable at once.
        if (timeoutMillis > 0L) {
            delay(timeoutMillis)
        }
    } catch (e: Throwable) {
        runCatching { target.finish(runnable) }
        throw e
    }
    // runCatching swallows every Throwable from the run, including CancellationException, so
    // execution always reaches target.finish below.
    runCatching {
        if (runnable is SuspendingRunnable) {
            // A SuspendingRunnable whose finished flag is already set is skipped; otherwise it
            // runs with this scope's coroutine context.
            if (!runnable.finished.get()) {
                runnable.execute(this@runOnIo.coroutineContext)
            }
        } else {
            runnable.run()
        }
    }
    // The call itself is guarded, so a failing finish does not escape on this path.
    runCatching { target.finish(runnable) }
}
