/*
 * Sampling pass inputs: default color, size cap, step range, and a strategy defaulting to
 * SAMPLING.
 */
package ads.render

data class SamplingParams(
    val defaultColor: Int,
    val maxDimensionPx: Int,

    val minSampleStepPx: Int,
    val maxSampleStepPx: Int,

    val samplingStrategy: AutoInlineConfig = AutoInlineConfig.SAMPLING,
)
