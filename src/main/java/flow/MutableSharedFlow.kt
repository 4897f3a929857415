package flow

import flowinternal.AbstractSharedFlow
import flows.FlowSink
import flows.FlowSource
import flows.Flows
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A hot flow that hand-written coroutines emit to and collect: every collector gets what is emitted
 * while it collects, plus the last replay values.
 */
class MutableSharedFlow(replay: Int, extraBufferCapacity: Int) : AbstractSharedFlow(), FlowSource, FlowSink {
    private val shared = kotlinx.coroutines.flow.MutableSharedFlow<Any?>(replay, extraBufferCapacity)

    override fun subscriptionCount(): FlowSource = Flows.fromFlow(shared.subscriptionCount)

    override fun collect(collector: FlowSink, continuation: Continuation<*>): Any? =
        Flows.fromFlow(shared).collect(collector, continuation)

    @Suppress("UNCHECKED_CAST")
    override fun emit(value: Any?, continuation: Continuation<*>): Any? {
        val call: suspend () -> Unit = { shared.emit(value) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    fun tryEmit(value: Any?): Boolean = shared.tryEmit(value)

    fun resetReplayCache() = shared.resetReplayCache()
}
