/*
 * Receives Android activity lifecycle callbacks and routes each one by the mode value given at
 * construction. With mode 0, started and resumed activities are stored in currentActivityRef, and
 * resume and pause dispatch LayoutEvent objects through DialogContextFinder. With any other mode,
 * resume and pause are forwarded to Adjust instead. Created, stopped, save-state and destroyed
 * callbacks reach local helpers that do nothing in either mode.
 */
package io.bidmachine

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import device.currentActivityRef
import dialog.DialogContextFinder
import java.lang.ref.WeakReference
import layout.LayoutEvent

class ActivityLifecycleTracker(
    val mode: Int,
) : Application.ActivityLifecycleCallbacks {

    private fun Activity.onCreated(savedInstanceState: Bundle?) = Unit

    private fun Activity.onStartedCheck() {
        // The activity is held through a WeakReference so it can still be garbage collected once
        // destroyed. Any throwable is swallowed so the lifecycle callback never fails.
        try {
            // Remember the activity that was started
            currentActivityRef = WeakReference(this)
        } catch (e: Throwable) {
            // Noop
        }
    }

    private fun Activity.onResumedCheck() {
        try {
            // Remember the activity that was resumed
            currentActivityRef = WeakReference(this)
            // Resume dispatches LayoutEvent(3) while pause dispatches LayoutEvent(4), so listeners
            // can tell the two transitions apart.
            DialogContextFinder.dispatch(
                LayoutEvent(3)
            )
        } catch (e: Throwable) {
            // Noop
        }
    }

    private fun Activity.onPausedState(outState: Bundle?) {
        try {
            DialogContextFinder.dispatch(
                LayoutEvent(4)
            )
        } catch (e: Throwable) {
            // Noop
        }
    }

    private fun Activity.onResumedState(savedInstanceState: Bundle?) = Unit

    private fun Activity.onStarted(savedInstanceState: Bundle?) = Unit

    private fun Activity.onSaveInstanceState(outState: Bundle?) = Unit

    private fun Activity.onStopped() = Unit

    private fun Activity.onDestroyed() = Unit

    // --- Application.ActivityLifecycleCallbacks ---
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activity.onCreated(savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        // Only mode 0 records the activity; every other mode falls through to a helper that does
        // nothing.
        when (mode) {
            0 -> activity.onStartedCheck()
            else -> activity.onStarted(savedInstanceState = null)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (mode) {
            // Mode 0 never calls Adjust, and any other mode never touches currentActivityRef or
            // DialogContextFinder.
            0 -> activity.onResumedCheck()
            else -> Adjust.onResume()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (mode) {
            0 -> activity.onPausedState(outState = null)
            else -> Adjust.onPause()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activity.onStopped()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        activity.onSaveInstanceState(outState = null)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activity.onDestroyed()
    }
}
