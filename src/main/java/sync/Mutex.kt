package sync

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * A lock for hand-written coroutines: lock takes the waiting coroutine's continuation and returns
 * COROUTINE_SUSPENDED while another holder has it.
 */
interface Mutex {
    fun lock(continuation: Continuation<*>): Any?

    fun unlock(owner: Any?)
}

/** A Mutex on kotlinx's lock; waiters get it in the order they asked. */
class MutexImpl : Mutex {
    private val lock = kotlinx.coroutines.sync.Mutex()

    @Suppress("UNCHECKED_CAST")
    override fun lock(continuation: Continuation<*>): Any? {
        val call: suspend () -> Unit = { lock.lock(null) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    override fun unlock(owner: Any?) = lock.unlock(owner)
}
