/*
 * Wraps a coroutine context in a scope for Java callers, through the library's factory function.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Makes coroutine scopes. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * The library's factory adds a Job when the context has none, so the scope can be cancelled.
     */
    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }
}
