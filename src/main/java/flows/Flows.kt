package flows

import kotlin.coroutines.Continuation

/** Operators on flows collected by hand-written coroutines. */
object Flows {
    private val NONE = Any()

    /** The same flow without a value equal to the one just before it. */
    @JvmStatic
    fun distinctUntilChanged(flow: FlowSource): FlowSource = object : FlowSource {
        override fun collect(collector: FlowSink, continuation: Continuation<*>): Any? {
            var last: Any? = NONE
            return flow.collect(object : FlowSink {
                override fun emit(value: Any?, continuation: Continuation<*>): Any? {
                    if (last !== NONE && last == value) {
                        return Unit
                    }
                    last = value
                    return collector.emit(value, continuation)
                }
            }, continuation)
        }
    }
}
