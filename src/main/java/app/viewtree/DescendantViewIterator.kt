/*
 * Yields every view below a root in depth-first pre-order. Whenever a returned ViewGroup has
 * children, the current iterator is pushed on a stack and the child iterator takes over.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

class DescendantViewIterator(rootIterator: ChildViewIterator) : Iterator<View> {
    val stack: MutableList<Iterator<View>> = ArrayList()
    var current: Iterator<View> = rootIterator

    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    override fun next(): View {
        val next = current.next()
        val childIterator = (next as? ViewGroup)?.let(::ChildViewIterator)
        if (childIterator?.hasNext() == true) {
            stack.add(current)
            current = childIterator
        } else {
            // Pops exhausted iterators so that hasNext() reports whether any ancestor still has
            // siblings left.
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.removeLast()
            }
        }
        return next
    }
}
