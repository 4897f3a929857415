/*
 * Groups three TaskQueue instances over two executors and offers static checks of the calling
 * thread. The lightweight and background queues share the background executor, and the blocking
 * queue gets its own. On a wrong thread, the checks only log a debug message under the
 * FirebaseCrashlytics tag and never throw.
 */
package crashlytics

import ads.helpers.ThreadCheckLambda
import android.util.Log
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutorService

/**
 * Holds one [TaskQueue] per kind of work: two run on the background executor and one on the
 * blocking executor.
 */
class CrashlyticsWorkers(
    backgroundExecutorService: ExecutorService,
    blockingExecutorService: ExecutorService,
) {

    val lightweightTasks: TaskQueue
    val backgroundTasks: TaskQueue

    init {
        lightweightTasks = TaskQueue(backgroundExecutorService)
        backgroundTasks = TaskQueue(backgroundExecutorService)
        Tasks.forResult<Any?>(null)
    }

    val blockingTasks: TaskQueue

    init {
        blockingTasks = TaskQueue(blockingExecutorService)
    }

    companion object {

        val threadCheck = ThreadCheck()

        @JvmStatic
        fun checkBackgroundThread() {
            if (!(ThreadCheckLambda(29).invoke() as Boolean)) {
                val message =
                    "Must be called on a background thread, was called on ${Thread.currentThread().name}."
                // The message is written only when DEBUG logging is enabled for the tag; otherwise
                // a call on the wrong thread goes unreported.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
            }
        }

        @JvmStatic
        fun checkBlockingThread() {
            // Kind 0 of ThreadCheckFunction judges the thread by its name against the Firebase
            // Blocking Thread # prefix, not by which executor is running it.
            if (!(ThreadCheckFunction(0).invoke() as Boolean)) {
                val message =
                    "Must be called on a blocking thread, was called on ${Thread.currentThread().name}."
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", message, null)
                }
            }
        }
    }
}
