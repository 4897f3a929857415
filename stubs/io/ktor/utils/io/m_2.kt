// Stands in for an obfuscated name of the ktor build the app bundles (the served ktor-io has no such class): a byte channel on the served one; a cancels it with a cause, d flushes and closes it.
package io.ktor.utils.io

import kotlin.coroutines.Continuation

class m_2(inner: ByteChannel = ByteChannel(false)) : ByteChannel by inner {
    fun a(cause: Throwable?) {
        cancel(cause)
    }

    fun d(continuation: Continuation<*>): Any? {
        flush()
        close(null)
        return Unit
    }
}
