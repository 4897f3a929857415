package flowinternal

import kotlin.coroutines.Continuation

/**
 * Runs a captured block as the body of a new scope (kind 3): invoked with the scope and the
 * caller's continuation, it hands both on to the block.
 */
@Suppress("UNCHECKED_CAST")
class BlockRunner(private val block: Any?, continuation: Continuation<*>?, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = (block as Function2<Any?, Any?, Any?>).invoke(scope, continuation)
}
