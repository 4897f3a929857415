/* Stand-in for a Jetpack Compose internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the coroutine an owner's effect launches. */
package compose.lambda

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Completes at once: the owner's work belongs to the composition, which is not rebuilt. */
class DispatcherTask(val owner: ViewOwnerTask, val continuation: Continuation<Any?>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return Unit
    }
}
