package flow

import flows.FlowSource
import flows.Flows
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/** When a shared flow collects its upstream: turns its subscription counts into sharing commands. */
fun interface SharingStarted {
    fun command(subscriptionCount: FlowSource): FlowSource
}

/** The sharing strategies the code names. */
object SharingStrategies {
    /** Starts at once and never stops. */
    @JvmField
    val Eagerly = SharingStarted { Flows.fromFlow(flowOf(SharingCommand.START)) }

    /** Starts with the first subscriber and never stops. */
    @JvmField
    val Lazily = SharingStarted { count ->
        Flows.fromFlow(flow {
            Flows.asFlow(count).first { (it as Int) > 0 }
            emit(SharingCommand.START)
        })
    }
}
