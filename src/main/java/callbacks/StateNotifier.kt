/*
 * Runs as an Action that maps an integer type to a lifecycle step on the owner's listener. Any
 * type outside 0 to 4 falls through to release, which also clears the listener, so later notifiers
 * for that owner find nothing to call.
 */
package callbacks

import actions.Action
import app.ad.AdDispatcher
import results.ErrorResult

/**
 * Dispatches a state change to the controller's listener.
 */
class StateNotifier(val owner: Controller, val type: Int) : Action {
    override fun execute() {
        when (type) {
            TYPE_INIT -> {
                owner.listener?.onStart()
            }
            TYPE_DESTROY -> {
                owner.listener?.onFinish()
            }
            // Marks the listener loading and running, then loads with cachedTime only when cached
            // is set; any exception becomes an ErrorResult passed to onError.
            TYPE_CREATE -> {
                owner.listener?.let {
                    try {
                        it.isLoading = true
                        val timeStamp = if (it.cached.get()) it.cachedTime else null
                        it.running.set(true)
                        it.load(false, timeStamp)
                    } catch (e: Exception) {
                        it.onError(ErrorResult(e.message ?: "Unknown error"))
                    }
                }
            }
            // Does not release here but posts a new notifier with the release type through
            // AdDispatcher, so the release runs as its own action.
            TYPE_PAUSE -> {
                AdDispatcher.post (
                    StateNotifier (
                        owner,
                        TYPE_RELEASE
                    )
                )
            }
            TYPE_STOP -> {
                owner.listener?.let {
                    try {
                        it.running.set(false)
                        it.stop()
                        it.job = it.createJob()
                    } catch (e: Exception) {
                        // failures while stopping are ignored
                    }
                }
            }
            else -> {
                owner.listener?.release()
                owner.listener = null
            }
        }
    }

    companion object {
        private const val TYPE_INIT = 0
        private const val TYPE_DESTROY = 1
        private const val TYPE_CREATE = 2
        private const val TYPE_PAUSE = 3
        private const val TYPE_STOP = 4
        private const val TYPE_RELEASE = 5
    }
}
