// Stands in for the GMA next-gen SDK's init completion step (ads_mobile_sdk, not served): no mediation adapter is
// present, so the listener hears of an empty adapter status map.
package ads_mobile_sdk

import ads.setup.AdsManagerRunnable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class mc1(private val launcher: uc1, private val listener: AdsManagerRunnable, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Any?>): Any? {
        listener.onAdapterInitializationComplete(emptyMap<String, Any>())
        return Unit
    }
}
