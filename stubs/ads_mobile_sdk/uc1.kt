// Stands in for the GMA next-gen SDK's task launcher (ads_mobile_sdk, not served): runs suspend blocks on the SDK scope.
package ads_mobile_sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class uc1(@JvmField val b_4: CoroutineScope) {
    /** Launches a suspend block (a Function1 taking the continuation) on the SDK scope. */
    @Suppress("UNCHECKED_CAST")
    fun a(block: Function1<*, *>): Job {
        val body = block as suspend () -> Any?
        return b_4.launch { body() }
    }
}
