/*
 * Holds the lookahead-pass state of one node wrapper: its measure result, packed position and
 * copied alignment lines, while size, direction and parent data come from the wrapper.
 * Neighbouring delegates are reached through the wrapper's inner and outer links. Placing stores
 * the position, notifies the node's lookahead pass when the position moves, and then places the
 * children unless the delegate is detached. setMeasureResult must run first, because
 * getMeasureResult throws until a result is stored.
 */
package app.codec

import collection.LayoutCache
import collection.LayoutCacheHolder
import errors.LayoutErrors
import layout.LookaheadParticipant
import layout.LookaheadScopeImpl
import unit.LayoutDirection
import unit.PackedIntMath

abstract class LookaheadDelegate(
    val wrapper: LayoutNodeWrapper,
) : NodeChain(), LookaheadParticipant {
    @JvmField
    var alignmentLines: LinkedHashMap<Any?, Any?>? = null

    @JvmField
    var measureResult: MeasureResult? = null

    @JvmField
    var position: Long = 0L

    final override val lookaheadScope = LookaheadScopeImpl(this)

    @JvmField
    val layoutCache: LayoutCache

    init {
        LayoutCacheHolder.EMPTY
        layoutCache = LayoutCache()
    }

    final override val isLookingAhead: Boolean = true

    final override fun place(position: Long, zIndex: Float, layerBlock: ((Any?) -> Unit)?) {
        setPosition(position)
        // The position is still stored when the delegate is detached, and only child placement is
        // skipped.
        if (isDetached) return
        placeInternal()
    }

    final override val width: Float get() = wrapper.width
    final override val parentData: Any? get() = wrapper.parentData
    final override val upstream: NodeChain? get() = wrapper.inner?.lookaheadDelegate
    final override val fontScale: Float get() = wrapper.fontScale
    final override val layoutDirection: LayoutDirection get() = wrapper.layoutNode.layoutDirection

    final override val hasMeasureResult: Boolean
        get() = measureResult != null

    final override val layoutNode: LayoutNode
        get() = wrapper.layoutNode

    final override fun getMeasureResult(): MeasureResult {
        return measureResult ?: throw LayoutErrors.stateError(
            "LookaheadDelegate has not been measured yet when measureResult is" +
                " requested.",
        )
    }

    final override val downstream: NodeChain?
        get() = wrapper.outer?.lookaheadDelegate

    final override val currentPosition: Long
        get() = position

    final override fun remeasure() {
        // Re-placing at the same position makes setPosition skip the move notification and
        // alignment invalidation, so only the placement work runs again.
        val previousPosition = position
        place(previousPosition, zIndex = 0f, null)
    }

    open fun placeInternal() {
        getMeasureResult().placeChildren()
    }

    fun setPosition(position: Long) {
        if (!PackedIntMath.areEqual(this.position, position)) {
            this.position = position
            val layoutNodeWrapper = wrapper
            layoutNodeWrapper.layoutNode
                .layoutDelegate.lookaheadPass?.onPlacementChanged()
            invalidateAlignment(layoutNodeWrapper)
        }
        // Runs on every call while not attached, whether or not the position changed.
        if (!isAttached) applyMeasureResult(getMeasureResult())
    }

    fun calculateOffsetTo(
        other: LookaheadDelegate,
        includeMyFullHeight: Boolean,
    ): Long {
        // other must lie outward along the outer links, or the non-null assertions throw at the
        // end of the chain; the positions of this delegate and each one passed on the way are
        // summed, but other's own position is not.
        var current = this
        var offset = 0L
        // Sum the positions while walking outwards until the other delegate is reached
        while (current != other) {
            offset = PackedIntMath.plus(offset, current.position)
            current = current.wrapper.outer!!.lookaheadDelegate!!
        }
        return offset
    }

    companion object {
        @JvmStatic
        fun setMeasureResult(delegate: LookaheadDelegate, value: MeasureResult?) {
            if (value != null) {
                val height = value.height
                // Width in the low 32 bits, height in the high 32 bits
                delegate.setMeasuredSize((value.width.toLong() and 0xffffffffL) or (height.toLong() shl 32))
            } else {
                delegate.setMeasuredSize(
                    0L,
                )
            }
            // Comparing before the assignment at the end lets an unchanged result skip the
            // alignment work.
            if (delegate.measureResult != value && value != null) {
                val current = delegate.alignmentLines
                if (
                    (current != null && current.isNotEmpty() || value.alignmentLines.isNotEmpty()) &&
                    value.alignmentLines != delegate.alignmentLines
                ) {
                    val lookaheadPass = delegate.wrapper.layoutNode
                        .layoutDelegate.lookaheadPass!!
                    // The pass's alignment state is invalidated before the stored lines are
                    // replaced.
                    lookaheadPass.alignmentState.invalidate()
                    var lines = delegate.alignmentLines
                    if (lines == null) {
                        lines = LinkedHashMap()
                        delegate.alignmentLines = lines
                    }
                    lines.clear()
                    lines.putAll(value.alignmentLines)
                }
            }
            delegate.measureResult = value
        }
    }
}
