package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import scope.ScopeHandle

/** Makes scopes; a context without a job gets one, so the scope can be cancelled as a whole. */
object ScopeFactory {
    @JvmStatic
    fun create(context: CoroutineContext): ScopeHandle =
        ContextScope(if (context[Job] != null) context else context + Job())

    private class ContextScope(override val coroutineContext: CoroutineContext) : ScopeHandle
}
