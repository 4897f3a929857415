/*
 * Visitor used by dispatchDragMove. For each node it looks up the owner's drag manager; if the
 * node is an interested target whose bounds contain the event position, it stores the node in
 * result and cancels the traversal, so the first match wins.
 */
package draganddrop

import input.DragAndDropEvent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import platform.NodeOwner
import position.AbstractKey
import traversal.DelegatableNodes
import traversal.TraversableModifierNode
import traversal.TraversalAction

class FindDropTargetLambda(
    @JvmField val result: Ref.ObjectRef<Any?>,
    @JvmField val rootNode: DragAndDropNode,
    @JvmField val event: DragAndDropEvent,
) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        val traversableNode = p1 as TraversableModifierNode
        val currentNode = traversableNode as DragAndDropNode
        // The manager is looked up again for every visited node.
        val manager = (DelegatableNodes.requireOwner(rootNode) as NodeOwner).getDragAndDropManager() as DragAndDropListener
        if (manager.interestedTargets.contains(currentNode) && NodeBounds.contains(currentNode, AbstractKey.positionOf(event))) {
            result.element = traversableNode
            return TraversalAction.CancelTraversal
        }
        return TraversalAction.ContinueTraversal
    }
}
