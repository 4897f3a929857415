package state

import flows.FlowSource
import kotlin.coroutines.Continuation

/**
 * The block run in another context that collects a flow into a producer's channel. Invoked as a
 * suspend block: the receiver is ignored, the continuation is the caller's.
 */
class StateCollectLambda(
    @JvmField val flow: FlowSource,
    @JvmField val scope: ProducerStateScope,
    @JvmField val continuation: Continuation<Any?>?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(receiver: Any?, continuation: Any?): Any? =
        flow.collect(StateCollector(scope, kind), continuation as Continuation<*>)
}
