package messaging

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking

/** Channel sends from code that is not a coroutine. */
object ChannelHelpers {
    /** Sends value, blocking the calling thread while the channel is full. */
    @JvmStatic
    fun sendBlocking(channel: SendChannel<Any?>, value: Any?) {
        channel.trySendBlocking(value)
    }
}
