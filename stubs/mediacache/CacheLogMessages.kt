// Stands in for an ad SDK's media cache log lines (SDK internals, not served).
package mediacache

object CacheLogMessages {
    @JvmField
    val CLEANUP: () -> Any? = { "Cleaning up the media cache before a download" }
}
