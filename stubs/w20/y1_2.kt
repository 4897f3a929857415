// Stands in for kotlinx.coroutines' Job as the ad SDKs' shrunk build names it (not served in that form).
package w20

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

interface y1_2 : Job {
    /** cancel(cause) */
    fun b(cause: CancellationException?)
}
