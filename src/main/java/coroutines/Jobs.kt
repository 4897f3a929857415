package coroutines

import kotlinx.coroutines.Job

/**
 * Creates coroutine jobs.
 */
object Jobs {
    @JvmStatic
    fun newJob(): Job = Job()
}
