package flows

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** Operators on flows collected by hand-written coroutines. */
object Flows {
    private val NONE = Any()

    /** Stands for "no initial value" where a shared flow is started. */
    @JvmField
    val NO_VALUE = Any()

    @Suppress("UNCHECKED_CAST")
    private fun start(continuation: Continuation<*>, call: suspend () -> Any?): Any? =
        call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

    /** A kotlinx flow as a FlowSource. */
    @JvmStatic
    fun fromFlow(flow: Flow<*>): FlowSource = object : FlowSource {
        override fun collect(collector: FlowSink, continuation: Continuation<*>): Any? = start(continuation) {
            flow.collect { value -> suspendCoroutineUninterceptedOrReturn<Any?> { collector.emit(value, it) } }
        }
    }

    /** A FlowSource as a kotlinx flow. */
    @JvmStatic
    fun asFlow(source: FlowSource): Flow<Any?> = flow {
        val target = this
        suspendCoroutineUninterceptedOrReturn<Any?> { waiting ->
            source.collect(object : FlowSink {
                override fun emit(value: Any?, continuation: Continuation<*>): Any? = start(continuation) { target.emit(value) }
            }, waiting)
        }
    }

    /** Runs action for each value; a new value cancels the action still running for the one before. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun collectLatest(flow: FlowSource, action: Any, continuation: Continuation<*>): Any? =
        start(continuation) { asFlow(flow).collectLatest(action as suspend (Any?) -> Unit) }

    /** The first value the predicate (a suspend lambda of the value) accepts. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun first(flow: FlowSource, predicate: Any, continuation: Continuation<*>): Any? =
        start(continuation) { asFlow(flow).first(predicate as suspend (Any?) -> Boolean) }

    /** The same flow without a value equal to the one just before it. */
    @JvmStatic
    fun distinctUntilChanged(flow: FlowSource): FlowSource = object : FlowSource {
        override fun collect(collector: FlowSink, continuation: Continuation<*>): Any? {
            var last: Any? = NONE
            return flow.collect(object : FlowSink {
                override fun emit(value: Any?, continuation: Continuation<*>): Any? {
                    if (last !== NONE && last == value) {
                        return Unit
                    }
                    last = value
                    return collector.emit(value, continuation)
                }
            }, continuation)
        }
    }
}
