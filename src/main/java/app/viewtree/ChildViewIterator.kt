/*
 * Walks a ViewGroup's direct children in index order; remove() deletes the child last returned and
 * steps the index back so the next child is not skipped.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

class ChildViewIterator(val parent: ViewGroup) : MutableIterator<View> {
    var index: Int = 0

    override fun hasNext(): Boolean {
        return index < parent.childCount
    }

    override fun next(): View {
        return parent.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        parent.removeViewAt(--index)
    }
}
