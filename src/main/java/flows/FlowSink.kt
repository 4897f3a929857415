package flows

import kotlin.coroutines.Continuation

/**
 * Takes the values of a flow. Hand-written coroutines pass their own continuation; the result is
 * COROUTINE_SUSPENDED while the value is still being taken.
 */
interface FlowSink {
    fun emit(value: Any?, continuation: Continuation<*>): Any?
}
