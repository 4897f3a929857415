/*
 * Per-node visitor run at drag start: for an attached DragAndDropNode it reports a failure through
 * Checks.fail if childTarget is still set and then clears it, and for a detached node it skips
 * that node's subtree.
 */
package draganddrop

import checks.Checks
import input.DragAndDropEvent
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import traversal.TraversalAction

class ClearSelfReferenceLambda(
    event: DragAndDropEvent,
    node: DragAndDropNode,
    @JvmField val dragHandled: Ref.BooleanRef,
) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        val node = p1 as DragAndDropNode
        if (!node.isAttached) {
            return TraversalAction.SkipSubtreeAndContinueTraversal
        }
        if (node.childTarget != null) {
            Checks.fail("DragAndDropTarget self reference must be null at the start of a drag and drop session")
        }
        node.childTarget = null
        // The listener returns this shared flag for the drag-start event once the traversal ends.
        val booleanRef = this.dragHandled
        booleanRef.element = booleanRef.element
        return TraversalAction.ContinueTraversal
    }
}
