/*
 * Decides whether a bitmap looks like a broken, blank creative by one of three measures chosen by
 * mode, each compared with algorithmParams.threshold. Each measure reads pixel rows with getPixels
 * and reduces them to one float score. That score and the verdict go to logResult, and detect
 * returns the verdict. Mode 0 measures luminance spread, mode 1 the share of the most common
 * colour, and any other mode the share of interior pixels that differ from their neighbours, using
 * the companion helpers.
 */
package detector

import android.graphics.Bitmap
import android.graphics.Color
import j00.CompanionAdRenderer
import app.logging.ArrayHelper
import q00.blue
import q00.green
import q00.red
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Holds the threshold source and the mode; detect reads both on every call.
 */
class BrokenCreativeDetector(
    val algorithmParams: CompanionAdRenderer,
    val mode: Int
) {

    /**
     * Returns true when the image counts as broken and false when not. It returns null only in the
     * neighbour mode, when the bitmap has fewer than three columns or rows.
     */
    fun detect(image: Bitmap): Boolean? {
        return when (mode) {
            0 -> { // Standard deviation of the luminance
                val widthRange = 0 until image.width
                val heightRange = 0 until image.height
                val x = widthRange.count() * heightRange.count()
                val row = IntArray(image.width)

                var sumLuminance = 0.0
                var sumSquares = 0.0
                for (j in heightRange) {
                    image.getPixels(row, 0, image.width, 0, j, image.width, 1)
                    for (i in widthRange) {
                        val c = row[i]
                        val lum = (0.299F * c.red()
                                + 0.587F * c.green()
                                + 0.114F * c.blue()).toDouble()
                        sumLuminance += lum
                        sumSquares += lum * lum
                    }
                }

                // On an empty bitmap x is zero, so avg and variance are NaN and the comparison
                // below yields false.
                val avg = sumLuminance / x.toDouble()
                // Single-pass population variance, the mean of squares minus the squared mean:
                // luminances 10 and 30 give 500 − 400 = 100, so std is 10.
                val variance = sumSquares / x.toDouble() - avg * avg
                // Rounding in E[x²] − E[x]² can make the variance slightly negative, and
                // sqrt would then return NaN.
                val std = if (variance < 0.0) 0.0 else sqrt(variance)

                // Low spread means a nearly uniform image, which counts as broken.
                val result = std <= algorithmParams.threshold
                logResult(std.toFloat(), result)
                result
            }
            1 -> { // Boyer-Moore Majority Vote method
                val avg: Float
                // Above one half only a majority colour can reach the threshold, so a
                // constant-memory vote replaces the histogram.
                if (algorithmParams.threshold > 0.5F) {
                    val widthRange = 0 until image.width
                    val heightRange = 0 until image.height
                    val x = widthRange.count() * heightRange.count()
                    val row = IntArray(image.width)

                    var count = 0
                    // m is the vote's current candidate colour and count its unmatched tally.
                    var m = 0
                    for (j in heightRange) {
                        image.getPixels(row, 0, image.width, 0, j, image.width, 1)
                        for (i in widthRange) {
                            val p = row[i]
                            when {
                                count == 0 -> {
                                    m = p
                                    count = 1
                                }
                                p == m -> count++
                                else -> count--
                            }
                        }
                    }

                    val total = x.toFloat()
                    // The pixels split into cancelled pairs of distinct colours plus count
                    // leftover copies of m. So m occurs at most (total + count) / 2 times and any
                    // other colour at most (total − count) / 2. If count is below (2·threshold −
                    // 1)·total, no colour can reach the threshold. With 100 pixels and threshold
                    // 0.9, count must be at least 80 to go on.
                    avg = if (count < (2 * algorithmParams.threshold - 1) * total) {
                        0F
                    } else {
                        // The candidate may still be no majority, so count its real occurrences
                        var occurrences = 0
                        for (j in heightRange) {
                            image.getPixels(row, 0, image.width, 0, j, image.width, 1)
                            for (i in widthRange) {
                                if (row[i] == m) occurrences++
                            }
                        }
                        occurrences / total
                    }
                } else {
                    val widthRange = 0 until image.width
                    val heightRange = 0 until image.height
                    val x = widthRange.count() * heightRange.count()
                    val row = IntArray(image.width)

                    // Exact per-colour counts, needed because below one half a colour without a
                    // majority can still reach the threshold.
                    val frequencyMap = HashMap<Int, Int>()
                    for (j in heightRange) {
                        image.getPixels(row, 0, image.width, 0, j, image.width, 1)
                        for (i in widthRange) {
                            val p = row[i]
                            frequencyMap[p] = (frequencyMap[p] ?: 0) + 1
                        }
                    }
                    val max = frequencyMap.values.maxOrNull() ?: 0
                    // An empty bitmap gives 0 / 0, which is NaN, so the verdict is false.
                    avg = max.toFloat() / x
                }

                // One dominant colour means a flat image, which counts as broken.
                val result = avg >= algorithmParams.threshold
                logResult(avg, result)
                result
            }
            else -> { // Share of pixels that differ from their neighbours
                // Border pixels are skipped so every scanned pixel has all four neighbours.
                val widthRange = 1 until image.width - 1
                val heightRange = 1 until image.height - 1
                val x = widthRange.count() * heightRange.count()

                val ratio: Float? = run compute@{
                    // Fewer than three columns or rows leave no interior pixel, and the verdict is
                    // then null.
                    if (x <= 0) return@compute null

                    val row = IntArray(image.width)
                    // Difference to the pixel below, reused as the upper difference in the next row
                    val horizontalMatches = FloatArray(image.width)
                    val total = x.toFloat()
                    val t = algorithmParams.threshold * total
                    var matches = 0

                    for (h in heightRange) {
                        image.getPixels(row, 0, image.width, 0, h, image.width, 1)
                        // Difference to the right neighbour, reused as the left difference of the next pixel
                        var previousHorizontal: Float? = null

                        for (w in widthRange) {
                            val pixLum = luminance(row[w])
                            val upLum = luminance(image.getPixel(w, h - 1))
                            val downLum = luminance(image.getPixel(w, h + 1))

                            // deltaE is symmetric, so the previous row's down difference equals
                            // this row's up difference; only the first interior row computes it
                            // afresh.
                            val diff = (if (h == 1) pixLum deltaE upLum else horizontalMatches[w]) +
                                    (pixLum deltaE downLum).also { horizontalMatches[w] = it }

                            // A pixel whose vertical differences sum above 0.2 counts once and
                            // skips the horizontal check. previousHorizontal is cleared so the
                            // next pixel computes its own left difference.
                            if (diff > 0.2) {
                                matches++
                                previousHorizontal = null
                            } else {
                                val leftLum = luminance(image.getPixel(w - 1, h))
                                val rightLum = luminance(image.getPixel(w + 1, h))
                                val leftDiff = previousHorizontal ?: (pixLum deltaE leftLum)
                                val rightDiff = pixLum deltaE rightLum
                                previousHorizontal = rightDiff

                                if (leftDiff + rightDiff > 0.2) matches++
                            }

                            // Once matches exceed threshold·total, the final ratio must end above
                            // the threshold, so the scan stops. Returning 1 gives the same false
                            // verdict but logs 1 instead of the partial ratio.
                            if (matches > t) return@compute 1F
                        }
                    }

                    matches / total
                }

                // Few differing pixels means little detail, which counts as broken; a null ratio
                // stays null.
                val result = ratio?.let { it <= algorithmParams.threshold }

                logResult(ratio, result)

                result
            }
        }
    }

    fun logResult(result: Float?, isBroken: Boolean?) {
        // Skips building the message when ArrayHelper logging is off.
        if (!ArrayHelper.enabled) return

        ArrayHelper.log(
            "BrokenCreativeDetector",
            "${algorithmParams.kind.name} result - $result (isBroken - $isBroken)",
            false
        )
    }

    companion object {
        /**
         * Weighted sum of the Android colour channels with the Rec. 601 weights, truncated to an
         * Int.
         */
        fun luminance(color: Int): Int =
            (0.299F * Color.red(color)
                    + 0.587F * Color.green(color)
                    + 0.114F * Color.blue(color)).toInt()

        /**
         * Symmetric in its operands, which lets the neighbour scan reuse a difference computed
         * from the other side.
         */
        infix fun Int.deltaE(color: Int): Float {
            val redDiff = (this.red() - color.red()).toFloat()
            val greenDiff = (this.green() - color.green()).toFloat()
            val blueDiff = (this.blue() - color.blue()).toFloat()

            // Euclidean distance between the colour channels
            return sqrt(redDiff.pow(2) + greenDiff.pow(2) + blueDiff.pow(2))
        }
    }
}
