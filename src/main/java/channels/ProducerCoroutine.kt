package channels

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/** A producer whose channel hand-written coroutines send to, passing their continuation. */
class ProducerCoroutine(scope: ProducerScope<Any?>) : ProducerScope<Any?> by scope {
    override val channel = ContinuationSendChannel(scope.channel)

    /** A send channel that also takes the sender's continuation. */
    class ContinuationSendChannel(inner: SendChannel<Any?>) : SendChannel<Any?> by inner {
        private val sender = Logger2(inner)

        @JvmName("sendFrom")
        fun send(element: Any?, continuation: Continuation<*>): Any? = sender.send(element, continuation)
    }
}
