package app.compose

import collection.MutableIntArrayList
import composition.ActivityLifecycleObserver
import composition.CompositionParent
import composition.Defaults
import composition.GroupWriter
import composition.ParentHolder

object ComposeTreeUtils {
    /**
     * Walks from [group] up to the root of the writer's group tree and hands the source
     * information of every group on the way to a tracker.
     */
    @JvmStatic
    fun collectWriterSourceInfos(
        writer: GroupWriter,
        offset: Int?,
        group: Int,
        parentGroup: Int?
    ): List<Any?> {
        // A closed writer, or one with no groups, yields an empty list.
        if (!writer.closed && writer.groupCount() != 0) {
            val tracker = GroupSourceInfoTracker(writer)
            // Without a given parent, the writer's current parent is used; a negative value means
            // none is open, so the parent is looked up in the group table.
            var parent = parentGroup ?: run {
                val current = writer.parent
                if (current < 0) writer.parentOf(group, writer.groups) else current
            }
            // Without a given offset, this is the current slot minus the group's first slot, plus
            // the count of entries already in the group's source information. For example, slot
            // 12, first slot 9 and two entries gives 5.
            var sourceInfo: Any? = offset ?: run {
                val currentSlot = writer.currentSlot
                val groups = writer.groups
                val slotOffset = currentSlot - writer.slotStart(writer.groupAddress(group), groups)
                val extra = (writer.sourceInformationMap?.get(group) as MutableIntArrayList?)?.count ?: 0
                slotOffset + extra
            }
            var current = group
            // Each pass moves one level up, and a negative parent ends the loop after the root.
            // The anchor of the group just visited is what its parent receives.
            while (current >= 0) {
                tracker.reset(writer.sourceInformationOf(current), sourceInfo)
                sourceInfo = writer.anchor(current)
                if (parent >= 0) {
                    val next = writer.parentOf(parent, writer.groups)
                    current = parent
                    parent = next
                } else {
                    current = parent
                }
            }
            return tracker.sourceInfos
        }
        return emptyList()
    }

    /**
     * Find the index of the group that holds the [find] parent reference, beginning at [start]
     * and stopping at [end].
     */
    @JvmStatic
    fun findSourceInfoIndex(
        y1: ActivityLifecycleObserver,
        find: CompositionParent,
        start: Int,
        end: Int
    ): Int? {
        val slots = y1.groups
        var current: Int = start
        // The end is exclusive. The result is null when no group in the range holds find.
        while(current < end) {
            // Each group takes 5 ints; the one at offset 3 is the size of the group.
            val nextSibling = current + slots[current * 5 + 3]
            // Groups with key 206 keep their parent reference in slot 0.
            if (
                y1.hasObjectKey(current) &&
                y1.groupKey(current) == 206 &&
                y1.objectKey(current, slots) == Defaults.referenceKey
            ) {
                val slot = y1.groupGet(current, 0)
                val holder = if (slot is ParentHolder)  slot else null
                if (holder != null && holder.parent == find) {
                    return current
                }
            }
            // Only groups for which containsMark holds are searched inside, limited to their
            // children between current + 1 and the next sibling.
            if (y1.containsMark(current)) {
                // Try to find this node in this sub group.
                val index = findSourceInfoIndex(y1, find, current + 1, nextSibling)
                if (index != null) return index
            }
            current = nextSibling
        }
        return null
    }

    /**
     * Walks from group [i] up to the root of the reader's group tree and hands the source
     * information of every group on the way to a tracker.
     */
    @JvmStatic
    fun collectParentSourceInfos(
        y1: ActivityLifecycleObserver,
        i: Int,
        currentSourceInfo: Int?
    ): ArrayList<Any?> {
        // The first group gets currentSourceInfo, and each parent gets the anchor of the child it
        // was reached from. Stops after the group whose parent is negative.
        val tracker = GroupSourceInfoTracker(y1)
        var currentIndex = i
        var parentIndex = y1.parent(currentIndex)
        var sourceInfo: Any? = currentSourceInfo
        var parentSourceInfo = y1.anchor(currentIndex)
        while (currentIndex >= 0) {
            tracker.reset(y1.table.sourceInformationOf(currentIndex), sourceInfo)
            if (parentIndex >= 0) {
                val nextCurrentIndex = parentIndex
                val nextParentSourceInfo = y1.anchor(nextCurrentIndex)
                parentIndex = y1.parent(nextCurrentIndex)
                sourceInfo = parentSourceInfo
                parentSourceInfo = nextParentSourceInfo
                currentIndex = nextCurrentIndex
            } else {
                break
            }
        }
        return tracker.sourceInfos
    }
}
