/*
 * Lets continuation-passing Java code suspend for a number of milliseconds.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/** Delays for hand-written coroutines, which pass their continuation. */
object DelayUtils {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun delay(millis: Long, continuation: Continuation<*>): Any? {
        val call: suspend () -> Any? = { delay(millis) }
        // Returns COROUTINE_SUSPENDED while waiting and later resumes the caller's continuation;
        // for zero or negative millis, the result comes back directly.
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
