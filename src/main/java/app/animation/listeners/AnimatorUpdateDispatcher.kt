/*
 * Turns each ValueAnimator frame into a visual change on one target, chosen at construction by
 * kind. Kinds 0, 2 and the fallback copy the animated Float into a progress field and redraw the
 * target's bounds. Kind 4 maps the value to a drawable's alpha, kind 5 to a content view's alpha,
 * and kind 3 moves a composition's root layer. The target is stored untyped and cast on every
 * frame, so the kind and the target's class must match or the cast throws ClassCastException.
 */
package app.animation.listeners

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import anim.AsyncMode
import anim.CompositionDrawable
import clicktracking.ClickTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.z0_2
import indicators.ProgressIndicatorView
import layers.CompositionLayer
import search.SearchBoxBase
import search.SearchBoxHandler

class AnimatorUpdateDispatcher(target: Any, @JvmField val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    @JvmField
    val target: Any
    public override fun onAnimationUpdate(va: ValueAnimator) {
        when (this.kind) {
            0 -> {
                val view: AnimatedProgressView = this.target as AnimatedProgressView
                // animatedValue is cast to Float, so the animator must produce float values; an
                // int animator would fail here on the first frame.
                view.progress = va.animatedValue as Float
                view.invalidate(view.bounds)
            }
            1 -> {
                val renderer: z0_2 = this.target as z0_2
                val progress: Float = va.animatedValue as Float
                renderer.i = progress
                renderer.h = progress
                renderer.invalidate()
            }
            2 -> {
                val tracker: ClickTracker = this.target as ClickTracker
                tracker.progress = va.animatedValue as Float
                tracker.invalidate(tracker.bounds)
            }
            3 -> {
                val drawable: CompositionDrawable = this.target as CompositionDrawable
                // A null asyncMode counts as AUTOMATIC, so only an explicit ENABLED takes the
                // early return, which redraws the drawable without touching the layer.
                val playbackReason =
                    if (drawable.asyncMode != null) drawable.asyncMode else AsyncMode.AUTOMATIC
                if (playbackReason == AsyncMode.ENABLED) {
                    drawable.invalidateSelf()
                    return
                }
                val layer: CompositionLayer? = drawable.rootLayer
                if (layer != null) {
                    // Progress comes from the drawable's own animator, not from va. A missing root
                    // layer skips the frame without any error.
                    layer.setProgress(drawable.animator.currentValue())
                }
            }
            4 -> (this.target as Drawable).alpha =
                ((va.animatedValue as Float) * 255.0f + 0.5f).toInt()
            5 -> {
                // Only the content view's alpha changes, and no invalidate call follows.
                val handler: SearchBoxBase = this.target as SearchBoxHandler
                val floatValue = va.animatedValue as Float
                handler.contentView.alpha = floatValue
            }
            else -> {
                // Any kind other than 0 to 5 lands here, so an unknown kind is treated as a
                // ProgressIndicatorView target.
                val indicator: ProgressIndicatorView = this.target as ProgressIndicatorView
                indicator.progress = va.animatedValue as Float
                indicator.invalidate(indicator.bounds)
            }
        }
    }

    init {
        this.target = target
    }
}
