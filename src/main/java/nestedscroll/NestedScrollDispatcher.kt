/*
 * Holds the head and tail NestedScrollNode links, a callback and a coroutine scope, all written by
 * NestedScrollNode.g0 and h0. The dispatch methods find a starting node through these links and
 * hand work up the parent chain, returning p_2(0L) when no node is found.
 */
package nestedscroll

import kotlinx.coroutines.CoroutineScope
import v2.p_2

class NestedScrollDispatcher {
    var head: NestedScrollNode? = null
    var tail: NestedScrollNode? = null
    var callback: Any? = null
    var scope: CoroutineScope? = null

    /**
     * Calls dispatchPostScroll, not a pre-scroll method: it goes to head's parent if one is found,
     * else to tail.
     */
    suspend fun dispatchPreScroll(consumed: p_2, available: p_2): p_2 {
        val dispatchParent = if (head?.findParentNode() == null) {
            tail?.dispatchPostScroll(consumed, available)
        } else {
            head?.findParentNode()?.dispatchPostScroll(consumed, available)
        } ?: p_2(0L)
        return dispatchParent
    }

    suspend fun dispatchPreFling(available: p_2): p_2 {
        // Unlike dispatchPreScroll, there is no fallback to tail here.
        return head?.findParentNode()?.dispatchNestedPreFling(available) ?: p_2(0L)
    }
}
