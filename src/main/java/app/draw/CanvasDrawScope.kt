/*
 * Draws images, arcs, paths and rectangles onto the canvas held in drawParams. It reuses two
 * cached paint wrappers, one for fill and one for stroke, and writes only the paint properties
 * that differ from the requested ones. Every draw first calls obtainPaint, which picks or creates
 * the paint for the style and syncs the stroke settings. Then configureBrushPaint or
 * configureColorPaint sets color or shader, alpha, color filter, blend mode and bitmap filtering.
 * Positions and sizes arrive packed in a Long: the high 32 bits hold the float bits of x or width,
 * and the low 32 bits hold y or height. Because the paints are shared, any setting not overwritten
 * keeps its value from the previous draw.
 */
package app.draw

import android.graphics.Paint
import app.dispatch.PurchaseListener
import app.graphics.ColorFilterHolder
import app.graphics.ColorUnpacker
import app.graphics.ImageBitmap
import app.graphics.Offset
import app.graphics.Path
import app.drama.ServiceHolder
import app.unit.LayoutDirection

class CanvasDrawScope : DrawHelpers {
    /**
     * Created lazily by obtainPaint for the Fill style, and reused by every later fill draw.
     */
    var fillPaint: PurchaseListener? = null
    var strokePaint: PurchaseListener? = null
    /**
     * Starts with the default density, left-to-right layout, DrawDefaults.canvas and a packed size
     * of 0.
     */
    val drawParams: DrawParams
    val contextHolder: ServiceHolder

    init {
        this.drawParams = DrawParams().apply {
            density = DrawStyle.defaultDensity
            layoutDirection = LayoutDirection.Ltr
            canvas = DrawDefaults.canvas
            size = 0L
        }
        this.contextHolder = ServiceHolder(this)
    }

    override fun drawImage(
        image: ImageBitmap,
        offset: Long,
        style: DrawStyle,
    ) {
        val canvas = drawParams.canvas
        // Draws with no brush, full alpha, no color filter, blend mode 3 and bitmap filtering on.
        val paint = configureBrushPaint(null, style, 1.0f, null, 3, 1)

        canvas.drawImage(image, offset, paint)
    }

    override fun drawCircle(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        size: Long,
        style: Stroke
    ) {
        val canvas = drawParams.canvas
        val paint = configureColorPaint(this, color, style, 1.0f, null, 3)

        // The arc's bounds run from (0, 0) to the unpacked width and height. For example, a size
        // packing 100f and 50f gives a 100 by 50 oval.
        canvas.drawArc(
            0f,
            0f,
            0f + Float.fromBits((size shr 32).toInt()),
            0f + Float.fromBits((size and 4294967295L).toInt()),
            startAngle,
            sweepAngle,
            paint
        )
    }

    override fun drawPath(path: Path, brush: Offset?, alpha: Float, style: DrawStyle, blendMode: Int) {
        drawParams.canvas.drawPath(
            path,
            configureBrushPaint(brush, style, alpha, null, blendMode, 1)
        )
    }

