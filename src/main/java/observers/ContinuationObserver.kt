/*
 * Ends a suspended wait on lifecycle events: it resumes the continuation once the owner is at
 * least STARTED, or cancels it on ON_DESTROY.
 */
package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/** Resumes the waiting coroutine once the lifecycle has started, or cancels it when destroyed. */
class ContinuationObserver(private val continuation: CancellableContinuation<Unit>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Skips events after the coroutine has resumed or been cancelled, so it is never resumed
        // twice.
        if (!continuation.isActive) return
        if (source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            continuation.resume(Unit)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            continuation.cancel()
        }
    }
}
