// Stands in for kotlinx.coroutines' Flow as the ad SDKs' shrunk build names it (not served in that form): a kotlinx flow whose collect takes the caller's continuation and a shrunk collector.
@file:Suppress("UNCHECKED_CAST")

package a30

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

open class g_2(@JvmField val flow: Flow<Any?>) {
    fun collect(collector: Any?, continuation: Continuation<*>): Any? {
        val call: suspend () -> Unit = { flow.collect { value -> emitTo(collector, value) } }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}

/** The kotlinx flow behind a shrunk flow, or the kotlinx flow itself. */
fun kotlinxFlow(source: Any?): Flow<Any?> = if (source is g_2) source.flow else source as Flow<Any?>

/** A flow of what the block reads, read when the flow is collected. */
fun readsOf(block: Function0<*>): g_2 = g_2(flow { emit(block.invoke()) })

/** Emits to a shrunk collector, which takes the continuation itself. */
suspend fun emitTo(collector: Any?, value: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { c -> (collector as z20.m_2).emit(value, c) }

/** Calls a suspend block of one argument written in the continuation-passing form. */
suspend fun call1(block: Any?, a: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { c -> (block as Function2<Any?, Any?, Any?>).invoke(a, c) }

/** Calls a suspend block of two arguments written in the continuation-passing form. */
suspend fun call2(block: Any?, a: Any?, b: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { c -> (block as Function3<Any?, Any?, Any?, Any?>).invoke(a, b, c) }

/** A kotlinx collector seen as a shrunk one. */
class CollectorAdapter(private val target: FlowCollector<Any?>) : z20.m_2 {
    override fun emit(value: Any?, continuation: Continuation<*>): Any? {
        val call: suspend () -> Unit = { target.emit(value) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
