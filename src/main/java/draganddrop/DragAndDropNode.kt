/*
 * A drag-and-drop modifier node that routes drag callbacks along two links: parentNode, which
 * dispatchDragMove sets to the interested descendant currently under the pointer, and childTarget.
 * Each dispatch method forwards to one or both linked nodes, which forward again, so a call on the
 * root walks a chain of nodes. dispatchDragMove is the only method that picks a new target;
 * dispatchDragEnd clears parentNode after forwarding, and onReset clears both links.
 */
package draganddrop

import input.DragAndDropEvent
import kotlin.jvm.internal.Ref
import modifier.BaseModifierNode
import position.AbstractKey
import traversal.NodeTraversal
import traversal.SizeAwareNode
import traversal.TraversableModifierNode

class DragAndDropNode : BaseModifierNode(), TraversableModifierNode, DragAndDropTarget, SizeAwareNode {
    @JvmField
    var parentNode: DragAndDropNode? = null

    @JvmField
    var childTarget: DragAndDropTarget? = null

    @JvmField
    var lastPosition: Long = 0L

    override fun getKey(): Any {
        return AppStats.KEY
    }

    override fun setLastPosition(position: Long) {
        this.lastPosition = position
    }

    override fun onReset() {
        this.childTarget = null
        this.parentNode = null
    }

    /**
     * Prefers parentNode over childTarget and returns the answer of the first linked node it
     * finds; with neither link set it returns false.
     */
    fun dispatchDrop(dragEvent: DragAndDropEvent): Boolean {
        val dragAndDropNode = this.parentNode
        if (dragAndDropNode != null) {
            return dragAndDropNode.dispatchDrop(dragEvent)
        }
        val dragAndDropTarget = this.childTarget
        if (dragAndDropTarget != null) {
            return (dragAndDropTarget as DragAndDropNode).dispatchDrop(dragEvent)
        }
        return false
    }

    /**
     * Forwards to childTarget if it is set, otherwise to parentNode, never to both.
     */
    fun dispatchDragExit(dragEvent: DragAndDropEvent) {
        val dragAndDropTarget = this.childTarget
        if (dragAndDropTarget != null) {
            (dragAndDropTarget as DragAndDropNode).dispatchDragExit(dragEvent)
            return
        }
        val dragAndDropNode = this.parentNode
        if (dragAndDropNode != null) {
            dragAndDropNode.dispatchDragExit(dragEvent)
        }
    }

    /**
     * Forwards to both links, childTarget first, then drops parentNode so that a later move must
     * search again.
     */
    fun dispatchDragEnd(dragEvent: DragAndDropEvent) {
        val dragAndDropTarget = this.childTarget
        if (dragAndDropTarget != null) {
            (dragAndDropTarget as DragAndDropNode).dispatchDragEnd(dragEvent)
        }
        val dragAndDropNode = this.parentNode
        if (dragAndDropNode != null) {
            dragAndDropNode.dispatchDragEnd(dragEvent)
        }
        this.parentNode = null
    }

    fun dispatchDragMove(dragEvent: DragAndDropEvent) {
        val dragAndDropNode = this.parentNode
        // The current target is kept only if its bounds still contain the event position;
        // otherwise a search runs.
        var findDropTarget: DragAndDropNode? = if (dragAndDropNode == null || !NodeBounds.contains(dragAndDropNode, AbstractKey.positionOf(dragEvent))) null else dragAndDropNode
        if (findDropTarget == null) {
            // Look for a new target among the descendants only while attached
            if (node.isAttached) {
                val objectRef = Ref.ObjectRef<Any?>()
                // FindDropTargetLambda stops at the first interested descendant whose bounds hold
                // the position, so traversal order decides between overlapping targets.
                NodeTraversal.traverseDescendants(this, FindDropTargetLambda(objectRef, this, dragEvent))
                findDropTarget = objectRef.element as TraversableModifierNode? as DragAndDropNode?
            }
        }
        // Five cases follow: a target appears, the target is lost, the target changes, the same
        // target stays, or there is none. For example, if the old target A still contains the
        // pointer, findDropTarget is A and only A.dispatchDragMove runs.
        if (findDropTarget != null && dragAndDropNode == null) {
            findDropTarget.dispatchDragExit(dragEvent)
            findDropTarget.dispatchDragMove(dragEvent)
            val dragAndDropTarget = this.childTarget
            if (dragAndDropTarget != null) {
                (dragAndDropTarget as DragAndDropNode).dispatchDragEnd(dragEvent)
            }
        } else if (findDropTarget == null && dragAndDropNode != null) {
            val dragAndDropTarget2 = this.childTarget
            if (dragAndDropTarget2 != null) {
                val childNode = dragAndDropTarget2 as DragAndDropNode
                childNode.dispatchDragExit(dragEvent)
                childNode.dispatchDragMove(dragEvent)
            }
            dragAndDropNode.dispatchDragEnd(dragEvent)
        } else if (findDropTarget != dragAndDropNode) {
            if (findDropTarget != null) {
                findDropTarget.dispatchDragExit(dragEvent)
                findDropTarget.dispatchDragMove(dragEvent)
            }
            if (dragAndDropNode != null) {
                dragAndDropNode.dispatchDragEnd(dragEvent)
            }
        } else if (findDropTarget != null) {
            findDropTarget.dispatchDragMove(dragEvent)
        } else {
            val dragAndDropTarget3 = this.childTarget
            if (dragAndDropTarget3 != null) {
                (dragAndDropTarget3 as DragAndDropNode).dispatchDragMove(dragEvent)
            }
        }
        // Stored even when null, so losing the target also clears the link.
        this.parentNode = findDropTarget
    }

    /**
     * Same routing as dispatchDragExit: childTarget if it is set, else parentNode.
     */
    fun dispatchDragStarted(dragEvent: DragAndDropEvent) {
        val dragAndDropTarget = this.childTarget
        if (dragAndDropTarget != null) {
            (dragAndDropTarget as DragAndDropNode).dispatchDragStarted(dragEvent)
            return
        }
        val dragAndDropNode = this.parentNode
        if (dragAndDropNode != null) {
            dragAndDropNode.dispatchDragStarted(dragEvent)
        }
    }
}
