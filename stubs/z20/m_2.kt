// Stands in for kotlinx.coroutines' FlowCollector as the ad SDKs' shrunk build names it (not served in that form): emit takes the caller's continuation.
package z20

import kotlin.coroutines.Continuation

interface m_2 {
    fun emit(value: Any?, continuation: Continuation<*>): Any?
}
