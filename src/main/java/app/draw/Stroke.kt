/*
 * Describes a stroke style: width, miter limit (4 by default), and cap and join codes 0, 1 and 2.
 * CanvasDrawScope.obtainPaint maps these codes to Paint.Cap and Paint.Join values. Equality
 * compares all four fields, and hashCode starts from width times 31 and folds in the other three
 * through ValueHelpers. toString prints the names of the codes, any other code shows as "Unknown",
 * and pathEffect is always printed as null.
 */
package app.draw

import ads.helpers.ValueHelpers

class Stroke(
    public val width: Float,
    @JvmField val miter: Float = 4.0f,
    public val cap: Int = 0,
    public val join: Int = 0
) : DrawStyle() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false
        val otherStroke = other

        if (width != otherStroke.width) return false
        if (miter != otherStroke.miter) return false
        if (cap != otherStroke.cap) return false
        if (join != otherStroke.join) return false
        if (null != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode() * 31
        result = ValueHelpers.hashFloat(miter, result, 31)
        result = ValueHelpers.hashInt(cap, result, 31)
        return ValueHelpers.hashInt(join, result, 31)
    }

    override fun toString(): String {
        // The code order Butt, Round, Square matches the mapping CanvasDrawScope uses for
        // Paint.Cap.
        val capString = when (cap) {
            0 -> "Butt"
            1 -> "Round"
            2 -> "Square"
            else -> "Unknown"
        }
        val joinString = when (join) {
            0 -> "Miter"
            1 -> "Round"
            2 -> "Bevel"
            else -> "Unknown"
        }

        return "Stroke(width=$width, miter=$miter, cap=$capString, join=$joinString, pathEffect=null)"
    }
}
