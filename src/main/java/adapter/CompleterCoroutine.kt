package adapter

import futures.AsyncResultHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine behind a future: runs the suspend block in its scope and completes the holder
 * with the block's value, or with its failure (a cancellation included).
 */
class CompleterCoroutine(
    private val block: Function2<Any?, Any?, Any?>,
    private val holder: AsyncResultHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            holder.set((block as suspend CoroutineScope.() -> Any?).invoke(scope))
        } catch (t: Throwable) {
            holder.setException(t)
        }
    }
}
