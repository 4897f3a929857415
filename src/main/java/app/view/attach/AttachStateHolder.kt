/*
 * Tracks whether a view has just been attached so obtainScope can return the existing PreloadCache
 * once per attach on the main thread, and otherwise cancels any job and creates a fresh
 * PreloadCache(2). Attaching sets the flag and registers the binding's listener; detaching cancels
 * the binding's job and removes observers from its lifecycle.
 */
package app.view.attach

import android.os.Looper
import android.view.View
import androidx.lifecycle.w_2
import async.CancelableJob

/** Reuses the current [PreloadCache] when the view is re-attached on the main thread. */
class AttachStateHolder : View.OnAttachStateChangeListener {

    var scope: PreloadCache? = null
    var job: CancelableJob? = null
    var attached = false
    var binding: InlineConfig? = null

    /**
     * The cached scope is reused only on the main thread right after an attach; the flag is
     * cleared so a second call builds a new cache.
     */
    @Synchronized
    fun obtainScope(): PreloadCache {
        scope?.let { cached ->
            if (Looper.myLooper() == Looper.getMainLooper() && attached) {
                attached = false
                return cached
            }
        }
        // Before replacing the scope, any running job is canceled and cleared.
        job?.cancel(null)
        job = null
        return PreloadCache(2).also { scope = it }
    }

    override fun onViewAttachedToWindow(v: View) {
        // With no binding, the attach is ignored and the flag stays false.
        val b = binding ?: return
        attached = true
        b.registry.register(b.listener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        binding?.let { b ->
            val lifecycle = b.lifecycle
            b.job.cancel(null)
            val target = b.observer
            // The observer is passed only when it is a w_2; the binding itself is always passed
            // afterward.
            if (target is w_2) {
                lifecycle.c(target)
            }
            lifecycle.c(b)
        }
    }
}
