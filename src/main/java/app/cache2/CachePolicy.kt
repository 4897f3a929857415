/*
 * Groups three Double weights with four RetentionPolicy limits on age, usage frequency, image size
 * and video size.
 */
package app.cache2

class CachePolicy(
    val weightA: Double,
    val weightB: Double,
    val weightC: Double,
    val maxTtlMs: RetentionPolicy,
    val minFrequency: RetentionPolicy,
    val maxImageSizeBytes: RetentionPolicy,
    val maxVideoSizeBytes: RetentionPolicy
)
