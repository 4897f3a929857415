/*
 * Runs one of two jobs on a background task, chosen by which constructor built it. Type 0 performs
 * an AdRequest2 fetch: it builds the URL, opens it with redirects, and branches on the status. A
 * 200 with a parser delivers the parsed text, while a 200 with no parser and a 204 both deliver
 * null. Any other status, a parse failure or a thrown exception becomes an ErrorResult launched on
 * the holder's coroutine scope. Type 1 renders an AdElementView and only logs failures.
 */
package app.ad

import androidx.lifecycle.r_2
import app.coroutines.CoroutineBuilders
import app.coroutines.CoroutineScope
import app.drama.DramaGroupViewHolder
import app.element.AdElementView
import app.error.ErrorResult
import billing.util.IconLoader
import app.logging.ArrayHelper
import app.runtime.LogRuntime
import app.task.BaseTask
import java.net.HttpURLConnection

class AdTask : BaseTask {

    /**
     * 0 means source is an AdRequest2 and 1 means an AdElementView; run casts source according to
     * this value.
     */
    val type: Int
    val source: Any

    constructor(request: AdRequest2) : super(0) {
        this.type = 0
        this.source = request
    }

    constructor(adElement: AdElementView) : super(0) {
        this.type = 1
        this.source = adElement
    }

    override fun run() {
        if (this.type == 0) {
            val request2 = this.source as AdRequest2
            var connection: HttpURLConnection? = null
            val scope = request2.scope
            try {
                // Covers building the URL, connecting and reading the status, so failures in any
                // of them reach the outer catch.
                val url2 = IconLoader.buildUrl(request2.url, request2.queryParams)
                val openConnectionFollowingRedirects = request2.openConnectionFollowingRedirects(url2)
                connection = openConnectionFollowingRedirects
                val statusCode = openConnectionFollowingRedirects.responseCode
                if (statusCode == 200) {
                    val parser = request2.parser
                    if (parser == null) {
                        request2.deliverResult(null)
                        return
                    }
                    // The message of the thrown error, or "Unknown error" when it has none,
                    // becomes an ErrorResult. Errors thrown by deliverResult are also caught here.
                    try {
                        request2.deliverResult(parser.parse(connection))
                    } catch (parseError: Throwable) {
                        val err = ErrorResult(parseError.message ?: "Unknown error")
                        if (scope != null) {
                            val coroutineScope = scope.second as CoroutineScope
                            val context = (scope.third as DramaGroupViewHolder).context
                            CoroutineBuilders.launch(coroutineScope, context, null, r_2(scope, err, null, 24), 2)
                        }
                    }
                } else if (statusCode == 204) {
                    // Delivering null makes deliverResult launch the holder's stored ErrorResult
                    // rather than a text result.
                    request2.deliverResult(null)
                } else {
                    // For example, status 404 with message "Not Found" gives "Server response code
                    // - 404 Not Found".
                    val err = ErrorResult("Server response code - $statusCode ${connection.responseMessage}")
                    if (scope != null) {
                        val coroutineScope = scope.second as CoroutineScope
                        val context = (scope.third as DramaGroupViewHolder).context
                        CoroutineBuilders.launch(coroutineScope, context, null, r_2(scope, err, null, 24), 2)
                    }
                }
            } catch (error: Throwable) {
                // With no holder, the failure is dropped without a callback.
                val err = ErrorResult(error.message ?: "Unknown error")
                if (scope != null) {
                    val coroutineScope = scope.second as CoroutineScope
                    val context = (scope.third as DramaGroupViewHolder).context
                    CoroutineBuilders.launch(coroutineScope, context, null, r_2(scope, err, null, 24), 2)
                }
            } finally {
                // Closes the final connection from the redirect chain, or does nothing useful when
                // opening failed and connection is still null.
                LogRuntime.closeQuietly(connection)
            }
        } else {
            // A render failure is only logged, and no callback fires.
            try {
                val render = (this.source as AdElementView)
                render.render()
            } catch (error: Throwable) {
                ArrayHelper.logThrowable(error)
            }
        }
    }
}
