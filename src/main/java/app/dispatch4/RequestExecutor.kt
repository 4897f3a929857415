package app.dispatch4

import app.support.MultiRoleHandler
import httpcall.HttpCall
import httpclient.HttpClient
import httpclient.HttpRequest
import httpclient.RequestBody
import httpclient.RequestBuilder
import httputil.HttpUtil
import transforms.DrawableTransforms
import java.util.concurrent.TimeUnit

/**
 * Executes the HTTP request described by a [DramaRequest].
 *
 * When any timeout is set, a client with those timeouts is derived from the shared
 * client; timeouts left unset then default to 10 seconds.
 */
class RequestExecutor(val config: DramaRequest) {

    /** Request object */
    lateinit var request: HttpRequest

    /** Call for execution */
    lateinit var call: HttpCall

    /** Connection timeout in milliseconds */
    var connectTimeout = 0L

    /** Read timeout in milliseconds */
    var readTimeout = 0L

    /** Write timeout in milliseconds */
    var writeTimeout = 0L

    /**
     * Executes the HTTP request.
     *
     * Process:
     * 1. Creates HTTP request with body
     * 2. If custom timeouts specified, creates new client with those settings
     * 3. Otherwise uses default client from DispatchHolder
     * 4. Enqueues request with MultiRoleHandler callback
     *
     * @param callback Callback to handle response
     */
    fun execute(callback: DrawableTransforms) {
        val config = config
        // Convert body to request part
        val requestBody = RequestBody.create(config.mediaType, config.body)
        val builder = config.requestBuilder as RequestBuilder
        builder.post(requestBody)
        request = HttpRequest(builder)

        // Check if custom timeouts are specified
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            // Use default timeout if not specified
            if (connectTimeout <= 0) {
                // Reached only when at least one timeout is positive; each one still zero or
                // negative becomes 10000 ms. For example, readTimeout = 3000 alone gives connect
                // 10000, read 3000 and write 10000.
                connectTimeout = 10000
            }
            if (readTimeout <= 0) {
                readTimeout = 10000
            }
            if (writeTimeout <= 0) {
                writeTimeout = 10000
            }

            // Create new client with custom timeouts
            val clientBuilder = (DispatchHolder.getOrCreate(null).primary as HttpClient).newBuilder()
            clientBuilder.retryOnConnectionFailure = true

            clientBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            clientBuilder.readTimeout = HttpUtil.checkDuration(readTimeout, TimeUnit.MILLISECONDS)
            clientBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)

            // With custom timeouts, each execute builds its own client, and the shared client is
            // not reassigned. Only this derived client has retryOnConnectionFailure set here.
            val customClient = HttpClient(clientBuilder)
            call = customClient.newCall(request)
        } else {
            // Use default client
            call = (DispatchHolder.getOrCreate(null).primary as HttpClient).newCall(request)
        }

        // Execute with callback
        val callbackHandler = MultiRoleHandler(DispatchHolder.getOrCreate(null), callback)
        // request and call are lateinit and are set only inside execute, so reading them before
        // execute has run throws.
        call.enqueue(callbackHandler)
    }
}
