package androidx.lifecycle

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The main-thread body of repeating a block with a lifecycle: each time the lifecycle reaches
 * state the block starts in scope, when it drops below state the block is cancelled, and the body
 * returns once the lifecycle is destroyed. Invoked with the caller's continuation.
 */
@Suppress("UNCHECKED_CAST")
class q0_2(
    private val owner: q_2,
    private val state: Any?,
    private val scope: CoroutineScope,
    private val block: Any?,
    continuation: Continuation<*>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val call: suspend () -> Unit = { repeat() }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    private suspend fun repeat() {
        val target = Lifecycle.State.valueOf((state as Enum<*>).name)
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val startEvent = Lifecycle.Event.upTo(target)
        val cancelEvent = Lifecycle.Event.downFrom(target)
        val body = block as suspend CoroutineScope.() -> Unit
        val mutex = Mutex()
        var running: Job? = null
        var observer: LifecycleEventObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { waiting ->
                observer = LifecycleEventObserver { _, event ->
                    if (event == startEvent) {
                        running = scope.launch { mutex.withLock { kotlinx.coroutines.coroutineScope(body) } }
                    } else if (event == cancelEvent) {
                        running?.cancel()
                        running = null
                    }
                    if (event == Lifecycle.Event.ON_DESTROY) waiting.resume(Unit)
                }
                owner.a(observer!!)
            }
        } finally {
            running?.cancel()
            observer?.let { owner.c(it) }
        }
    }
}
