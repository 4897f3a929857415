// Stands in for the GMA next-gen SDK's load step (ads_mobile_sdk, not served): no ad network is present, so every
// load answers no fill through the load callback.
package ads_mobile_sdk

import kotlin.coroutines.Continuation

class xe1(private val loader: yl2, private val callback: zj.i_2, completion: Continuation<*>?) :
    Function1<Continuation<Any?>, Any?> {
    override fun invoke(continuation: Continuation<Any?>): Any? {
        callback.onAdFailedToLoad(zj.x_2(zj.w_2.NO_FILL, "No fill", null))
        return Unit
    }
}
