/*
 * Bitmap scaling settings: size bounds in px, with RGB_565 format and the SCALING strategy by
 * default.
 */
package ads.render

import android.graphics.Bitmap

data class ScaledBitmapConfig(
    val bitmapConfig: Bitmap.Config = Bitmap.Config.RGB_565,
    val minDimensionPx: Int,
    val maxDimensionPx: Int,
    val scalingStrategy: AutoInlineConfig = AutoInlineConfig.SCALING
)
