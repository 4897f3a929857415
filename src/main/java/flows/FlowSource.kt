package flows

import kotlin.coroutines.Continuation

/** A flow of values, collected by a hand-written coroutine that passes its continuation. */
interface FlowSource {
    fun collect(collector: FlowSink, continuation: Continuation<*>): Any?
}
