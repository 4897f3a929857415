// Stands in for the GMA next-gen SDK's executor dispatcher (ads_mobile_sdk, not served): coroutines run on the given executor.
package ads_mobile_sdk

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class yv_2(private val executor: Executor) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }
}
