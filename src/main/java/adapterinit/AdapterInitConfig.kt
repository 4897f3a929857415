package adapterinit

import kotlin.time.Duration

/**
 * Which mediation adapters the ads SDK starts, and how long it waits for them.
 */
class AdapterInitConfig(
    val timeout: Duration,
    @JvmField val enabledAdapters: Set<String>,
    @JvmField val disabledAdapters: Set<String>,
    @JvmField val excludedClasses: Set<String>,
    @JvmField val extraAdapters: Set<String>,
)
