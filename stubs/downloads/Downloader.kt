// Stands in for an ad SDK's file downloader (SDK internals, not served): fetches a url within a timeout, as a hand-written coroutine.
package downloads

import kotlin.coroutines.Continuation
import kotlin.time.Duration

interface Downloader {
    fun download(url: String, timeout: Duration?, continuation: Continuation<*>): Any?
}
