/*
 * Ties an ImageView's animatable drawable to a lifecycle, so animation runs only between onStart
 * and onStop. Every drawable callback goes through setDrawableAndAnimate, which stops the outgoing
 * drawable and then reapplies the shared running flag to the new one.
 */
package image.animation

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatableImageTarget(
    @JvmField val imageView: ImageView
) : DefaultLifecycleObserver, DrawableTarget {

    /**
     * Set only by the lifecycle callbacks, so a drawable delivered while this is false stays
     * stopped until the next onStart.
     */
    @JvmField
    var running = false

    // Update the animation state.
    fun updateAnimation() {
        val animatable = imageView.drawable as? Animatable ?: return
        if (running) animatable.start() else animatable.stop()
    }

    fun setDrawableAndAnimate(drawable: Drawable?) {
        (imageView.drawable as? Animatable)?.stop()
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    /**
     * Equality and hashCode follow the wrapped ImageView, so two targets around the same view
     * count as one.
     */
    override fun equals(other: Any?): Boolean = this === other ||
        other is AnimatableImageTarget && imageView == other.imageView

    override fun hashCode(): Int = imageView.hashCode()

    override fun onDrawableCleared(drawable: Drawable?) = setDrawableAndAnimate(drawable)
    override fun onDrawableLoaded(drawable: Drawable?) = setDrawableAndAnimate(drawable)
    override fun onDrawableChanged(drawable: Drawable?) = setDrawableAndAnimate(drawable)

    override fun onStart(owner: LifecycleOwner) {
        running = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        running = false
        updateAnimation()
    }
}
