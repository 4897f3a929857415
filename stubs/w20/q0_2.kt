// Stands in for kotlinx.coroutines' delay as the ad SDKs' shrunk build names it (not served in that form): called with the caller's continuation.
package w20

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

object q0_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(millis: Long, continuation: Continuation<*>): Any? {
        val call: suspend () -> Unit = { delay(millis) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
