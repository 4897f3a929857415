// Stands in for androidx.work's future helpers as bundled (relocated) in the app: runs a block on an executor and hands out a future of its result.
package work

import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object AsyncTasks {
    /** Runs block on executor; its result or failure completes the future (tag names the step). */
    @JvmStatic
    fun execute(executor: Executor, tag: String, block: () -> Any?): ListenableFuture<Any?> {
        val future = ResolvableFuture.create<Any?>()
        executor.execute {
            try {
                future.set(block())
            } catch (t: Throwable) {
                future.setException(t)
            }
        }
        return future
    }
}
