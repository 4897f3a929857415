package ads.helpers

import ads_mobile_sdk.yc3
import kotlin.coroutines.cancellation.CancellationException

// Runs a block and reports any exception instead of rethrowing it.
interface SafeInvoker {
   public fun runSafely(label: String, block: () -> Any?): Any? {
      try {
         return block.invoke()
      } catch (e: Exception) {
         (this as yc3).a(label, e)
         return null
      }
   }

   public suspend fun invokeWithErrorHandling(label: String, block: suspend () -> Any?): Any? {
      try {
         return block.invoke()
      } catch (e: CancellationException) {
         throw e
      } catch (e: Exception) {
         (this as yc3).a(label, e)
         return null
      }
   }
}
