/*
 * Suspend task returning the integer that the scanner's analyzer computes for the bitmap within
 * rect.
 */
package ads.render

import android.graphics.Bitmap
import android.graphics.Rect

class RectBitmapTask(val scanner: BitmapScanner, val bitmap: Bitmap, val rect: Rect) : suspend () -> Int {
    override suspend fun invoke(): Int = scanner.analyzer.analyze(bitmap, rect)
}
