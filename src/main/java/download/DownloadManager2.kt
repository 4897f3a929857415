/*
 * Turns callback-driven DownloadRequest2 calls into suspending functions. Each method makes a
 * TaggedHolder tied to the coroutine continuation, then builds a request that uses manual cache
 * policy, no rate-limit key and an optional timeout. It sets the holder's request field and starts
 * the request last. The caller stays suspended until the holder uses the continuation. download
 * sends GET with the destination and temp directory packed into a CallbackHolder. fetchHead sends
 * HEAD and passes an empty lambda as extra.
 */
package download

import android.content.Context
import app.holder2.TaggedHolder
import http.CachePolicy
import http.DownloadRequest2
import http.HttpMethod
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.DownloadLogger
import app.render.CallbackHolder
import java.io.File
import kotlin.time.Duration

internal class DownloadManager2(
    context: Context,
    tempDownloadDir: File,
    logger: DownloadLogger,
) {

    /**
     * Only the application context is kept, never the context passed in.
     */
    private val appContext: Context = context.applicationContext
    private val tempDir: File = tempDownloadDir
    private val logger: DownloadLogger = logger

    suspend fun download(
        spec: String,
        destination: File,
        timeout: Duration?,
    ): Result<File> {
        // Suspends until the holder acts on cont; the suspension can be cancelled.
        return suspendCancellableCoroutine { cont ->
            val key = spec
            // onSuccess logs and passes the file through unchanged; onError logs and then rethrows
            // the same error rather than wrapping it.
            val holder = TaggedHolder<File>(
                continuation = cont,
                onSuccess = { _, file ->
                    logger.log("DownloadManager") { "Downloaded $key" }
                    file
                },
                onError = { _, error ->
                    logger.log("DownloadManager") { "Download failed: $key" }
                    throw error
                },
            )

            // Packs the destination, the temp directory and the context into the request's extra
            // slot.
            val args = CallbackHolder().apply {
                target = destination
                extra = tempDir
                owner = appContext.applicationContext
            }

            // A null timeout stays null; a 30-second Duration becomes 30000 milliseconds.
            val request = DownloadRequest2(
                key = key,
                method = HttpMethod.Get,
                headers = hashMapOf(),
                payload = hashMapOf(),
                policy = CachePolicy.Manual,
                timeoutMillis = timeout?.inWholeMilliseconds,
                rateLimitKey = null,
                extra = args,
                callback = holder,
                factory = null,
            )
            // The request needs the holder as its callback, so the back-link can only be set after
            // construction; it must happen before start.
            holder.request = request

            logger.log("DownloadManager") { "Downloading $key" }
            // Started last, so the holder and request are fully linked before any callback can
            // run.
            request.start(DownloadRequest2.DEFAULT_FLAGS)
        }
    }

    /**
     * Same flow as download but with HEAD, no CallbackHolder and no logging; the Long comes from
     * the holder's onSuccess unchanged.
     */
    suspend fun fetchHead(
        spec: String,
        timeout: Duration?,
    ): Result<Long> {
        return suspendCancellableCoroutine { cont ->
            val key = spec
            val holder = TaggedHolder<Long>(
                continuation = cont,
                onSuccess = { _, value -> value },
                onError = { _, error -> throw error },
            )

            val request = DownloadRequest2(
                key = key,
                method = HttpMethod.Head,
                headers = hashMapOf(),
                payload = hashMapOf(),
                policy = CachePolicy.Manual,
                timeoutMillis = timeout?.inWholeMilliseconds,
                rateLimitKey = null,
                extra = { },
                callback = holder,
                factory = null,
            )
            holder.request = request

            request.start(DownloadRequest2.DEFAULT_FLAGS)
        }
    }
}
