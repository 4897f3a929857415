package coroutines

import kotlinx.coroutines.Job

/** A launched coroutine as the app checks it. */
class TaskImpl(@JvmField val job: Job) {
    fun isCompleted(): Boolean = job.isCompleted

    fun isCancelled(): Boolean = job.isCancelled
}
