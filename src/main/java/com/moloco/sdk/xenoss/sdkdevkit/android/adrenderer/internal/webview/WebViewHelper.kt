/*
 * Reads bundled asset files as text through the given Context, and offers static checks that flag
 * content as video and turn an image MIME type into renderer capability flags.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.os.Build

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.RendererCapabilities

import app.content.model.ContentSummary

import drama.self.SelfEpisode

import jowo.DramaPlayItem

import java.io.IOException

class WebViewHelper(val context: Context) {
  @Throws(IOException::class)
  fun readAsset(fileName: String): String {
    // Reads the whole asset into one string; use closes the stream even if reading fails, and a
    // missing file surfaces as IOException.
    return context.assets.open(fileName).bufferedReader().use { it.readText() }
  }

  companion object {
    @JvmStatic
    fun isVideoAd(content: ContentSummary?): Boolean {
      // Null content fails both type checks, so it returns false.
      return content is SelfEpisode || content is DramaPlayItem
    }

    // 4: handled, 1: unsupported subtype, 0: unsupported type
    @JvmStatic
    fun getImageFormatSupport(format: Format): Int {
      val mimeType = format.sampleMimeType
      if (mimeType == null || !MimeTypes.isImage(mimeType)) {
        return RendererCapabilities.create(0, 0, 0, 0)
      }
      // AVIF counts only on API 34 or later, so image/avif on API 33, or any unlisted image type,
      // gets the unsupported-subtype result.
      val supported = when (mimeType) {
        "image/avif" -> Build.VERSION.SDK_INT >= 34
        "image/heic",
        "image/heif",
        "image/jpeg",
        "image/webp",
        "image/bmp",
        "image/png",
        -> true
        else -> false
      }
      return if (supported) {
        RendererCapabilities.create(4, 0, 0, 0)
      } else {
        RendererCapabilities.create(1, 0, 0, 0)
      }
    }
  }
}
