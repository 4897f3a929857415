// Stands in for an obfuscated name of the ktor build the app bundles (the served ktor-io has no such class): cancels a channel's reading side with a cause.
package io.ktor.utils.io

object m0_2 {
    @JvmStatic
    fun a(channel: ByteReadChannel, cause: Throwable?): Boolean = channel.cancel(cause)
}
