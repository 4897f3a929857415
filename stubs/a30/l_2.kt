// Stands in for kotlinx.coroutines' transformLatest flow as the ad SDKs' shrunk build names it (not served in that form): each source value restarts the transform, which emits to the collector.
package a30

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class l_2(transform: Any?, source: Any?, context: CoroutineContext, capacity: Int, overflow: BufferOverflow) :
    g_2(
        kotlinxFlow(source)
            .transformLatest<Any?, Any?> { value -> call2(transform, CollectorAdapter(this), value) }
            .buffer(capacity, overflow)
            .flowOn(context)
    )
