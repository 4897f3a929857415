/*
 * Keeps a default CacheConfig and turns an exception caught while fetching media into a
 * GroupClickListener error value.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/** Media cache constants and error mapping. */
object MediaErrors {

    /** Default cache config. */
    val DEFAULT_CONFIG = CacheConfig(512000, false, 1.0)

    /**
     * Maps [e] to the matching media error.
     */
    fun mapToError(e: Exception): GroupLabelProvider {
        // Branch order matters: UnknownHostException, SocketException and SSLHandshakeException
        // are all IOException subclasses, so they must be checked before the IOException branch,
        // which would otherwise swallow them as IO_ERROR; anything unmatched becomes
        // GENERIC_ERROR.
        return when (e) {
            is UnknownHostException -> GroupClickListener.UNKNOWN_HOST
            is SocketException -> GroupClickListener.SOCKET_ERROR
            is SSLHandshakeException -> GroupClickListener.SSL_HANDSHAKE_ERROR
            is IOException -> GroupClickListener.IO_ERROR
            is SecurityException -> GroupClickListener.SECURITY_ERROR
            is ServiceHost -> GroupClickListener.SERVICE_HOST_ERROR
            is NumberFormatException -> GroupClickListener.NUMBER_FORMAT_ERROR
            else -> GroupClickListener.GENERIC_ERROR
        }
    }

}
