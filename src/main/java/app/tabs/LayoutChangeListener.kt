package app.tabs

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Waits for the next layout of view, then stops listening and resumes the waiting coroutine with it. */
class LayoutChangeListener(private val view: View, private val continuation: Continuation<View>) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        continuation.resume(view)
    }
}
