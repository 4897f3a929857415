package timeout

import java.io.IOException

/** A request that outlived its timeout; the timeout is unknown when none was configured. */
class RequestTimeoutException(url: String, timeoutMillis: Long?, cause: Throwable?) :
    IOException("Request timeout has expired [url=$url, request_timeout=${timeoutMillis ?: "unknown"} ms]", cause)
