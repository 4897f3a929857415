/*
 * Applies text style objects (brush, color, draw style, shadow, decoration) to this paint only
 * when they differ from the ones last applied, so unchanged styles cause no repeated paint calls.
 * Brush and color exclude each other: applying a color clears the shader and cached brush, and
 * applying a shader brush clears the cached color. Blend mode, shader and stroke settings go
 * through a helper created lazily on first use and bound to this paint.
 */
package app.render

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.color.ColorMath
import app.dispatch.PurchaseListener
import app.drawing.DrawStyle
import app.drawing.Fill
import app.draw.Stroke
import app.geometry.ShaderSize
import app.graphics.ColorUnpacker
import app.graphics.Offset
import app.graphics.ShaderBrush
import app.graphics.Shadow
import app.graphics.SolidColor
import app.state.ShaderHolder
import app.text.Vector2Holder

/** Packed size for which no shader is created. */
private const val UNSPECIFIED_SIZE = 9205357640488583168L

/** Color value that applyColor ignores. */
private const val UNSPECIFIED_COLOR = 16L

class TextStylePaint(flags: Int) : TextPaint(flags) {

    var paintHelper: PurchaseListener? = null
    var decoration: Vector2Holder? = null
    var blendModeId: Int = 0
        set(value) {
            // The helper is called only on a real change, so setting the same id again does
            // nothing.
            if (value != field) {
                obtainPaintHelper().setBlendModeCompat(value)
                field = value
            }
        }
    var shadow: Shadow? = null
    var currentColor: ColorUnpacker? = null
    var brush: Offset? = null
    var shaderHolder: ShaderHolder? = null
    var shaderSize: ShaderSize? = null
    var drawStyle: DrawStyle? = null

    fun obtainPaintHelper(): PurchaseListener =
        paintHelper ?: PurchaseListener(this).also { paintHelper = it }

    fun applyBrush(brush: Offset?, size: Long, alpha: Float) {
        if (brush == null) {
            shaderHolder = null
            this.brush = null
            shaderSize = null
            setShader(null)
            return
        }
        if (brush is SolidColor) {
            applyColor(ColorMath.withAlpha(brush.value, alpha))
            return
        }
        if (brush !is ShaderBrush) {
            throw NoWhenBranchMatchedException()
        }
        // A cached shader is reused only for the same brush with an equal size. An unspecified
        // size never builds a new shader, so any previous holder stays in place.
        val sameBrush = this.brush == brush
        var unchanged = false
        if (sameBrush) {
            val current = shaderSize
            unchanged = if (current == null) false else ShaderSize.valuesEqual(current.packedValue, size)
        }
        // the shader is only rebuilt when brush or size changed
        if (!unchanged && size != UNSPECIFIED_SIZE) {
            this.brush = brush
            shaderSize = ShaderSize(size)
            shaderHolder = ShaderHolder(ShaderFactory(brush, size))
        }
        val helper = obtainPaintHelper()
        val shader = shaderHolder?.value as Shader?
        helper.shader = shader
        (helper.nativePaint as Paint).setShader(shader)
        // Clearing currentColor makes a later applyColor take effect even when it repeats the
        // earlier color.
        currentColor = null
        TextPaintAlpha.setAlpha(this, alpha)
    }

    fun applyColor(color: Long) {
        val current = currentColor
        // Comparison uses the unsigned form stored in currentColor, and a new color clears all
        // shader state, the reverse of what applyBrush does.
        if ((current == null || current.value != color.toULong()) && color != UNSPECIFIED_COLOR) {
            currentColor = ColorUnpacker(color.toULong())
            setColor(Offset.toArgb(color))
            shaderHolder = null
            brush = null
            shaderSize = null
            setShader(null)
        }
    }

    fun applyDrawStyle(style: DrawStyle?) {
        if (style == null || drawStyle == style) {
            return
        }
        drawStyle = style
        // Fill only sets the style. Stroke also sets width, miter, join and cap, and unknown join
        // or cap codes fall back to MITER and BUTT.
        if (style == Fill) {
            setStyle(Paint.Style.FILL)
            return
        }
        if (style !is Stroke) {
            throw NoWhenBranchMatchedException()
        }
        obtainPaintHelper().setStyleCompat(1)
        (obtainPaintHelper().nativePaint as Paint).setStrokeWidth(style.width)
        (obtainPaintHelper().nativePaint as Paint).setStrokeMiter(style.miter)
        (obtainPaintHelper().nativePaint as Paint).setStrokeJoin(
            when (style.join) {
                0 -> Paint.Join.MITER
                2 -> Paint.Join.BEVEL
                1 -> Paint.Join.ROUND
                else -> Paint.Join.MITER
            }
        )
        (obtainPaintHelper().nativePaint as Paint).setStrokeCap(
            when (style.cap) {
                2 -> Paint.Cap.SQUARE
                1 -> Paint.Cap.ROUND
                0 -> Paint.Cap.BUTT
                else -> Paint.Cap.BUTT
            }
        )
        (obtainPaintHelper().nativePaint as Paint).setPathEffect(null)
    }

    fun applyShadow(shadow: Shadow?) {
        if (shadow != null && this.shadow != shadow) {
            this.shadow = shadow
            if (shadow == Shadow.NONE) {
                clearShadowLayer()
                return
            }
            // The packed offset holds the x float bits in the high 32 bits and the y float bits in
            // the low 32 bits.
            val blurRadius = shadow.blurRadius
            // a zero radius would remove the shadow layer, so the smallest radius is used instead
            setShadowLayer(
                if (blurRadius == 0.0f) Float.MIN_VALUE else blurRadius,
                Float.fromBits((shadow.offset shr 32).toInt()),
                Float.fromBits((shadow.offset and 0xffffffffL).toInt()),
                Offset.toArgb(shadow.color)
            )
        }
    }

    fun applyDecoration(decoration: Vector2Holder?) {
        if (decoration != null && this.decoration != decoration) {
            this.decoration = decoration
            val mask = decoration.mask
            // Bit value 1 of the mask turns on underline and bit value 2 turns on strike-through,
            // so mask 3 sets both and mask 2 sets only strike-through.
            setUnderlineText((mask or 1) == mask)
            val currentMask = decoration.mask
            setStrikeThruText((currentMask or 2) == currentMask)
        }
    }
}
