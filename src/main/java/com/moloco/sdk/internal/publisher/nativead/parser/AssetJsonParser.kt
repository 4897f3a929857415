/*
 * Turns JSON arrays into native asset and event tracker models, reading each element in order and
 * returning them in a new list. A null array gives an empty list. A missing required key, such as
 * a title's text or an image's url, makes the `get` calls throw a JSONException that aborts the
 * whole parse.
 */
package com.moloco.sdk.internal.publisher.nativead.parser

import com.moloco.sdk.internal.publisher.nativead.model.Asset
import com.moloco.sdk.internal.publisher.nativead.model.DataAsset
import com.moloco.sdk.internal.publisher.nativead.model.EventTracker
import com.moloco.sdk.internal.publisher.nativead.model.ImageAsset
import com.moloco.sdk.internal.publisher.nativead.model.TitleAsset
import com.moloco.sdk.internal.publisher.nativead.model.VideoAsset
import org.json.JSONArray

/**
 * Helper to parse JSON into structured native models.
 */
internal object AssetJsonParser {

    fun parseAssets(assetArray: JSONArray?): List<Asset> {
        if (assetArray == null) return emptyList()
        val list = ArrayList<Asset>()
        for (i in 0 until assetArray.length()) {
            val assetWrapper = assetArray.getJSONObject(i)
            if (assetWrapper.has("id")) {
                val id = assetWrapper.getInt("id")
                // Only an exact value of 1 counts as required, so a missing key (default 0) or a
                // value of 2 both give false.
                val isRequired = assetWrapper.optInt("required", 0) == 1
                // The first present sub-object in the order title, img, video, data wins, so a
                // wrapper holding both title and img yields only a TitleAsset; with none of them
                // the result is null and the element is dropped.
                val asset: Asset? =
                    assetWrapper.optJSONObject("title")?.let { titleObj ->
                        // Title { text, len }
                        val text = titleObj.getString("text")
                        // The length is read and thrown away, but `getInt` still throws if the
                        // value cannot be read as an int.
                        if (titleObj.has("len")) titleObj.getInt("len")
                        TitleAsset(id, text, isRequired)
                    } ?: assetWrapper.optJSONObject("img")?.let { imgObj ->
                        // Image { type, url, w, h }
                        if (imgObj.has("type")) imgObj.getInt("type")
                        val url = imgObj.getString("url")
                        if (imgObj.has("w")) imgObj.getInt("w")
                        if (imgObj.has("h")) imgObj.getInt("h")
                        ImageAsset(id, url, isRequired)
                    } ?: assetWrapper.optJSONObject("video")?.let { videoObj ->
                        // Video { vasttag }
                        val vastTag = videoObj.getString("vasttag")
                        VideoAsset(id, vastTag, isRequired)
                    } ?: assetWrapper.optJSONObject("data")?.let { dataObj ->
                        // Data { type, len, value }
                        if (dataObj.has("type")) dataObj.getInt("type")
                        if (dataObj.has("len")) dataObj.getInt("len")
                        val value = dataObj.getString("value")
                        DataAsset(id, value, isRequired)
                    }
                asset?.let {
                    list.add(it)
                }
            }
        }
        return list
    }

    fun parseTrackers(trackerArray: JSONArray?): List<EventTracker> {
        if (trackerArray == null) return emptyList()
        val list = ArrayList<EventTracker>()
        for (i in 0 until trackerArray.length()) {
            val obj = trackerArray.getJSONObject(i)
            list.add(
                EventTracker(
                    event = obj.getInt("event"),
                    method = obj.getInt("method"),
                    url = if (obj.has("url")) obj.getString("url") else null
                )
            )
        }
        return list
    }
}
