/*
 * Hands Java callers a kotlinx MutableStateFlow that holds the given initial value.
 */
package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** Makes observable state holders. */
object StateFactory {
    @JvmStatic
    fun create(initial: Any?): MutableStateFlow<Any?> = MutableStateFlow(initial)
}
