package channels

/** A channel's sending side. */
typealias ChannelSenderImpl = kotlinx.coroutines.channels.SendChannel<Any?>
