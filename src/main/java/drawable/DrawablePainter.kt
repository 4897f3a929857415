package drawable

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.compose.runtime.d_2
import app.draw.DrawHelpers
import app.geometry.Size
import app.graphics.CanvasConverter
import app.graphics.ColorFilterHolder
import app.painter.Painter
import app.state.RememberObserver
import app.unit.LayoutDirection
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.v_2
import kotlin.math.roundToInt

/**
 * A [Painter] that draws an Android [android.graphics.drawable.Drawable].
 */
internal class DrawablePainter(val drawable: Drawable) :
    Painter(),
    RememberObserver {
    /**
     * Read on every draw, so that changing it redraws the drawable.
     */
    private val alpha = d_2.g(0)

    /**
     * The intrinsic size of the drawable, unspecified when the drawable has no intrinsic size.
     */
    private val intrinsicSize = d_2.g(
        Size(
            if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                v_2.b(drawable.intrinsicWidth, drawable.intrinsicHeight)
            } else {
                // Packed value of an unspecified size
                9205357640488583168L
            },
        ),
    )

    /**
     * The [Drawable.Callback] that drives [Drawable] callbacks and invalidations.
     */
    private val callback by lazy {
        object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                // The counter's value is never used; only its change matters, because onDraw reads
                // it and each invalidation then redraws.
                alpha.value = (alpha.value as Number).toInt() + 1
            }

            /**
             * Drawable.Callback passes time on the SystemClock.uptimeMillis base, which is the
             * base Handler.postAtTime expects.
             */
            override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
                (DrawableHandlers.mainHandler.value as Handler).postAtTime(what, time)
            }

            /**
             * Removes every pending post of this runnable on the main handler, whichever drawable
             * scheduled it.
             */
            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
                (DrawableHandlers.mainHandler.value as Handler).removeCallbacks(what)
            }
        }
    }

    /**
     * Gives the drawable usable bounds before the first draw; onDraw replaces them with the draw
     * size.
     */
    init {
        // If the drawable has a specified size, update the Drawable's bounds to match
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Convert the [0.0f, 1.0f] alpha value into the [0, 255] value for Drawable
        val alphaInt = (alpha * 255).roundToInt().coerceIn(0, 255)
        // For example, 0.5f becomes 128 (127.5 rounded), and values outside 0..1 clamp to 0 or
        // 255.
        drawable.alpha = alphaInt
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilterHolder?): Boolean {
        // A null holder clears any filter on the drawable.
        drawable.colorFilter = colorFilter?.nativeColorFilter
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection) {
        with(drawable) {
            val layoutDir =
                when (layoutDirection) {
                    LayoutDirection.Ltr -> android.util.LayoutDirection.LTR
                    LayoutDirection.Rtl -> android.util.LayoutDirection.RTL
                }

            setLayoutDirection(layoutDir)
        }
    }

    override fun getIntrinsicSize(): Long =
        (intrinsicSize.value as Size).packedValue

    override fun onDraw(d: DrawHelpers) {
        // Retrieve the drawable canvas
        val canvas = d.drawContext().canvas()

        // Read the state to make sure we trigger read observers
        (alpha.value as Number).toInt()

        // Now update the Drawable's bounds to match the current draw size
        val right = Size.width(d.size()).roundToInt()
        val bottom = Size.height(d.size()).roundToInt()
        // For example, a 10.6 x 20.4 draw size gives bounds (0, 0, 11, 20).
        drawable.setBounds(0, 0, right, bottom)

        // Finally draw the drawable to the canvas
        try {
            // Restoring in finally keeps clip or matrix changes made by the drawable from leaking
            // to later drawing, even when draw throws.
            canvas.save()
            drawable.draw(CanvasConverter.toNativeCanvas(canvas))
        } finally {
            canvas.restore()
        }
    }

    override fun onRemembered() {
        // The callback is attached before setVisible restarts the drawable, so invalidations from
        // that restart already reach the counter.
        drawable.callback = callback
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
    }

    override fun onForgotten() {
        // Forgetting is handled exactly like abandoning.
        onAbandoned()
    }

    /**
     * Stops any animation, hides the drawable and detaches its callback.
     */
    override fun onAbandoned() {
        (drawable as? Animatable)?.stop()
        drawable.setVisible(false, false)
        // After this, invalidations and scheduling requests no longer reach this painter.
        drawable.callback = null
    }
}
