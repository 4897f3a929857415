/*
 * Describes a remote media item by URL and ping time, with size defaulting to Long.MAX_VALUE and
 * score to 0.0.
 */
package app.cache2

import kotlin.time.Duration

data class RemoteMediaFileInfo(
    val url: String,
    val pingTime: Duration,
    val contentType: String = "",
    val size: Long = Long.MAX_VALUE,
    val score: Double = 0.0
)
