package flow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Makes event flows; an emitter waits while the buffer is full. */
object SharedFlows {
    /** defaults marks the arguments the caller left out; the overflow policy is always SUSPEND. */
    @JvmStatic
    fun create(replay: Int, extraBufferCapacity: Int, defaults: Int): MutableSharedFlow<Any?> =
        MutableSharedFlow(replay, extraBufferCapacity, BufferOverflow.SUSPEND)
}
