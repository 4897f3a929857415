package ads.helpers

import ads_mobile_sdk.a2_2
import ads_mobile_sdk.mk0
import ads_mobile_sdk.n91
import ads_mobile_sdk.o91
import ads_mobile_sdk.pt0
import ads_mobile_sdk.px2
import ads_mobile_sdk.sd3
import w20.g0_2
import w20.k0_2
import zj.j0_2
import kotlin.coroutines.EmptyCoroutineContext

// Launches the matching callback once for every registered delegate.
class LoadEventDispatcher(scope: g0_2, delegates: Map<*, *>) :
   mk0(scope, delegates),
   AdLoadListener {
   public override suspend fun notifyAdFailedToLoad(error: pt0, params: j0_2) {
      for (entry in b.entries) {
         val key = entry.key as String
         val value = entry.value
         val callback = n91(
            "onAdFailedToLoad",
            key,
            value,
            null,
            error,
            params
         )
         k0_2.t(a, EmptyCoroutineContext, null, sd3(callback, null), 2)
      }
   }

   public override suspend fun notifyAdLoaded(ad: px2, info: a2_2, params: j0_2) {
      for (entry in b.entries) {
         val key = entry.key as String
         val value = entry.value
         val callback = o91(
            "onAdLoaded",
            key,
            value,
            null,
            ad,
            info,
            params
         )
         k0_2.t(a, EmptyCoroutineContext, null, sd3(callback, null), 2)
      }
   }
}
