/*
 * Resizes a child view whenever the view it listens to changes size: the child takes the new width
 * and a height equal to the new height times aspectRatio, so 300 by 200 with a ratio of 0.5 gives
 * a child of 300 by 100. The child is held weakly, and the last size is cached so that repeat
 * passes at one size do nothing.
 */
package app.signals2

import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

internal class AspectRatioLayoutListener(
    childView: ResizableChildView,
    private val aspectRatio: Float
) : View.OnLayoutChangeListener {

    private val childRef: WeakReference<ResizableChildView> = WeakReference(childView)

    private var lastView: WeakReference<View>? = null
    private var lastWidth = 0
    private var lastHeight = 0

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val view = v ?: return
        val width = right - left
        val height = bottom - top
        // Both cached values start at 0, so a first pass at 0 by 0 changes nothing; they are
        // stored only once the child is known to be still reachable.
        if (width != lastWidth || height != lastHeight) {
            val child = childRef.get() ?: return
            lastWidth = width
            lastHeight = height
            // Child takes this view's width and its height scaled by aspectRatio
            val newHeight = (width * height * aspectRatio / width).toInt()
            val newLayoutParams = child.layoutParams
            if (newLayoutParams == null) {
                child.layoutParams = ViewGroup.LayoutParams(
                    width,
                    newHeight
                )
            } else {
                // Editing the existing params in place does not lay the child out again, hence the
                // explicit requestLayout below.
                newLayoutParams.width = width
                newLayoutParams.height = newHeight
                child.requestLayout()
            }
        }
        return
    }
}
