/*
 * Holds offset and sample-size limits plus a b_2 sampling strategy.
 */
package ads.render

import androidx.media3.exoplayer.trackselection.b_2

internal data class SamplingConfig(
    val maxOffsetPx: Int,
    val maxSampleSizePx: Int,
    val samplingStrategy: b_2
)
