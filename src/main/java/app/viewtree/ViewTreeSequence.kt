/*
 * Lazily yields the given view and then, for a ViewGroup, everything ViewGroupSequence yields for
 * it.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

fun viewTreeSequence(itemView: View): Sequence<View> = sequence {
    yield(itemView)
    if (itemView is ViewGroup) {
        yieldAll(ViewGroupSequence(itemView))
    }
}
