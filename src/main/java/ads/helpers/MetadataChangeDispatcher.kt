package ads.helpers

import ads_mobile_sdk.mk0
import ads_mobile_sdk.n3
import ads_mobile_sdk.sd3
import android.os.Bundle
import w20.g0_2
import w20.k0_2
import kotlin.coroutines.EmptyCoroutineContext

// Launches the metadata callback once for every registered delegate.
class MetadataChangeDispatcher(scope: g0_2, delegates: Map<*, *>) :
   mk0(scope, delegates),
   AdMetadataListener {
   public override suspend fun notifyMetadataChanged(bundle: Bundle) {
      for (entry in b.entries) {
         val key = entry.key as String
         val value = entry.value
         val callback = n3(
            "onAdMetadataChanged",
            key,
            value,
            null,
            bundle
         )
         k0_2.t(a, EmptyCoroutineContext, null, sd3(callback, null), 2)
      }
   }
}
