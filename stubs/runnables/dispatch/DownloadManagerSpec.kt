// Stands in for an ad SDK's download manager (SDK internals, not served): one download per url and path at a time, run on its scope.
package runnables.dispatch

import coroutines.AsyncJob
import downloads.Downloader
import kotlinx.coroutines.CoroutineScope

class DownloadManagerSpec(
    /** Completes once the downloader may be used. */
    @JvmField val initJob: AsyncJob,
    @JvmField val downloader: Lazy<Downloader>,
    @JvmField val scope: Lazy<CoroutineScope>,
    @JvmField val logger: Any,
) {
    /** Guards [activeDownloads]. */
    @JvmField
    val lock = Any()

    /** Downloads under way, by downloads.DownloadKey. */
    @JvmField
    val activeDownloads = LinkedHashMap<Any?, Any?>()
}
