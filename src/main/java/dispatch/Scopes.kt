package dispatch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import placeholder.PlaceholderController

/**
 * Ends the coroutine work of a placeholder session.
 */
object Scopes {
    /** Marks the session inactive, so nothing new starts in it. */
    @JvmStatic
    fun cancel(session: PlaceholderController.Session) {
        session.active = false
    }

    /** Cancels every coroutine of the scope. */
    @JvmStatic
    fun release(scope: CoroutineScope) {
        scope.cancel()
    }
}
