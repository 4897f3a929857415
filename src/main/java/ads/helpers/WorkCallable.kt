/*
 * Runs one of three jobs chosen by type, casting its three untyped slots to match. Type 0 passes
 * session and key to a single call. Type 1 appends query results for a work id to the caller's
 * list and returns a lookup for that id. Any other type submits a TaskRunner that wraps the
 * callable to the wrapped executor and returns what submit gives.
 */
package ads.helpers

import ads_mobile_sdk.c73
import ads_mobile_sdk.ci2

import androidx.work.impl.WorkDatabase

import app.dispatch6.TaskRunner
import app.common2.MultiHandler
import executors.ExecutorWrapper
import r8.c_2

import java.util.concurrent.Callable

class WorkCallable : Callable<Any?> {
    val dispatch: Any?
    val session: Any?
    val key: Any?
    val type: Int

    constructor(dispatch: Any?, session: Any?, key: Any?, type: Int) {
        this.dispatch = dispatch
        this.session = session
        this.key = key
        this.type = type
    }

    override fun call(): Any? {
        when (type) {
            0 -> return (dispatch as c73).b(session as ci2, key as ByteArray)
            1 -> {
                val workManager = dispatch as c_2
                // The caller's list is changed in place: results are added to it, not swapped in,
                // so the caller sees them after call returns.
                val ids = session as ArrayList<Any?>
                val id = key as String
                val database: WorkDatabase = workManager.e
                val queries = database.C()
                ids.addAll(
                    com.bumptech.glide.g_2.t(
                        queries.database, true, false,
                        com.moloco.sdk.internal.publisher.nativead.ui.a_2(id, 15)
                    ) as List<Any?>
                )
                return database.B().b(id)
            }

            else -> {
                val executorWrapper = dispatch as ExecutorWrapper
                val callable = session as Callable<*>
                val multiHandler = key as MultiHandler
                return executorWrapper.executor.submit(TaskRunner(16, callable, multiHandler))
            }
        }
    }
}
