/*
 * Holds an ad size: its width, its height and a fluid-height flag, each tagged with a JsonKey
 * name.
 */
package ads.signals

import json.JsonKey

data class AdSizeBundle(
    @JsonKey("width")
    @JvmField
    val width: Int,
    @JsonKey("height")
    @JvmField
    val height: Int,
    @JsonKey("is_fluid_height")
    @JvmField
    val isFluid: Boolean
)
