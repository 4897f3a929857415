// Stands in for kotlinx.coroutines' mapLatest step as an ad SDK's shrunk build names it (not served in that form): it maps each value through the transform and emits the result.
@file:Suppress("UNCHECKED_CAST")

package ap

import a30.call1
import a30.emitTo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class v0_2(private val transform: Any?, continuation: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(collector: Any?, value: Any?, continuation: Any?): Any? {
        val call: suspend () -> Any? = { emitTo(collector, call1(transform, value)) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
