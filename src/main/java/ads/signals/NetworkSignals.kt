/*
 * Holds a nullable active network state code and a nullable metered flag; null means not set.
 */
package ads.signals

import json.JsonKey

data class NetworkSignals(
    @JsonKey("active_network_state")
    @JvmField
    var activeNetworkState: Int? = null,
    @JsonKey("active_network_metered")
    @JvmField
    var isActiveNetworkMetered: Boolean? = null
)
