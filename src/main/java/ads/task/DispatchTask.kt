/*
 * Packs one of several jobs into a single Runnable. The constructors store a payload, a target, a
 * timestamp and a mode, and run picks a branch by mode and casts payload and target to the types
 * that branch needs, throwing ClassCastException on a mismatch. Modes 0, 5 and every other value
 * share one pattern: build a queue from a store, post an EventRunnable for the target under 0x1A,
 * then notify if the state's current target is that same object. Mode 1 tracks app sessions, and
 * modes 2, 3 and 4 each pass their three values to one call.
 */
package ads.task

import android.content.Context
import app.codec.LinearGoNextAction
import app.debug.DebugController
import app.dispatch.NumberUtil
import app.events2.SessionLogger
import app.events2.SessionTracker
import app.extractor.ImageCallback
import app.license2.TypeDispatcher
import app.push.ActivityHolder
import app.support.MultiRoleHandler
import ads3.TaggedHolder
import com.applovin.impl.n5_2
import com.bytedance.sdk.component.kj.pcc.wh_2
import com.facebook.p_2
import com.facebook.internal.y_2
import com.ironsource.Xa
import com.unity3d.mediation.LevelPlayAdError
import notifications.EventNotification
import player.PlayerHolder
import playback.PlaybackEvent
import analytics.EventRunnable
import intervals.IntervalUtil
import runnables.dispatch.CleanupScope

/**
 * Runnable whose work is chosen by [mode]; each branch hands [payload],
 * [target] and [timestamp] to a different handler.
 */