    override fun drawRect(color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilterHolder?, blendMode: Int) {
        val canvas = drawParams.canvas
        val paint = configureColorPaint(this, color, style, alpha, colorFilter, blendMode)
        // Right and bottom are the top-left plus the size. For example, topLeft (10, 20) and size
        // (30, 40) give the rectangle 10, 20, 40, 60.
        canvas.drawRect(
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 4294967295L).toInt()),
            Float.fromBits((topLeft shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
            Float.fromBits((topLeft and 4294967295L).toInt()) + Float.fromBits(
                (size and 4294967295L).toInt()
            ),
            paint
        )
    }

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstSize: Long,
        alpha: Float,
        colorFilter: ColorFilterHolder?,
        filterQuality: Int
    ) {
        val canvas = drawParams.canvas
        // Image rectangles always use the fill paint, whatever style is current.
        val paint = configureBrushPaint(null, DrawStyles.Fill, alpha, colorFilter, 3, filterQuality)

        canvas.drawImageRect(image, srcOffset, srcSize, dstSize, paint)
    }

    override fun drawRoundRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle) {
        val canvas = drawParams.canvas
        val paint = configureColorPaint(this, color, style, 1.0f, null, 3)

        // The packed cornerRadius gives the x radius in its high 32 bits and the y radius in its
        // low 32 bits.
        canvas.drawRoundRect(
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 4294967295L).toInt()),
            Float.fromBits((topLeft shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
            Float.fromBits((topLeft and 4294967295L).toInt()) + Float.fromBits(
                (size and 4294967295L).toInt()
            ),
            Float.fromBits((cornerRadius shr 32).toInt()),
            Float.fromBits((cornerRadius and 4294967295L).toInt()),
            paint
        )
    }


    override val fontScale: Float
        get() = this.drawParams.density.fontScale

    override val density: Float
        get() = this.drawParams.density.density

    override val layoutDirection: LayoutDirection
        get() = this.drawParams.layoutDirection

    override val drawContext: ServiceHolder
        get() = this.contextHolder

    /**
     * With a brush, the brush writes its own shader and alpha for the scope's size. Without one,
     * any shader is cleared, the color is reset to ColorUnpacker.defaultColor and alpha is
     * applied. The color filter, blend mode and bitmap filtering are then synced in both cases.
     */
    fun configureBrushPaint(
        brush: Offset?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilterHolder?,
        blendMode: Int,
        filterQuality: Int
    ): PurchaseListener {
        val paint = obtainPaint(style)
        val androidPaint = paint.paint

        if (brush != null) {
            brush.applyTo(alpha, size, paint)
        } else {
            // A non-null listeners field is treated as a sign that a shader is set, so both are
            // cleared together.
            if (paint.listeners != null) {
                paint.listeners = null
                androidPaint.shader = null
            }

            val defaultColor = ColorUnpacker.defaultColor
            if (Offset.toColorLong(androidPaint.color) != defaultColor) {
                paint.setColor(defaultColor)
            }

            // The paint stores alpha as an integer from 0 to 255, so many fractions never compare
            // equal. For example, 0.5 is stored as 128, and 128/255 is about 0.502, so setAlpha
            // runs again on every call.
            if (androidPaint.alpha / 255.0f != alpha) {
                paint.setAlpha(alpha)
            }
        }

        if (paint.lock != colorFilter) {
            paint.setColorFilter(colorFilter)
        }

        if (paint.blendMode != blendMode) {
            paint.setBlendModeCompat(blendMode)
        }
        // Any nonzero filterQuality turns bitmap filtering on, and 0 turns it off.
        val currentFilter = if (androidPaint.isFilterBitmap) 1 else 0
        if (currentFilter != filterQuality) {
            androidPaint.isFilterBitmap = filterQuality != 0
        }
        return paint
    }

    /**
     * Only the Fill object itself or a Stroke instance is accepted, and any other DrawStyle throws
     * NoWhenBranchMatchedException. All Stroke styles share one paint, so its width, cap, miter
     * and join are rewritten whenever the requested stroke differs.
     */
    fun obtainPaint(style: DrawStyle): PurchaseListener {
        if (style == DrawStyles.Fill) {
            var paint = fillPaint
            if (paint == null) {
                paint = Offset.newPaint()
                fillPaint = paint
                // 0 = fill
                paint.setPaintStyle(0)
            }
            return paint
        } else if (style is Stroke) {
            var paint = strokePaint
            if (paint == null) {
                paint = Offset.newPaint()
                strokePaint = paint
                // 1 = stroke
                paint.setPaintStyle(1)
            }
            val androidPaint = paint.paint

            val width = style.width
            val currentWidth = androidPaint.strokeWidth
            if (currentWidth != width) {
                androidPaint.strokeWidth = width
            }

            // Cap values: 0 = butt, 1 = round, 2 = square
            val cap = style.cap
            // Converts the paint's current cap to the same integer codes Stroke uses, so the two
            // can be compared.
            val currentCap = when (androidPaint.strokeCap) {
                Paint.Cap.BUTT -> 0
                Paint.Cap.ROUND -> 1
                Paint.Cap.SQUARE -> 2
                else -> 0
            }
            if (currentCap != cap) {
                // Any cap code other than 1 or 2 becomes BUTT.
                androidPaint.strokeCap = when (cap) {
                        2 -> Paint.Cap.SQUARE
                        1 -> Paint.Cap.ROUND
                        else -> Paint.Cap.BUTT
                    }
            }

            val miter = style.miter
            val currentMiter = androidPaint.strokeMiter
            if (currentMiter != miter) {
                androidPaint.strokeMiter = miter
            }

            // Join values: 0 = miter, 1 = round, 2 = bevel
            val join = style.join
            val currentJoin = when (androidPaint.strokeJoin) {
                Paint.Join.MITER -> 0
                Paint.Join.ROUND -> 1
                Paint.Join.BEVEL -> 2
                else -> 0
            }
            if (currentJoin != join) {
                // Any join code other than 1 or 2 becomes MITER.
                androidPaint.strokeJoin = when (join) {
                        2 -> Paint.Join.BEVEL
                        1 -> Paint.Join.ROUND
                        else -> Paint.Join.MITER
                    }
            }

            if (null != null) {
                androidPaint.pathEffect = null
            }
            return paint
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    public companion object {

        @JvmStatic
        fun configureColorPaint(
            scope: CanvasDrawScope,
            color: Long,
            style: DrawStyle,
            alpha: Float,
            colorFilter: ColorFilterHolder?,
            blendMode: Int
        ): PurchaseListener {
            var l = color
            val paint = scope.obtainPaint(style)
            val androidPaint = paint.paint
            if (alpha != 1.0f) {
                l = ColorUnpacker.copyWithAlpha(l, ColorUnpacker.alphaOf(l) * alpha)
            }

            if (Offset.toColorLong(androidPaint.color) != l) {
                paint.setColor(l)
            }

            if (paint.listeners != null) {
                paint.listeners = null
                androidPaint.shader = null
            }

            if (paint.lock != colorFilter) {
                paint.setColorFilter(colorFilter)
            }

            if (paint.blendMode != blendMode) {
                paint.setBlendModeCompat(blendMode)
            }
            // Color draws always leave bitmap filtering on, and the property is written only when
            // it is currently off.
            if (androidPaint.isFilterBitmap) {
                return paint
            }
            androidPaint.isFilterBitmap = true
            return paint
        }
    }
}
