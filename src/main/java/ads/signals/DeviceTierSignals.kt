/*
 * Three nullable tier numbers for advertised memory, available memory and available processors,
 * each null until set.
 */
package ads.signals

import json.JsonKey

data class DeviceTierSignals(
    @JsonKey("advertised_mem_tier")
    @JvmField
    var advertisedMemoryTier: Int? = null,

    @JsonKey("avail_mem_tier")
    @JvmField
    var availableMemoryTier: Int? = null,

    @JsonKey("avail_proc_tier")
    @JvmField
    var availableProcessorsTier: Int? = null

)
