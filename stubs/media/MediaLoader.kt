// Stands in for a media SDK's loader as the app bundles it (not served): loads bitmaps over HTTP and media files from its cache, and tells callbacks on the main thread.
package media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import cache.MediaFileCacheManager
import callbacks.BitmapCallback
import imaging.BitmapRequest
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import listeners.UriCallback
import models.LoadError
import models.UriRequest

@Suppress("UNCHECKED_CAST")
class MediaLoader {
    /** Set once the SDK is initialized. */
    @JvmField
    val cacheManager = MutableStateFlow<MediaFileCacheManager?>(null)

    /** The bitmap at the request's URL, or null when it cannot be read. */
    fun loadBitmap(request: BitmapRequest, extra: Any?, continuation: Continuation<*>): Any? = start(continuation) {
        withContext(Dispatchers.IO) {
            runCatching { URL(request.url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
        }
    }

    /** The cached file of the request's media files as a Uri (tracked under extra), or null. */
    fun loadUri(request: UriRequest, extra: Any?, continuation: Continuation<*>): Any? {
        val manager = cacheManager.value ?: return null
        val file = manager.findFile(request.mediaFiles, continuation) as java.io.File? ?: return null
        manager.trackFile(file, extra)
        return Uri.fromFile(file)
    }

    companion object {
        private fun start(continuation: Continuation<*>, call: suspend () -> Any?): Any? =
            call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)

        @JvmStatic
        fun deliverSuccess(loader: MediaLoader, callback: Any, value: Any, continuation: Continuation<*>): Any? = start(continuation) {
            withContext(Dispatchers.Main) {
                if (callback is BitmapCallback) callback.onSuccess(value as Bitmap) else (callback as UriCallback).onSuccess(value as Uri)
            }
        }

        @JvmStatic
        fun deliverFailure(loader: MediaLoader, callback: Any, error: LoadError, continuation: Continuation<*>): Any? = start(continuation) {
            withContext(Dispatchers.Main) {
                if (callback is BitmapCallback) callback.onFailure(error) else (callback as UriCallback).onFailure(error)
            }
        }

        @JvmStatic
        fun missingResultError(loader: MediaLoader): Throwable = IllegalStateException("No result")
    }
}
