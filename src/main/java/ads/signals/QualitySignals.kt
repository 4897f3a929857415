/*
 * Carries quality signals; the app statistics are required and are never reassigned.
 */
package ads.signals

import serialization.JsonKey
import kotlin.jvm.JvmField

data class QualitySignals(
    @JsonKey("app")
    @JvmField
    val appStats: AppStats
)
