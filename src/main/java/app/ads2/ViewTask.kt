/*
 * Runs one lifecycle step for the presenter held by the session, chosen by action. Action 0 posts
 * a new teardown task (action 4) through AppStats.execute instead of tearing down inline. Actions
 * 1 and 3 show/resume and hide/pause the presenter, and action 2 stops it. Any other value cancels
 * the presenter's job, releases its bridge and controller, and detaches it. Actions 1 to 3 do
 * nothing when the session has no presenter.
 */
package app.ads2

import app.ad.AppStats
import coroutines.Job
import coroutines.JobImpl
import work.AppUpdateOptions

class ViewTask(val session: PlayerSession, val action: Int) : AppUpdateOptions {
    override fun run() {
        when (action) {
            0 -> {
                // Hands the teardown (action 4) over to the dispatcher
                AppStats.execute(ViewTask(session, 4))
            }

            1 -> {
                val presenter = session.presenter
                if (presenter != null) {
                    // The ready script runs only if this is the first show, the content is already
                    // loaded and the ready flag was not yet set; the conditions short-circuit in
                    // that order, so once shown is true this branch never fires again.
                    if (presenter.shown.compareAndSet(false, true) && presenter.loaded.get() && presenter.readyFired.compareAndSet(false, true)) {
                        presenter.bridge.evaluate("mraid.fireReadyEvent();")
                    }
                    presenter.active = true
                    val controller = presenter.mraidController
                    if (controller != null) {
                        controller.tracker.resume()
                        // Visibility is only pushed to a started controller; before it starts,
                        // only the tracker is resumed.
                        if (controller.started.get()) {
                            controller.setVisible(true)
                        }
                    } else {
                        // With no controller, the presenter recomputes its own state from the new
                        // active flag.
                        presenter.refreshState()
                    }
                    // The session is notified whenever a presenter exists, whether or not the
                    // ready event fired.
                    session.onReady()
                }
            }

            2 -> {
                val presenter = session.presenter
                if (presenter != null) {
                    presenter.stop()
                }
            }

            3 -> {
                val presenter = session.presenter
                if (presenter != null) {
                    presenter.active = false
                    val controller = presenter.mraidController
                    if (controller != null) {
                        controller.tracker.pause()
                        // Mirrors action 1: the tracker is paused, and visibility is changed only
                        // on a started controller.
                        if (controller.started.get()) {
                            controller.setVisible(false)
                        }
                    } else {
                        presenter.refreshState()
                    }
                }
            }

            else -> {
                val presenter = session.presenter
                if (presenter != null) {
                    val holder = presenter.jobHolder
                    // The running job is cancelled before the holder reference is dropped, so it
                    // is not left running unreferenced.
                    val job: Job? = holder.job as JobImpl?
                    if (job != null) {
                        job.cancel(null)
                    }
                    holder.job = null
                    presenter.bridge.release()
                    presenter.mraidController?.destroy()
                }
                // Runs even when there was no presenter, so after teardown actions 1 to 3 become
                // no-ops.
                session.presenter = null
            }
        }
    }
}
