// Stands in for the GMA next-gen SDK's launch wrapper (ads_mobile_sdk, not served): runs a suspend block inside a launched coroutine.
package ads_mobile_sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class sd3(private val block: Any?, completion: Continuation<*>?) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body = block as suspend () -> Any?
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
