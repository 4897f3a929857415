// Stands in for the GMA next-gen SDK's adapter initialization settings (ads_mobile_sdk, not served).
package adapters

import kotlin.time.Duration

class InitSettings(
    val timeout: Duration,
    @JvmField val a: Set<String>,
    @JvmField val b: Set<String>,
    @JvmField val c: Set<String>,
    @JvmField val d: Set<String>,
)
