// Stands in for the Moloco web-view ad's coroutine (kind 13) that collects the renderer's playlist-item display events for its MRAID hub (Moloco SDK, not served): the stand-in renderer has no such events, so it ends at once.
package app.coroutines.dispatch

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class SuspendDispatchLambda(
    @JvmField val renderer: Any?,
    @JvmField val hub: Any?,
    @JvmField val template: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @JvmField val kind: Int,
    @JvmField val flag: Boolean
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = Unit
}
