package state

import kotlin.coroutines.Continuation

/** The scope of a producing coroutine: what it sends goes to its channel, suspending while that is full. */
interface ProducerStateScope {
    fun send(value: Any?, continuation: Continuation<*>): Any?
}
