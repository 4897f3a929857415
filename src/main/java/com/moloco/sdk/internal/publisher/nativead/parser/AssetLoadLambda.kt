package com.moloco.sdk.internal.publisher.nativead.parser

import com.moloco.sdk.internal.publisher.nativead.model.Asset
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Starts loading every asset concurrently and waits until all of them have finished.
 */
internal suspend fun <T> loadAssets(
    assets: List<Asset>,
    nativeOut: Lazy<*>,
    viewportInfo: Long,
    loadAsset: suspend (Asset, Lazy<*>, Long) -> T,
): List<T> = coroutineScope {
    // Results follow the order of assets; one failing load cancels the others and the whole call
    // throws.
    assets.map { asset ->
        async {
            loadAsset(asset, nativeOut, viewportInfo)
        }
    }.awaitAll()
}
