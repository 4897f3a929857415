/*
 * Pairs an extracted value with an optional bitmap left for recycling.
 */
package ads.render

import android.graphics.Bitmap

internal data class CollectResult<T>(
    val result: T? = null,
    val bitmapToRecycle: Bitmap? = null,
)
