/*
 * Routes lifecycle events to one of four targets chosen by kind. Kind 0 refreshes carousel
 * playback on every event, and kind 1 posts a resumed flag on pause and resume. Kind 2 runs dialog
 * requests queued on a delegate until the next resume, and the fallback flips a started flag on
 * start and stop. The untyped target is cast on each event, so kind and target class must agree.
 * For kind 2 the delegate's pending list is the shared state: requests added to it wait until an
 * ON_RESUME reaches this observer.
 */
package app.carousel

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.DialogHostDelegate
import app.dialog.DialogShowRequest
import flows.ResumeListener
import flows.ResumeStateHolder
import net.pubnative.lite.sdk.a_2
import tracking.StartStopTracker

class StateChangeObserver(target: Any, @JvmField val kind: Int) :
    LifecycleEventObserver {
    @JvmField
    val target: Any
    public override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (this.kind) {
            // updatePlayback is called for every event type, including ON_CREATE and ON_DESTROY,
            // with no filtering.
            0 -> (this.target as BaseCarouselView).updatePlayback()
            1 -> {
                val listener = this.target as ResumeListener
                when (event) {
                    // Only pause and resume change resumedState; start, stop and the other events
                    // leave it as it is.
                    Lifecycle.Event.ON_PAUSE -> (listener as ResumeStateHolder).resumedState.post(false)
                    Lifecycle.Event.ON_RESUME -> (listener as ResumeStateHolder).resumedState.post(true)
                    else -> {}
                }
            }
            2 -> {
                val delegate = this.target as DialogHostDelegate
                val activity: FragmentActivity = delegate.activity
                val owner: Any = delegate.owner
                val fragmentManager: FragmentManager = delegate.fragmentManager
                val runnableList: ArrayList<*> = delegate.pendingRequests
                val logger = DialogHostDelegate.LOG
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Requests run in list order. The size is captured once, so entries appended
                    // while a task runs are not run and are then dropped by the clear() below.
                    if (runnableList.isNotEmpty()) {
                        val size = runnableList.size
                        var index = 0
                        while (index < size) {
                            val request = runnableList[index] as DialogShowRequest
                            index++
                            a_2.s(
                                StringBuilder("--> onResume, delayRunnable run, tag: "),
                                request.tag,
                                logger
                            )
                            // Each task runs synchronously inside the lifecycle callback, after
                            // its tag is logged.
                            request.task.run()
                        }
                        // Emptying the list after the loop keeps a later resume from running the
                        // same requests again.
                        runnableList.clear()
                    }
                    // This is logged after the clear, so the reported list size is 0 whenever
                    // requests were run.
                    logger.debug("onResume, StateSaved: " + fragmentManager.isStateSaved() + ", mDelayUntilResumeRunnableList size:" + runnableList.size + ", Owner:" + owner.javaClass.simpleName + ", activity:" + activity.javaClass.simpleName)
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    logger.debug("onPause, StateSaved: " + fragmentManager.isStateSaved() + ", mDelayUntilResumeRunnableList size:" + runnableList.size + ", Owner:" + owner.javaClass.simpleName + ", activity:" + activity.javaClass.simpleName)
                }
            }
            else -> {
                val tracker: StartStopTracker<*, *> = this.target as StartStopTracker<*, *>
                // Only start and stop touch started, so a pause leaves it true.
                if (event == Lifecycle.Event.ON_START) {
                    tracker.started = true
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.started = false
                }
            }
        }
    }

    init {
        this.target = target
    }
}
