// Stands in for helpers of androidx.work's worker runner as bundled (relocated) in the app: waiting for a started worker's result.
package workrunner

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import work.BackgroundWorker

object WorkerRunnerSupport {
    const val TAG = "WM-WorkerWrapper"

    /**
     * Waits for the started work's future and returns its value; its failure is thrown. Cancelling
     * the wait cancels the future.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun awaitStart(started: ListenableFuture<*>, worker: BackgroundWorker?, continuation: Continuation<*>): Any? {
        val call: suspend () -> Any? = {
            suspendCancellableCoroutine { waiting ->
                started.addListener({
                    try {
                        waiting.resume(started.get())
                    } catch (e: ExecutionException) {
                        waiting.resumeWithException(e.cause ?: e)
                    } catch (e: Throwable) {
                        waiting.resumeWithException(e)
                    }
                }, Runnable::run)
                waiting.invokeOnCancellation { started.cancel(false) }
            }
        }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }

    /** Waits for another of the worker's futures (its foreground info) the same way. */
    @JvmStatic
    fun await(future: ListenableFuture<*>, worker: BackgroundWorker?, continuation: Continuation<*>): Any? =
        awaitStart(future, worker, continuation)
}
