// Stands in for the GMA next-gen SDK's adapter initialization block (ads_mobile_sdk, not served): with no mediation adapters, initialization completes at once with none.
package adinit

import initialization.AdapterInitListener
import adapters.InitSettings
import ads_mobile_sdk.va_2
import kotlin.coroutines.Continuation

class InitAdaptersBlock(
    private val settings: InitSettings,
    private val callback: AdapterInitListener,
    completion: Continuation<*>?,
    private val kind: Int,
) : Function1<Continuation<Any?>, Any?> {
    override fun invoke(continuation: Continuation<Any?>): Any? {
        callback.onInitialized(va_2(emptyMap()))
        return Unit
    }
}
