package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Job

/** A started job that a hand-written coroutine waits for, passing its continuation. */
class AsyncJob(@JvmField val job: Job) {
    @Suppress("UNCHECKED_CAST")
    fun join(continuation: Continuation<*>): Any? {
        val call: suspend () -> Unit = { job.join() }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
