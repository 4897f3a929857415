/*
 * Publishes events to one shared flow, either by a suspending emit that first records the event in
 * a lock-guarded pending list, or by tryEmit, which does not wait and records nothing.
 */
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

    /** Events whose sending has not finished yet; each leaves on completion or cancellation. */
    private val pending = ArrayList<FlowEvent>()

    suspend fun emitEvent(flowEvent: FlowEvent) {
        // The event is recorded before emit can suspend, so it stays listed for the whole wait.
        synchronized(pending) { pending.add(flowEvent) }
        events.emit(flowEvent)
    }

    fun remove(flowEvent: FlowEvent) {
        synchronized(pending) { pending.remove(flowEvent) }
    }

    fun emit(event: FlowEvent) {
        events.tryEmit(event)
    }
}
