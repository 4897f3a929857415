/*
 * Describes one GET request (target URL, headers, query parameters, optional parser and a callback
 * holder) and opens its connection by following redirects by hand. AdTask builds the full URL from
 * url and queryParams, calls openConnectionFollowingRedirects, checks the status and then calls
 * deliverResult or launches its own error. Results go back through the TaggedHolder in scope: its
 * second field is cast to CoroutineScope, its third to DramaGroupViewHolder for the coroutine
 * context, and its fourth to the ErrorResult used when no result text exists.
 */
package app.ad

import androidx.lifecycle.r_2
import app.coroutines.CoroutineBuilders
import app.coroutines.CoroutineScope
import app.core.TaggedHolder
import app.dispatch4.AdmobMediationAdapter
import app.drama.DramaGroupViewHolder
import app.error.ErrorResult
import app.loader.AdLoader
import app.runtime.LogRuntime
import app.url.UrlChecks
import app.writer.LogWriter
import java.net.HttpURLConnection
import java.net.URL

class AdRequest2 {
    val parser: AdmobMediationAdapter?
    val scope: TaggedHolder?
    val url: String
    /**
     * Sent on every hop, including each redirect target.
     */
    val headers: Map<String, String>
    val queryParams: Map<String, String>

    /**
     * Neither this field nor loader is read by any method here.
     */
    var pendingTask: AdTask? = null
    var loader: AdLoader? = null

    constructor(url: String, headers: HashMap<String, String>, queryParams: HashMap<String, String>, parser: AdmobMediationAdapter?, scope: TaggedHolder?) {
        this.url = url
        this.headers = headers
        this.queryParams = queryParams
        this.parser = parser
        this.scope = scope
    }

    fun openConnectionFollowingRedirects(url: String?): HttpURLConnection {
        return this.openConnectionFollowingRedirects(url, 0)
    }

    /**
     * Recursive, with one call per hop counted from 0. At hops 0 through 19 a valid redirect is
     * followed, so up to 20 redirects are followed; the response reached at hops 20 is returned
     * even if it is a redirect. Only the connection that is returned stays open, and the caller
     * must close it.
     */
    private fun openConnectionFollowingRedirects(url: String?, hops: Int): HttpURLConnection {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            // Built-in redirect handling is turned off so each Location first passes
            // UrlChecks.isRedirectTarget and counts against MAX_REDIRECTS.
            connection.instanceFollowRedirects = false
            connection.useCaches = false
            connection.requestMethod = "GET"
            this.headers.forEach { (key, value) ->
                connection!!.setRequestProperty(key, value)
            }
            // Reading responseCode sends the request, so network failures surface here and go to
            // the catch below.
            val responseCode = connection.responseCode
            val redirected = when (responseCode) {
                // Codes 300 and 304 are not in this list, so they are returned unchanged like any
                // other status.
                301, 302, 303, 305, 307, 308 -> {
                    val location = connection!!.getHeaderField("Location")
                    // A missing or rejected Location, or too many hops, returns the redirect
                    // response itself, which the caller then reports as a non-200 error.
                    if (hops < MAX_REDIRECTS && !location.isNullOrEmpty() && UrlChecks.isRedirectTarget(location)) {
                        // The current hop is closed before the next one opens, so at most one
                        // connection per chain is left open.
                        LogRuntime.closeQuietly(connection)
                        this.openConnectionFollowingRedirects(location, hops + 1)
                    } else {
                        connection
                    }
                }
                else -> connection
            }
            return redirected
        } catch (t: Throwable) {
            LogRuntime.closeQuietly(connection)
            throw t
        }
    }

    /**
     * Does nothing when scope is null. Non-null text is launched as a success. Null, which AdTask
     * passes for a 204 response or a missing parser, launches the holder's stored ErrorResult
     * instead.
     */
    fun deliverResult(result: String?) {
        val scope = this.scope ?: return
        if (result != null) {
            CoroutineBuilders.launch(
                scope.second as CoroutineScope,
                (scope.third as DramaGroupViewHolder).context,
                null,
                r_2(scope, result, null, 25, false),
                2
            )
            return
        }
        val errorArg = scope.fourth as ErrorResult
        CoroutineBuilders.launch(
            scope.second as CoroutineScope,
            (scope.third as DramaGroupViewHolder).context,
            null,
            r_2(scope, errorArg, null, 24),
            2
        )
    }

    companion object {
        @JvmField
        val LOG = LogWriter()

        /**
         * Upper bound on the hops counter in openConnectionFollowingRedirects.
         */
        private const val MAX_REDIRECTS = 20
    }
}
