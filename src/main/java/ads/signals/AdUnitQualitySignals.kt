/*
 * Holds two nullable ad unit values, so either one may be absent.
 */
package ads.signals

import json.JsonKey

data class AdUnitQualitySignals(
    @JsonKey("pcc")
    @JvmField
    val priorClickCount: Int?,
    @JsonKey("dload")
    @JvmField
    val loadDuration: Long?
)
