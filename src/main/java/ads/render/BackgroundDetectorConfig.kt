/*
 * Groups one detection pass's settings: optional background color and three thresholds.
 */
package ads.render

internal data class BackgroundDetectorConfig(
    val backgroundColor: Int?,
    val alphaThreshold: Float,
    val tolerance: Float,
    val brightnessThreshold: Float,
)
