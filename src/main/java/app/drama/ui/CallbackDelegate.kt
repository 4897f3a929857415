/*
 * Passes Drawable callbacks on to a target chosen by kind. Kind 0 sends them to a
 * GroupLabelProvider and kind 1 to an AdsManagerRunnable. Any other kind treats the target as a
 * DrawablePainter: invalidation bumps its tick and refreshes its size, and scheduling goes through
 * the shared main Handler. The target is cast on every call, so kind and target type must match or
 * a ClassCastException follows.
 */
package app.drama.ui

import android.graphics.drawable.Drawable
import android.os.Handler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.SizeUtils
import drawable.DrawableHandler
import drawable.DrawablePainter
import geometry.PackedSize
import graphics.AdsManagerRunnable

class CallbackDelegate(
    val target: Any,
    val kind: Int,
) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            0 -> (target as GroupLabelProvider).invalidateSelf()
            1 -> (target as AdsManagerRunnable).invalidateSelf()
            else -> {
                val painter = target as DrawablePainter
                val tick = painter.invalidateTick
                // Raising the tick marks the painter as changed. The stored value is read as a
                // Number before it is incremented.
                tick.value = (tick.value as Number).toInt() + 1
                val drawable = painter.drawable
                // Negative intrinsic dimensions map to the packed "unspecified" size.
                val size =
                    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                        // The size is recomputed on each invalidation, so a change in the
                        // drawable's intrinsic size reaches drawableSize.
                        SizeUtils.packSize(drawable.intrinsicWidth, drawable.intrinsicHeight)
                    } else {
                        9205357640488583168L
                    }
                painter.drawableSize.value = PackedSize(size)
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, atTime: Long) {
        when (kind) {
            0 -> (target as GroupLabelProvider).scheduleSelf(what, atTime)
            1 -> (target as AdsManagerRunnable).scheduleSelf(what, atTime)
            else -> (DrawableHandler.mainHandler.value as Handler).postAtTime(what, atTime)
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) {
            0 -> (target as GroupLabelProvider).unscheduleSelf(what)
            1 -> (target as AdsManagerRunnable).unscheduleSelf(what)
            else -> (DrawableHandler.mainHandler.value as Handler).removeCallbacks(what)
        }
    }
}
