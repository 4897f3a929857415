package channels

/** The producer side of a channel-backed flow. */
typealias ChannelProducer = kotlinx.coroutines.channels.ProducerScope<Any?>
