/*
 * Adapts a delayed suspending task to a coroutine start function. invoke wraps the wait and the
 * task in one suspend lambda and starts it on the given continuation without dispatching.
 */
package app.coroutines.dispatch

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The scheduled step of a delayed task: it waits delayMillis, then runs the suspending task. */
class k0_2(
    private val owner: Any?,
    private val delayMillis: Long,
    private val task: Function1<*, *>,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        val body: suspend () -> Any? = {
            delay(delayMillis)
            (task as suspend () -> Any?).invoke()
        }
        // Returns COROUTINE_SUSPENDED while delay waits, or the task's result if nothing suspends.
        // A delayMillis of zero or less does not wait at all.
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
