package coroutines

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/** Cancels a job with the given cancellation as its cause. */
object JobCancellation {
    @JvmStatic
    fun cancel(job: Job, cause: CancellationException?) {
        job.cancel(cause)
    }
}
