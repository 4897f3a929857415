package state

import kotlin.coroutines.Continuation

/** A block run in a coroutine scope with one input, by a coroutine that passes its continuation. */
interface SuspendBlock {
    fun invoke(scope: Any?, input: BlockInput, continuation: Continuation<*>): Any?
}
