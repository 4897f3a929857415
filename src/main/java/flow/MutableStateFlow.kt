package flow

import flows.FlowSink
import flows.FlowSource
import flows.Flows
import kotlin.coroutines.Continuation

/** A state value that hand-written coroutines set and collect (collectors get the latest value first). */
class MutableStateFlow(initial: Any?) : FlowSource {
    private val state = kotlinx.coroutines.flow.MutableStateFlow(initial)

    fun getValue(): Any? = state.value

    fun setValue(value: Any?) {
        state.value = value
    }

    override fun collect(collector: FlowSink, continuation: Continuation<*>): Any? =
        Flows.fromFlow(state).collect(collector, continuation)
}
