// Stands in for the job a launch returns in the ad SDKs' shrunk kotlinx.coroutines build (not served in that form).
package w20

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

class g2_2(private val job: Job) : y1_2, Job by job {
    override fun b(cause: CancellationException?) {
        job.cancel(cause)
    }
}
