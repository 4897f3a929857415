package channel

/** An event sent through an [EventChannelHolder] to its collectors. */
interface FlowEvent
