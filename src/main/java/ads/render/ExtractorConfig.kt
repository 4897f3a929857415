/*
 * Default tuning: bitmap dimensions 200 to 512 px, sample steps 1 to 8 px, and small detector
 * thresholds.
 */
package ads.render

data class ExtractorConfig(
    val dimensionsRangePx: IntRange = 200..512,
    val maxOffsetPx: Int = 5,
    val maxSampleSizePx: Int = 25,
    val sampleStepRangePx: IntRange = 1..8,
    val detectorAlphaThreshold: Float = 0.01f,
    val detectorTolerance: Float = 0.02f,
    val detectorBrightnessThreshold: Float = 0.04f,
)
