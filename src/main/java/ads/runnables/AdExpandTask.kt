/*
 * Moves an ad view into a full-screen expand activity and back: kind 0 records the current parent
 * and launches the activity, kind 1 empties the view, and any other kind reattaches it and
 * notifies collapse listeners. The parent is held only weakly in parentState, so reattachment
 * works only if kind 0 recorded a parent that is still alive.
 */
package ads.runnables

import android.view.ViewGroup
import app.deeplink.Analytics
import ads.actions.ListenerAction
import ads.tasks.TaskCallback
import ads.utils.ListenerUtils
import ads.utils.ResultManager
import ads.utils.ViewUtils
import com.facebook.appevents.n
import com.moloco.sdk.internal.publisher.l0_2
import io.bidmachine.rendering.ad.view.ExpandActivity
import java.lang.ref.WeakReference

class AdExpandTask(val adView: AdView, val kind: Int) : TaskCallback {

    override fun execute() {
        when (kind) {
            0 -> {
                // Remember where the view sat so it can be put back on collapse
                val placeholder = adView.parentState
                val parent = adView.parent
                if (parent is ViewGroup) {
                    placeholder.parentRef = WeakReference(parent)
                    placeholder.layoutParams = adView.layoutParams
                    parent.indexOfChild(adView)
                }
                try {
                    Analytics.expandedView = WeakReference(adView)
                    adView.context.startActivity(n.b(adView.context, ExpandActivity::class.java))
                } catch (ignored: Throwable) {
                    // If the activity cannot start, the view is put back at once by posting the
                    // collapse path as kind 2.
                    adView.onExpandFailed()
                    ResultManager.post(AdExpandTask(adView, 2))
                }
            }

            1 -> {
                adView.container.removeAllViews()
                adView.removeAllViews()
            }

            else -> {
                val placeholder = adView.parentState
                // A parent that was never recorded, or has since been collected, skips
                // reattachment, but state is still cleared and onCollapsed still fires.
                val parentRef = placeholder.parentRef as WeakReference<*>?
                if (parentRef != null) {
                    val parent = parentRef.get() as ViewGroup?
                    if (parent != null) {
                        ViewUtils.attach(parent, adView, placeholder.layoutParams as ViewGroup.LayoutParams?)
                    }
                }

                (placeholder.parentRef as WeakReference<*>?)?.clear()
                // Clearing both fields stops a later collapse from reattaching the view to an old
                // parent or with old layout params.
                placeholder.parentRef = null
                placeholder.layoutParams = null
                val adController = adView.adController
                l0_2.e(adController.tag, "onCollapsed", false)
                // Listeners are told only after the view is back in its parent.
                ListenerUtils.dispatch(adController.listeners, ListenerAction(17))
            }
        }
    }
}
