package channel

import kotlinx.coroutines.channels.BufferOverflow as OverflowPolicy
import flow.SharedEventFlow
import flow.SharedFlows

class EventChannelHolder {
    @JvmField
    val events: SharedEventFlow

    init {
        val overflowPolicy = OverflowPolicy.SUSPEND
        events = SharedFlows.create(0, 16, 1)
    }

    suspend fun emitEvent(flowEvent: FlowEvent) {
        events.emit(flowEvent)
    }

    /**
     * Non-suspending variant for callers outside a coroutine. Use emitEvent where waiting is
     * acceptable.
     */
    fun emit(event: FlowEvent) {
        events.tryEmit(event)
    }
}
