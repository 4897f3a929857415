/*
 * Builds a coroutine scope from a context, such as a dispatcher, for Java callers.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Makes a coroutine scope for a dispatcher. */
public final class Scopes {
    private Scopes() {
    }

    public static CoroutineScope scopeOf(CoroutineContext context) {
        // When the context has no Job, the library's factory adds one, so the scope can be
        // cancelled as a whole.
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
