// Stand-in for the Moloco SDK's choice of media file among a creative's urls (Moloco SDK, not served): the first url is taken, unpinged.
package com.moloco.sdk.acm.eventprocessing

import app.cache2.MediaCache
import app.cache2.RemoteMediaFileInfo
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import mediacache.CacheConfig

class c_2(
    private val cache: MediaCache,
    private val config: CacheConfig,
    private val urls: List<String>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = RemoteMediaFileInfo(urls.first(), Duration.ZERO)
}
