package channels

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.SendChannel

/** A channel's sending side for hand-written coroutines, which pass their continuation. */
class Logger2(@JvmField val channel: SendChannel<Any?>) {
    /** Sends the element, suspending while the channel is full; a closed channel throws. */
    @Suppress("UNCHECKED_CAST")
    fun send(element: Any?, continuation: Continuation<*>): Any? {
        val call: suspend () -> Unit = { channel.send(element) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }
}
