package worklog

import androidx.concurrent.futures.ResolvableFuture
import futures.LaunchedFuture
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches blocks in coroutines and hands out futures of their results.
 */
object FutureLaunchers {
    /** Runs the block in the given context; its result or failure completes the future. */
    @JvmStatic
    fun launch(context: CoroutineContext, block: Callable<Any?>): LaunchedFuture {
        val future = ResolvableFuture.create<Any?>()
        val job = CoroutineScope(context).launch {
            try {
                future.set(block.call())
            } catch (t: Throwable) {
                future.setException(t)
            }
        }
        future.addListener({ if (future.isCancelled) job.cancel() }, { it.run() })
        return LaunchedFuture(future)
    }
}
