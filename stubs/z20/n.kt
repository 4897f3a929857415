// Stands in for kotlinx.coroutines' terminal flow operators as the ad SDKs' shrunk build names them (not served in that form): each takes the caller's continuation.
@file:Suppress("UNCHECKED_CAST")

package z20

import a30.call1
import a30.kotlinxFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

object n {
    /** first(predicate) */
    @JvmStatic
    fun n(flow: Any?, predicate: Any?, continuation: Continuation<*>): Any? {
        val call: suspend () -> Any? = { kotlinxFlow(flow).first { call1(predicate, it) == true } }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /** firstOrNull(predicate) */
    @JvmStatic
    fun p(flow: Any?, predicate: Any?, continuation: Continuation<*>): Any? {
        val call: suspend () -> Any? = { kotlinxFlow(flow).firstOrNull { call1(predicate, it) == true } }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /** first() */
    @JvmStatic
    fun o(flow: Any?, continuation: Continuation<*>): Any? {
        val call: suspend () -> Any? = { kotlinxFlow(flow).first() }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
