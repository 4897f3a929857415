/*
 * Gives subclasses a shared sourceInfos list and a depth-first search of a LayoutNode tree for a
 * SourceInfo child equal to a given value.
 */
package app.compose

import composition.LayoutNode
import composition.SourceInfo

abstract class SourceInfoTracker {
    val sourceInfos = ArrayList<Any?>()

    fun containsSourceInfo(node: LayoutNode, sourceInfo: Any?): Boolean {
        // A node with null children counts as a match, so the search returns true at any such node
        // it reaches. Any child that is neither type throws IllegalStateException.
        val children = node.children ?: return true
        for (i in 0 until children.size) {
            val child = children[i]
            val matched = when (child) {
                is SourceInfo -> child == sourceInfo
                is LayoutNode -> containsSourceInfo(child, sourceInfo)
                else -> error("Unexpected child source info $child")
            }
            if (matched) return true
        }
        return false
    }

    fun reset(node: LayoutNode?, sourceInfo: Any?) {
    }
}
