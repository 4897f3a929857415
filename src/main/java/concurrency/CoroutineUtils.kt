/*
 * A static scope builder that Java callers can reach, made over kotlinx's CoroutineScope factory.
 */
package concurrency

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** Makes coroutine scopes. */
object CoroutineUtils {
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
