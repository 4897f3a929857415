package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Scope builders for hand-written coroutines, which pass their continuation. */
@Suppress("UNCHECKED_CAST")
object ScopeBuilders {
    /** Runs the block in a new scope and returns once it and its children are done. */
    @JvmStatic
    fun coroutineScope(block: Any, continuation: Continuation<*>): Any? {
        val call: suspend () -> Any? = { kotlinx.coroutines.coroutineScope(block as suspend kotlinx.coroutines.CoroutineScope.() -> Any?) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
