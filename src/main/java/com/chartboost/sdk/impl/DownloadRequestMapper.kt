/*
 * Turns a download known to the VideoDownloader into a PlaybackItem for a video asset.
 * buildDownloadRequest looks up the download by the asset's id. It then combines the request's b
 * as the item id with a LocalSource built from c, d, e and g. Where there is no match or no c, it
 * yields null.
 */
package com.chartboost.sdk.impl

import collections.ItemList
import com.google.android.exoplayer2.offline.DownloadRequest
import media.ClipSettings
import media.ClipSpec
import media.LocalSource
import media.MediaDetails
import media.PlaybackItem
import media.RequestDetails
import media.SettingsBuilder
import support.IntValue
import java.util.ArrayList
import java.util.Collections

class DownloadRequestMapper(private val downloadManager: VideoDownloader) {

    fun buildDownloadRequest(asset: VideoAsset): PlaybackItem? {
        downloadManager.findDownload(asset.id)?.download?.request?.let { request ->
            val clipSettings = ClipSettings()
            // the created value is not used
            IntValue(13)
            val settingsBuilder = SettingsBuilder()
            // Throws NullPointerException if the request has no b, instead of returning null.
            val id = request.b!!
            return PlaybackItem(
                id, ClipSpec(clipSettings),
                buildMediaItem(request),
                settingsBuilder.build(), MediaDetails.DEFAULT, RequestDetails.DEFAULT,
            )
        }
        // Reached when no download matches the asset id or the download carries no request.
        return null
    }

    private fun buildMediaItem(request: DownloadRequest): LocalSource? {
        return if (request.c != null) {
            LocalSource(
                request.c, request.d,
                null, request.e.orEmptyList(),
                request.g, ItemList.DEFAULT,
            )
        } else {
            null
        }
    }

    private fun <T> List<T>?.orEmptyList(): List<T> {
        // Copies before wrapping, so later changes to the request's list don't show through; null
        // and empty both give the shared empty list.
        return this?.takeIf { it.isNotEmpty() }?.let { Collections.unmodifiableList(ArrayList(it)) }
            ?: Collections.emptyList()
    }
}
