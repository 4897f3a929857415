/*
 * Builds a cleanup log message as a Function0, reading the removed count from a shared Ref.IntRef
 * only when invoked.
 */
package app.cache2

import kotlin.jvm.internal.Ref

class CleanupCompletedMessage(
    private val removedCountRef: Ref.IntRef,
    private val messageId: Int
) : Function0<String> {
    /**
     * Id 0 gives the final-total text; any other id gives the unused-files text.
     */
    override fun invoke(): String = when (messageId) {
        0                  -> "Cleanup is finished, total removed count: ${removedCountRef.element}"
        else                -> "Cleanup unused files completed, removed count: ${removedCountRef.element}"
    }
}
