/*
 * Holds the mutable drawing state read by CanvasDrawScope: density, layout direction, target
 * canvas and a packed size. The three lateinit fields throw if read before they are assigned, and
 * toString, hashCode and equals all read them. Size is compared through SizeHelpers.isEqual and
 * printed through SizeHelpers.toStringPacked.
 */
package app.draw

import app.geometry.SizeHelpers
import app.graphics.Canvas
import app.unit.Density
import app.unit.LayoutDirection

class DrawParams {
    public lateinit var density: Density
    public lateinit var layoutDirection: LayoutDirection
    public lateinit var canvas: Canvas
    /**
     * Packed like the other sizes, with the width's float bits in the high 32 bits and the
     * height's in the low 32.
     */
    public var size: Long = 0L

    override fun toString(): String {
        return "DrawParams(density=$density, layoutDirection=$layoutDirection, canvas=$canvas, size=${SizeHelpers.toStringPacked(size)})"
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + canvas.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    /**
     * Two instances are equal when density, layout direction and canvas are equal and
     * SizeHelpers.isEqual accepts their sizes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawParams) return false

        // Compare each property for equality
        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        if (canvas != other.canvas) return false
        if (!SizeHelpers.isEqual(size, other.size)) return false

        return true
    }
}
