package channels

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** Producer helpers callable from hand-written coroutines, which pass their continuation. */
object Producers {
    /** Suspends until the producer's channel is closed, then runs onClose. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun awaitClose(producer: ProducerScope<*>, onClose: () -> Unit, continuation: Continuation<*>): Any? {
        val call: suspend () -> Any? = { producer.awaitClose(onClose) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
