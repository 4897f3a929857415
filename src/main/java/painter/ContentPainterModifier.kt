/*
 * Sizes and draws an ImagePainter as a layout modifier. Measurement in c rewrites constraints only
 * when an axis is not fixed, deriving a size from the painter's intrinsic size or the constraint
 * bounds and scaling it through computeScaledSize. Drawing in f runs the canvas size through the
 * same method, so layout and drawing agree. Drawing translates the canvas by the alignment offset,
 * paints, then translates back. alignment and alpha keep their initial values, and equals and
 * hashCode cover painter, alignment, contentScale and alpha.
 */
package painter

import app.codec.q0_2
import app.codec.v0_2
import app.codec.w0_2
import app.billing.x_2
import ads.helpers.f8_2
import b2.a2_2
import b2.c2_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.v_2
import hn.t1_2
import kotlin.math.roundToInt
import y1.w_2

class ContentPainterModifier(
    val painter: ImagePainter,
    val contentScale: y1.h_2
) : c2_2(a2_2.a, 0), y1.q_2, f1.e_2 {
    val alignment: b1.f_2 = b1.c_2.e
    val alpha: Float = 1.0f

    override fun c(
        scope: w0_2,
        measurable: y1.u_2,
        constraints: Long
    ): v0_2 {
        var layoutConstraints = constraints
        val hasFixedWidth = v2.a_2.f(constraints)
        val hasFixedHeight = v2.a_2.e(constraints)
        // With both axes fixed, the child is measured with the incoming constraints untouched.
        if (!hasFixedWidth || !hasFixedHeight) {
            val hasBoundedSize = v2.a_2.d(constraints) && v2.a_2.c(constraints)
            val size = painter.e()
            // 9205357640488583168L is the packed unspecified size
            if (size == 9205357640488583168L) {
                // Without an intrinsic size, unbounded constraints are left as they are, and
                // bounded ones are rebuilt from their h and g values.
                if (hasBoundedSize) {
                    layoutConstraints = v2.a_2.a(v2.a_2.h(constraints), v2.a_2.g(constraints), constraints)
                }
            } else {
                val safeWidth: Float
                val safeHeight: Float
                // Exactly one axis is fixed here, because the case where both are fixed was
                // excluded above, so the constraint h and g values replace the intrinsic size as
                // the source.
                if (hasBoundedSize && (hasFixedWidth || hasFixedHeight)) {
                    safeWidth = v2.a_2.h(constraints).toFloat()
                    safeHeight = v2.a_2.g(constraints).toFloat()
                } else {
                    val rawWidth = h1.e_2.d(size)
                    val rawHeight = h1.e_2.b(size)
                    // A finite intrinsic dimension is clamped between the j and h values, so a raw
                    // width of 500 with j 0 and h 300 becomes 300. An infinite or NaN width falls
                    // back to j.
                    safeWidth = if (!rawWidth.isInfinite() && !rawWidth.isNaN()) {
                        rawWidth.coerceIn(v2.a_2.j(constraints).toFloat(), v2.a_2.h(constraints).toFloat())
                    } else {
                        v2.a_2.j(constraints).toFloat()
                    }
                    safeHeight = if (!rawHeight.isInfinite() && !rawHeight.isNaN()) {
                        rawHeight.coerceIn(v2.a_2.i(constraints).toFloat(), v2.a_2.g(constraints).toFloat())
                    } else {
                        v2.a_2.i(constraints).toFloat()
                    }
                }
                val scaled = computeScaledSize(v_2.b(safeWidth, safeHeight))
                val finalWidth = h1.e_2.d(scaled)
                val finalHeight = h1.e_2.b(scaled)
                layoutConstraints = v2.a_2.a(
                    v2.b_2.f(finalWidth.roundToInt(), constraints),
                    v2.b_2.e(finalHeight.roundToInt(), constraints),
                    constraints
                )
            }
        }

        val placeable = measurable.C(layoutConstraints)
        val measuredWidth = placeable.b
        val measuredHeight = placeable.c

        return w_2.a0(scope, measuredWidth, measuredHeight, a0.i_2(placeable, 4))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentPainterModifier) return false
        // Float.compareTo treats NaN as equal to itself and 0.0f as different from -0.0f, unlike
        // ==.
        return painter == other.painter &&
            alignment == other.alignment &&
            contentScale == other.contentScale &&
            alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        var result = painter.hashCode()
        result = result * 31 + alignment.hashCode()
        result = result * 31 + contentScale.hashCode()
        return f8_2.a(alpha, result * 31, 31)
    }

    override fun toString(): String {
        return "ContentPainterModifier(painter=$painter, alignment=$alignment, contentScale=$contentScale, alpha=$alpha, colorFilter=null)"
    }

    override fun f(scope: q0_2) {
        val canvas = scope.b
        val scaledSize = computeScaledSize(canvas.d())
        val intScaled = x_2.F(h1.e_2.d(scaledSize).roundToInt(), h1.e_2.b(scaledSize).roundToInt())
        val ld = scope.layoutDirection
        val canvasIntSize = x_2.F(h1.e_2.d(canvas.d()).roundToInt(), h1.e_2.b(canvas.d()).roundToInt())
        val offsetPacked = alignment.a(intScaled, canvasIntSize, ld)
        // x is in the high 32 bits. Masking the low 32 bits and converting to Int keeps a negative
        // y, so a y of -5 comes back as -5 rather than 4294967291.
        val x = (offsetPacked shr 32).toFloat()
        val y = (offsetPacked and 4294967295L).toInt().toFloat()
        (canvas.c.c as e50.i_2).M(x, y)
        // The painter draws at the scaled size inside the translation, and the translation is
        // reversed straight afterwards so it does not outlast this draw.
        painter.d(scope, scaledSize, alpha, null)
        (canvas.c.c as e50.i_2).M(-x, -y)
        scope.a()
    }

    /**
     * Returns 0L when h1.e_2.e holds for srcSize, and srcSize itself when the painter has no
     * intrinsic size. Otherwise each non-finite intrinsic dimension takes the source dimension: an
     * infinite width and a height of 100 with a 200 by 50 source give 200 by 100, which t1_2.s
     * then combines with contentScale.a.
     */
    fun computeScaledSize(srcSize: Long): Long {
        if (h1.e_2.e(srcSize)) return 0L
        val intrinsic = painter.e()
        // 9205357640488583168L is the packed unspecified size
        if (intrinsic == 9205357640488583168L) return srcSize
        val w = h1.e_2.d(intrinsic)
        val h = h1.e_2.b(intrinsic)
        val safeW = if (w.isInfinite() || w.isNaN()) h1.e_2.d(srcSize) else w
        val safeH = if (h.isInfinite() || h.isNaN()) h1.e_2.b(srcSize) else h
        val scaleSize = v_2.b(safeW, safeH)
        return t1_2.s(scaleSize, contentScale.a(scaleSize, srcSize))
    }
}
