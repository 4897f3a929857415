package flows

import kotlin.coroutines.Continuation

/** Hands each value, with the sink, to a transform that decides what (if anything) the sink gets. */
class TransformingCollector(
    @JvmField val transform: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val sink: FlowSink,
) : FlowSink {
    override fun emit(value: Any?, continuation: Continuation<*>): Any? = transform.invoke(sink, value, continuation)
}
