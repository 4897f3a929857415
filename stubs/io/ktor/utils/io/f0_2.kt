// Stands in for an obfuscated name of the ktor build the app bundles (the served ktor-io has no such class): channel copy helpers for hand-written coroutines.
package io.ktor.utils.io

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object f0_2 {
    /** Copies up to limit bytes from source to channel; the result is the count copied. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(source: t_2, channel: ByteWriteChannel, limit: Long, continuation: Continuation<*>): Any? {
        val call: suspend () -> Long = { source.copyTo(channel, limit) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Long>)
    }
}
