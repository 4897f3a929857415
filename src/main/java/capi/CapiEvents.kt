package capi

/**
 * State of the Conversions API gateway uploads: the gateway credentials (set by configure), the
 * queue of transformed events waiting to be sent, and the response codes that count as accepted.
 */
object CapiEvents {
    /** Where events go: the gateway's base URL, the pixel id and the access key. */
    class Credentials(val baseUrl: String, val pixelId: String, val accessKey: String)

    lateinit var credentials: Credentials

    @JvmField
    var eventQueue: MutableList<Map<String, Any>> = ArrayList()

    @JvmField
    val acceptedStatusCodes: Set<Int> = hashSetOf(200, 202)

    /** How many times in a row a batch has been put back after a retryable failure. */
    @JvmField
    var retryCount = 0

    @JvmStatic
    fun configure(baseUrl: String, pixelId: String, accessKey: String) {
        credentials = Credentials(baseUrl, pixelId, accessKey)
    }
}
