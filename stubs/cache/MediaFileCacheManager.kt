// Stands in for a media SDK's media file cache as the app bundles it (not served): files kept in one folder, named by the hash of their URL.
package cache

import java.io.File
import kotlin.coroutines.Continuation

class MediaFileCacheManager(private val folder: File) {
    private val tracked = HashMap<Any?, File>()

    /** The cached file of the first of the media files' URLs that is in the folder, or null. */
    fun findFile(mediaFiles: List<*>, continuation: Continuation<*>): Any? =
        mediaFiles.asSequence().map { File(folder, it.hashCode().toUInt().toString(16)) }.firstOrNull { it.isFile }

    /** Keeps the file under key, the last one used for it. */
    @Synchronized
    fun trackFile(file: File, key: Any?) {
        tracked[key] = file
    }
}
