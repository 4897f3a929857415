/*
 * Receives platform drag events for an owner view and turns each action code into calls on one
 * root DragAndDropNode. A drag start clears stale childTarget links across the root's attached
 * subtree and tells every registered interested target that the drag began. Location, drop, enter
 * and exit actions are forwarded through the root's dispatch methods. Drag end runs a second tree
 * visitor and empties the interested-target set. Only a drop or a drag start can return true.
 */
package draganddrop

import android.view.DragEvent
import android.view.View
import androidx.compose.ui.draganddrop.`AndroidDragAndDropManager$modifier$1`
import input.DragAndDropEvent
import kotlin.jvm.internal.Ref
import lambdas.MergedLambda
import platform.AndroidOwnerView
import sets.SmallArraySet
import sets.SmallArraySetIterator
import traversal.NodeTraversal
import traversal.TraversalAction

class DragAndDropListener(ownerView: AndroidOwnerView) : View.OnDragListener, DragAndDropOwner {
    @JvmField
    val rootNode: DragAndDropNode

    /**
     * Targets registered for the current session; FindDropTargetLambda only picks nodes in this
     * set, and the set is cleared at drag end.
     */
    @JvmField
    val interestedTargets: SmallArraySet

    @JvmField
    val modifier: `AndroidDragAndDropManager$modifier$1`

    init {
        val dragAndDropNode = DragAndDropNode()
        dragAndDropNode.lastPosition = 0L
        this.rootNode = dragAndDropNode
        this.interestedTargets = SmallArraySet(0)
        this.modifier = `AndroidDragAndDropManager$modifier$1`(this)
    }

    override fun onDrag(v: View, dragEvent: DragEvent): Boolean {
        val dragAndDropEvent = DragAndDropEvent(dragEvent)
        val action = dragEvent.action
        val targets = this.interestedTargets
        val dragAndDropNode = this.rootNode
        // ACTION_DRAG_STARTED
        if (action == 1) {
            val booleanRef = Ref.BooleanRef()
            val lambda = ClearSelfReferenceLambda(dragAndDropEvent, dragAndDropNode, booleanRef)
            // The lambda is applied to the root itself first, and descendants are visited only
            // when the root answers ContinueTraversal, so a detached root leaves the whole tree
            // untouched.
            if (lambda.invoke(dragAndDropNode) == TraversalAction.ContinueTraversal) {
                NodeTraversal.traverseDescendants(dragAndDropNode, lambda)
            }
            val handled = booleanRef.element
            val iterator = SmallArraySetIterator(targets)
            while (iterator.hasNext()) {
                (iterator.next() as DragAndDropTarget as DragAndDropNode).dispatchDragStarted(dragAndDropEvent)
            }
            return handled
        }
        // ACTION_DRAG_LOCATION
        if (action == 2) {
            dragAndDropNode.dispatchDragMove(dragAndDropEvent)
            return false
        }
        // ACTION_DROP
        if (action == 3) {
            return dragAndDropNode.dispatchDrop(dragAndDropEvent)
        }
        // Anything but ACTION_DRAG_ENDED
        if (action != 4) {
            // ACTION_DRAG_ENTERED
            if (action == 5) {
                dragAndDropNode.dispatchDragExit(dragAndDropEvent)
                return false
            }
            // ACTION_DRAG_EXITED
            if (action != 6) {
                return false
            }
            dragAndDropNode.dispatchDragEnd(dragAndDropEvent)
            return false
        }
        val lambda2 = MergedLambda(dragAndDropEvent, 13)
        if (lambda2.invoke(dragAndDropNode) == TraversalAction.ContinueTraversal) {
            NodeTraversal.traverseDescendants(dragAndDropNode, lambda2)
        }
        // Emptied after the end visitor so that the next session starts with no targets.
        targets.clear()
        return false
    }
}
