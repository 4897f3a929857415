/*
 * Runs one suspending body picked by an integer kind, casting the two untyped parameters to
 * whatever that body needs. The bodies cover collecting an event channel into a state list,
 * editing and reading a data store, reading and updating cached media metadata, executing an HTTP
 * request, a repeating task loop, network constraint tracking and disposing a view's animation. A
 * kind paired with parameters of the wrong type fails with a ClassCastException at the cast.
 */
package app.tasks

import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import render.AdElementView
import app.animation.AnimationRegistry
import app.cache2.CacheEntryStore
import app.cache2.MediaCache
import app.callbacks.FlowCollectorAdapter
import app.compose.TaskRunner
import app.constraints.ConstraintController
import app.constraints.ConstraintsNotMetEvent
import app.dispatch5.ConditionalPublisher
import app.dispatch5.NetworkObserver
import app.constraints.trackers.ConstraintTag
import app.datastorage.DataStoreEditor
import app.functions.DeletionLog
import app.logging.LogProvider
import app.media.MediaSource
import app.periodic.PeriodicTask
import app.results.ResultSource
import app.sets.ResultSetHolder
import app.storage2.DiskCacheStore
import channel.EventChannelHolder
import client.HttpEngine2
import client.engine.RequestExecutor
import client.errors.ClientClosedException
import client.request.ClientRequest
import compose.lambda.PreferenceStore
import compose.lambda.WriteSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import java.io.File
import java.util.Date

/** Runs one of several coroutine bodies, chosen by [kind]. */
class SuspendDispatchLambda(private val kind: Int, private val p1: Any?, private val p2: Any?) {
    /**
     * Every branch returns, so kinds 0 to 7 finish in the first when. Any kind outside 0 to 12,
     * including negative ones, reaches the final else.
     */
    suspend fun run(): Any? {
        when (kind) {
            0 -> {
                val channel = (p1 as EventChannelHolder).events
                val adapter = p2 as SnapshotStateList<*>
                // Suspends until the collection finishes, so Unit is returned only after that.
                channel.collect(FlowCollectorAdapter(adapter, 13))
                return Unit
            }

            1 -> {
                val source = p1 as MediaSource
                val uri = p2 as Uri
                source.resolver.resolve(uri)
                return Unit
            }

            2 -> {
                val store = p1 as DiskCacheStore
                val spec = p2 as WriteSpec
                (store.secondary as PreferenceStore).writeAnimated(0f, spec)
                return Unit
            }

            3 -> {
                // Runs an edit on the data store, refusing nested edits on the same thread.
                val editor = p1 as DataStoreEditor
                val editing = editor.editInProgress
                // The check throws IllegalStateException before the flag is set, so a rejected
                // nested call leaves the outer edit's flag as it was.
                check(editing.get() != true) {
                    "Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
                }
                editing.set(true)
                try {
                    val block = p2 as Function1<MutablePreferences, Unit>
                    // Returns the Preferences produced by the data store edit.
                    return editor.dataStore.edit { prefs -> block(prefs) }
                } finally {
                    // Clears the flag even when the block or the edit throws, so later edits are
                    // not refused.
                    editing.set(false)
                }
            }

            4 -> {
                // Reads the value stored under the key, or -1 when there is none.
                val editor = p1 as DataStoreEditor
                val prefs = editor.dataStore.data.firstOrNull()
                val key = p2 as Preferences.Key<Any>
                // firstOrNull gives null when the data flow completes empty. That case and a
                // missing key both yield -1L, and a stored value is returned unchanged.
                return prefs?.get(key) ?: -1L
            }

            5 -> {
                // Loads the holder's set, then always runs the callback.
                val set = p1 as ResultSetHolder
                val onFinally = p2 as Function0<Unit>
                try {
                    set.loadAll()
                } finally {
                    // Runs whether loadAll succeeds or throws. A thrown exception still propagates
                    // after the callback.
                    onFinally.invoke()
                }
                return Unit
            }

            6 -> {
                val cache = p1 as MediaCache
                val key = p2 as File
                return cache.entryStore.read(key)
            }

            7 -> {
                // Bumps the usage count and access date of the file's metadata.
                val manager = p1 as CacheEntryStore
                val file = p2 as File
                // The log entry is written before the read, so it appears even when the file has
                // no metadata.
                manager.logger.log("MediaFileMetadataManager", DeletionLog(2, file))
                val old = manager.read(file)
                // With no metadata this returns null and writes nothing. Otherwise it writes a
                // copy with the count raised by one (4 becomes 5) and the date set to now, then
                // returns Unit.
                return old?.let {
                    manager.write(
                        it.copy(
                            usageFrequency = it.usageFrequency + 1,
                            lastUsedTime = Date(),
                        ),
                    )
                    Unit
                }
            }
        }
        when (kind) {
            8 -> {
                val block = p1 as suspend (ResultSource) -> Any?
                val resultSource = p2 as ResultSource
                return block(resultSource)
            }

            9 -> {
                val client = p1 as HttpEngine2
                val job = client.coroutineContext[Job]
                // A client with no Job or an inactive Job throws ClientClosedException instead of
                // executing the request.
                if (job != null && job.isActive) {
                    return (client as RequestExecutor).execute(p2 as ClientRequest)
                }
                throw ClientClosedException("Client already closed", 5)
            }

            10 -> {
                val task = p2 as PeriodicTask
                val scope = p1 as CoroutineScope
                // The scope is checked before each round. runCatching discards a failing run, so
                // the loop still waits the task's period and runs the task again.
                while (scope.isActive) {
                    runCatching { task.runOnce() }
                    delay(task.period)
                }
                return Unit
            }

            11 -> {
                delay(1000)
                LogProvider.get().log(ConstraintController.TAG, "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms")
                val producer = p2 as ProducerScope<Any?>
                // trySend does not suspend, and its result is not checked.
                producer.trySend(ConstraintsNotMetEvent(7))
                return Unit
            }

            12 -> {
                // Listens to the tracker until the channel closes, then unregisters the listener.
                val collector = p1 as ProducerScope<*>
                val controller = p2 as NetworkObserver
                val listener = ConditionalPublisher(controller, collector)
                val tracker = controller.tracker
                // Adding the listener and starting tracking happen under the tracker's lock. Only
                // the add that makes the set size 1 reads the initial state and starts tracking. A
                // duplicate add returns false and gets no state callback.
                synchronized(tracker.lock) {
                    if (tracker.listeners.add(listener)) {
                        if (tracker.listeners.size == 1) {
                            tracker.currentState = tracker.readState()
                            LogProvider.get().log(ConstraintTag.TAG, "${tracker.javaClass.simpleName}: initial state = ${tracker.currentState}")
                            tracker.startTracking()
                        }
                        // Each newly added listener gets the current state straight away.
                        listener.onStateChanged(tracker.currentState)
                    }
                }
                // Suspends until the producer channel closes or its scope is cancelled, then runs
                // the TaskRunner built from the controller and listener.
                collector.awaitClose(TaskRunner(22, controller, listener) as () -> Unit)
                return Unit
            }

            else -> {
                val manager = p1 as AnimationRegistry
                val task = p2 as AdElementView
                // When no view is found, nothing happens. Otherwise the animation stored under the
                // view's id is removed and disposed, if there is one.
                manager.findView(task)?.let { view ->
                    manager.animations.remove(view.id)?.dispose()
                }
                return Unit
            }
        }
    }
}
