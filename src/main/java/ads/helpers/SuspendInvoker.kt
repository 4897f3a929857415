/*
 * Runs a suspend function with this component's own ad request.
 */
package ads.helpers

import ads_mobile_sdk.lw0

interface SuspendInvoker : ScopedComponent {
    val adRequest: lw0

    suspend fun invokeWith(function: suspend (lw0) -> Any?) {
        function(adRequest)
    }
}
