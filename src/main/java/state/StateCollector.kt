package state

import flows.FlowSink
import kotlin.coroutines.Continuation

/** Sends every value it takes on to the producer's channel. */
class StateCollector(@JvmField val scope: ProducerStateScope, @JvmField val kind: Int) : FlowSink {
    override fun emit(value: Any?, continuation: Continuation<*>): Any? = scope.send(value, continuation)
}
