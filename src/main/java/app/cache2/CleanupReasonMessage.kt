/*
 * Supplies fixed log texts, as Function0 lambdas, saying why a cleanup ran or was skipped; the
 * companion keeps one shared instance per reason.
 */
package app.cache2

class CleanupReasonMessage(private val messageId: Int) : Function0<String> {
    companion object {
        val SKIPPED     = CleanupReasonMessage(0)
        val STARTED     = CleanupReasonMessage(1)
        val LOW_DISK    = CleanupReasonMessage(2)
        val NEW_SESSION = CleanupReasonMessage(3)
    }

    /**
     * Ids 0 to 2 each get their own text, while 3 and any other id get the new-session text.
     */
    override fun invoke() = when (messageId) {
        0                   -> "Cleanup is skipped due to empty eviction policy list"
        1                    -> "Cleanup is triggered by cache started event"
        2                   -> "Cleanup is triggered by low disk space event"
        else                 -> "Cleanup is triggered by new session event"
    }
}
