package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

/**
 * Scope actions as the hand-written coroutines call them: cancelling everything under a context,
 * and starting a block (a suspend lambda of the scope) for a result or as a job. For startJob,
 * bit 1 of defaults leaves out the context and bit 2 the start mode.
 */
@Suppress("UNCHECKED_CAST")
object ScopeActions {
    @JvmStatic
    fun cancelContext(context: CoroutineContext, cause: CancellationException?) {
        context.cancel(cause)
    }

    @JvmStatic
    fun startAsync(scope: CoroutineScope, context: CoroutineContext, start: CoroutineStart, block: Any): Deferred<Any?> =
        scope.async(context, start, block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)

    @JvmStatic
    fun startJob(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Any, defaults: Int): Job =
        CoroutineBuilders.launch(scope, context, start, block, defaults)
}
