/*
 * Button that shows a tinted icon at its right edge, first scaling bitmap icons to fit a 24dp
 * square.
 */
package app.privacy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.Button
import q00.Base64Decoder
import you.drama.shorts.R

class PrivacyActionButton(context: Context) : Button(context) {

    fun setActionIcon(icon: Drawable?) {
        val color = context.getColor(R.color.bm_privacy_button_icon_color)
        val themed = icon?.let { source ->
            (source as? BitmapDrawable)?.let { bDrawable ->
                val bmp = bDrawable.bitmap
                // wanted is the 24dp target in pixels, and a bitmap already exactly that size in
                // both dimensions is kept as is.
                val wanted = Base64Decoder.dpToPx(24f, context)
                val actualW = bmp.width
                val actualH = bmp.height
                // Scale bitmap icons to fit a 24dp square
                if (actualW != wanted || actualH != wanted) {
                    // Taking the smaller ratio keeps the aspect ratio; a 96x48 bitmap with a 48px
                    // target gives min(0.5, 1.0) = 0.5 and becomes 48x24.
                    val ratio = minOf(wanted / actualW.toFloat(), wanted / actualH.toFloat())
                    val resized = Bitmap.createScaledBitmap(
                        bmp,
                        (actualW.toFloat() * ratio).toInt(),
                        (actualH.toFloat() * ratio).toInt(),
                        true
                    )
                    BitmapDrawable(context.resources, resized)
                } else {
                    source
                }
            } ?: source
        }?.mutate()?.apply { setTint(color) }

        // A null icon leaves themed null, which removes any icon from the right edge.
        setCompoundDrawablesWithIntrinsicBounds(null, null, themed, null)
    }
}
