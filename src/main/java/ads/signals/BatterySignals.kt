/*
 * Holds battery state in mutable fields that default to not charging and a level of 0.0.
 */
package ads.signals

import json.JsonKey

data class BatterySignals(
    @JsonKey("is_charging")
    @JvmField
    var isCharging: Boolean = false,

    @JsonKey("battery_level")
    @JvmField
    var batteryLevel: Double = 0.toDouble()
)
