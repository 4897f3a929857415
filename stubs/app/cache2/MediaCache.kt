// Stand-in for the Moloco SDK's media file cache (not served): the metadata of each cached file is kept in memory, and each step is logged under its tag.
package app.cache2

import android.util.Log
import java.io.File

/** Writes a step of the cache under its tag. */
class CacheLogger {
    fun log(tag: String, message: Any?) {
        Log.d(tag, message.toString())
    }
}

/** The metadata of the cached files, by path. */
class CacheEntryStore(@JvmField val logger: CacheLogger) {
    private val entries = HashMap<String, MediaFileMetadata>()

    fun read(file: File): MediaFileMetadata? = synchronized(entries) { entries[file.path] }

    fun write(metadata: MediaFileMetadata) {
        synchronized(entries) { entries[metadata.file.path] = metadata }
    }
}

class MediaCache(@JvmField val entryStore: CacheEntryStore)
