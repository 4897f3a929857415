/*
 * Saves and restores thread-local state carried by the thread elements of a coroutine context. The
 * state returned by updateThreadContext must later be passed, with the same context, to
 * restoreThreadContext. That state is one of three things: the NO_THREAD_ELEMENTS marker, one
 * element's own saved value, or a ContextHolder of elements and values. restoreThreadContext
 * branches on which of these it receives.
 */
package coroutines.threadcontext

import kotlin.coroutines.CoroutineContext

import app.flow.FunctionDispatcher

import kotlinx.coroutines.ThreadContextElement

@JvmField
public val NO_THREAD_ELEMENTS: RequestConfig = RequestConfig("NO_THREAD_ELEMENTS", 0)

@JvmField
public val countAll: FunctionDispatcher = FunctionDispatcher(3)

@JvmField
public val findThreadElement: FunctionDispatcher = FunctionDispatcher(4)

@JvmField
public val updateState: FunctionDispatcher = FunctionDispatcher(5)

public fun countThreadElements(context: CoroutineContext): Any {
    // The fold starts from 0, and the non-null assertion below throws if the fold yields null.
    val total: Any? = context.fold(0, countAll)
    return total!!
}

public fun restoreThreadContext(context: CoroutineContext, oldState: Any?): Unit {
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState !is ContextHolder) {
        // Any state that is neither the marker nor a ContextHolder came from a single element, so
        // that element is found again by folding from null.
        val el = context.fold(null, findThreadElement) as ThreadContextElement<Any?>
        el.restoreThreadContext(context, oldState)
        return
    }
    // Restores the elements from last to first
    var i: Int = oldState.elements.size - 1
    // For example, with three saved entries, indices 2, 1 and 0 are restored in that order.
    while (i >= 0) {
        val threadElement: ThreadContextElement<Any?> = oldState.elements[i]!!
        threadElement.restoreThreadContext(context, oldState.values[i])
        i--
    }
}

@Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
public fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    var countOrElement: Any? = oldState
    // A null oldState means no count or element is cached yet, so the count is computed here.
    if (oldState == null) {
        countOrElement = countThreadElements(context)
    }
    // The identity check against 0 depends on small boxed integers being shared, which the
    // suppression above allows for. A zero count skips all work.
    if (countOrElement === 0) {
        return NO_THREAD_ELEMENTS
    }
    if (countOrElement !is Int) {
        return (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
    } else {
        // The holder is sized by the count, and the fold result is the state that
        // restoreThreadContext later walks backwards.
        return context.fold(ContextHolder(countOrElement, context), updateState)
    }
}
