package readerblocks

import kotlin.coroutines.Continuation

/** What reads a channel: run with its reader scope and the caller's continuation. */
fun interface ReaderBlock {
    fun invoke(scope: Any?, continuation: Continuation<Any?>): Any?
}
