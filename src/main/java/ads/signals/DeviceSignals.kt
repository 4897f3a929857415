/*
 * Groups device signals into one object whose nested groups default to new instances, plus an
 * optional build name and remaining data-partition space in kilobytes.
 */
package ads.signals

import json.JsonKey

/**
 * Defaults are evaluated on each construction, so each default-built instance gets its own nested
 * objects; memorySignals is the only group declared var, so it can be replaced later.
 */
data class DeviceSignals(
    @JsonKey("battery")
    @JvmField
    val batterySignals: BatterySignals = BatterySignals(),

    @JsonKey("browser")
    @JvmField
    val browserSignals: App = App(),

    @JsonKey("android_mem_info")
    @JvmField
    var memorySignals: MemorySignals = MemorySignals(),

    @JsonKey("device_tier")
    @JvmField
    val deviceTierSignals: DeviceTierSignals = DeviceTierSignals(),

    @JsonKey("network")
    @JvmField
    val networkSignals: NetworkSignals = NetworkSignals(),

    @JsonKey("play_store")
    @JvmField
    val playStoreSignals: PlayStoreSignals = PlayStoreSignals(),

    @JsonKey("build")
    @JvmField
    var buildName: String? = null,

    @JsonKey("remaining_data_partition_space")
    @JvmField
    var remainingDataPartitionSpaceKilobytes: Long? = null
)
