// Stands in for the GMA next-gen SDK's ad inspector opener (ads_mobile_sdk, not served): there is no inspector, so the listener hears it closed with an error.
package ads_mobile_sdk

import kotlin.coroutines.Continuation
import listeners.SdkCallback

class pc1(private val component: uc1, private val listener: SdkCallback, completion: Continuation<*>?) : Function1<Continuation<Any?>, Any?> {
    override fun invoke(continuation: Continuation<Any?>): Any? {
        listener.onAdInspectorClosed("Ad inspector is not available")
        return Unit
    }
}
