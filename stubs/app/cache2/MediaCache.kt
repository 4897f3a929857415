// Stand-in for the Moloco SDK's media file cache (not served): the metadata of each cached file is kept in memory, and each step is logged under its tag.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache2

import android.util.Log
import downloads.ActiveDownload
import downloads.DownloadedFile
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import mediacache.CacheConfig
import runnables.dispatch.DownloadManagerSpec
import sdklog.SdkLogger

/** Writes a step of the cache under its tag. */
class CacheLogger {
    fun log(tag: String, message: Any?) {
        Log.d(tag, message.toString())
    }
}

/** The dispatcher the cache does its file work on. */
object CacheDispatchers {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}

/** The metadata of the cached files, by path. */
class CacheEntryStore(@JvmField val logger: CacheLogger) {
    private val entries = HashMap<String, MediaFileMetadata>()

    @JvmField
    val dispatchers = CacheDispatchers

    fun read(file: File): MediaFileMetadata? = synchronized(entries) { entries[file.path] }

    /** [read] as the cache's coroutines call it; it never suspends. */
    fun read(file: File, continuation: Continuation<*>): Any? = read(file)

    fun write(metadata: MediaFileMetadata) {
        synchronized(entries) { entries[metadata.file.path] = metadata }
    }

    fun invalidate(file: File) {
        synchronized(entries) { entries.remove(file.path) }
    }
}

@Suppress("UNCHECKED_CAST")
class MediaCache(
    @JvmField val entryStore: CacheEntryStore,
    private val folder: File,
    @JvmField val config: CacheConfig,
    @JvmField val downloadManager: DownloadManagerSpec,
) {
    @JvmField
    val metadataStore = lazyOf(entryStore)

    @JvmField
    val dispatchers = CacheDispatchers

    @JvmField
    val logger = SdkLogger

    /** The file a url is cached in, named by the hash of the url. */
    fun fileForUrl(url: String): File? = File(folder, url.hashCode().toUInt().toString(16))

    /** The stand-in keeps old files: it cleans nothing up. */
    fun cleanup(config: CacheConfig, continuation: Continuation<*>): Any? = Unit

    /** The Result of a download under way, as its file, once [afterDownload] has run on the downloaded file. */
    fun awaitDownload(active: ActiveDownload, afterDownload: Any?, continuation: Continuation<*>): Any? =
        start(continuation) {
            val downloaded = active.job.await() as Result<Any?>
            downloaded.onSuccess { (afterDownload as (suspend (Any?) -> Any?)?)?.invoke(it) }
                .map { (it as DownloadedFile).file }
        }

    companion object {
        /** Without suspending, the Result is handed back unboxed, as the cache's coroutines take it. */
        private fun start(continuation: Continuation<*>, call: suspend () -> Result<Any?>): Any? {
            val returned = call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
            return if (returned is Result<*>) returned.value else returned
        }

        /** The media file of the first of the urls that can be had; the stand-in fetches none. */
        @JvmStatic
        fun fetchMediaFile(cache: MediaCache, urls: List<Any?>, continuation: Continuation<*>): Any? =
            start(continuation) { Result.failure(Exception("Media files are not fetched here")) }
    }
}
