package callbacks

import capi.CapiEvents

/**
 * Kind 8 handles a gateway response for a sent batch: a retryable status puts the batch back at
 * the head of the queue, at most five times in a row; any other outcome ends the retries.
 */
class ResponseCallback(private val batch: List<Map<String, Any>>, private val kind: Int) :
    Function2<String?, Int?, Unit> {

    override fun invoke(response: String?, status: Int?) {
        if (status != null && status in RETRYABLE && CapiEvents.retryCount < 5) {
            CapiEvents.retryCount++
            // The sender trims the queue to its last 1000 events before the next batch.
            CapiEvents.eventQueue.addAll(0, batch)
        } else {
            CapiEvents.retryCount = 0
        }
    }

    private companion object {
        val RETRYABLE = setOf(503, 504, 429)
    }
}
