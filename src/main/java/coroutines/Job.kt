package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.InternalCoroutinesApi

/** A coroutine job that hand-written coroutines can also join, passing their continuation. */
@OptIn(InternalCoroutinesApi::class)
open class Job(@JvmField val delegate: kotlinx.coroutines.Job) : kotlinx.coroutines.Job by delegate {
    /** Waits for the job to complete; COROUTINE_SUSPENDED while it runs. */
    @JvmName("joinFrom")
    @Suppress("UNCHECKED_CAST")
    fun join(continuation: Continuation<*>): Any? {
        val call: suspend () -> Unit = { delegate.join() }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    @JvmName("isCancelledNow")
    fun isCancelled(): Boolean = delegate.isCancelled

    override fun getCancellationException() = delegate.getCancellationException()
}

/** A job completed by hand, the child of parent. */
class JobImpl(parent: kotlinx.coroutines.Job?) : Job(kotlinx.coroutines.Job(parent)) {
    fun complete(): Boolean = (delegate as kotlinx.coroutines.CompletableJob).complete()
}

typealias CompletableJob = JobImpl