class DispatchTask(
    @JvmField val payload: Any,
    @JvmField val target: Any,
    @JvmField val timestamp: Long,
    @JvmField val mode: Int
) : Runnable {

    /**
     * Builds a mode 1 task, storing the session name as payload and the context as target to match
     * the casts in that branch of run.
     */
    constructor(
        context: Context,
        sessionName: String,
        timestamp: Long
    ) : this(
        payload = sessionName,
        target = context,
        timestamp = timestamp,
        mode = 1
    )

    /**
     * Builds a mode 4 task with the error stored as target, not payload, which is the order the
     * mode 4 branch casts them in.
     */
    constructor(
        tracker: Xa,
        timestamp: Long,
        error: LevelPlayAdError
    ) : this(
        payload = tracker,
        target = error,
        timestamp = timestamp,
        mode = 4
    )

    override fun run() {
        when (mode) {
            0 -> {
                val holder = payload as TaggedHolder
                val adUnitId = target
                val now = timestamp

                // The holder's secondary must be a PlayerHolder, and its state supplies both the
                // dispatcher and the current target checked below.
                val playerHolder = holder.secondary as PlayerHolder
                val nextId = NumberUtil.base
                val playerState = playerHolder.state

                val store = playerState.dispatcher
                val queue = store.createSnapshot()
                // The wrapper gets code 0 here, while mode 5 and the default branch use codes 2
                // and 1 for the same wrapper.
                val task = EventRunnable(
                    queue, adUnitId, now, 0
                )
                store.dispatch(
                    queue,
                    0x1A,
                    task
                )

                // === compares identity, so an equal but distinct target object does not trigger
                // the notification.
                if (playerState.currentTarget === adUnitId) {
                    playerState.notifier.notifyListeners(
                        0x1A,
                        EventNotification(12)
                    )
                }
            }

            1 -> {
                // Starts a new session when none exists or the last one timed out,
                // otherwise counts the resume within the current session.
                val activityName = payload as String
                val context = target as Context
                val now = timestamp

                val existingSession = SessionTracker.current
                // queueA holds the previous resume time and is read before any branch replaces the
                // session, so the gap is measured against the old session.
                val lastResumeTime =
                    if (existingSession != null) existingSession.queueA as Long? else null

                // A session whose queueA is null skips both branches and only gets the new time
                // stored at the end.
                if (SessionTracker.current == null) {
                    SessionTracker.current = LinearGoNextAction(now, null)

                    val sessionKey = SessionTracker.sessionKey
                    SessionLogger.logStart(
                        context,
                        activityName,
                        sessionKey
                    )
                } else if (lastResumeTime != null) {
                    val inactiveDuration = now - lastResumeTime
                    val sessId = SessionTracker.sessionId

                    val appSettings = y_2.b(p_2.b())
                    // The timeout is in seconds and falls back to 60 when the lookup or its field
                    // is null.
                    val timeoutSec = appSettings?.b ?: 60

                    // With the 60 s default, a resume at 75000 ms after one at 10000 ms gives a
                    // gap of 65000 > 60000 and starts a new session. A gap of 2500 ms bumps the
                    // counter below, and a gap of 500 ms changes nothing.
                    if (inactiveDuration > timeoutSec * 1000) {
                        // The old session is logged as ended before it is replaced, so logEnd
                        // still receives it.
                        SessionLogger.logEnd(
                            activityName,
                            SessionTracker.current,
                            SessionTracker.sessionKey
                        )

                        val sessionKey = SessionTracker.sessionKey
                        SessionLogger.logStart(
                            context,
                            activityName,
                            sessionKey
                        )
                        SessionTracker.current = LinearGoNextAction(now, null)
                    } else if (inactiveDuration > 1_000L) {
                        // Resumes more than one second apart but within the timeout count up the
                        // session's timeout field.
                        SessionTracker.current?.timeout = SessionTracker.current?.timeout!! + 1
                    }
                }

                // Every mode 1 run ends by stamping the resume time on whichever session is now
                // current and persisting it, so the next run measures its gap from here.
                SessionTracker.current?.queueA = now
                SessionTracker.current?.persistSession()
            }

            2 -> {
                // Modes 2 and 3 come only from the primary constructor; the payload is both the
                // cast type and the call's first argument.
                val monitor = payload as n5_2
                val thread = target as Thread
                val now = timestamp

                n5_2.a(monitor, thread, now)
            }

            3 -> {
                val guard = payload as wh_2
                val action = target as Runnable
                val now = timestamp

                wh_2.a(guard, action, now)
            }

            4 -> {
                val tracker = payload as Xa
                val now = timestamp
                val error = target as LevelPlayAdError

                Xa.k(tracker, now, error)
            }

            5 -> {
                val multiRole = payload as MultiRoleHandler
                val adUnitId = target
                val now = timestamp

                // Follows the same flow as mode 0, but through a DebugController's model, with
                // code 2 on the wrapper and a TypeDispatcher(12) notification.
                val debugController = multiRole.secondary as DebugController
                val nextId = IntervalUtil.interval
                val debugState = debugController.state

                val store = debugState.model
                val queue = store.createState()
                val task = EventRunnable(
                    queue, adUnitId, now, 2
                )
                store.post(
                    queue,
                    0x1A,
                    task
                )

                if (debugState.currentTarget === adUnitId) {
                    debugState.host.dispatchEvent(
                        0x1A,
                        TypeDispatcher(12)
                    )
                }
            }

            else -> {
                // Reached for every mode other than 0 to 5, so any unexpected mode value lands
                // here and needs an ImageCallback payload.
                val callback = payload as ImageCallback
                val adUnitId = target
                val now = timestamp

                val behaviorHolder = callback.holder as ActivityHolder
                val id = CleanupScope.tag

                val controlledState = behaviorHolder.wrapper
                val orchestrator = controlledState.tracker

                val queue = orchestrator.createEvent()
                // Code 1 goes on the wrapper, and the identity match sends PlaybackEvent(26)
                // through dispatchMessage instead of the 12 used in modes 0 and 5.
                val task = EventRunnable(
                    queue, adUnitId, now, 1
                )
                orchestrator.post(
                    queue,
                    0x1A,
                    task
                )

                if (controlledState.currentTarget === adUnitId) {
                    controlledState.host.dispatchMessage(
                        0x1A,
                        PlaybackEvent(26)
                    )
                }
            }
        }
    }
}
