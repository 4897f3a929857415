/*
 * Holds two RetentionPolicy limits, one on ping time and one on file size.
 */
package app.cache2

class CacheLimits(
    val maxPingTimeMs: RetentionPolicy,
    val maxFileSizeBytes: RetentionPolicy
)
