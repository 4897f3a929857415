// Stands in for an ad SDK's download coroutine (SDK internals, not served): kind 9 fetches a url into a file within the timeout, then frees its slot in the manager.
package downloadtasks

import downloads.DownloadKey
import downloads.DownloadedFile
import java.io.File
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import runnables.dispatch.DownloadManagerSpec

class DownloadLambda(
    private val manager: DownloadManagerSpec,
    private val url: String,
    private val file: File,
    private val timeout: Duration,
    private val key: DownloadKey,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    /** The Result of the download: the file written, or what went wrong. */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        check(kind == 9) { "kind $kind" }
        try {
            return runCatching {
                withTimeout(timeout) {
                    withContext(Dispatchers.IO) {
                        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                    }
                }
                DownloadedFile(file, null)
            }
        } finally {
            synchronized(manager.lock) { manager.activeDownloads.remove(key) }
        }
    }
}
