/*
 * Holds runtime free, max and total memory as nullable Longs plus a nullable WebView count, all
 * null by default so unset stays distinct from zero.
 */
package ads.signals

import json.JsonKey

data class MemorySignals(

    @JsonKey("runtime_free")
    @JvmField
    var runtimeFreeMemory: Long? = null,

    @JsonKey("runtime_max")
    @JvmField
    var runtimeMaxMemory: Long? = null,

    @JsonKey("runtime_total")
    @JvmField
    var runtimeTotalMemory: Long? = null,

    @JsonKey("web_view_count")
    @JvmField
    var webviewCount: Int? = null
)
