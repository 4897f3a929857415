// Stands in for an obfuscated flow combiner of the Moloco SDK's bundled work library (SDK internals, not served): kind 2 is the combined state of several constraint flows.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import constraints.ConstraintsMet
import flows.FlowSink
import flows.FlowSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class q_2(private val flows: Array<FlowSource>, private val kind: Int) : FlowSource {
    /** Once every flow has a state: the first one not met, else met; again on each change. */
    @Suppress("UNCHECKED_CAST")
    override fun collect(collector: FlowSink, continuation: Continuation<*>): Any? {
        check(kind == 2) { "kind $kind" }
        val combined = combine(flows.map { asFlow(it) }) { states ->
            states.firstOrNull { it != ConstraintsMet.INSTANCE } ?: ConstraintsMet.INSTANCE
        }
        val call: suspend () -> Unit = {
            combined.collect { state -> suspendCoroutineUninterceptedOrReturn<Any?> { c -> collector.emit(state, c) } }
        }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    @Suppress("UNCHECKED_CAST")
    private fun asFlow(source: FlowSource): Flow<Any?> = flow {
        val downstream = this
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            source.collect(object : FlowSink {
                override fun emit(value: Any?, continuation: Continuation<*>): Any? {
                    val call: suspend () -> Unit = { downstream.emit(value) }
                    return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
                }
            }, c)
        }
    }
}
